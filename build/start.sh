#!/usr/bin/env bash
# Starts the app: builds if needed, starts the web API stand-in on a free port, launches the
# launcher Activity under Robolectric pointed at it, saves target/start-screen.png and prints the
# texts on the screen, then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
echo "Screenshot: target/start-screen.png"
cat target/start-screen.txt
