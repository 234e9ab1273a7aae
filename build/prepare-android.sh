#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes for the compile, res/ for aapt) and builds the resource table
# and the library R classes with Debian's aapt. The app's own R.java is the given one in src/main/java.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-unpacked"
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]
    if [ -d "$dir/res" ]; then
      # aapt (Android 10) reads neither <id name=".."/> tags nor the API 31 attribute android:lStar.
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
      { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i '/<attr name="android:lStar"\s*\/>/d'
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# AARs that only the tests use (Robolectric's androidx.test ones): their classes go to test-classes.
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  [ -e "$target/aars/$name.aar" ] || [ -d "$target/aar-unpacked/$name" ] && continue
  mkdir -p "$target/aar-unpacked/$name"
  unzip -q -o "$aar" classes.jar -d "$target/aar-unpacked/$name"
  unzip -q -o "$target/aar-unpacked/$name/classes.jar" -d "$target/test-classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
rm -f "$target/generated-sources/r/com/example/legaliptvplayer/R.java"
