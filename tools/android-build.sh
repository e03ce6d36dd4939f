#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Called by exec-maven-plugin.
#
#   android-build.sh sources <src-root> <excluded-list> <out-dir>
#       copy every file under <src-root> that <excluded-list> does not name (one path a line, relative to
#       <src-root>; '#' starts a comment) into <out-dir>, which the compilers read.
#   android-build.sh explode <aar-dir> <exploded-dir> <classes-dir>
#       unzip every <aar-dir>/*.aar into <exploded-dir>/<name>/, copy its classes.jar (+ libs/*.jar)
#       contents into <classes-dir>, and rewrite AAPT2-only syntax in its res/values so aapt v1 takes it.
#   android-build.sh aapt <app-basedir> <app-build-dir> <exploded-dir>
#       compile <app-basedir>/src/main/res + every exploded AAR's res with aapt v1 into
#       <app-build-dir>/resources.ap_ and write R.java for the app package and each library package
#       into <app-build-dir>/generated-sources/aapt.
set -euo pipefail
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
abs() { mkdir -p "$1" && (cd "$1" && pwd); }
pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
SELF=$(cd "$(dirname "$0")" && pwd)/$(basename "$0")

explode() {
  local AARS EXP CLS; AARS=$(abs "$1"); EXP=$(abs "$2"); CLS=$(abs "$3")
  local a d n=0 set
  set=$(cd "$AARS" && ls -1 -- *.aar 2>/dev/null | sort | tr '\n' ' ' || true)
  if [ "$(cat "$EXP/.set" 2>/dev/null)" != "$set" ]; then
    # the AAR set changed (or first run): start from empty dirs so no stale class or res survives
    rm -rf "$EXP"; mkdir -p "$EXP"; find "$CLS" -mindepth 1 -delete
  fi
  for a in "$AARS"/*.aar; do
    [ -f "$a" ] || continue
    d="$EXP/$(basename "$a" .aar)"
    [ -e "$d/.done" ] && continue          # released AARs never change under the same file name
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$CLS" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
    done
    if [ -d "$d/res" ]; then
      # aapt v1 lacks <id name=.../> (aapt2 short form) and rejects format= on android: attrs in a styleable
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
        -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' \
        -e 's#<attr name="android:lStar"/>##g'   # API 31 attr (core >= 1.7); rgen.awk aliases its index
    fi
    touch "$d/.done"; n=$((n+1))
  done
  [ "$(cat "$EXP/.set" 2>/dev/null)" = "$set" ] || echo "$set" > "$EXP/.set"   # rewrite only on change (aapt's up-to-date check)
  echo "android-build: exploded $n new AAR(s) into $EXP"
}

aapt_res() {
  local BASE OUT EXP; BASE=$(abs "$1"); OUT=$(abs "$2"); EXP=$(abs "$3")
  local MANIFEST="$BASE/src/main/AndroidManifest.xml" GEN="$OUT/generated-sources/aapt"
  local APP_PKG; APP_PKG=$(pkg_of "$MANIFEST")
  local RES_ARGS=(-S "$BASE/src/main/res") d s   # app first: on a clash the first -S wins
  for d in "$EXP"/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "${d%/}/res")
  done
  # aapt v1 rejects @id/x used before the @+id/x that defines it (aapt2 accepts): declare all ids up front
  local IDS="$OUT/aapt1-ids/res/values"; mkdir -p "$IDS"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for s in "${RES_ARGS[@]}"; do [ "$s" = -S ] || grep -rhoE '"@\+?id/[A-Za-z0-9_.]+"' "$s" --include='*.xml' || true; done \
      | sed -E 's#"@\+?id/([^"]+)"#\1#' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > "$OUT/ids.xml.tmp"
  cmp -s "$OUT/ids.xml.tmp" "$IDS/ids.xml" && rm "$OUT/ids.xml.tmp" || mv "$OUT/ids.xml.tmp" "$IDS/ids.xml"
  RES_ARGS+=(-S "$OUT/aapt1-ids/res")
  local ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

  # skip when nothing aapt reads changed since resources.ap_ was written
  if [ -f "$OUT/resources.ap_" ] && [ -f "$OUT/aapt/R.txt" ] && [ -d "$GEN" ] && [ -z "$(find "$MANIFEST" "$BASE/src/main/res" \
        ${ASSETS[1]:+"${ASSETS[1]}"} "$EXP" "$OUT/aapt1-ids" "$SELF" -newer "$OUT/resources.ap_" -print -quit)" ]; then
    echo "android-build: resources up to date"; return 0
  fi
  rm -rf "$OUT/aapt"; mkdir -p "$OUT/aapt"
  ( set -x
    "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
      -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FW" \
      -J "$OUT/aapt" --output-text-symbols "$OUT/aapt" -F "$OUT/resources.ap_" )

  # R.java: app package = all symbols, final; each library package = its own R.txt symbols, non-final
  local NEW="$OUT/aapt/gen" p f
  emit() { f="$NEW/$(echo "$1" | tr . /)/R.java"; mkdir -p "$(dirname "$f")"
           awk -v pkg="$1" -v final="$2" -f "$(dirname "$SELF")/rgen.awk" ${3:+"$3"} "$OUT/aapt/R.txt" > "$f"; }
  emit "$APP_PKG" 1
  for d in "$EXP"/*/; do
    [ -s "$d/R.txt" ] || continue
    p=$(pkg_of "$d/AndroidManifest.xml"); [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && emit "$p" 0 "$d/R.txt"
  done
  # touch generated sources only where they changed (keeps javac's stale check useful)
  mkdir -p "$GEN"
  (cd "$NEW" && find . -name R.java) | while read -r f; do
    cmp -s "$NEW/$f" "$GEN/$f" || { mkdir -p "$(dirname "$GEN/$f")"; cp "$NEW/$f" "$GEN/$f"; }; done
  (cd "$GEN" && find . -name R.java) | while read -r f; do [ -f "$NEW/$f" ] || rm -f "$GEN/$f"; done
  echo "android-build: $(find "$GEN" -name R.java | wc -l) R.java files, $(wc -l < "$OUT/aapt/R.txt") symbols"
}

sources() {
  local SRC OUT LIST; SRC=$(abs "$1"); LIST=$2; OUT=$3
  rm -rf "$OUT"; mkdir -p "$OUT"
  (cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$OUT.all"
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LIST" | sort -u > "$OUT.excluded"
  comm -23 "$OUT.all" "$OUT.excluded" | (cd "$SRC" && xargs -r -d "\n" cp -p --parents -t "$OUT")
  echo "android-build: $(find "$OUT" -type f | wc -l) source files in the build, $(wc -l < "$OUT.excluded") listed as excluded"
}

case "${1:-}" in
  sources) shift; sources "$@" ;;
  explode) shift; explode "$@" ;;
  aapt)    shift; aapt_res "$@" ;;
  *) echo "usage: $0 sources <src-root> <excluded-list> <out-dir> | explode <aar-dir> <exploded-dir> <classes-dir> | aapt <app-basedir> <app-build-dir> <exploded-dir>" >&2; exit 2 ;;
esac
