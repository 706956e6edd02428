#!/usr/bin/env bash
# Build step (pom: android-resources). Maven puts no AAR on a class path: this unpacks each AAR and puts its
# classes.jar and libs/*.jar into target/classes (by way of target/aar-classes), runs Debian's aapt over src/main/res and every AAR's res/
# (R.java for com.selterel.tga, the other R packages the code imports and each AAR's own package, and the
# resource apk, which also holds src/main/assets), and writes the test_config.properties through which
# Robolectric reads them.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
classes=$target/classes
mkdir -p "$aars" "$target/aar-classes" "$classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
# React Native's AAR, from the npm package the download plugin unpacked (pom: react-native)
cp -u "$target/react-native/package/android/com/facebook/react/react-native/0.48.4/react-native-0.48.4.aar" \
  "$target/aar-files/com.facebook.react.react-native.aar"

for aar in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/aar-classes"; fi
    done
  fi
done
rm -rf "$target/aar-classes/META-INF"
cp -ru "$target/aar-classes/." "$classes/"

# R packages the code imports besides the manifest's own
packages=(com.selterel.pkroom com.selterel.livecore cn.calvavel.sdk.react com.tga.coreviews com.selterel.txcstream
          com.selterel.sputils com.selterel.livearch com.selterel.lifecyclecomponent)
res=(-S "$base/src/main/res")
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")

newest=$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$aars" -newer "$target/resources.ap_" -print -quit 2>/dev/null || echo new)
if [ ! -f "$target/resources.ap_" ] || [ -n "$newest" ]; then
  rm -rf "$target/generated-sources/r"
  mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.selterel.tga
CONFIG
