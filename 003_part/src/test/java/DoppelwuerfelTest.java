/*
 * Runs the shared window tests against this part's Doppelwuerfel, with its longer title. It adds a
 * test that calls ChiffrierenListener and DechiffrierenListener directly with the window and
 * checks that they fill the ciphertext and plaintext areas like the buttons do.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;

import org.junit.Test;

public class DoppelwuerfelTest extends DoppelwuerfelFensterTest {

    protected void starten() {
        Doppelwuerfel.main(new String[0]);
    }

    protected String titel() {
        return "Doppelwuerfel by A. Muster & B. Beispiel";
    }

    @Test
    public void listenerRufenFensterAuf() throws Exception {
        Doppelwuerfel dw = (Doppelwuerfel) fenster;
        // The event only needs the window as its source and an empty command.
        ActionEvent evt = new ActionEvent(dw, ActionEvent.ACTION_PERFORMED, "");
        text("jtaKlar").setText("HALLOWELT");
        text("jTextFieldKey1").setText("CAB");
        text("jTextFieldKey2").setText("ZEBRAS");
        // The listener is built with the window and called without any button, so it must read and
        // write the window's fields itself.
        new ChiffrierenListener(dw).actionPerformed(evt);
        assertEquals(new Krypto().doppelwuerfel("HALLOWELT", "CAB", "ZEBRAS"),
                text("JTextAreaGeheim").getText());
        text("jtaKlar").setText("");
        new DechiffrierenListener(dw).actionPerformed(evt);
        assertEquals("HALLOWELT", text("jtaKlar").getText());
    }
}
