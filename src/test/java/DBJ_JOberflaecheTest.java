/*
 * Drives the Swing window through its own private buttons and text fields, reached by reflection,
 * and checks the output area and the stored customers. The setup builds a window, connects through
 * its public db object, drops TestJDB and then clicks the create button, so every test starts with
 * the three seeded customers. After each test the window is disposed. The helper methods below
 * give access to a component by its field name, so renaming a field in the window class breaks
 * these tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Tests des Fensters über seine eigenen Knöpfe (braucht eine Anzeige, z.B. xvfb-run)
 *  und den laufenden MySQL/MariaDB-Server
*/
public class DBJ_JOberflaecheTest
{
  DBJ_JOberflaeche fenster;

  /** Fenster öffnen, TestJDB löschen und über den Knopf neu erstellen */
  @Before
  public void öffneFenster() throws Exception
  {
    fenster = new DBJ_JOberflaeche("Test");
    fenster.db.verwendeDatenbank();   // stellt die Verbindung her
    fenster.db.führeSQLBefehlAus("drop database if exists TestJDB");
    klicke("jBtCreate");
  }

  @After
  public void schließeFenster()
  {
    fenster.dispose();
  }

  /**
   * getDeclaredField also finds private fields, and setAccessible lets them be read; a wrong name
   * throws NoSuchFieldException.
   */
  private Object feld(String name) throws Exception
  {
    Field f = DBJ_JOberflaeche.class.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(fenster);
  }

  /**
   * doClick runs the button's listeners before it returns, so the following assertions already see
   * the result.
   */
  private void klicke(String knopf) throws Exception
  {
    ((JButton) feld(knopf)).doClick();
  }

  private JTextField textfeld(String name) throws Exception
  {
    return (JTextField) feld(name);
  }

  private String ausgabe() throws Exception
  {
    // The tests compare only the end of this text, where the newest message appears.
    return ((JTextArea) feld("jTaAusgabe")).getText();
  }

  @Test
  public void okNimmtKundenMitUndOhneNummerAuf() throws Exception
  {
    klicke("jBtOK");   // vorgegeben: 4, Müller, 16
    // An empty number field makes OK pick the next free number, which is 5 because the first click
    // already stored 4.
    textfeld("jTfKundenNr").setText("");
    textfeld("jTfName").setText("Neumann");
    textfeld("jTfAlter").setText("30");
    klicke("jBtOK");
    String tabelle = fenster.db.selectAll();
    assertTrue(tabelle, tabelle.contains("4         |Müller             |16        |"));
    assertTrue(tabelle, tabelle.contains("5         |Neumann            |30        |"));
  }

  @Test
  public void okMeldetUngültigeEingabenUndSpeichertNichts() throws Exception
  {
    // A non-numeric age must produce a message, not a stored row.
    textfeld("jTfAlter").setText("alt");
    klicke("jBtOK");
    assertTrue(ausgabe().endsWith("Ungültiges Alter: Bitte positive Ganzzahl eingeben!\n"));
    textfeld("jTfAlter").setText("16");
    // Once the age is valid, a bad customer number is the next input to be refused; the check
    // below confirms that neither click stored Müller.
    textfeld("jTfKundenNr").setText("vier");
    klicke("jBtOK");
    assertTrue(ausgabe().endsWith("Ungültige Kundennummer: KdNr entweder ganz leer lassen oder eine Ganzzahl eingeben!\n"));
    assertFalse(fenster.db.selectAll().contains("Müller"));
  }

  @Test
  public void abbrechenUndVerwerfenLeerenIhreFelder() throws Exception
  {
    // Each button clears its own group: the three customer fields, or the SQL line.
    klicke("jBtAbbrechen");
    klicke("jBtVerwerfen");
    for (String name : new String[] {"jTfKundenNr", "jTfName", "jTfAlter", "jTfSQLBefehl"})
      assertEquals(name, "", textfeld(name).getText());
  }

  @Test
  public void ausführenMitUndOhneBefehl() throws Exception
  {
    klicke("jBtAusfuehren");   // vorgegeben: delete from kunde where name='Müller';
    // No Müller exists in the fresh database, so the preset delete affects 0 rows.
    assertTrue(ausgabe().endsWith(" > delete from kunde where name='Müller'; [0]\n\n"));
    textfeld("jTfSQLBefehl").setText("");
    klicke("jBtAusfuehren");
    assertTrue(ausgabe().endsWith("Bitte erst einen SQL-Befehl in die Eingabezeile eintragen!\n"));
  }

  @Test
  public void voraussetzungenZeigtText() throws Exception
  {
    klicke("jBtVoraussetzungen");
    assertTrue(ausgabe().contains("Dieses Programm funktioniert nur, wenn:\n"));
  }

  @Test
  public void schließenTrenntVerbindung() throws Exception
  {
    // Sends the same event as closing the window by hand, so the window's close handling runs.
    fenster.dispatchEvent(new WindowEvent(fenster, WindowEvent.WINDOW_CLOSING));
    SwingUtilities.invokeAndWait(() -> {});   // windowClosed abwarten
    // con is the connection the close handling is expected to have ended.
    assertTrue(fenster.db.con.isClosed());
  }
}
