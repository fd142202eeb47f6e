/**
 * Runs the shared window tests against this part's Doppelwuerfel, expecting the plain title.
 */
public class DoppelwuerfelTest extends DoppelwuerfelFensterTest {

    protected void starten() {
        Doppelwuerfel.main(new String[0]);
    }

    protected String titel() {
        return "Doppelwuerfel";
    }
}
