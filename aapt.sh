#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-files (their classes go to target/classes, since
# Maven puts no AAR on a class path), then compiles the app's resources with Debian's aapt together
# with the res/ of each AAR: writes R.java for the app and each library package, the resource package
# with the assets that Robolectric loads, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
target=target
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar) dir="$target/aars/$(basename "$file" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$file" -d "$dir"; }
  marker="$target/classes/META-INF/aars/$name"
  if [ ! -f "$marker" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]; fi
    done
    mkdir -p "$(dirname "$marker")" && touch "$marker"
  fi
done
libs=() packages=()
for aar in "$target"/aars/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    libs+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=in.portkey.filter
PROPS
