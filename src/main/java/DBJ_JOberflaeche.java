/*
 * Builds a fixed-layout Swing window whose buttons and text fields call methods of one
 * DBJ_JFunktion instance and append the text those methods return to a read-only output area. The
 * db object holds the only database connection. That connection is opened only by the create and
 * use buttons, because only erzeugeDatenbank and verwendeDatenbank call sucheKontakt when it is
 * null. Inserting, showing the table or running a typed command before one of these two buttons
 * gives only the error text caught inside DBJ_JFunktion. The connection is closed when the window
 * is closed.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Oberfläche des Programms
 *
 *   <pre>
 *
 *   Diese Klasse enthält den Code zur Darstellung des Fensters, das
 *   Instanziieren der Klasse DBJ_JFunktion und Ereignismethoden, die in DBJ_JFunktion
 *   implementierte Methoden einsetzen.
 *   </pre>
 *
*/
public class DBJ_JOberflaeche extends JFrame
{
  private JLabel  jLbUeberschrift      = new JLabel();
  private JButton jBtVoraussetzungen   = new JButton();

  private JLabel  jLbDatenbank         = new JLabel();
  private JButton jBtCreate            = new JButton();
  private JButton jBtUse               = new JButton();
  private JButton jBtSelectAll         = new JButton();

  private JLabel  jLbNeuerKunde        = new JLabel();
  private JLabel  jLbKundenNr          = new JLabel();
  private JTextField jTfKundenNr       = new JTextField();
  private JLabel  jLbName              = new JLabel();
  private JTextField jTfName           = new JTextField();
  private JLabel  jLbAlter             = new JLabel();
  private JTextField jTfAlter          = new JTextField();
  private JButton jBtOK                = new JButton();
  private JButton jBtAbbrechen         = new JButton();

  private JLabel  jLbSQLBefehl         = new JLabel();
  private JTextField jTfSQLBefehl      = new JTextField();
  private JButton jBtAusfuehren        = new JButton();
  private JButton jBtVerwerfen         = new JButton();

  /**
   * The scroll pane wraps the output area, so long results such as a select over many rows can be
   * scrolled instead of being cut off.
   */
  private JScrollPane jScrollPane1     = new JScrollPane();
  private JTextArea jTaAusgabe         = new JTextArea("");

  private JLabel  jLbCopyright         = new JLabel();

  /** Instanz der 'Hintergrundklasse'
  */
  DBJ_JFunktion  db = new DBJ_JFunktion();


 /** Konstruktor
  * <p>
  * Ausmaße des Fensters, grober Inhalt einzelner Komponenten, Namen für die
  * Fensterkomponenten.
  * </p><p>
  * Der Konstruktor erstellt das Fenster bzw. "Formular" des Programms
  * und gibt elementare Eigenschaften der Fenster-Komponenten vor,
  * z.B. Fonts, und verknüpft die Komponenten mit Ereignis-
  * methoden.
  * </p>
  *  @param title Fenstertitel
  */
  public DBJ_JOberflaeche(String title)
  {
    super(title);
    // DISPOSE_ON_CLOSE disposes the frame, so windowClosed below is delivered; with the default
    // hide-on-close the window would only be hidden and the connection would stay open.
    setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );

    // beim Schließen des Fensters die Datenbank-Verbindung trennen
    addWindowListener(new WindowAdapter()
    {
      public void windowClosed(WindowEvent evt)
      {
          // beendeKontakt closes only a connection that exists, so closing the window before any
          // database button was pressed does nothing.
          db.beendeKontakt();
      }
    });

    // The size is fixed, and setResizable(false) at the end keeps it so; all component bounds
    // below are absolute pixel positions chosen to fit inside 790 x 693.
    int frameWidth = 790;
    int frameHeight = 693;
    setSize(frameWidth, frameHeight);

    // Bildschirm-Ausmaße erfragen
    Dimension bildschirm = Toolkit.getDefaultToolkit().getScreenSize();

    // Koordinaten für Fensterposition auf Bildschirm ermitteln
    int x = (bildschirm.width - getSize().width) / 2;
    // Centering example: on a 1920 x 1080 screen, x = (1920 - 790) / 2 = 565 and y = (1080 - 693)
    // / 2 = 193; on a screen smaller than the frame the values become negative.
    int y = (bildschirm.height - getSize().height) / 2;

