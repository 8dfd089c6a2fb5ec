#!/bin/sh
# Build step (Maven's generate-sources): unpacks the AARs that the build copied into target/aar-*,
# main ones into target/classes and test ones into target/test-classes, then links the app's
# resources with theirs through Debian's aapt into R classes and the resource APK that Robolectric
# reads.
set -e
cd "$(dirname "$0")/target"
res=""
packages=""
for dir in classes test-classes; do
  for aar in aar-$dir/*.aar; do
    [ -f "$aar" ] || continue
    out=exploded/$(basename "$aar" .aar)
    rm -rf "$out" && mkdir -p "$out" "$dir" && unzip -q "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dir"; fi
    done
    if [ $dir = classes ] && [ -d "$out/res" ]; then
      res="$res -S $out/res"
      packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)"
    fi
  done
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F app.ap_
echo "android_resource_apk=$PWD/app.ap_" > test-classes/com/android/tools/test_config.properties
