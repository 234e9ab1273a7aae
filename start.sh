#!/bin/bash
# The start: runs the stand-ins of stubs/, starts MainActivity under Robolectric (AppLauncher) against
# the backend stand-in, prints what the screen shows, writes its PNG (default target/start-screen.png,
# or the path given as first argument), then stops the stand-ins.
set -e
cd "$(dirname "$0")"
png=$(realpath -m "${1:-target/start-screen.png}")
offline=-o
mvn -B -o -q test-compile || { offline=; mvn -B -q test-compile; }
tmp=$(mktemp -d)
pids=()
trap 'kill "${pids[@]}" 2>/dev/null; wait; rm -rf "$tmp"' EXIT
trap 'exit 1' INT TERM
stub() { # NAME KEY: starts stubs/NAME.java on a free port, waits for its KEY= line
  java "stubs/$1.java" 0 > "$tmp/$1.out" 2> "$tmp/$1.log" & pids+=($!)
  until grep -q "^$2=" "$tmp/$1.out"; do
    kill -0 $! 2>/dev/null || { cat "$tmp/$1.log"; exit 1; }
    sleep 0.2
  done
}
value() { grep -h "^$1=" "$tmp"/*.out | cut -d= -f2-; }
stub BackendStub TRUSTSTORE_PASSWORD
stub ProviderStub PROVIDER_URL
echo "Backend stand-in: $(value BACKEND_URL)   Provider stand-in: $(value PROVIDER_URL)"
mvn -B $offline -q surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Diptv.backend.url="$(value BACKEND_URL)" -Diptv.screenshot="$png" \
  -Djavax.net.ssl.trustStore="$(value TRUSTSTORE)" -Djavax.net.ssl.trustStorePassword="$(value TRUSTSTORE_PASSWORD)"