    // Fensterposition auf Bildschirm zentrieren
    setLocation(x, y);

    Container cp = getContentPane();
    // With no layout manager, a component is shown only if it gets its own setBounds call before
    // being added.
    cp.setLayout(null);


  {
    // Fensterinhalt anlegen

    jLbUeberschrift.setBounds(24, 16, 525, 24);
    jLbUeberschrift.setText("Manipulation von und Zugriff auf MySQL-Datenbanken mit Java");
    jLbUeberschrift.setFont(new Font("MS Sans Serif", Font.PLAIN, 17));
      cp.add(jLbUeberschrift);

    jBtVoraussetzungen.setBounds(592, 16, 161, 25);
    jBtVoraussetzungen.setText("Voraussetzungen");
    // Each anonymous listener only forwards the event to the matching public handler method
    // further down, so the behaviour of a button can be changed there without touching this layout
    // code.
    jBtVoraussetzungen.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
          jBtVoraussetzungen_ActionPerformed(evt);
      }
    });
    jBtVoraussetzungen.setToolTipText("Gibt Hilfetext aus");
      cp.add(jBtVoraussetzungen);


    jLbDatenbank.setBounds(24, 56, 159, 20);
    jLbDatenbank.setText("Datenbank 'TestJDB': ");
    jLbDatenbank.setFont(new Font("MS Sans Serif", Font.PLAIN, 15));
      cp.add(jLbDatenbank);

    jBtCreate.setBounds(208, 56, 163, 25);
    jBtCreate.setText("TestJDB neu erstellen");
    jBtCreate.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
          jBtCreate_ActionPerformed(evt);
      }
    });
    jBtCreate.setToolTipText("Erzeugt erstmalig die Datenbank 'TestJDB' mit der Tabelle 'Kunde' und drei Einträgen");
      cp.add(jBtCreate);

    jBtUse.setBounds(400, 56, 163, 25);
    jBtUse.setText("TestJDB benutzen");
    jBtUse.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
          jBtUse_ActionPerformed(evt);
      }
    });
    jBtUse.setToolTipText("Verbindet mit der (vorhandenen) Datenbank 'TestJDB'");
      cp.add(jBtUse);

    jBtSelectAll.setBounds(592, 56, 163, 25);
    jBtSelectAll.setText("Tabelle 'Kunde' zeigen ");
    jBtSelectAll.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
          jBtSelectAll_ActionPerformed(evt);
      }
    });
    jBtSelectAll.setToolTipText("Zeigt alle Spalten und Zeilen der Tabelle 'Kunde'");
      cp.add(jBtSelectAll);

    jLbNeuerKunde.setBounds(24, 88, 668, 20);
    jLbNeuerKunde.setText("Aufnehmen eines weiteren Kunden in die Datenbank 'TestJDB' bzw. dort in die Tabelle 'Kunde':");
    jLbNeuerKunde.setFont(new Font("MS Sans Serif", Font.PLAIN, 15));
      cp.add(jLbNeuerKunde);

    jLbKundenNr.setBounds(32, 112, 79, 20);
    jLbKundenNr.setText("KundenNr.:");
    jLbKundenNr.setFont(new Font("MS Sans Serif", Font.PLAIN, 15));
      cp.add(jLbKundenNr);

    jTfKundenNr.setBounds(112, 112, 65, 24);
    // The three prefilled values (number 4, name Müller, age 16) let the O.K. button insert a
    // fourth customer right after the create button has added three.
    jTfKundenNr.setText("4");
    jTfKundenNr.setToolTipText("Bitte tragen Sie hier eine (bisher unbenutzte) ganzzahlige Kundennummer ein!");
      cp.add(jTfKundenNr);

    jLbName.setBounds(208, 112, 46, 20);
    jLbName.setText("Name:");
    jLbName.setFont(new Font("MS Sans Serif", Font.PLAIN, 15));
      cp.add(jLbName);

    jTfName.setBounds(256, 112, 185, 24);
    jTfName.setText("Müller");
    jTfName.setToolTipText("Geben Sie hier einen (Nach-)Namen ein!");
      cp.add(jTfName);

    jLbAlter.setBounds(464, 112, 44, 20);
    jLbAlter.setText("Jahre:");
    jLbAlter.setFont(new Font("MS Sans Serif", Font.PLAIN, 15));
      cp.add(jLbAlter);

    jTfAlter.setBounds(512, 112, 49, 24);
    jTfAlter.setText("16");
    jTfAlter.setToolTipText("Bitte tragen Sie hier ein ganzzahliges Alter ein!");
      cp.add(jTfAlter);

    jBtOK.setBounds(592, 112, 57, 25);
    jBtOK.setText("O.K.");
    jBtOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
          jBtOK_ActionPerformed(evt);
      }
    });
    jBtOK.setToolTipText("Nimmt Kundendaten in Datenbank-Tabelle auf ");
      cp.add(jBtOK);

    jBtVerwerfen.setBounds(416, 208, 105, 25);
    jBtVerwerfen.setText("Verwerfen");
    jBtVerwerfen.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
          jBtVerwerfen_ActionPerformed(evt);
      }
    });
    jBtVerwerfen.setToolTipText("Löscht die Eingabezeile, ohne den Befehl auszuführen");
      cp.add(jBtVerwerfen);

    jLbSQLBefehl.setBounds(24, 152, 87, 20);
    jLbSQLBefehl.setText("SQL-Befehl:");
    jLbSQLBefehl.setFont(new Font("MS Sans Serif", Font.PLAIN, 15));
      cp.add(jLbSQLBefehl);

    jTfSQLBefehl.setBounds(24, 176, 729, 24);
    // The prefilled command deletes the customer that the prefilled form fields would insert, so
    // the two can be tried one after the other.
    jTfSQLBefehl.setText("delete from kunde where name='Müller';");
    jTfSQLBefehl.setToolTipText("Geben Sie hier einen eigenen SQL-Befehl ein");
      cp.add(jTfSQLBefehl);

    jBtAusfuehren.setBounds(280, 208, 113, 25);
    jBtAusfuehren.setText("Ausführen");
    jBtAusfuehren.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
          jBtAusfuehren_ActionPerformed(evt);
      }
    });
    jBtAusfuehren.setToolTipText("Führt den eingegebenen SQL-Befehl aus");
      cp.add(jBtAusfuehren);

    jBtAbbrechen.setBounds(656, 112, 99, 25);
    jBtAbbrechen.setText("Abbrechen");
    jBtAbbrechen.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
          jBtAbbrechen_ActionPerformed(evt);
      }
    });
    jBtAbbrechen.setToolTipText("Löscht Eingaben, ohne Kunden aufzunehmen");
      cp.add(jBtAbbrechen);

    jScrollPane1.setBounds(24, 256, 729, 353);
      cp.add(jScrollPane1);

    jTaAusgabe.setBounds(-10, -2, 729, 353);
    jTaAusgabe.setText("");
      // Only the text area placed in the viewport is shown and scrolled by the pane.
      jScrollPane1.setViewportView(jTaAusgabe);
    jTaAusgabe.setEditable(false);
    // A monospaced font is needed because abfrageMit aligns columns by padding each value to a
    // fixed number of characters; with proportional glyphs the | separators would not line up.
    jTaAusgabe.setFont(new Font("monospaced", Font.PLAIN, 12));
    jTaAusgabe.setToolTipText("In diesem Feld erfolgt die Ausgabe des Programms -- hier sind keine Eingaben möglich");

    jLbCopyright.setBounds(328, 616, 183, 16);
    jLbCopyright.setText("(c)  A. Muster, www.demo-autor.example");
    jLbCopyright.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
      cp.add(jLbCopyright);
  }
    // setVisible comes last, so the window first appears with all components already added.
    setResizable(false);
      setVisible(true);
  }


