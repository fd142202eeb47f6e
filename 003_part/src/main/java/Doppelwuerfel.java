/*
 * Builds a fixed-size Swing window with a plaintext area, a ciphertext area, two key fields,
 * encrypt and decrypt buttons, and a file menu. The frame itself is the single ActionListener for
 * all buttons and menu items. actionPerformed tells buttons apart by event source and menu items
 * by their command text, then hands off to a handler. Encrypting passes the plaintext and both
 * keys to the shared Krypto object and shows the result in the ciphertext area; decrypting runs
 * the other way. The four load and save handlers share the path field, which seeds each file
 * chooser with the last confirmed choice.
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
import javax.swing.SwingConstants;

/**
 * Hauptfenster fuer die Doppelwuerfel-Verschluesselung.
 */
public class Doppelwuerfel extends JFrame implements ActionListener
{
  private JLabel JLabelKlar = new JLabel();
  private JTextArea jtaKlar = new JTextArea() ;
  private JButton jButtonChiffrieren = new JButton();
  private JButton jButtonDechiffrieren = new JButton();
  private JLabel geheim = new JLabel();
  private JTextArea JTextAreaGeheim = new JTextArea();
  private JLabel jLabelKey1 = new JLabel();
  private JLabel jLabelKey2 = new JLabel();
  private JTextField jTextFieldKey1 = new JTextField();
  private JTextField jTextFieldKey2 = new JTextField();
  private JMenuBar jmbMenu = new JMenuBar();

  /**
   * One instance serves both directions; each click passes it the current text and both keys.
   */
  private Krypto chiffrierer = new Krypto(); 


  public Doppelwuerfel(String title)
  {
    super(title);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // set frame size
    int frameWidth = 400;
    // The height leaves room for the lower text area, which ends at y = 500 + 260 = 760, plus the
    // menu bar and frame borders.
    int frameHeight = 820;
    setSize(frameWidth, frameHeight);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the frame: on a 1920x1080 screen, x = (1920 - 400) / 2 = 760 and y = (1080 - 820) /
    // 2 = 130; a screen shorter than 820 gives a negative y.
    int x = (d.width - getSize().width) / 2;
    int y = (d.height - getSize().height) / 2;
    setLocation(x, y);

    Container cp = getContentPane();
    // With a null layout every component is placed only by its setBounds rectangle, so moving one
    // means changing coordinates by hand; setResizable(false) keeps the fixed positions from
    // looking out of place.
    cp.setLayout(null);

    JLabelKlar.setBounds(18, 5, 100, 16);
    JLabelKlar.setText("Klartext:");
    JLabelKlar.setFont(new Font("MS Sans Serif",Font.PLAIN,13));
    cp.add(JLabelKlar);

    jtaKlar.setBounds(10, 25, 370, 260);
    jtaKlar .setText("");
    jtaKlar .setFont(new Font("MS Sans Serif",Font.PLAIN,13));
    cp.add(jtaKlar );

    jButtonChiffrieren.setBounds(10, 300, 120, 40);
    jButtonChiffrieren.setText("Chiffrieren");
    // The frame receives the click itself; actionPerformed recognises it by comparing the event
    // source with this field.
    jButtonChiffrieren.addActionListener(this);
    cp.add(jButtonChiffrieren);

    jButtonDechiffrieren.setBounds(10, 360, 120, 40);
    jButtonDechiffrieren.setText("Dechiffrieren");
    jButtonDechiffrieren.addActionListener(this);
    cp.add(jButtonDechiffrieren);

    geheim.setBounds(10, 480, 80, 20);
    geheim.setText("Geheimtext:");
    geheim.setFont(new Font("MS Sans Serif",Font.PLAIN,13));
    cp.add(geheim);

    // Unlike the other text components, this area keeps its default font.
    JTextAreaGeheim.setBounds(10, 500, 370, 260);
    JTextAreaGeheim.setText("");
    cp.add(JTextAreaGeheim);

    jLabelKey1.setBounds(150, 300, 80, 40);
    jLabelKey1.setText("Schlüssel 1");
    jLabelKey1.setFont(new Font("MS Sans Serif",Font.PLAIN,13));
    jLabelKey1.setHorizontalAlignment(SwingConstants.CENTER);
    cp.add(jLabelKey1);

    jLabelKey2.setBounds(150, 360, 80, 40);
    jLabelKey2.setText("Schlüssel 2");
    jLabelKey2.setFont(new Font("MS Sans Serif",Font.PLAIN,13));
    jLabelKey2.setHorizontalAlignment(SwingConstants.CENTER);
    cp.add(jLabelKey2);

    jTextFieldKey1.setBounds(240, 300, 140, 40);
    jTextFieldKey1.setText("");
    cp.add(jTextFieldKey1);
  
    jTextFieldKey2.setBounds(240, 360, 140, 40);
    jTextFieldKey2.setText("");
    cp.add(jTextFieldKey2);
  


    jmbMenu.add(createFileMenu());
   
    // Glue after the Datei menu pushes any later menu entries to the right edge of the bar.
    jmbMenu.add(Box.createHorizontalGlue());
    setJMenuBar(jmbMenu);

    setResizable(false);
    // Showing the window only after all components are added means the first paint already
    // contains everything.
    setVisible(true);
  }

