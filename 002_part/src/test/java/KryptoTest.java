/*
 * Unit tests for Krypto's single and double transposition. They check a worked column read-out and
 * round trips for several key pairs.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KryptoTest {

    private final Krypto krypto = new Krypto();

    @Test
    public void wuerfelLiestSpaltenNachSchluessel() {
        // "HALLOWELT" in rows of three gives HAL/LOW/ELT. The key CAB reads columns 1, 2 and 0 in
        // alphabetical order, giving AOL, LWT and HLE.
        assertEquals("AOLLWTHLE", krypto.wuerfel("HALLOWELT", "CAB"));
        assertEquals("HALLOWELT", krypto.deWuerfel("AOLLWTHLE", "CAB"));
    }

    @Test
    public void deDoppelWuerfelGibtTextFuerJedeSchluessellaengeZurueck() {
        String text = "TREFFEN UM MITTERNACHT AM BAHNHOF";
        // zweiter Schluessel laenger, kuerzer, gleich lang, mit doppelten Buchstaben
        String[][] schluessel = {{"GEHEIM", "SCHLUESSEL"}, {"ZEBRAS", "CAB"},
                {"WIND", "BERG"}, {"ANNA", "OTTOS"}};
        for (String[] k : schluessel) {
            String geheim = krypto.doppelwuerfel(text, k[0], k[1]);
            // Equal length shows the text is neither padded nor shortened, even with keys of
            // different length or with repeated letters.
            assertEquals(text.length(), geheim.length());
            assertEquals(text, krypto.deDoppelWuerfel(geheim, k[0], k[1]));
        }
    }
}
