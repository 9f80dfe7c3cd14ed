import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/** Methoden für Zugriff auf und Manipulation einer MySQL-Datenbank mit JDBC
*/

public class DBJ_JFunktion
{

  /** Verbindung zur Datenbank */
         Connection con = null;
  /** Fehler der Verbindung */
         String Fehler = "";

 /** Infos zu den Voraussetzungen für die Funktion
  *
  */
  public String zeigeVoraussetzungen()
  {
    String text =
    "Dieses Programm funktioniert nur, wenn:\n"
 +  "1. auf Ihrem Computer MySQL installiert ist und läuft\n"
 +  "   (weil Sie z.B. MySQL mit dem Xampp-Control-Panel gestartet haben)\n"
 +  "2. zusätzlich zu Java der MySQL-Connector vorhanden ist und gefunden wird\n"
 +  "   (mysql-connector-java-5.1.12-bin.jar wurde der jar-Datei dieses Programms\n"
 +  "   beigefügt. Wenn Sie selbst programmieren bzw. den Quelltext kompilieren,\n"
 +  "   müssen Sie den Connector in Ihre Java-Entwicklungsumgebung einbinden!)\n"
 +  "(Mehr Info im Internet unter http://www.demo-autor.example/if-db1.htm und ..db3.htm)\n";
    return text;
  }


 /** MySQL-Verbindung versuchen, Ergebnis im String zurückgeben
  *
  */
  private String sucheKontakt()
  {
    // Only erzeugeDatenbank and verwendeDatenbank call this. Every other method uses con as it is,
    // so before one of those two has run, con is null and their statements fail inside their own
    // catch blocks.
    try
    {
    // Treiber aufrufen
      Class.forName("com.mysql.jdbc.Driver");

    // Verbindungsaufnahme zu MySQL
      con = DriverManager.getConnection("jdbc:mysql://localhost/?"
                                         + "user=root&password=");
      return "Verbindung von Java zu MySQL erfolgreich erstellt.\n";
    }
    catch (Exception ex)
    {
      // A failed attempt leaves con null, so the next call to erzeugeDatenbank or
      // verwendeDatenbank tries again. Fehler keeps the last failure text and a later success does
      // not clear it.
      con = null;
      Fehler =
          "** Fehler beim Verbindungsaufbau von Java zu MySql:\n" + ex + "\n"
        + "Die Voraussetzungen für den Betrieb dieses Programms sind nicht erfüllt!\n\n";
      return Fehler;
    }
  }


 /** Datenbank mit ein paar Test-Daten (Name, Alter) erzeugen
  *
  */
  public String erzeugeDatenbank()
  {
    // ggf. erst Kontakt suchen
    String protokoll = "";
    // If this attempt fails, con stays null and createStatement below throws. Only the catch text
    // is returned then, without the connection message.
    if (con == null) protokoll = sucheKontakt();

    String ausgabe = "Datenbank wurde eingerichtet, Kundentabelle mit 3 Kunden gefüllt.\n";

    try
    {
      Statement stmt = con.createStatement();

    // SQL-Befehl, um die Datenbank 'TestJDB' einzurichten
      int betroffeneZeilen;
      // The order matters. The database must exist before use, and use must select it before the
      // unqualified table kunde can be created. On a second run create database fails because
      // TestJDB exists, and none of the later steps run.
      String sqlBefehl = "create database TestJDB;";
      betroffeneZeilen = stmt.executeUpdate(sqlBefehl);
      protokoll = protokoll + " > " + sqlBefehl + " [" + betroffeneZeilen + "]\n";

    // SQL-Befehl, um die neue Datenbank 'TestJDB' für spätere Befehle zu verwenden
      sqlBefehl = "use TestJDB;";
      betroffeneZeilen = stmt.executeUpdate(sqlBefehl);
      protokoll = protokoll + " > " + sqlBefehl + " [" + betroffeneZeilen + "]\n";

    // weiterer SQL-Befehl, um die Tabelle 'Kunde' einzurichten
      sqlBefehl = "create table kunde " +
        "(kundennr int primary key auto_increment, name varchar(20), jahre int);";
      betroffeneZeilen = stmt.executeUpdate(sqlBefehl);
      protokoll = protokoll + " > " + sqlBefehl + " [" + betroffeneZeilen + "]\n";

    // weiterer SQL-Befehl, um Daten in die Tabelle 'Kunde' einzutragen
      sqlBefehl = "insert into kunde (name, jahre) values "
                  + "('Meier', 17), ('Lehmann', 19), ('Schulze', 18);";
      // One statement inserts all three rows, so the logged count is 3. In a fresh table
      // auto_increment gives them the numbers 1, 2 and 3.
      betroffeneZeilen = stmt.executeUpdate(sqlBefehl);
      protokoll = protokoll + " > " + sqlBefehl + " [" + betroffeneZeilen + "]\n";

      ausgabe = protokoll + ausgabe;
    }
    catch (Exception ex)
    {
      ausgabe = "** Fehler beim Versuch, die Datenbank erstmals einzurichten:\n" + ex + "\n";
    }
    return ausgabe;
  }


