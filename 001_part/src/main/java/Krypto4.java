/*
 * Swing window that encrypts and decrypts text files with a double columnar transposition over a
 * 41-symbol alphabet of letters, five punctuation marks and the digits. Each button first rebuilds
 * the alphabet, rotated by the day field, and redraws the code table. Encryption turns every known
 * character into a two-digit code, writes the digits row by row under the first keyword, reads
 * them out column by column in keyword order, repeats that with the second keyword, and puts a
 * header of sender, number, digit count and day in front. Decryption parses that header back into
 * the fields, rebuilds the alphabet from the transmitted day, refills the second and then the
 * first matrix column by column, and reads digit pairs back into characters. The alphabet array
 * and both matrices are instance state shared by the click handler and its helpers, and each
 * matrix's keyword numbering in row 0 must exist before any column is read or filled.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Main frame that listens to its own three buttons. All input comes from the text fields, and all
 * diagnostics go to standard output rather than to dialogs.
 */
public class Krypto4 extends JFrame implements ActionListener {
    {
        //Set Look & Feel
        try {
            // Runs in the instance initializer, before the constructor body builds any component,
            // so every widget picks up this look and feel. Where the class is not available, the
            // exception is printed and the default look and feel stays in place.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private JLabel source_l;
    private JTextField destination;
    /**
     * The year and month fields are only shown; of the three date fields, only the day field is
     * read by the cipher.
     */
    private JTextField date_y;
    private JTextField date_m;
    /**
     * Day of month: it sets the alphabet rotation in buildAlphabet and is sent as the last header
     * field. Decryption overwrites it from the file header.
     */
    private JTextField date_d;
    private JScrollPane Alphabet;
    private JLabel dot1;
    private JLabel dot2;
    private JButton bDecrypt;
    private JButton bEncrypt;
    private JButton bCreateAlphabet;
    private JLabel destination_l;
    /**
     * Keywords whose letter order sets the column reading order of the two transposition matrices.
     * The length of each one is its matrix width.
     */
    private JTextField fKey2;
    private JTextField fKey1;
    private JLabel key2_l;
    private JLabel key1_l;
    private JLabel date_l;
    private JTextField source;
    /**
     * Sender and number are copied verbatim as the first two header fields on encryption and
     * filled back from the header on decryption.
     */
    private JTextField Absender;
    private JTextField Nr;
    private JLabel Absender_l;
    private JLabel Nr_l;
    /**
     * Two-column table, 41 rows of code and character, rewritten from the alphabet array by
     * printAlphabet.
     */
    private JTable AlphabetTable;
    /**
     * Current 41-symbol alphabet after rotation; the index plus one is the two-digit code of a
     * symbol.
     */
    private char[] alphabet;
    /**
     * Row 0 holds the numbering of the first keyword, and rows 1 onward hold single digits; -1
     * marks an empty cell. Each button click rebuilds it.
     */
    private int[][] matrix1;
    /**
     * Same layout as matrix1, but for the second keyword and the second transposition pass.
     */
    private int[][] matrix2;

    /**
     * Creates the frame and shows it; all further work happens in actionPerformed when a button is
     * clicked.
     */
    public static void main(String[] args) {
    	Krypto4 inst = new Krypto4();
        inst.setVisible(true);
    }
    
    /**
     * The order here matters: initGUI must create date_d before buildAlphabet reads it, and it
     * must create AlphabetTable before printAlphabet writes into it.
     */
    public Krypto4() {
        super();
        initGUI();
        // Exactly 41 slots, matching the 26 letters, 5 punctuation marks and 10 digits that
        // buildAlphabet fills.
        alphabet = new char[41];
        buildAlphabet();
        printAlphabet();
    }
    
    /**
     * Lays out every component with GridBagLayout and wires the three buttons to this frame. Any
     * exception during setup is printed, and the frame is then shown with whatever was built so
     * far.
     */
    private void initGUI() {
        try {
        	//Fenstergröße
            this.setSize(408, 627);
            this.setResizable(false);
            this.setTitle("Dopperlwürfel by M. Muster");
            
            //Layout und Raster erstellen
            GridBagLayout thisLayout = new GridBagLayout();
            // Two columns and three rows: row 0 holds all labels and fields, row 1 holds the
            // buttons, and row 2 holds the table.
            thisLayout.columnWeights = new double[] {0.1, 0.2};
            thisLayout.columnWidths = new int[] {7, 7};
            thisLayout.rowWeights = new double[] {0.0, 0.0, 0.1};
            thisLayout.rowHeights = new int[] {7, 7, 7};
            getContentPane().setLayout(thisLayout);
            
            //Was beim X passieren soll
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            
            //Datum
            this.date_l = new JLabel();
            // Labels and fields share grid cells (0,0) and (1,0) and are stacked by their top
            // inset alone, 30 pixels apart (20, 50, 80, 110, 140, 170, 200). A new field needs its
            // own inset value, or it will overlap an existing one.
            getContentPane().add(this.date_l, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 30, 0, 0), 0, 0));
            this.date_l.setText("Datum:");
            
            //Tag
            this.date_d = new JTextField();
            // The day, month and year fields and the two dots share cell (1,0) and sit side by
            // side through left insets of 10, 32, 35, 56 and 60 pixels.
            getContentPane().add(this.date_d, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
            this.date_d.setPreferredSize(new java.awt.Dimension(20, 20));
            // The document is set before the default text, so the text "16" passes through this
            // JTextFieldLimit document.
            this.date_d.setDocument(new JTextFieldLimit(2, "numeric", 31.0));
            this.date_d.setText("16");
            
            this.dot1 = new JLabel();
            getContentPane().add(this.dot1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(26, 32, 0, 0), 0, 0));
            this.dot1.setText(".");
            
            //Monat
            this.date_m = new JTextField();
            getContentPane().add(this.date_m, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 35, 0, 0), 0, 0));
            this.date_m.setPreferredSize(new java.awt.Dimension(20, 20));
            this.date_m.setDocument(new JTextFieldLimit(2, "numeric", 12.0));
            this.date_m.setText("08");
            
