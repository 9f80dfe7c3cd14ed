#!/bin/sh
# Startet einen eigenen MariaDB-Server (Debian-Paket mariadb-server) auf 127.0.0.1:3306,
# Benutzer root ohne Passwort, Daten unter /tmp, Ausgaben ins Log statt ins Terminal.
# Beenden: kill $(cat /tmp/dbj-mariadb/mariadbd.pid)
DATEN=/tmp/dbj-mariadb
LOG=/tmp/dbj-mariadb.log
BENUTZER=$(id -un)

if [ ! -d "$DATEN/mysql" ]; then
  mariadb-install-db --no-defaults --datadir="$DATEN" --user="$BENUTZER" \
    --auth-root-authentication-method=normal >"$LOG" 2>&1 || { echo "Einrichten misslang, siehe $LOG" >&2; exit 1; }
fi

mariadbd --no-defaults --datadir="$DATEN" --user="$BENUTZER" --bind-address=127.0.0.1 --port=3306 \
  --socket="$DATEN/mariadbd.sock" --pid-file="$DATEN/mariadbd.pid" >>"$LOG" 2>&1 &

# warten, bis der Server antwortet
for i in $(seq 30); do
  mariadb-admin --protocol=tcp -h 127.0.0.1 -P 3306 -u root ping >/dev/null 2>&1 && exit 0
  sleep 1
done
echo "MariaDB antwortet nicht, siehe $LOG" >&2
exit 1
