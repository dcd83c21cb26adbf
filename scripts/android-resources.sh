#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aars/<scope>/, puts their classes on the class path, makes R.java with Debian's aapt from
# src/main/res and the AARs' res/, and writes the config Robolectric reads to find the app.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd); t=$top/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=()
for f in "$t"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$f")"); d=$t/aar/$scope/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit 11: an empty jar (support-v4 only gathers the others)
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; fi
  done
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.Galverel.Galverel
CFG
