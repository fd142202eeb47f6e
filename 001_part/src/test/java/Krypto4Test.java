/*
 * JUnit tests that drive a Krypto4 Swing window. The tests read the window's private fields by
 * reflection and click its buttons programmatically. Each test starts with a fresh visible window
 * and ends by disposing every frame, and any files it writes go into a temporary folder. The tests
 * cover the default field values and the rotated alphabet table, a file round trip through
 * encryption and decryption, decryption restoring the header fields, console messages for missing
 * paths, and the input filtering of the date fields and of a JTextFieldLimit document.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Krypto4Test {

    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    private Krypto4 fenster;

    @Before
    public void oeffnen() {
        fenster = new Krypto4();
        fenster.setVisible(true);
    }

    @After
    public void schliessen() {
        // Disposes every frame, not just fenster, so the extra window that Krypto4.main opens in
        // the first test is closed as well.
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    /**
     * Looks only in the object's own class, because getDeclaredField does not search superclasses,
     * so every name passed here must be declared in Krypto4 itself; a wrong name throws
     * NoSuchFieldException.
     */
    private static Object feld(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private JTextField text(String name) throws Exception {
        return (JTextField) feld(fenster, name);
    }

    private void klick(String name) throws Exception {
        ((AbstractButton) feld(fenster, name)).doClick();
    }

    @Test
    public void startZeigtVorgabenUndAlphabet() throws Exception {
        // Main opens a second window; the test takes the last entry of Frame.getFrames() as that
        // new window and checks its defaults instead of those of the window from the @Before
        // method.
        Krypto4.main(new String[0]);
        Frame[] frames = Frame.getFrames();
        fenster = (Krypto4) frames[frames.length - 1];
        assertTrue(fenster.isVisible());
        assertEquals("Dopperlwürfel by M. Muster", fenster.getTitle());
        String[] namen = {"date_d", "date_m", "date_y", "fKey1", "fKey2", "Absender", "Nr"};
        String[] werte = {"16", "08", "1943", "STECKERBRETT", "MILITAERISCHEVON", "BRU", "78"};
        for (int i = 0; i < namen.length; i++)
            assertEquals(werte[i], text(namen[i]).getText());
        // Column 1 holds the 41 characters and column 0 their one-based positions, so row 40 shows
        // "41". Rotating right by 15 puts the base alphabet's character at index 41 − 15 = 26 into
        // row 0, and that character is '.'.
        JTable tabelle = (JTable) feld(fenster, "AlphabetTable");
        // Tag 16: um 15 Stellen nach rechts gedreht
        assertEquals(".", tabelle.getValueAt(0, 1));
        assertEquals("41", tabelle.getValueAt(40, 0));
    }

    @Test
    public void verschluesselnUndEntschluesseln() throws Exception {
        // The text has 36 characters and the output has 72 digits, two per character. The header
        // reads sender, number, digit count 72 and day 16.
        String klartext = "ANGRIFF AUF BERLIN UM 0600 (MORGEN).";
        File quelle = ordner.newFile("klar.txt");
        File geheim = new File(ordner.getRoot(), "geheim.txt");
        File zurueck = new File(ordner.getRoot(), "zurueck.txt");
        Files.writeString(quelle.toPath(), klartext);
        text("source").setText(quelle.getPath());
        text("destination").setText(geheim.getPath());
        klick("bEncrypt");
        String nachricht = Files.readString(geheim.toPath());
        assertTrue(nachricht, nachricht.matches("BRU 78 72 16 [0-9]{72}"));

        // Day, sender and number are changed before decrypting. The assertions below show that
        // decryption recovers the text anyway and writes the header values back into these fields.
        text("date_d").setText("3");
        text("Absender").setText("XYZ");
        text("Nr").setText("1");
        text("source").setText(geheim.getPath());
        text("destination").setText(zurueck.getPath());
        klick("bDecrypt");
        assertEquals(klartext, Files.readString(zurueck.toPath()));
        assertEquals("16", text("date_d").getText());
        assertEquals("BRU", text("Absender").getText());
        assertEquals("78", text("Nr").getText());
    }

    @Test
    public void kleinbuchstabenUndUmlautSchluesselGehenNichtVerloren() throws Exception {
        // Kleinbuchstaben werden gross codiert, der Zeilenumbruch entfaellt
        File quelle = ordner.newFile("klar.txt");
        File geheim = new File(ordner.getRoot(), "geheim.txt");
        File zurueck = new File(ordner.getRoot(), "zurueck.txt");
        Files.writeString(quelle.toPath(), "Angriff um 6 Uhr\nMorgen.");
        // A key containing Ü must still let the message decrypt to the same text.
        text("fKey1").setText("SCHLÜSSEL");
        text("source").setText(quelle.getPath());
        text("destination").setText(geheim.getPath());
        klick("bEncrypt");
        String nachricht = Files.readString(geheim.toPath());
        // Decryption yields the 23 characters "ANGRIFF UM 6 UHRMORGEN.", so the header and digit
        // count are 46.
        assertTrue(nachricht, nachricht.matches("BRU 78 46 16 [0-9]{46}"));

        text("source").setText(geheim.getPath());
        text("destination").setText(zurueck.getPath());
        klick("bDecrypt");
        assertEquals("ANGRIFF UM 6 UHRMORGEN.", Files.readString(zurueck.toPath()));
    }

    @Test
    public void alphabetErstellenDrehtNachTag() throws Exception {
        JTable tabelle = (JTable) feld(fenster, "AlphabetTable");
        // With day 1 the table holds the unrotated base alphabet. With day 2 everything shifts
        // right by one, so the last character '0' wraps to row 0 and 'A' moves to row 1.
        text("date_d").setText("1");
        klick("bCreateAlphabet");
        StringBuilder zeichen = new StringBuilder();
        for (int i = 0; i < 41; i++)
            zeichen.append(tabelle.getValueAt(i, 1));
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ.,-()1234567890", zeichen.toString());
        text("date_d").setText("2");
        klick("bCreateAlphabet");
        assertEquals("0", tabelle.getValueAt(0, 1));
        assertEquals("A", tabelle.getValueAt(1, 1));
    }

    @Test
    public void fehlendeDateienMeldenUndSchreibenNichts() throws Exception {
        // Console output is captured so the error messages can be checked. The finally block
        // restores System.out even when an assertion in between fails.
        ByteArrayOutputStream konsole = new ByteArrayOutputStream();
        PrintStream alt = System.out;
        System.setOut(new PrintStream(konsole, true));
        File ziel = new File(ordner.getRoot(), "ziel.txt");
        File fehlt = new File(ordner.getRoot(), "fehlt");
        try {
            // The source lies inside a directory that does not exist, so nothing may be written to
            // the destination.
            text("source").setText(new File(fehlt, "klar.txt").getPath());
            text("destination").setText(ziel.getPath());
            klick("bEncrypt");
            assertFalse(ziel.exists());

            File quelle = ordner.newFile("klar.txt");
            Files.writeString(quelle.toPath(), "TEST");
            text("source").setText(quelle.getPath());
            // Now the destination's directory is missing; the message must name that directory,
            // and the directory must not be created.
            text("destination").setText(new File(fehlt, "ziel.txt").getPath());
            klick("bEncrypt");
        } finally {
            System.setOut(alt);
        }
        assertTrue(konsole.toString().contains("klar.txt' existiert nicht!"));
        assertTrue(konsole.toString().contains("Verzeichnis '" + fehlt.getPath() + "' existiert nicht!"));
        assertFalse(fehlt.exists());
    }

    @Test
    public void datumsfelderNehmenNurGueltigeZiffern() throws Exception {
        // Edits go straight to the document. Each insert that would give a non-digit or a day
        // above 31 leaves the text unchanged: "1"+"23", "5" before "1" (51), and "32" are all
        // refused, while "12" is accepted.
        JTextField tag = text("date_d");
        Document d = tag.getDocument();
        tag.setText("1");
        d.insertString(1, "a", null);
        assertEquals("1", tag.getText());
        d.insertString(1, "23", null);
        assertEquals("1", tag.getText());
        d.insertString(0, "5", null);
        assertEquals("1", tag.getText());
        d.insertString(1, "2", null);
        assertEquals("12", tag.getText());
        tag.setText("");
        d.insertString(0, "32", null);
        assertEquals("", tag.getText());
        d.insertString(0, "a", null);
        assertEquals("", tag.getText());

        JTextField monat = text("date_m");
        // setText clears the field before inserting, so a refused value leaves the field empty
        // rather than keeping the earlier "08".
        monat.setText("13");
        assertEquals("", monat.getText());
        monat.setText("12");
        assertEquals("12", monat.getText());

        JTextField jahr = text("date_y");
        // Both a year of 2501 and a five-digit year are refused.
        jahr.setText("2501");
        assertEquals("", jahr.getText());
        jahr.setText("19430");
        assertEquals("", jahr.getText());
    }

    @Test
    public void buchstabenfeldMitGrossschreibungNimmtBuchstaben() throws Exception {
        // The field is a document with limit 3, letters only and upper-casing. Inserting "ab1"
        // drops the digit and upper-cases the letters, leaving "AB".
        JTextFieldLimit feld = new JTextFieldLimit(3, "alpha", true);
        feld.insertString(0, "ab1", null);
        assertEquals("AB", feld.getText(0, feld.getLength()));
    }
}
