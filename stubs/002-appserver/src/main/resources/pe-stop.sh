#!/bin/bash
# Stop script of the app server stand-in (stubs/002-appserver). Copy it to <ideHome>/startup/bin/.
# It reads adminPort from <ideHome>/system/install.properties (default 14848) and asks the
# stand-in on 127.0.0.1 to stop; it exits 1 when nothing answers.
props="$(dirname "$0")/../../system/install.properties"
port=$(sed -n 's/^[[:space:]]*adminPort[[:space:]]*[=:][[:space:]]*\([0-9]*\).*/\1/p' "$props" 2>/dev/null | tail -1)
port=${port:-14848}
exec 3<>"/dev/tcp/127.0.0.1/$port" || exit 1
printf 'GET /stop HTTP/1.0\r\nHost: localhost\r\n\r\n' >&3
cat <&3 >/dev/null
exec 3<&-
echo "app server stand-in on port $port stopped"