  /**
   * EventHandling.
   * Der ActionListener regelt die verschiedenen Aktionen des Fensters, also der Buttons und
   * der Menü-Einträge.
   * Zunaechst werden Quelle und Kommando des Ereignisses geholt. Die Buttons werden ueber die
   * Quelle erkannt, die Menü-Einträge ueber das Kommando.
   * Dann wird die jeweilige Methode aufgerufen, die die Aktion durchführt.
   */

  public void actionPerformed(ActionEvent evt)
  {
    Object obj = evt.getSource();
    String cmd = evt.getActionCommand( );

    // Buttons are matched by identity before any command text is compared. Menu commands must
    // equal the labels in createFileMenu exactly, umlauts included, and an unmatched command does
    // nothing.
    if (obj == jButtonChiffrieren)
      jButtonChiffrieren_ActionPerformed(evt);
    else if (obj == jButtonDechiffrieren)
      jButtonDechiffrieren_ActionPerformed(evt);
    else if (cmd.equals("Öffne Klartext"))
      lade( );
    else if (cmd.equals("Speichere Klartext"))
      speichere( );
    else if (cmd.equals("Öffne Geheimtext"))
      ladeG( );
    else if (cmd.equals("Speichere Geheimtext"))
      speichereG( );
    else if (cmd.equals("Beenden"))
      System.exit(0);
  }

  /**
   * Hier wird der Klartext verschlüsselt.
   */
  public void jButtonChiffrieren_ActionPerformed(ActionEvent evt)
  {
    // The text and both keys are read fresh on each click, and empty fields are passed on as empty
    // strings.
    String klartext = jtaKlar.getText();
    String key1 = jTextFieldKey1.getText();
    String key2 = jTextFieldKey2.getText();
    // Replaces the whole ciphertext area, so any earlier ciphertext is lost.
    JTextAreaGeheim.setText(chiffrierer.doppelwuerfel(klartext, key1, key2));
  }
  
  /**
   * Hier wird der Geheimtext entschlüsselt.
   */
  public void jButtonDechiffrieren_ActionPerformed(ActionEvent evt)
  {
    String geheimtext = JTextAreaGeheim.getText();
    String key1 = jTextFieldKey1.getText();
    String key2 = jTextFieldKey2.getText();
    // Overwrites the plaintext area, so unsaved plaintext is replaced by the decrypted result.
    jtaKlar.setText(chiffrierer.deDoppelWuerfel(geheimtext, key1, key2));
    
  }


  // ********************** Datei-Menue **********************************
  /**
   * Erstellung des Menüeintrags "Datei"
   */
  private JMenu createFileMenu ()
  {
      JMenu menue = new JMenu ("Datei");

      // The item text is also the action command that actionPerformed compares against, so
      // renaming an item requires the same change there. The second argument sets the mnemonic
      // key.
      JMenuItem mi = new JMenuItem ("Öffne Klartext", KeyEvent.VK_L);
      mi.addActionListener (this);
      menue.add (mi);
      mi = new JMenuItem ("Speichere Klartext", KeyEvent.VK_S);
      mi.addActionListener (this);
      menue.add (mi);
  
      mi = new JMenuItem ("Öffne Geheimtext", KeyEvent.VK_O);
      mi.addActionListener (this);
      menue.add (mi);
      mi = new JMenuItem ("Speichere Geheimtext", KeyEvent.VK_G);
      mi.addActionListener (this);
      menue.add (mi);
      
      
      menue.addSeparator ();
  
      mi = new JMenuItem ("Beenden", KeyEvent.VK_Q);
      mi.addActionListener (this);
      menue.add (mi);
  
      return menue;
  }