 /** 'use TestJDB'
  *
  */
  public String verwendeDatenbank()
  {
    // ggf. erst Kontakt suchen
    String protokoll = "";
    if (con == null) protokoll = sucheKontakt();

    try
    {
      Statement stmt = con.createStatement();

    // SQL-Befehl, um die Datenbank 'TestJDB' für spätere Befehle zu verwenden
      String sqlBefehl = "use TestJDB";
      // use changes the default database of this connection only, so later unqualified references
      // to kunde resolve to TestJDB until the connection is closed.
      int betroffeneZeilen = stmt.executeUpdate(sqlBefehl);
      protokoll =  protokoll + " > " + sqlBefehl + " [" + betroffeneZeilen + "]\n";
    }
    catch (Exception ex)
    {
      protokoll = protokoll + "** Fehler -- use-Befehl gelang nicht: " + ex;
    }
    return protokoll;
  }


 /** Neuen Kunden mit (Nach-)Namen und Alter in die Tabelle aufnehmen,
  *  die Kundennummer vergibt MySQL automatisch
  * @param name (Nach-)Name des neuen Kunden
  * @param alter Alter des neuen Kunden
  */
  public String neuerKundeAuto( String name, int alter)
  {
    String ausgabe ="Kunde wurde aufgenommen.\n";

    try
    {
      // Werte als Parameter übergeben, damit Sonderzeichen im Namen den Befehl nicht verändern
      PreparedStatement stmt = con.prepareStatement("insert into kunde (name, jahre) values (?,?)");
      stmt.setString(1, name);
      stmt.setInt(2, alter);
      // This string is built only for the log and is never executed. The values actually sent are
      // the bound parameters above.
      String sqlBefehl = "insert into kunde (name, jahre) values " +
                             "('" + name + "'," + alter + ")";
      int betroffeneZeilen = stmt.executeUpdate();
      String protokoll = " > " + sqlBefehl + " [" + betroffeneZeilen + "]\n";

      ausgabe = protokoll + ausgabe;
    }
    catch (Exception ex)
    {
      ausgabe = "** Fehler bei der Aufnahme von ('" + name + "', " + alter + "):\n" + ex + "\n";
    }
    return ausgabe;
  }


 /** Neuen Kunden mit (Nach-)Namen, Alter und vorgegebener Nummer in die Tabelle aufnehmen
  * @param kdnr Kundennummer des neuen Kunden
  * @param name (Nach-)Name des neuen Kunden
  * @param alter Alter des neuen Kunden
  */
  public String neuerKunde(int kdnr, String name, int alter)
  {
    String ausgabe = "Kunde wurde aufgenommen.\n";
    try
    {
      // Werte als Parameter übergeben, damit Sonderzeichen im Namen den Befehl nicht verändern
      PreparedStatement stmt = con.prepareStatement("insert into kunde (kundennr, name, jahre) values (?,?,?)");
      stmt.setInt(1, kdnr);
      stmt.setString(2, name);
      stmt.setInt(3, alter);
      // This text is only for the log. A kundennr that already exists violates the primary key,
      // and the catch reports it.
      String sqlBefehl = "insert into kunde (kundennr, name, jahre) values " +
                             "(" + kdnr + ",'" + name + "'," + alter + ")";
      int betroffeneZeilen = stmt.executeUpdate();
      String protokoll = " > " + sqlBefehl + " [" + betroffeneZeilen + "]\n";

      ausgabe = protokoll + ausgabe;
    }
    catch (Exception ex)
    {
      ausgabe = "** Fehler bei der Aufnahme von (" + kdnr + ", '" + name + "', " + alter + "):\n" + ex + "\n";
    }
    return ausgabe;
  }


 /** Datensatzausgabe: Text-Spalten auf feste Breite (fehlende Zeichen mit Blanks auffüllen)
  * und am Ende ein | anhängen
  *
  * @param text Übergebener Spaltentext
  * @param zahl Nötige Spaltenbreite für die Darstellung
  * @return Der aufgefüllte bzw. auf die korrekte Breite gekürzte Text
  */
  private String aufgefüllt(String text, int zahl)
  {
    // Pads with spaces and cuts to zahl - 1 characters, so with the trailing | every cell is
    // exactly zahl wide: "kunde" with zahl 8 gives "kunde  |". A zahl below 1, or above the padded
    // length, makes substring throw, and abfrageMit then reports only the error.
    text = (text + "                                                                         ").substring(0, zahl - 1);
    return text + "|";
  }


