#!/usr/bin/env bash
# Build step of the Android modules, run by Maven in generate-sources:
# unpacks each AAR that copy-dependencies put in target/aar (its classes into
# target/classes) and each apklib in target/apklib (sources and res), then, when the module has res/, makes R and the resource APK
# with aapt and the test_config.properties that Robolectric reads.
# Usage: android-build.sh <module dir> <R package> [--library] [res dir:package | package ...]
set -euo pipefail
cd "$1"; RPKG=$2; shift 2
NONCONST=(); if [ "${1:-}" = --library ]; then NONCONST=(--non-constant-id); shift; fi
mkdir -p target/classes target/aar
for d in target/aar/*/; do
  [ -d "$d" ] || continue
  [ -f "$d.done" ] && continue
  for aar in "$d"*.aar; do unzip -q -o "$aar" -d "${d}x"; done
  for j in "${d}x/classes.jar" "${d}"x/libs/*.jar; do
    [ -f "$j" ] && { unzip -qq -n "$j" -d target/classes -x "META-INF/*" module-info.class 2>/dev/null || true; }
  done
  touch "$d.done"
done
for lib in target/apklib/*.apklib; do
  [ -f "$lib" ] || continue
  [ -d "${lib%.apklib}" ] || unzip -q -o "$lib" -d "${lib%.apklib}"
done
[ -d src/main/res ] || exit 0
S=(-S src/main/res); EXTRA=()
for r in "$@"; do
  if [[ $r == *:* ]]; then S+=(-S "${r%%:*}"); EXTRA+=("${r##*:}"); else EXTRA+=("$r"); fi
done
for d in target/aar/*/x; do
  [ -d "$d" ] || continue
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    EXTRA+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for d in target/apklib/*/; do
  [ -d "${d}res" ] || continue
  S+=(-S "${d}res")
  EXTRA+=("$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
ASSETS=src/main/assets; [ -d $ASSETS ] || { ASSETS=target/no-assets; mkdir -p $ASSETS; }
mkdir -p target/generated-sources/r
ARGS=(package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -A "$ASSETS"
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r
  -F target/resources.ap_ --custom-package "$RPKG" "${NONCONST[@]}")
[ ${#EXTRA[@]} -gt 0 ] && ARGS+=(--extra-packages "$(IFS=:; echo "${EXTRA[*]}")")
aapt "${ARGS[@]}"
# the app keeps its own generated Manifest class
find target/generated-sources/r -name Manifest.java -delete
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=$RPKG
PROPS