  /**
   * Starts at the working directory and is replaced by the path of every confirmed choice in any
   * of the four file handlers.
   */
  private String path=".";
  
  /**
   * Laden des Klartexts.
   */
  private void lade()
  {
      String s="";
      JFileChooser chooser = new JFileChooser(path);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int returnVal = chooser.showOpenDialog(this);
      // Cancelling or closing the dialog returns early and leaves both the text area and path
      // unchanged.
      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        s = chooser.getSelectedFile().getPath();  
      } else return;
      
      path = s;

      int nr=0;
      try {
        // The area is cleared before the file is opened, so a file that cannot be opened leaves it
        // empty.
        jtaKlar.setText("");
        BufferedReader br = new BufferedReader(new FileReader(path));
        String line;
        while ((line = br.readLine())!=null) {
          String temp = jtaKlar.getText();
          // Each line is appended with a newline, so the loaded text always ends with one even if
          // the file did not, and CR LF line endings arrive as plain LF.
          jtaKlar.setText(temp+line+"\n");
          nr++;
        }
        br.close();
      } catch (Exception ex) {
        // Any exception only shows an error dialog, and lines read before the failure stay in the
        // area.
        JOptionPane.showMessageDialog(this, "Fehler beim Laden der Datei!", "Ladefehler", JOptionPane.ERROR_MESSAGE);
      }
  }

  /**
   * Laden des Geheimtexts.
   */
  private void ladeG()
  {
      // Runs the same steps as lade but fills the ciphertext area. Because path is shared, loading
      // either text moves the starting folder for both.
      String s="";
      JFileChooser chooser = new JFileChooser(path);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int returnVal = chooser.showOpenDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        s = chooser.getSelectedFile().getPath();  
      } else return;
      
      path = s;

      int nr=0;
      try {
        JTextAreaGeheim.setText("");
        BufferedReader br = new BufferedReader(new FileReader(path));
        String line;
        while ((line = br.readLine())!=null) {
          String temp = JTextAreaGeheim.getText();
          JTextAreaGeheim.setText(temp+line+"\n");
          nr++;
        }
        br.close();
      } catch (Exception ex) {
        JOptionPane.showMessageDialog(this, "Fehler beim Laden der Datei!", "Ladefehler", JOptionPane.ERROR_MESSAGE);
      }
  }

  /**
   * Speichert den Klartext in einer Datei.
   */
  private void speichere( )
  {
      String s="";
      String inhalt=jtaKlar.getText();
      JFileChooser chooser = new JFileChooser(path);
      int returnVal = chooser.showSaveDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        s = chooser.getSelectedFile().getPath();  
      } else return;

      // path is updated before writing, so a failed save still moves where the next dialog starts.
      path = s;
      
      try {
        // FileWriter overwrites an existing file without asking. It writes in the platform default
        // encoding, which is the same one FileReader uses when loading.
        FileWriter fw = new FileWriter(s);
        fw.write(inhalt);
        fw.close();
      } catch (Exception ex) {
        JOptionPane.showMessageDialog(this, "Fehler beim Speichern der Datei!", "Speicherfehler", JOptionPane.ERROR_MESSAGE);
      }
  }

  /**
   * Speichert den Geheimtext in einer Datei.
   */
  private void speichereG( )
  {
      String s="";
      // Mirrors speichere for the ciphertext area and updates the same shared path.
      String inhalt=JTextAreaGeheim.getText();
      JFileChooser chooser = new JFileChooser(path);
      int returnVal = chooser.showSaveDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        s = chooser.getSelectedFile().getPath();  
      } else return;
      
      path = s;
      
      try {
        FileWriter fw = new FileWriter(s);
        fw.write(inhalt);
        fw.close();
      } catch (Exception ex) {
        JOptionPane.showMessageDialog(this, "Fehler beim Speichern der Datei!", "Speicherfehler", JOptionPane.ERROR_MESSAGE);
      }
  }


/**
 * Main.
 */
public static void main(String[] args)
  {
    // The constructor makes the window visible itself, so creating it is all main does.
    new Doppelwuerfel("Doppelwuerfel by A. Muster & B. Beispiel");
  }
}
