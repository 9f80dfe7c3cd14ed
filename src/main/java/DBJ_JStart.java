/** Initialisieren der Fenster-Klasse und des Fensters
 * 
 *   <pre>

   ***** Hauptprogramm (main-Routine) *****
   
   Programm, das den Zugriff auf MySQL-Datenbanken (über JDBC)
   vermittelt
   
   ----------------------------------
   
   + Verbindung zu einem MySQL-Server (localhost)
   
   + Erzeugen bzw. Benutzen von Datenbanken
     ( create database / use )
   
   + Manipulationsbefehle auf Tabellenebene ( insert ...)
     (insbesondere Aufnahme neuer Kunden, optionale Vorgabe
     der Kundennr.)
   
   + beliebige Manipulationsbefehle ( update, delete )
   
   + Abfragen ( select * from ... / where ... )
     mit 'lesbarer' Ausgabe
   
 *   </pre>
*/

public class DBJ_JStart
{
  public static void main(String args[])
  {
      // The constructor builds and shows the window itself, so the returned object need not be
      // kept. No database connection is opened at start-up.
      new DBJ_JOberflaeche("Demo: MySQL-Zugriff mit/aus Java  (www.demo-autor.example)");

  } // main
}// end of class DBJ_JStart