            this.dot2 = new JLabel();
            getContentPane().add(this.dot2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(26, 56, 0, 0), 0, 0));
            this.dot2.setText(".");
            
            //Jahr
            this.date_y = new JTextField();
            getContentPane().add(this.date_y, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 60, 0, 0), 0, 0));
            this.date_y.setPreferredSize(new java.awt.Dimension(35, 20));
            this.date_y.setDocument(new JTextFieldLimit(4, "numeric", 2500.0));
            this.date_y.setText("1943");
            
            //Quelldatei
            this.source_l = new JLabel();
            // Top inset 50 places this label on the second stacked line, below the date label at
            // inset 20.
            getContentPane().add(this.source_l, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(50, 30, 0, 0), 0, 0));
            this.source_l.setText("Quelldatei:");
            
            //Quelldatei
            this.source = new JTextField();
            getContentPane().add(this.source, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(50, 10, 0, 0), 0, 0));
            this.source.setPreferredSize(new java.awt.Dimension(150, 20));
            
            //Zieldatei
            this.destination_l = new JLabel();
            getContentPane().add(this.destination_l, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(80, 30, 10, 0), 0, 0));
            this.destination_l.setText("Zieldatei:");
            
            //Zieldatei
            this.destination = new JTextField();
            getContentPane().add(this.destination, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(80, 10, 10, 0), 0, 0));
            this.destination.setPreferredSize(new java.awt.Dimension(150, 20));
            
            //Knopf 1
            this.bCreateAlphabet = new JButton();
            // All three buttons share cell (0,1) across both columns: this one is anchored WEST,
            // the encrypt button is pushed right by a 153-pixel left inset, and the decrypt button
            // is anchored EAST.
            getContentPane().add(this.bCreateAlphabet, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
            this.bCreateAlphabet.setText("Alphabet erstellen");
            this.bCreateAlphabet.setPreferredSize(new java.awt.Dimension(137, 26));
            this.bCreateAlphabet.addActionListener(this);
            
            //Alphabettabelle
            String[] columnNames = {"Code",
                    				"Zeichen"};
            // Placeholder contents only; printAlphabet overwrites both columns with the real codes
            // 1 to 41 and the symbols right after the constructor runs.
            Object[][] data = new Object[41][2];
            for (int i=0;i<41;i++) {
            	data[i][0] = String.valueOf(i);
            	data[i][1] = String.valueOf(i);
            }

            // The JTable(Object[][], Object[]) constructor gives an editable default table model;
            // edits in the table do not feed back into the alphabet array.
            this.AlphabetTable = new JTable(data, columnNames);
            this.Alphabet = new JScrollPane(this.AlphabetTable);
            getContentPane().add(this.Alphabet, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0));
            this.Alphabet.setPreferredSize(new java.awt.Dimension(380, 300));

            //Knopf 2
            this.bEncrypt = new JButton();
            getContentPane().add(this.bEncrypt, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 153, 10, 10), 0, 0));
            this.bEncrypt.setText("Verschlüsseln");
            this.bEncrypt.setPreferredSize(new java.awt.Dimension(116, 26));
            this.bEncrypt.addActionListener(this);
            
            //Knopf 3
            this.bDecrypt = new JButton();
            getContentPane().add(this.bDecrypt, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
            this.bDecrypt.setText("Entschlüsseln");
            this.bDecrypt.setPreferredSize(new java.awt.Dimension(115, 26));
            this.bDecrypt.addActionListener(this);

            //Schlüsselwort 1
            this.key1_l = new JLabel();
            getContentPane().add(this.key1_l, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(110, 30, 0, 0), 0, 0));
            this.key1_l.setText("Schlüsselwort 1:");
            
            //Schlüsselwort 2
            this.key2_l = new JLabel();
            getContentPane().add(this.key2_l, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(140, 30, 0, 0), 0, 0));
            this.key2_l.setText("Schlüsselwort 2:");
            
            //Schlüsselwort 1
            this.fKey1 = new JTextField();
            getContentPane().add(this.fKey1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(110, 10, 0, 0), 0, 0));
            this.fKey1.setPreferredSize(new java.awt.Dimension(150, 20));
            this.fKey1.setText("STECKERBRETT"); 
            
            //Schlüsselwort 2
            this.fKey2 = new JTextField();
            getContentPane().add(this.fKey2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(140, 10, 0, 0), 0, 0));
            this.fKey2.setPreferredSize(new java.awt.Dimension(150, 20));
            this.fKey2.setText("MILITAERISCHEVON"); 
            
            //Absender
            this.Absender_l = new JLabel();
            getContentPane().add(this.Absender_l, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(170, 30, 0, 0), 0, 0));
            this.Absender_l.setText("Absender:");
            
            //Nr.
            this.Nr_l = new JLabel();
            getContentPane().add(this.Nr_l, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(200, 30, 0, 0), 0, 0));
            this.Nr_l.setText("Nr. :");
            
            //Absender
            this.Absender = new JTextField();
            getContentPane().add(this.Absender, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(170, 10, 0, 0), 0, 0));
            this.Absender.setPreferredSize(new java.awt.Dimension(150, 20));
            this.Absender.setText("BRU"); 
            
            //Nr
            this.Nr = new JTextField();
            getContentPane().add(this.Nr, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(200, 10, 0, 0), 0, 0));
            this.Nr.setPreferredSize(new java.awt.Dimension(150, 20));
            this.Nr.setText("78"); 
        } catch (Exception e) {
            // Setup errors are only printed, so the frame may still open without some of its
            // components.
            e.printStackTrace();
        }
    }
    
    /**
     * Fills the 41 slots as A to Z, then . , - ( ), then 1 to 9, then 0, and rotates right by day
     * minus one. Example: day 16 gives move 16 and 15 rotations, so slot 0 then holds the symbol
     * that was at index 41 - 15 = 26, which is '.'.
     */
    public void buildAlphabet() {
        //Erstellt das Alphabet und rotiert es um (Tag aus "date_d" - 1) Stellen nach rechts
        
        int move = 0;
        
        //A - Z
        for (int i=65;i<=90;i++) {
            // Subtracting 65 from the character code maps 'A' to slot 0 and 'Z' to slot 25.
            alphabet[i-65] = (char) i;
        }
      
        //.
        alphabet[26] = '.';
        //,
        alphabet[27] = ',';
        //-
        alphabet[28] = '-';
        //(
        alphabet[29] = '(';
        //)
        alphabet[30] = ')';

        //1 - 9
        for (int i=49;i<=57;i++) {
            // Subtracting 49 and adding 31 maps '1' to slot 31 and '9' to slot 39, which leaves
            // slot 40 for '0'.
            alphabet[i-49+31] = (char) i;
        }

        //0
        alphabet[40] = '0';

        //Einstellung
        if (!this.date_d.getText().equals("") && !this.date_d.getText().equals("0") && !this.date_d.getText().equals("00")) {
            // An empty, "0" or "00" day leaves move at 0. Day 1 also gives no rotation, because
            // the loop below runs move - 1 times.
            move = Integer.parseInt(this.date_d.getText());
        }
        // Each pass is one right rotation by one slot: the last symbol is saved, every other
        // symbol moves up one index, and the saved one goes into slot 0.
        for (int i=0;i<move-1;i++) {
            char temp = alphabet[40];
            for (int j=40;j>0;j--) {
                alphabet[j] = alphabet[j-1];
            }
            alphabet[0] = temp;
        }
    }
    
    /**
     * Rewrites both table columns from the current alphabet. The code column shows index + 1, the
     * same number that getAlphabetCode emits.
     */
    public void printAlphabet() {
        //Schreibt das Alphabet in die Tabelle
        for (int i=0;i<41;i++) {
            //Code
            this.AlphabetTable.setValueAt(String.valueOf(i+1), i, 0);
            //Zeichen
            this.AlphabetTable.setValueAt(String.valueOf(alphabet[i]), i, 1);
        }
    }
    
    /**
     * Linear search for c. It returns index + 1 padded to two digits, so every code has exactly
     * two characters. With no rotation, 'A' gives "01" and '0' gives "41". An unknown character
     * gives "-1", which the encrypt loop tests to drop it.
     */
    public String getAlphabetCode(char c) {
        //Nimmt ein Zeichen aus dem Text und sucht sich die Codenummer raus
        for (int i=0;i<41;i++) {
            if (alphabet[i]==c) {
                // Zero padding is what lets the decoder split the digit stream into fixed pairs.
                if ((i+1)<10) {
                    return "0"+(i+1);
                } else {
                    return String.valueOf(i+1);
                }
            }
        }
        return "-1";
    }
    
    /**
     * Takes a zero-based index, so callers subtract one from the transmitted code first. For
     * example, code 41 becomes index 40.
     */
    public char getAlphabetChar(int code) {
        //Nimmt eine Codenummer minus 1(!) und sucht sich das entsprechende Zeichen raus
        return alphabet[code];
    }

    /**
     * Handles all three buttons by comparing the event source. Encrypt and decrypt each rebuild
     * the alphabet from the current day field before they use it, so the day must be set before
     * the click.
     */
    public void actionPerformed(ActionEvent event) {
        Object sourceObj = event.getSource();
        
        //Alphabet erstellen Knopf 
        if (sourceObj == this.bCreateAlphabet) {
                //Alphabet neu erstellen
                this.buildAlphabet();
                // Lets the user see the rotation for a changed day without processing any file.
                this.printAlphabet();
        }
        
        //Verschlüsseln Knopf 
        if (sourceObj == this.bEncrypt) {
            //Alphabet neu erstellen
            this.buildAlphabet();
            // The rebuild happens before the keyword check, so the table is refreshed even if
            // encryption stops right after.
            this.printAlphabet();

            //Schlüsselwörter prüfen
            if (this.fKey1.getText().equals("") || this.fKey2.getText().equals("")) {
                // Empty keywords are rejected here because findLowestChar reads charAt(0) and the
                // width of each matrix is the length of its keyword.
                System.out.println("Schlüsselwort fehlt!");
                return;
            }

            //Öffne input-Datei
            String fileNameIn = this.source.getText();
            // The input path must name an existing, readable, regular file; each failed check
            // prints a message and ends the click.
            File fileIn = new File(fileNameIn);
            if (!fileIn.exists()) {
                System.out.println("'" + fileNameIn + "' existiert nicht!");
                return;
            }
            if (!fileIn.isFile()) {
                System.out.println("'" + fileNameIn + "' ist keine Datei!");
                return;
            }
            if (!fileIn.canRead()) {
                System.out.println("'" + fileNameIn + "' kann nicht gelesen werden!");
                return;
            }
    
            //Öffne output-Datei
            String fileNameOut = this.destination.getText();
            File fileOut = new File(fileNameOut);
            // An existing output file must be writable; otherwise its parent folder, or the
            // working folder for a bare name, must exist and be writable.
            if (fileOut.exists()) {
                if (!fileOut.canWrite()) {
                    System.out.println("'" + fileNameOut + "' kann nicht gegeschrieben werden!");
                    return;
                }
            } else {
                // getParent returns null for a bare file name, so the check falls back to the
                // current working folder, where such a relative file is created.
                String directoryName = fileOut.getParent();
                if (directoryName == null) {
                    directoryName = System.getProperty("user.dir");
                }
                File directory = new File(directoryName);
                if (!directory.exists()) {
                    System.out.println("Verzeichnis '" + directoryName + "' existiert nicht!");
                    return;
                }
                if (!directory.canWrite()) {
                    System.out.println("Verzeichnis '" + directoryName + "' kann nicht geschrieben werden!");
                    return;
                }
            }
    
            //Streams
            BufferedReader streamIn = null;
            BufferedWriter streamOut = null;
            
            int messageLength = 0;
            String encodedMessage = "";
            
            //Unverschlüsselte Datei lesen und in Zahlen übersetzen
            System.out.println("\nText in Zahlen konvertiert:");
            try {
                // Both streams are opened together, so opening the output here truncates any
                // existing file before the first digit is written.
                streamIn = new BufferedReader(new FileReader(fileIn));
                streamOut = new BufferedWriter(new FileWriter(fileOut));
                
                //Lese 1. Zeichen
                int  intChar1 = streamIn.read();
                char char1 = ' ';
                
                // The next character is read before the current one is looked up, so the continue
                // for an unknown character still moves the stream forward.
                while (intChar1 != -1) {
                    //Gesamtlänge des Textes
                    messageLength++;
                    
                    //Lese nun ein Zeichen
                    char1 = (char) intChar1;
                    
                    //Leerzeichen zu Bindestrich
                    if (char1 == ' ') {
                    	// Spaces travel as the '-' symbol and are turned back into spaces by the
                    	// decoder.
                    	char1 = '-';
                    }
                   
                    //Nächstes Zeichen lesen
                    intChar1 = streamIn.read();
                    
                    //Finde Position/Wert in Alphabet (Kleinbuchstaben als Großbuchstaben)
                    String code = this.getAlphabetCode(Character.toUpperCase(char1));
                    
                    //Zeichen außerhalb des Alphabets auslassen
                    if (code.equals("-1")) {
                        // Undoes the count for a dropped character (line breaks, umlauts, other
                        // symbols), so messageLength counts encoded characters only.
                        messageLength--;
                        continue;
                    }
                    
                    //Schreibe Werte des eingetragenen Zeichens
                    streamOut.write(code);
                    
                    //Speichere Nachricht
                    encodedMessage += code;
                    
                    //Zeige Zeichen auf der Konsole
                    System.out.print(code);

                }
                
            } catch (Exception e) {
            } finally {
                // Streams are closed in finally, so the output file is released before the second
                // write below opens it again.
                if (streamIn != null) {
                    try {
                        streamIn.close();
                    } catch(IOException ex) {}
                }
                if (streamOut != null) {
                    try {
                        streamOut.close();
                    } catch(IOException ex) {}
                }
            }

            //Jedes Zeichen ergibt zwei Ziffern
            messageLength = messageLength*2;
            
            // order1 and order2 hold the keyword numbering as strings, one per column, so that
            // indexOf(number) later finds which column carries a given rank.
            Vector order1 = new Vector();
            Vector order2 = new Vector();
            
            //Erstelle Nr.-Array für Matrix1
            //Suche schrittweise jeweils kleinsten Wert, vergib Nr. in aufsteigender Reihenfolge
            //an Stelle des kleinsten Wertes
            String key1 = this.fKey1.getText();
            // Ranks keyword characters by code. For "CAB": 'A' at position 1 gets 1, 'B' at
            // position 2 gets 2 and 'C' at position 0 gets 3, which gives 3 1 2.
            String temp = key1;
            int m1Width = key1.length();
            // Row 0 holds the numbering, and the +2 leaves room for a partial last row. Example:
            // 10 digits under a 12-letter keyword gives 10/12 + 2 = 2 rows: the numbering row and
            // one data row.
            int m1Height = (messageLength / m1Width) + 2;

            this.matrix1 = new int[m1Height][m1Width];
            for (int i=0;i<m1Width;i++) {
                // findLowestChar and indexOf both see the progressively masked key, so equal
                // letters are numbered left to right: "ABA" becomes 1 3 2.
                char l = this.findLowestChar(key1);
                int pos = key1.indexOf(l);
                // After this loop, every column of row 0 holds a distinct rank from 1 to the
                // keyword length.
                this.matrix1[0][pos] = i+1;
                //Bereits nummeriertes Zeichen durch das höchste Zeichen (Character.MAX_VALUE) ersetzen
                temp = key1.substring(0, pos) + Character.MAX_VALUE;
                temp += key1.substring(pos+1, (key1.length()));
                // The ranked character becomes Character.MAX_VALUE, so it is not picked again
                // while unranked characters are lower.
                key1 = temp;
            }
            
            //Zeige Nr.-Array 1 auf Konsole und speichere 
            System.out.println("\n\nNummerierung 1:");
            // The console line lists the ranks in column order, and order1 keeps them in the same
            // order.
            for (int i=0;i<m1Width;i++) {
                System.out.print(this.matrix1[0][i]);
                order1.addElement(String.valueOf(this.matrix1[0][i]));
            }
            
            //Matrix1 zeilenweise mit dem Text füllen
            System.out.println("\n\nText 1:");
            // Row-major fill: cell (i, j) takes digit (i-1)*width + j of the code string.
            for (int i=1;i<m1Height;i++) {
                for (int j=0;j<m1Width;j++) {
                    try {
                        // Past the end of encodedMessage, charAt throws
                        // StringIndexOutOfBoundsException. That is how the unused tail cells get
                        // marked.
                        this.matrix1[i][j] = Integer.parseInt(String.valueOf(encodedMessage.charAt(((i-1)*m1Width)+j)));
                        //Bei Ende wird Exception erzeugt
                        System.out.print(this.matrix1[i][j]);
                    } catch (Exception e) {
                        // The -1 marker tells getColFrom2DIntArray to skip the cell, so the
                        // transposed string has exactly messageLength digits.
                        this.matrix1[i][j] = -1;
                    }
                }
                System.out.print("\n");
            }
            
            //Erstelle Nr.-Matrix für Matrix2
            String key2 = this.fKey2.getText();
            String temp2 = key2;
            int m2Width = key2.length();
            // Sized like matrix1 but from the second keyword's length; the digit count is the
            // same, because the first pass neither adds nor drops digits.
            int m2Height = (messageLength / m2Width) + 2;
            this.matrix2 = new int[m2Height][m2Width];
            // Same ranking as for the first keyword, with Character.MAX_VALUE masking and equal
            // letters numbered left to right.
            for (int i=0;i<m2Width;i++) {
                char l = this.findLowestChar(key2);
                int pos = key2.indexOf(l);
                this.matrix2[0][pos] = i+1;
                //Bereits nummeriertes Zeichen durch das höchste Zeichen (Character.MAX_VALUE) ersetzen
                temp2 = key2.substring(0, pos) + Character.MAX_VALUE;
                temp2 += key2.substring(pos+1, (key2.length()));
                key2 = temp2;
            }
            
            //Zeige Nr.-Array2 auf Konsole und speichere
            System.out.println("\n\nNummerierung 2:");
            // The console line lists the second numbering in column order, and order2 keeps it for
            // the read-out below.
            for (int i=0;i<m2Width;i++) {
                System.out.print(matrix2[0][i]);
                order2.addElement(String.valueOf(matrix2[0][i]));
            }
            
            //Matrix1 spaltenweise nach Nummerierung auslesen
            System.out.println("\n\nText 2:\n");
            // Columns are read in rank order: for rank i+1, indexOf finds the column index that
            // carries that rank in order1.
            String sMatrix1 = "";
            for (int i=0;i<m1Width;i++) {
                int col = order1.indexOf(String.valueOf(i+1));
                // Each column contributes its digits from row 1 down, and -1 cells are left out.
                sMatrix1 += this.getColFrom2DIntArray(col, this.matrix1, m1Height);
            }
                
            //Matrix2 zeilenweise füllen
            for (int i=1;i<m2Height;i++) {
            	// Fills matrix2 row by row, one digit per cell, from the first transposition's
            	// output.
            	for (int j=0;j<m2Width;j++) {
            		try {
                    	//In jedes Feld wird nur eine Ziffer eingesetzt
                    	int val = Integer.parseInt(sMatrix1.substring((i-1)*m2Width + j, (i-1)*m2Width + j + 1));
					    this.matrix2[i][j] = val;
					} catch (Exception e) {
						// The marked cells are the ones the second column read-out skips.
						this.matrix2[i][j] = -1;
					}
            	}
            }
            
            //Text2 auf Konsole ausgeben
            for (int i=1;i<m2Height;i++) {
                for (int j=0;j<m2Width;j++) {
                    // Only positions below messageLength are printed, so the -1 tail cells do not
                    // appear on the console.
                    if (((i-1)*m2Width + j)<messageLength) {
                        System.out.print(this.matrix2[i][j]);
                    }
                }
                System.out.print("\n");
            }

            //Matrix2 spaltenweise nach Nummerierung auslesen
            System.out.println("\n\nZu sendender Text:\n");
            String sMatrix2 = "";
            for (int i=0;i<m2Width;i++) {
                // Second column read-out in rank order; the resulting digit string is the
                // ciphertext body.
                int col = order2.indexOf(String.valueOf(i+1));
                sMatrix2 += this.getColFrom2DIntArray(col, this.matrix2, m2Height);
            }
            
            //Datum
            String day = this.date_d.getText();
            // A two-digit day with a leading zero loses it, so "08" is sent as "8". The header
            // then reads sender, number, digit count, day and digits, separated by single spaces.
            if (day.length() == 2 && day.substring(0,1).equals("0")) {
            	day = day.substring(1,2);
            }
            
            //Füge Kopf an
            sMatrix2 = this.Absender.getText() + " " + this.Nr.getText() + " " + sMatrix2.length() + " " + day + " " + sMatrix2;
            // With the default fields, the line starts "BRU 78 ", followed by the digit count, "
            // 16 " and the transposed digits.
            System.out.println(sMatrix2);   

            try {
                // FileWriter without append reopens and truncates the file, so it ends up holding
                // only this header line; the plain digit codes written earlier are replaced.
                streamOut = new BufferedWriter(new FileWriter(fileOut));
                streamOut.write(sMatrix2);
            } catch (Exception e) {
            } finally {
                if (streamIn != null) {
                    try {
                        streamIn.close();
                    } catch(IOException ex) {}
                }
                if (streamOut != null) {
                    try {
                        streamOut.close();
                    } catch(IOException ex) {}
                }
            }

            
        }

        //Entschlüsseln Knopf 
        if (sourceObj == this.bDecrypt) {
            //Alphabet neu erstellen
            this.buildAlphabet();
            // This rebuild uses the day in the field before the header is read; the header's day
            // triggers a second rebuild further down.
            this.printAlphabet();
            
            //Schlüsselwörter prüfen
            if (this.fKey1.getText().equals("") || this.fKey2.getText().equals("")) {
                // Keywords are required for the same reason as in encryption: they set the widths
                // and orders of both matrices.
                System.out.println("Schlüsselwort fehlt!");
                return;
            }

            //Öffne input-Datei
            String fileNameIn = this.source.getText();
            // The input file must exist, be a regular file and be readable; otherwise the click
            // ends with a console message.
            File fileIn = new File(fileNameIn);
            if (!fileIn.exists()) {
                System.out.println("'" + fileNameIn + "' existiert nicht!");
                return;
            }
            if (!fileIn.isFile()) {
                System.out.println("'" + fileNameIn + "' ist keine Datei!");
                return;
            }
            if (!fileIn.canRead()) {
                System.out.println("'" + fileNameIn + "' kann nicht gelesen werden!");
                return;
            }
          
            //Streams
            BufferedReader streamIn = null;
            
            // messageBruttoLength counts every character read, header included. messageLength is
            // taken later from the header's count field.
            int messageBruttoLength = 0;
            int messageLength = 0;
            String encodedMessage = "";

            //Lese verschlüsselte Datei ein
            try {
                // Reads the whole file, one character at a time, into encodedMessage without any
                // filtering.
                streamIn = new BufferedReader(new FileReader(fileIn));
                
                //Lese 1. Zeichen
                int  intChar1 = streamIn.read();
                char char1 = ' ';
                
                // As in encryption, the read-ahead ends the loop once read() returns -1.
                while (intChar1 != -1) {
                    //Gesamtlänge des Textes
                    messageBruttoLength++;
                    
                    //Lese nun ein Zeichen
                    char1 = (char) intChar1;
                   
                    //Nächstes Zeichen lesen
                    intChar1 = streamIn.read();
                
                    //Speichere Nachricht
                    encodedMessage += char1;
                }
                
            } catch (Exception e) {
            } finally {
                // Only an input stream exists in this branch, and it is closed whether or not
                // reading failed.
                if (streamIn != null) {
                    try {
                        streamIn.close();
                    } catch(IOException ex) {}
                }
            }
            
            //Kopf abschneiden und in die entsprechenden Felder schreiben
            //Stelle AbsenderPos und Nr.Pos und ZeichenzahlPos fest
            int firstBlank = encodedMessage.indexOf(" ");
            // The search for each blank starts just past the previous one, so the first three
            // blanks separate sender, number and digit count.
            int secondBlank = encodedMessage.indexOf(" ", (firstBlank+1));
            int thirdBlank = encodedMessage.indexOf(" ", (secondBlank+1));
            // Needs at least four blanks: a missing third blank, or a third blank that is also the
            // last one, leaves no day field before the digits, and decryption stops.
            if (thirdBlank < 0 || thirdBlank >= encodedMessage.lastIndexOf(" ")) {
                System.out.println("'" + fileNameIn + "' hat keinen Kopf!");
                return;
            }
            
            //Finde die Daten des Kopfes
            this.Absender.setText(encodedMessage.substring(0, firstBlank));
            // The header values overwrite the sender, number and day fields, so the form then
            // shows the sender's settings.
            this.Nr.setText(encodedMessage.substring(firstBlank+1, secondBlank));
            // The count field gives the digit count, which sets both matrix heights and the
            // decoding length.
            messageLength = Integer.parseInt(encodedMessage.substring((secondBlank+1), thirdBlank));
            // The day runs from the third blank to the last blank; it is stored in date_d for the
            // rebuild that follows.
            this.date_d.setText(encodedMessage.substring((thirdBlank+1), encodedMessage.lastIndexOf(" ")));
            
            
            //Datenrest
            this.buildAlphabet();
            // Rebuilds the alphabet with the transmitted day and keeps only the digits after the
            // last blank; messageBruttoLength equals the string length, so the substring runs to
            // the end.
            encodedMessage = encodedMessage.substring(encodedMessage.lastIndexOf(" ")+1, messageBruttoLength);
            
            System.out.println("Verschlüsselte Datei lesen:");
            System.out.println(encodedMessage);

            Vector order1 = new Vector();
            Vector order2 = new Vector();
            
            //Erstelle Nr.-Matrix für Matrix2
            String key2 = this.fKey2.getText();
            String temp2 = key2;
            // The second transposition is undone first, because it was applied last.
            int m2Width = key2.length();
            // Exact height, with no spare row as in encryption. Example: 26 digits, width 16 gives
            // 26/16 + 1 = 2 rows, and the remainder 10 adds a third: the numbering row and two
            // data rows.
            int m2Height = (messageLength / m2Width) + 1;
            //Wenn Matrixhöhe nicht durch Breite restlos teilbar (automatisch abgerundet), eine Zeile mehr!
            if (messageLength % m2Width != 0) {
                m2Height++;
            }
            this.matrix2 = new int[m2Height][m2Width];
            // The second keyword is ranked exactly as in encryption, so the same columns receive
            // the same ranks.
            for (int i=0;i<m2Width;i++) {
                char l = this.findLowestChar(key2);
                int pos = key2.indexOf(l);
                this.matrix2[0][pos] = i+1;
                //Bereits nummeriertes Zeichen durch das höchste Zeichen (Character.MAX_VALUE) ersetzen
                temp2 = key2.substring(0, pos) + Character.MAX_VALUE;
                temp2 += key2.substring(pos+1, (key2.length()));
                key2 = temp2;
            }

            
            //Nr.-Array
            System.out.println("\n\nNummerierung 2:");
            // The numbering is saved in order2 in column order, which allows the rank-to-column
            // lookup while filling.
            for (int i=0;i<m2Width;i++) {
                System.out.print(this.matrix2[0][i]);
                order2.addElement(String.valueOf(this.matrix2[0][i]));
            }
            
            //Matrix2 spaltenweise nach Nummerierung füllen; in der letzten Zeile nur die belegten Spalten
            int lastArrayEntry = messageLength % m2Width;
            int pos = 0;
            // Columns are filled in rank order, each top to bottom, which mirrors the read-out of
            // getColFrom2DIntArray during encryption.
            for (int col_fill=0;col_fill<order2.size();col_fill++) {
                for (int row_fill=1;row_fill<m2Height;row_fill++) {
                    // y_pos is the column that carries rank col_fill+1. It does not depend on
                    // row_fill, so it is the same for every row of the column.
                    int y_pos = order2.indexOf(String.valueOf(col_fill+1));
                    try {
                        // Skips last-row cells at column index lastArrayEntry or beyond; these are
                        // the cells that held -1 during encryption and contributed no digit.
                        if ((lastArrayEntry != 0) && (lastArrayEntry <= y_pos) && (row_fill >= (m2Height-1))) {
                            continue;
                        }
						// Digits are consumed in order through pos, which moves forward only when
						// a digit is stored.
						int val = Integer.parseInt(String.valueOf(encodedMessage.charAt(pos)));
					    this.matrix2[row_fill][y_pos] = val;
                        pos++;
					} catch (Exception e) {
                        // A non-digit or the end of the string marks the cell with -1; pos stays
                        // put.
                        this.matrix2[row_fill][y_pos] = -1;
					}
                }
            }

            System.out.println("\nMatrix 2:\n");
            // Only the first messageLength positions in row-major order are printed, which matches
            // the filled cells.
            for (int i=1;i<m2Height;i++) {
                for (int j=0;j<m2Width;j++) {
                    if (((i-1)*m2Width + j)<messageLength) {
                        System.out.print(this.matrix2[i][j]);
                    }
                }
                System.out.print("\n");
            }
            
            //Erstelle Nr.-Matrix für Matrix1
            //Suche schrittweise jeweils kleinsten Wert, vergib Nr. in aufsteigender Reihenfolge
            //an Stelle des kleinsten Wertes
            String key1 = this.fKey1.getText();
            String temp = key1;
            int m1Width = key1.length();
            // The same exact-height rule as for the second matrix, this time with the first
            // keyword's width.
            int m1Height = (messageLength / m1Width) + 1;
            //Wenn Matrixhöhe nicht durch Breite restlos teilbar (automatisch abgerundet), eine Zeile mehr!
            if (messageLength % m1Width != 0) {
                m1Height++;
            }
            // The first keyword's numbering is rebuilt in row 0 of a new matrix1, exactly as
            // during encryption.
            this.matrix1 = new int[m1Height][m1Width];
            for (int i=0;i<m1Width;i++) {
                char l = this.findLowestChar(key1);
                int pos1 = key1.indexOf(l);
                this.matrix1[0][pos1] = i+1;
                //Bereits nummeriertes Zeichen durch das höchste Zeichen (Character.MAX_VALUE) ersetzen
                temp = key1.substring(0, pos1) + Character.MAX_VALUE;
                temp += key1.substring(pos1+1, (key1.length()));
                key1 = temp;
            }
            
            //Zeige Nr.-Array 1 auf Konsole und speichere
            System.out.println("\nNummerierung 1:");
            for (int i=0;i<m1Width;i++) {
                System.out.print(this.matrix1[0][i]);
                // order1 keeps the ranks in column order for the second refill.
                order1.addElement(String.valueOf(this.matrix1[0][i]));
            }
            
            //Matrix2 zeilenweise auslesen
            String sMatrix2 = "";
            // Reading matrix2 row by row restores the intermediate digit string. Skipped last-row
            // cells still hold the default int 0, but they come after all filled cells, so these
            // trailing zeros fall beyond the messageLength digits used below.
            for (int i=1;i<m2Height;i++) {
                for (int j=0;j<m2Width;j++) {
                    // Appending an int to a String adds its decimal text, one character per digit
                    // cell.
                    sMatrix2 += this.matrix2[i][j];
                }
            }
            
            //Matrix1 spaltenweise nach Nummerierung füllen; in der letzten Zeile nur die belegten Spalten
            lastArrayEntry = messageLength % m1Width;
           	// pos is reset, because this refill reads sMatrix2 from its start.
           	pos = 0;
            // The refill of the first matrix mirrors the loop above: rank order, top to bottom,
            // and the same last-row skip based on messageLength % m1Width.
            for (int col_fill=0;col_fill<order1.size();col_fill++) {
                for (int row_fill=1;row_fill<m1Height;row_fill++) {
                    int y_pos = order1.indexOf(String.valueOf(col_fill+1));
                    try {
                        // Same last-row test as above, this time against the first keyword's
                        // width.
                        if ((lastArrayEntry != 0) && (lastArrayEntry <= y_pos) && (row_fill >= (m1Height-1))) {
                            continue;
                        }
						// Takes the next digit of the intermediate string, in the order the first
						// encryption read-out produced them.
						int val = Integer.parseInt(String.valueOf(sMatrix2.charAt(pos)));
					    this.matrix1[row_fill][y_pos] = val;
                        pos++;
					} catch (Exception e) {
                        this.matrix1[row_fill][y_pos] = -1;
					}
                }
            }
            
            //Decodierte Nachricht
            String decodedMessage = "";
            // buffer holds the first digit of a pair until the second one arrives.
            String buffer = "";
            
            System.out.println("\nMatrix 1:\n");
            //Matrix1 zeilenweise lesen, je zwei Ziffern ergeben einen Code
            for (int i=1;i<m1Height;i++) {
                // Row-major reading restores the original code digit order; only positions below
                // messageLength count.
                for (int j=0;j<m1Width;j++) {
                    if (((i-1)*m1Width + j)<messageLength) {
                        System.out.print(this.matrix1[i][j]);
                        // Every second digit completes a two-digit code. For example, "0" followed
                        // by "1" gives "01", which is code 1 and index 0.
                        if (buffer.length() == 1) {
                            buffer += this.matrix1[i][j];
                            // The code minus one is the alphabet index, which reverses the index +
                            // 1 used by getAlphabetCode.
                            char decodedChar = this.getAlphabetChar(Integer.parseInt(buffer)-1);
                            // Undoes the space-to-dash mapping of encryption, so every '-' in the
                            // result comes back as a space.
                            if (decodedChar == '-') {
                            	decodedChar = ' ';
                            }
                            decodedMessage += decodedChar;
                            buffer = "";
                        } else {
                            buffer += this.matrix1[i][j];
                        }
                    }
                }
                System.out.print("\n");
            }

            //Ausgabe Text
            System.out.println("\nEntschlüsselte Nachricht:\n"+decodedMessage+"");
            
            //Öffne output-Datei
            String fileNameOut = this.destination.getText();
            // The output checks happen only after decoding, so the decoded text is printed to the
            // console even when it cannot be saved.
            File fileOut = new File(fileNameOut);
            if (fileOut.exists()) {
                if (!fileOut.canWrite()) {
                    System.out.println("'" + fileNameOut + "' kann nicht gegeschrieben werden!");
                    return;
                }
            } else {
                // As in encryption, a bare file name is checked against the current working
                // folder.
                String directoryName = fileOut.getParent();
                if (directoryName == null) {
                    directoryName = System.getProperty("user.dir");
                }
                File directory = new File(directoryName);
                if (!directory.exists()) {
                    System.out.println("Verzeichnis '" + directoryName + "' existiert nicht!");
                    return;
                }
                if (!directory.canWrite()) {
                    System.out.println("Verzeichnis '" + directoryName + "' kann nicht geschrieben werden!");
                    return;
                }
            }
          
            //Streams
            BufferedWriter streamOut = null;
            
            //Schreibe Nachricht in Datei
            try {
                // Writes only the decoded text; the file is truncated first and closed in finally.
                streamOut = new BufferedWriter(new FileWriter(fileOut));
                streamOut.write(decodedMessage);
            } catch (Exception e) {
            } finally {
                if (streamOut != null) {
                    try {
                        streamOut.close();
                    } catch(IOException ex) {}
                }
            }
            
        }
    
    }

    /**
     * Concatenates the decimal text of column col from row 1 to height - 1 and leaves out cells
     * holding -1. An index error is caught per row, so such a row adds nothing.
     */
    public String getColFrom2DIntArray(int col, int[][] array, int height) {
        //Liest eine Spalte ab Zeile 1 aus, Felder mit -1 werden übersprungen
        String column = ""; 
        
        for (int i=1;i<height;i++) {
        	try {
				// The -1 test is the one that filters cells, because String.valueOf of an int
				// always returns a non-empty string.
				if (array[i][col] != -1 && String.valueOf(array[i][col]) != null && !String.valueOf(array[i][col]).equals("")) {
                    column += String.valueOf(array[i][col]);
                }
			} catch (Exception e) {
			}
        }
        // For encryption, reading every column in rank order yields each stored digit exactly
        // once.
        return column;
    }

    /**
     * Returns the character with the lowest code, and on ties the value found first. The keyword
     * rankings rely on it; s must not be empty, because charAt(0) is read first.
     */
    public char findLowestChar(String s) {
        //Sucht das kleinste Zeichen im String
        int temp = s.charAt(0);
        // The strict less-than comparison keeps the first of equal minima, but callers locate that
        // position again themselves with indexOf.
        for (int i=1;i<s.length();i++) {
            if (s.charAt(i) < temp) {
                temp = s.charAt(i);
            }
        }
        return (char) temp;
    }

    /**
     * Attaches the popup menu to parent through a mouse listener.
     */
    private void setComponentPopupMenu(Component parent, JPopupMenu menu) {
        // The listener is a Krypto4Closure built from this frame, the menu and the parent
        // component.
        parent.addMouseListener(new Krypto4Closure(this, menu, parent));
    }

}
