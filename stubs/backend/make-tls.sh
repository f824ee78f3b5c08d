#!/bin/sh
# Makes the backend stand-in's self-signed certificate for every host name the app calls, and a
# trust store holding it (the tests and the start command trust it).
set -e
D="$1"
mkdir -p "$D"
[ -f "$D/server.p12" ] && [ -f "$D/trust.p12" ] && exit 0
rm -f "$D/server.p12" "$D/trust.p12" "$D/server.cer"
SAN=$(awk '$2 != "localhost" { printf "%sdns:%s", (n++ ? "," : ""), $2 }' "$(dirname "$0")/hosts")
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=app.clinic.example" -ext "SAN=$SAN" \
  -storetype PKCS12 -keystore "$D/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias backend -keystore "$D/server.p12" -storepass changeit -rfc -file "$D/server.cer"
keytool -importcert -noprompt -alias backend -file "$D/server.cer" \
  -storetype PKCS12 -keystore "$D/trust.p12" -storepass changeit