/* -------------------------------------------------------------------------- */

  public void jBtVoraussetzungen_ActionPerformed(ActionEvent evt)
  {
    // Every handler appends and never replaces text, so earlier results stay visible; the extra
    // newline separates one action's output from the next.
    jTaAusgabe.append( db.zeigeVoraussetzungen() + "\n");
  }


 /** Erzeugt erstmalig die Test-Datenbank 'TestJDB'
	* Nur falls vorher noch keine entsprechende Datenbank existierte */
  public void jBtCreate_ActionPerformed(ActionEvent evt)
  {
    // A second press fails once TestJDB exists, because "create database" is rejected by MySQL;
    // the error text is shown instead of the log.
    jTaAusgabe.append( db.erzeugeDatenbank() + "\n");
  }


 /** Verbindet mit der vorhandenen Test-Datenbank 'TestJDB' */
  public void jBtUse_ActionPerformed(ActionEvent evt)
  {
    jTaAusgabe.append(db.verwendeDatenbank() + "\n");
  }


 /** Zeigt alle Spalten und Zeilen
	* Nützlich insbesondere für die Test-Datenbank 'TestJDB' mit der enthaltenen Tabelle 'Kunde' */
  public void jBtSelectAll_ActionPerformed(ActionEvent evt)
  {
    jTaAusgabe.append(db.selectAll() + "\n");
  }


 /** Nimmt Kundendaten in die Datenbank auf */
	public void jBtOK_ActionPerformed(ActionEvent evt)
	{
    // The name is passed on unchecked; an empty field inserts an empty name.
    String name = jTfName.getText();
    // -1 serves as a marker: it stays when parsing fails and is then caught by the same check as a
    // negative input.
    int jahre = -1;
    try
    {
      jahre = Integer.parseInt(jTfAlter.getText());
    }
    catch(Exception e)
    {
      // jahre bleibt -1 und wird unten als ungültig gemeldet
    }

    // Examples: "abc" keeps -1 and "-3" parses to -3, so both are rejected here; "0" is accepted.
    if (jahre < 0)
    {
      jTaAusgabe.append("Ungültiges Alter: Bitte positive Ganzzahl eingeben!\n");
      return;
    }

    // bei Kundennr. leer -> keine Nummer vorgegeben, db besorgt Nummer selbst
    String knr = jTfKundenNr.getText();
    // Only a completely empty field means automatic numbering; a field holding just a space is not
    // empty and fails the integer parse below.
    if (knr == null || knr.equals("") )
    {
      jTaAusgabe.append(db.neuerKundeAuto(name, jahre) + "\n");
    }
    else
    {
      // Kundennr. ist vorgegeben
      boolean okay = false;
      int nr = 0;
      try
      {
        // The text is parsed again from the field rather than from knr; both hold the same text
        // here.
        nr = Integer.parseInt(jTfKundenNr.getText());
        okay = true;
      }
      catch(Exception e)
      {
        // okay bleibt false, Meldung folgt unten
      }
      if (!okay)
      {
        jTaAusgabe.append("Ungültige Kundennummer: KdNr entweder ganz leer lassen oder eine Ganzzahl eingeben!\n");
        return;
      }
      // A number already used in the table breaks the primary key, and neuerKunde returns its
      // error text, which is appended like a success message.
      jTaAusgabe.append(db.neuerKunde(nr, name, jahre) + "\n");
    }
  }


 /** Löscht Eingabezeilen */
	public void jBtAbbrechen_ActionPerformed(ActionEvent evt)
	{
    // After clearing, pressing O.K. reports an invalid age first, because the empty age field
    // fails to parse before the number is checked.
    jTfKundenNr.setText("");
    jTfName.setText("");
    jTfAlter.setText("");
  }


 /** Führt SQL-Befehl aus der Eingabezeile aus */
	public void jBtAusfuehren_ActionPerformed(ActionEvent evt)
	{
    String ein = jTfSQLBefehl.getText();
    // Only an empty line is rejected here; a line of spaces is passed on and reported as an SQL
    // error by DBJ_JFunktion.
    if (ein == null || ein.equals("") )
    {
      jTaAusgabe.append("Bitte erst einen SQL-Befehl in die Eingabezeile eintragen!\n");
    }
    else
    {
      // führeSQLBefehlAus treats the command as a query only if its first six characters are
      // "select" in any case, for example "SELECT * from kunde"; " select" with a leading space
      // goes to executeUpdate instead.
      jTaAusgabe.append(db.führeSQLBefehlAus(ein) + "\n");
    }
  }


 /** Löscht Eingabezeile, ohne den Befehl auszuführen */
	public void jBtVerwerfen_ActionPerformed(ActionEvent evt)
	{
    jTfSQLBefehl.setText("");
  }


} // end of class DBJ_JOberflaeche
