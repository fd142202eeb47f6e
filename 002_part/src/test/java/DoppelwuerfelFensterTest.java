/*
 * Shared JUnit tests for a double-transposition window. A subclass opens the window in starten()
 * and names the expected title, and the @Before method picks the showing frame as fenster. The
 * tests compare the cipher buttons against Krypto.doppelwuerfel, save and reload both text areas
 * through the File menu, and expect a "Ladefehler" dialog when a missing file is opened. Menu
 * actions run on the event thread while a helper thread operates the real JFileChooser.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Tests eines Doppelwuerfel-Fensters, gemeinsam fuer 002_part und 003_part; die Unterklasse
 * startet das Fenster ihres Teils.
 */
public abstract class DoppelwuerfelFensterTest {

    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    /**
     * The helper thread's polling loops have no limit of their own, so this timeout ends a test in
     * which no chooser or error dialog ever appears.
     */
    @Rule
    public Timeout zeit = Timeout.seconds(60);

    protected JFrame fenster;

    protected abstract void starten();

    protected abstract String titel();

    @Before
    public void oeffnen() {
        starten();
        // Frame.getFrames() still lists frames disposed by earlier tests, so only a showing frame
        // is taken.
        for (Frame f : Frame.getFrames())
            if (f.isShowing())
                fenster = (JFrame) f;
    }

    @After
    public void schliessen() {
        // Disposes every window, including a chooser or error dialog left open by a failed test.
        for (Window w : Window.getWindows())
            w.dispose();
    }

    protected Object feld(String name) throws Exception {
        Field f = fenster.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(fenster);
    }

    protected JTextComponent text(String name) throws Exception {
        return (JTextComponent) feld(name);
    }

    @Test
    public void chiffrierenUndDechiffrieren() throws Exception {
        assertEquals(titel(), fenster.getTitle());
        String klartext = "TREFFEN UM MITTERNACHT AM BAHNHOF";
        text("jtaKlar").setText(klartext);
        text("jTextFieldKey1").setText("GEHEIM");
        text("jTextFieldKey2").setText("SCHLUESSEL");
        ((AbstractButton) feld("jButtonChiffrieren")).doClick();
        // The expected text comes from Krypto directly, so the window must pass the first and
        // second key in the same order.
        assertEquals(new Krypto().doppelwuerfel(klartext, "GEHEIM", "SCHLUESSEL"),
                text("JTextAreaGeheim").getText());
        // Clearing the plaintext first shows that deciphering rebuilds it from the ciphertext area
        // alone.
        text("jtaKlar").setText("");
        ((AbstractButton) feld("jButtonDechiffrieren")).doClick();
        assertEquals(klartext, text("jtaKlar").getText());
    }

    @Test
    public void dateiMenueSpeichertUndLaedt() throws Exception {
        String[][] faelle = {{"jtaKlar", "Klartext"}, {"JTextAreaGeheim", "Geheimtext"}};
        for (String[] fall : faelle) {
            File datei = new File(ordner.getRoot(), fall[1] + ".txt");
            text(fall[0]).setText("ERSTE ZEILE\nZWEITE ZEILE");
            waehle("Speichere " + fall[1], datei, false);
            text(fall[0]).setText("");
            waehle("Öffne " + fall[1], datei, false);
            // Loading ends every line with "\n", so the reloaded text has a trailing newline that
            // the saved text lacked.
            assertEquals("ERSTE ZEILE\nZWEITE ZEILE\n", text(fall[0]).getText());
        }
    }

    @Test
    public void oeffnenFehlenderDateiZeigtLadefehler() throws Exception {
        // The file is never created, so each open menu must report the load error.
        for (String menue : new String[] {"Öffne Klartext", "Öffne Geheimtext"})
            assertTrue(waehle(menue, new File(ordner.getRoot(), "fehlt.txt"), true));
    }

    /**
     * Klickt den Menue-Eintrag im Event-Thread, damit der Dateidialog erst nach dem Start seiner
     * Ereignisschleife bedient wird; ein zweiter Thread waehlt im Dateidialog die Datei und
     * schliesst, wenn erwartet, die Meldung "Ladefehler".
     * Liefert, ob diese Meldung erschienen ist.
     */
    protected boolean waehle(String eintrag, File datei, boolean fehler) throws Exception {
        JMenu menue = fenster.getJMenuBar().getMenu(0);
        JMenuItem item = null;
        for (int i = 0; i < menue.getItemCount(); i++)
            if (menue.getItem(i) != null && eintrag.equals(menue.getItem(i).getText()))
                item = menue.getItem(i);
        // A one-element array lets the lambda set the flag. helfer.join() makes that write visible
        // to this thread before it is returned.
        boolean[] gesehen = new boolean[1];
        Thread helfer = new Thread(() -> {
            try {
                JFileChooser chooser;
                // Polls every 50 ms until some showing dialog contains a JFileChooser, that is,
                // until the menu action has opened it.
                while ((chooser = suche(JFileChooser.class)) == null)
                    Thread.sleep(50);
                JFileChooser c = chooser;
                // Selecting and approving run on the event thread, because Swing components are
                // changed there.
                SwingUtilities.invokeAndWait(() -> {
                    c.setSelectedFile(datei);
                    c.approveSelection();
                });
                // Runs only when an error is expected. It waits for a showing dialog titled
                // "Ladefehler" and disposes it on the event thread so the modal dialog stops
                // blocking the menu action.
                while (fehler && !gesehen[0]) {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w instanceof Dialog
                                && "Ladefehler".equals(((Dialog) w).getTitle())) {
                            gesehen[0] = true;
                            SwingUtilities.invokeLater(w::dispose);
                        }
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        helfer.start();
        SwingUtilities.invokeLater(item::doClick);
        helfer.join();
        // An empty invokeAndWait returns only after all events queued before it have run, so the
        // load and any dispose are finished before the caller checks the text.
        SwingUtilities.invokeAndWait(() -> {});
        return gesehen[0];
    }

    /**
     * Searches only showing dialogs, depth-first through each one's components, and returns the
     * first match or null.
     */
    private static <T> T suche(Class<T> typ) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof Dialog) {
                T t = suche(w, typ);
                if (t != null)
                    return t;
            }
        return null;
    }

    private static <T> T suche(Component c, Class<T> typ) {
        if (typ.isInstance(c))
            return typ.cast(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                T t = suche(k, typ);
                if (t != null)
                    return t;
            }
        return null;
    }
}
