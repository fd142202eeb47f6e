/*
 * Builds a fixed-size Swing window for a double columnar transposition: a plaintext area, a
 * ciphertext area, two key fields, two buttons and a File menu. The frame listens to its own
 * buttons and menu items, and actionPerformed routes each event either to a Krypto call or to a
 * file load or save routine. Encrypting reads the plaintext area and both keys and fills the
 * ciphertext area; decrypting reads the ciphertext area with the same two keys and fills the
 * plaintext area. The four file routines share the path field, so each file dialog starts from the
 * last file chosen in any of them.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/* in der Datei steckt sowohl das Hauptprogramm als auch das
 * GUI-Fenster. Moeglich waere auch eine Trennung der Programmteile,
 * man muesste dann eine Referenz auf das GUI bzw. auf den Krypto-Teil
 * in den betreffenden Objekten setzen.
 */

public class Doppelwuerfel extends JFrame
                           implements ActionListener
{
    private JLabel JLabelKlar    = new JLabel() ;
    private JTextArea jtaKlar  = new JTextArea() ;
    private JButton jButtonChiffrieren   = new JButton() ;
    private JButton jButtonDechiffrieren = new JButton() ;
    private JLabel geheim        = new JLabel() ;
    private JTextArea JTextAreaGeheim  = new JTextArea() ;
    private JLabel jLabelKey1    = new JLabel() ;
    private JLabel jLabelKey2    = new JLabel() ;
    private JTextField jTextFieldKey1 = new JTextField() ;
    private JTextField jTextFieldKey2 = new JTextField() ;
    private JMenuBar    jmbMenu  = new JMenuBar() ;
    /**
     * Single Krypto instance used for every encrypt and decrypt; it holds no state between calls.
     */
    private Krypto chiffrierer = new Krypto() ;

    /**
     * Lays out every component by absolute pixel position, attaches the File menu and shows the
     * frame, so creating the object is enough to open the window.
     */
    public Doppelwuerfel(String title) {
        super(title) ;
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE) ;

        //Komponenten auf dem Frame anordnen:
        //Groesse des Fensters festlegen
        int frameWidth = 400 ;
        int frameHeight = 820 ;
        setSize(frameWidth, frameHeight) ;
        //bestimme Bildschirmgroesse
        Dimension d =
            Toolkit.getDefaultToolkit().getScreenSize() ;
        //positioniere den Frame in die Mitte des Bildschirms.
        int x = (d.width - getSize().width) / 2 ;
        // Centres the 400x820 frame: on a 1920x1080 screen x = (1920-400)/2 = 760 and y =
        // (1080-820)/2 = 130.
        int y = (d.height - getSize().height) / 2 ;
        setLocation(x,y) ;
        Container cp = getContentPane() ;
        // With no layout manager each component keeps exactly the bounds set below;
        // setResizable(false) further down keeps the window from growing past this fixed
        // arrangement.
        cp.setLayout(null) ;
        JLabelKlar.setBounds(18, 5, 100, 16) ;
        JLabelKlar.setText("Klartext:") ;
        JLabelKlar.setFont(new Font(
                "MS Sans Serif", Font.PLAIN, 13)) ;
        cp.add(JLabelKlar) ;
        //Klartext
        jtaKlar.setBounds(10, 25, 370, 260) ;
        jtaKlar.setText("") ;
        jtaKlar.setFont(new Font(
                "MS Sans Serif", Font.PLAIN, 13)) ;
        cp.add(jtaKlar) ;
        //Chiffrieren-Button
        jButtonChiffrieren.setBounds(10, 300, 120, 40) ;
        jButtonChiffrieren.setText("Chiffrieren") ;
        // The frame itself is the listener, so both buttons end up in actionPerformed and are told
        // apart there by source.
        jButtonChiffrieren.addActionListener(this) ;
        cp.add(jButtonChiffrieren) ;
        //Dechiffrieren-Button
        jButtonDechiffrieren.setBounds(10, 360, 120, 40) ;
        jButtonDechiffrieren.setText("Dechiffrieren") ;
        jButtonDechiffrieren.addActionListener(this) ;
        cp.add(jButtonDechiffrieren) ;
        //Geheimtext
        geheim.setBounds(10, 480, 80, 20) ;
        geheim.setText("Geheimtext:") ;
        geheim.setFont(new Font(
                "MS Sans Serif", Font.PLAIN, 13)) ;
        cp.add(geheim) ;
        JTextAreaGeheim.setBounds(10, 500, 370, 260) ;
        JTextAreaGeheim.setText("") ;
        cp.add(JTextAreaGeheim) ;
        //KeyPhrase 1
        jLabelKey1.setBounds(150, 300, 80, 40) ;
        jLabelKey1.setText("Schlüssel 1") ;
        jLabelKey1.setFont(new Font(
                "MS Sans Serif", Font.PLAIN, 13)) ;
        jLabelKey1.setHorizontalAlignment(JLabel.CENTER) ;
        cp.add(jLabelKey1) ;
        //KeyPhrase 2
        jLabelKey2.setBounds(150, 360, 80, 40) ;
        jLabelKey2.setText("Schlüssel 2") ;
        jLabelKey2.setFont(new Font(
                "MS Sans Serif", Font.PLAIN, 13)) ;
        jLabelKey2.setHorizontalAlignment(JLabel.CENTER) ;
        cp.add(jLabelKey2) ;
        //KeyPhrase 1 Textfeld
        jTextFieldKey1.setBounds(240, 300, 140, 40) ;
        jTextFieldKey1.setText("") ;
        cp.add(jTextFieldKey1) ;
        //KeyPhrase 2 Textfeld
        jTextFieldKey2.setBounds(240, 360, 140, 40) ;
        jTextFieldKey2.setText("") ;
        cp.add(jTextFieldKey2) ;
        // Menu
        jmbMenu.add(createFileMenu()) ;
        // Glue after the only menu adds flexible space at the right end of the menu bar.
        jmbMenu.add(Box.createHorizontalGlue()) ;
        setJMenuBar(jmbMenu) ;
        setResizable(false) ;
        setVisible(true) ;
    }

    /**
     * Buttons are matched by object identity, menu items by their action command, which for a
     * JMenuItem defaults to its text, so renaming a menu entry in createFileMenu requires changing
     * the matching string here too. An event that matches nothing is ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource() ;
        String cmd = evt.getActionCommand() ;
        if (obj == jButtonChiffrieren)
            jButtonChiffrieren_ActionPerformed(evt) ;
        else if (obj == jButtonDechiffrieren)
            jButtonDechiffrieren_ActionPerformed(evt) ;
        else if (cmd.equals("Öffne Klartext"))
            lade() ;
        else if (cmd.equals("Speichere Klartext"))
            speichere() ;
        else if (cmd.equals("Öffne Geheimtext"))
            ladeG() ;
        else if (cmd.equals("Speichere Geheimtext"))
            speichereG() ;
        else if (cmd.equals("Beenden"))
            System.exit(0) ;
    }

    public void jButtonChiffrieren_ActionPerformed(ActionEvent evt) {
        // WAS HIER UNBEDINGT GEAENDERT WERDEN SOLLTE:
        // PRUEFEN, OB IM TEXTFELD WIRKLICH TEXT STEHT,
        // OB DIE KEYPHRASES NICHT NUR AUS LEERZEICHEN BESTEHEN
        // USW. USW.
        String klartext = jtaKlar.getText() ;
        // Keys are passed exactly as typed, spaces included; Krypto uses every character as a
        // column.
        String key1 = jTextFieldKey1.getText() ;
        String key2 = jTextFieldKey2.getText() ;
        // Krypto applies key 1 first, then key 2, and the result replaces the ciphertext area.
        JTextAreaGeheim.setText(chiffrierer.doppelwuerfel(klartext,key1,key2)) ;
    }

    public void jButtonDechiffrieren_ActionPerformed(ActionEvent evt) {
        // WAS HIER UNBEDINGT GEAENDERT WERDEN SOLLTE:
        // PRUEFEN, OB IM TEXTFELD WIRKLICH TEXT STEHT,
        // OB DIE KEYPHRASES NICHT NUR AUS LEERZEICHEN BESTEHEN
        // USW. USW.
        String geheimtext = JTextAreaGeheim.getText() ;
        String key1 = jTextFieldKey1.getText() ;
        String key2 = jTextFieldKey2.getText() ;
        // The same key fields are used as for encryption; Krypto undoes key 2 first, then key 1,
        // and the result replaces the plaintext area.
        jtaKlar.setText(chiffrierer.deDoppelWuerfel(geheimtext,key1,key2)) ;
    }

    /**
     * Builds the File menu; every item reports to this frame, and the strings given here are the
     * commands actionPerformed compares against. The second constructor argument is the mnemonic
     * key.
     */
    private JMenu createFileMenu() {
        JMenu menue = new JMenu("Datei") ;
        JMenuItem mi ;
        // Oeffne Klartext
        mi = new JMenuItem("Öffne Klartext", KeyEvent.VK_L) ;
        mi.addActionListener(this) ;
        menue.add(mi) ;
        // Speicher Klartext
        mi = new JMenuItem("Speichere Klartext", KeyEvent.VK_S) ;
        mi.addActionListener(this) ;
        menue.add(mi) ;
        // Oeffne Geheimtext
        mi = new JMenuItem("Öffne Geheimtext", KeyEvent.VK_O) ;
        mi.addActionListener(this) ;
        menue.add(mi) ;
        // Speichere Geheimtext
        mi = new JMenuItem("Speichere Geheimtext", KeyEvent.VK_G) ;
        mi.addActionListener(this) ;
        menue.add(mi) ;
        menue.addSeparator() ;
        // Beenden
        mi = new JMenuItem("Beenden", KeyEvent.VK_Q) ;
        mi.addActionListener(this) ;
        menue.add(mi) ;
        return menue ;
    }

    // WERTET DEN DATEINAMEN DES AUSGEWAEHLTEN FILES AUS
    // UND LAEDT DEN INHALT IN DIE TEXTAREA
    private String path = "." ;

    /**
     * Loads a user-chosen file into the plaintext area; nothing changes when the dialog is
     * cancelled. The chosen path is stored in path before reading, so it is kept even when reading
     * fails.
     */
    private void lade() {
        String s = "" ;
        JFileChooser chooser = new JFileChooser(path) ;
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY) ;
        int returnVal = chooser.showOpenDialog(this) ;
        if ( returnVal == JFileChooser.APPROVE_OPTION ) {
            s = chooser.getSelectedFile().getPath() ;
            path = s ;
            int nr = 0 ;
            try {
                // Clearing first makes the file replace the old text instead of being appended to
                // it.
                jtaKlar.setText("") ;
                BufferedReader br =
                    new BufferedReader(
                    new FileReader(path)) ;
                String line ;
                while ((line = br.readLine()) != null) {
                    String temp = jtaKlar.getText() ;
                    // readLine strips each line ending, and "\n" is added back, so Windows line
                    // endings become "\n" and the text always ends with a newline, which then
                    // becomes part of the text that gets encrypted.
                    jtaKlar.setText(temp + line + "\n") ;
                    nr++ ;
                } ;
                br.close();
            }
            catch ( Exception ex ) {
                JOptionPane.showMessageDialog(
                    this,
                    "Fehler beim Laden der Datei!",
                    "Ladefehler",
                    JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    // WERTET DEN DATEINAMEN DES AUSGEWAEHLTEN FILES AUS
    // UND LAEDT DEN INHALT IN DIE TEXTAREA
    private void ladeG() {
        // Same steps as lade, but for the ciphertext area; the added trailing newline also becomes
        // part of the text handed to decryption.
        String s = "" ;
        JFileChooser chooser = new JFileChooser(path) ;
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY) ;
        int returnVal = chooser.showOpenDialog(this) ;
        if ( returnVal == JFileChooser.APPROVE_OPTION ) {
            s = chooser.getSelectedFile().getPath() ;
            path = s ;
            int nr = 0 ;
            try {
                JTextAreaGeheim.setText("") ;
                BufferedReader br =
                    new BufferedReader(
                    new FileReader(path)) ;
                String line ;
                while ((line = br.readLine()) != null) {
                    String temp = JTextAreaGeheim.getText() ;
                    JTextAreaGeheim.setText(temp + line + "\n") ;
                    nr++ ;
                } ;
                br.close();
            }
            catch ( Exception ex ) {
                JOptionPane.showMessageDialog(
                    this,
                    "Fehler beim Laden der Datei!",
                    "Ladefehler",
                    JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    // SPEICHERT DEN INHALT DER TEXTAREA IN DIE AUSGEWAEHLTE DATEI
    private void speichere() {
        String s = "";
        // The text is taken before the dialog opens, so edits made while the dialog is showing are
        // not saved.
        String inhalt = jtaKlar.getText();
        JFileChooser chooser = new JFileChooser(path);
        int returnVal = chooser.showSaveDialog(this);
        if ( returnVal == JFileChooser.APPROVE_OPTION ) {
            s = chooser.getSelectedFile().getPath() ;
            path = s ;
            try {
                // FileWriter overwrites an existing file without asking and writes in the platform
                // default encoding.
                FileWriter fw = new FileWriter(s) ;
                fw.write(inhalt) ;
                fw.close() ;
            }
            catch ( Exception ex ) {
                JOptionPane.showMessageDialog(
                    this,
                    "Fehler beim Speichern der Datei!",
                    "Speicherfehler",
                    JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    // SPEICHERT DEN INHALT DER TEXTAREA IN DIE AUSGEWAEHLTE DATEI
    private void speichereG() {
        String s = "";
        // Same steps as speichere, but saves the ciphertext area.
        String inhalt = JTextAreaGeheim.getText();
        JFileChooser chooser = new JFileChooser(path);
        int returnVal = chooser.showSaveDialog(this);
        if ( returnVal == JFileChooser.APPROVE_OPTION ) {
            s = chooser.getSelectedFile().getPath() ;
            path = s ;
            try {
                FileWriter fw = new FileWriter(s) ;
                fw.write(inhalt) ;
                fw.close() ;
            }
            catch ( Exception ex ) {
                JOptionPane.showMessageDialog(
                    this,
                    "Fehler beim Speichern der Datei!",
                    "Speicherfehler",
                    JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    public static void main(String[] args) {
    // The constructor builds and shows the window, so main needs nothing else.
    new Doppelwuerfel("Doppelwuerfel");
    }
}
