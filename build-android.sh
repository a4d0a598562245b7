#!/usr/bin/env bash
# Unpacks the AAR dependencies into target/classes, makes R and the resource package with
# Debian's aapt2 against framework-res.apk, and writes Robolectric's test_config.properties.
set -euo pipefail
PKG="$1"
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/res" "$T/assets"
extra=()
libs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    libs+=(-R "$T/flat/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
pkgs=$(IFS=:; echo "${extra[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)  # binary resource mode reads assets from the APK
aapt2 link -o "$T/res/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml "${assets[@]}" \
  --java "$T/generated-sources/r" --auto-add-overlay --extra-packages "$pkgs" \
  "${libs[@]}" -R "$T/flat/app.zip"
rm -rf "$T/assets" && mkdir -p "$T/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/res/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=$PKG
EOF
