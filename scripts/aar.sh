#!/bin/sh
# AAR support for plain Maven. Input: AARs copied by maven-dependency-plugin to $B/aar/<scope>/.
# AARs that name the old support library are rewritten to AndroidX first (scripts/jetify.rules).
# Output: their classes in $B/classes (test scope: $B/test-classes); R.java for the app and every
# library package in $B/generated-sources/r; resources APK $B/resources.ap_; and
# $B/test-classes/com/android/tools/test_config.properties, which Robolectric reads.
set -eu
B=$(cd "${1:-target}" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$PWD/src/main/AndroidManifest.xml
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
X=$B/aar-x
rm -rf "$X" "$B/classes" "$B/test-classes"   # no stale library classes (R changes => full recompile anyway)
mkdir -p "$X" "$B/classes" "$B/test-classes"
RES=""; PKGS=""
for f in "$B"/aar/*/*.aar; do
  [ -f "$f" ] || continue
  scope=$(basename "$(dirname "$f")"); d=$X/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  out=$B/classes; if [ "$scope" = test ]; then out=$B/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # an AAR built for the old support library: its names rewritten to AndroidX (scripts/jetify.rules)
    if unzip -p "$j" | grep -aqE 'android/support/(v4|v7|annotation)/'; then
      java -cp "$B/jarjar/*" org.pantsbuild.jarjar.Main process scripts/jetify.rules "$j" "$j.x" && mv "$j.x" "$j"
    fi
    unzip -q -o "$j" -d "$out"
  done
  if [ "$scope" = test ]; then continue; fi   # test-only AARs (androidx.test:monitor): classes only
  if [ -d "$d/res" ]; then
    # aapt (v1) does not know aapt2's <id name="x"/> shorthand
    grep -rlZ '<id ' "$d/res" | xargs -0r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    RES="$RES -S $d/res"
  fi
  # R class for every library that has resources of its own or of its dependencies (non-empty R.txt)
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then PKGS="$PKGS:$(pkg "$d/AndroidManifest.xml")"; fi
done
rm -rf "$B/aar" "$B/classes/META-INF/MANIFEST.MF" "$B/test-classes/META-INF/MANIFEST.MF"
R=$B/generated-sources/r; rm -rf "$R"; mkdir -p "$R"
ASSETS=""; if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" -S src/main/res $RES $ASSETS \
  ${PKGS:+--extra-packages ${PKGS#:}} -J "$R" -F "$B/resources.ap_"
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$B/resources.ap_
android_custom_package=$(pkg "$MANIFEST")
P
