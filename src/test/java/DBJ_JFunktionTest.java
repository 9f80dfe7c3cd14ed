/*
 * Tests the database helper class against a running MySQL/MariaDB server by comparing the exact
 * text each method returns. Before every test the connection is opened, TestJDB is dropped and
 * then recreated, so every test starts from the same three customers numbered 1 to 3. After every
 * test the connection is ended. A successful command is reported as " > " plus the command, with
 * the affected row count in brackets, and a failure as text starting with "** Fehler" instead of
 * an exception.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Tests der Datenbank-Methoden gegen den laufenden MySQL/MariaDB-Server
 *  (localhost, root ohne Passwort, siehe mariadb-start.sh)
*/
public class DBJ_JFunktionTest
{
  /**
   * JUnit builds a new test object for each test method, so every test gets its own instance and
   * connection.
   */
  DBJ_JFunktion db = new DBJ_JFunktion();
  /**
   * The report from the setup's creation call, kept so the first test can check its tail.
   */
  String erstellt;

  /** TestJDB jedes Mal neu erstellen: Meier, Lehmann, Schulze */
  @Before
  public void neueTestDB()
  {
    db.verwendeDatenbank();   // stellt die Verbindung her
    // Without this drop, creating the database a second time would only return the "database
    // exists" error checked below.
    db.führeSQLBefehlAus("drop database if exists TestJDB");
    erstellt = db.erzeugeDatenbank();
  }

  @After
  public void trennen()
  {
    db.beendeKontakt();
  }

  @Test
  public void erzeugeDatenbankFülltKundentabelleNurEinmal()
  {
    assertTrue(erstellt, erstellt.endsWith(" > insert into kunde (name, jahre) values "
      + "('Meier', 17), ('Lehmann', 19), ('Schulze', 18); [3]\n"
      + "Datenbank wurde eingerichtet, Kundentabelle mit 3 Kunden gefüllt.\n"));
    // A second call on the existing database must return an error instead of adding three more
    // rows.
    String nochmal = db.erzeugeDatenbank();
    assertTrue(nochmal, nochmal.startsWith("** Fehler beim Versuch, die Datenbank erstmals einzurichten:"));
    assertTrue(nochmal, nochmal.contains("database exists"));
  }

  @Test
  public void verwendeDatenbankVerbindetNeu()
  {
    // A separate object opens its own connection and still sees the rows the setup created; "[0]"
    // is the row count reported for "use".
    DBJ_JFunktion neu = new DBJ_JFunktion();
    assertEquals("Verbindung von Java zu MySQL erfolgreich erstellt.\n > use TestJDB [0]\n",
                 neu.verwendeDatenbank());
    assertTrue(neu.selectAll().contains("Meier"));
    neu.beendeKontakt();
  }

  @Test
  public void selectAllZeigtSpaltenUndKunden()
  {
    // Each column shows its name, type and size above a dashed line, and each cell is padded to a
    // fixed width: 10 characters for the two number columns and 19 for name, so "Meier" is
    // followed by 14 spaces.
    assertEquals(" > select * from kunde;:\n"
               + "kundennr  |name               |jahre     |\n"
               + "INT       |VARCHAR            |INT       |\n"
               + "(11)      |(20)               |(11)      |\n"
               + "----------|-------------------|----------|\n"
               + "1         |Meier              |17        |\n"
               + "2         |Lehmann            |19        |\n"
               + "3         |Schulze            |18        |\n", db.selectAll());
  }

  @Test
  public void neuerKundeMitNummerNurEinmal()
  {
    assertEquals(" > insert into kunde (kundennr, name, jahre) values (4,'Müller',16) [1]\n"
               + "Kunde wurde aufgenommen.\n", db.neuerKunde(4, "Müller", 16));
    // Inserting number 4 a second time is rejected, and the error message repeats the values that
    // were given.
    String nochmal = db.neuerKunde(4, "Müller", 16);
    assertTrue(nochmal, nochmal.startsWith("** Fehler bei der Aufnahme von (4, 'Müller', 16):"));
    assertTrue(db.selectAll().contains("4         |Müller             |16        |"));
  }

  @Test
  public void neuerKundeAutoBekommtNächsteNummer()
  {
    // Sonderzeichen im Namen verändern den Befehl nicht
    assertTrue(db.neuerKundeAuto("O'Brien", 30).endsWith("[1]\nKunde wurde aufgenommen.\n"));
    // The automatic number continues after the three seeded customers, and the apostrophe is
    // stored unchanged.
    assertTrue(db.selectAll().contains("4         |O'Brien            |30        |"));
  }

  @Test
  public void führeSQLBefehlAusUnterscheidetSelect()
  {
    // A command starting with "Select", in any letter case, comes back as a table; other commands
    // come back with a row count.
    String tabelle = db.führeSQLBefehlAus("Select name from kunde where jahre > 17");
    assertTrue(tabelle, tabelle.startsWith(" > Select name from kunde where jahre > 17:\nname               |\n"));
    assertTrue(tabelle.contains("Lehmann") && tabelle.contains("Schulze"));
    assertFalse(tabelle.contains("Meier"));
    // Only Meier is younger than 18, so exactly one row is deleted.
    assertEquals(" > delete from kunde where jahre < 18 [1]\n",
                 db.führeSQLBefehlAus("delete from kunde where jahre < 18"));
    // A misspelt command yields an error message that quotes the command text.
    assertTrue(db.führeSQLBefehlAus("sellect x").startsWith("** Fehler bei der Abfrage 'sellect x':"));
  }
}