 /** Text erzeugen, der die Daten der Kundentabelle detailliert darstellt,
  * bei der Datenausgabe werden passende Zeichenbreiten errechnet
  *
  * @param sql Eingabe-SQL-Befehl, returniert werden Daten und Meta-Info
  * @return Ergebnis-Text
  */
  private String abfrageMit(String sql)
  {
    String ausgabe = " > " + sql + ":\n";

    try
    {
      Statement stmt = con.createStatement();

      ResultSet result = stmt.executeQuery(sql);

    // Metadaten zu 'Spaltennamen', 'Spaltentyp' und 'Breite der Spalten' einholen

      ResultSetMetaData rsmd = result.getMetaData();
      // JDBC columns are numbered from 1, hence the loops run from 1 to spaltenzahl inclusive.
      int spaltenzahl = rsmd.getColumnCount();

    // Spaltennamen (z.B. 'kundennr') anhängen
      for (int i = 1; i <= spaltenzahl; i++)
        ausgabe += aufgefüllt( rsmd.getColumnName(i) , rsmd.getColumnDisplaySize(i));
      ausgabe += "\n";

    // Bezeichnung des SQL-Datentyps ('varchar', 'int') anhängen
      for (int i = 1; i <= spaltenzahl; i++)
        ausgabe += aufgefüllt( rsmd.getColumnTypeName(i) , rsmd.getColumnDisplaySize(i));
      ausgabe += "\n";

    // Längste darstellbare Textlänge anhängen
      for (int i = 1; i <= spaltenzahl; i++)
        ausgabe += aufgefüllt("(" + rsmd.getColumnDisplaySize(i) + ")" , rsmd.getColumnDisplaySize(i));
      ausgabe += "\n";

    // Trennzeile
      for (int i = 1; i <= spaltenzahl; i++)
        ausgabe += aufgefüllt("------------------------------------------------------------" , rsmd.getColumnDisplaySize(i));
      ausgabe += "\n";

    // Daten anhängen
      while (result.next())
      {
        for (int i = 1; i <= spaltenzahl; i++)
          ausgabe += aufgefüllt(result.getString(i) , rsmd.getColumnDisplaySize(i));
        ausgabe += "\n";
      }
    }
    catch (Exception ex)
    {
      // Any failure replaces the whole output with the error text, even after some rows were
      // already appended.
      ausgabe = "** Fehler bei der Abfrage '" + sql + "':\n" + ex + "\n";
    }
    return ausgabe;
  }


 /** Text erzeugen, der die Aktion darstellt
  *  (statt eines Results nur die Anzahl betroffener Zeilen)
  * @param sql Eingabe-SQL-Befehl, returniert werden keine Daten, sondern nur die Zahl der betroffenen Zeilen
  * @return Das Ergebnis der Aktion als Text
  */
  private String abfrageOhne(String sql)
  {
    String ausgabe = "";
    try
    {
      Statement stmt = con.createStatement();

      int betroffeneZeilen = stmt.executeUpdate(sql);
      ausgabe = " > " + sql + " [" + betroffeneZeilen + "]\n";
    }
    catch (Exception ex)
    {
      ausgabe = "** Fehler bei der Abfrage '" + sql + "':\n" + ex + "\n";
    }
    return ausgabe;
  }


 /** Oberbegriff, abfrageMit() oder abfrageOhne() verwenden
  * @param sqlBefehl Der auszuführende SQL-Befehl
  * @return Das Ergebnis als Text
  */
  public String führeSQLBefehlAus(String sqlBefehl)
  {
    // Only a statement whose first six characters are "select", in any case, runs as a query.
    // Leading blanks and other commands that return rows go to abfrageOhne, where executeUpdate
    // rejects them. Input shorter than six characters never counts as a query.
    if (sqlBefehl.length() >= 6 && sqlBefehl.substring(0,6).compareToIgnoreCase("select") == 0)
      return abfrageMit(sqlBefehl);
    else
      return abfrageOhne(sqlBefehl);
  }


 /** Detaillierte Ausgabe aller Daten der Tabelle 'Kunde'
  * @return Die Ergebnisliste der Tabelle 'Kunde' als Text
  */
  public String selectAll()
  {
    return abfrageMit("select * from kunde;");
  }


 /** Datenbank-Verbindung trennen
  */
  public void beendeKontakt()
  {
    if ( con != null )
      try
      {
        con.close();
      }
      catch (Exception ex)
      {
      	System.out.println("Verbindung kann nicht getrennt werden: "+ex);
      }
  } // beendeKontakt()

}
