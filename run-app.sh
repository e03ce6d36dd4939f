#!/usr/bin/env bash
# Starts the program: stubs/server, then the manifest's MAIN/LAUNCHER activity under Robolectric;
# prints each screen the app reaches as view texts and writes a PNG of the last one.
# Usage: ./run-app.sh [out.png] [.SomeActivity]
set -euo pipefail
cd "$(dirname "$0")"
exec mvn -B -ntp test -Dtest=ScreenLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dscreenshot="$(realpath -m "${1:-app/target/screenshot.png}")" -Dactivity="${2:-}"
