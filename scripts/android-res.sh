#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs so javac and surefire see their
# classes, runs Debian's aapt once to generate R for the app, its modules and every library, and
# writes the config Robolectric reads to find the manifest and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=com.utility:org.prisatro.richediter

jar_into() { # jar, dir (unzip says 11 when a jar has no META-INF to leave out)
    unzip -q -o "$1" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
}
unpack() { # aar file, classes dir
    local d=$t/aar/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then jar_into "$d/classes.jar" "$2"; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then jar_into "$j" "$2"; fi; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    local p
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs="$pkgs:$p"
}
for f in $t/aar-files/*.aar; do unpack "$f" $t/classes; done
for f in $t/aar-test/*.aar; do
    if [ -f "$f" ] && [ ! -f $t/aar-files/$(basename "$f") ]; then unpack "$f" $t/test-classes; fi
done
if [ -d stubs/res ]; then res+=(-S stubs/res); fi

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
    -J $t/generated-sources/r -F $t/resources.ap_
# The committed com.lt.tourservice.Manifest stays; aapt's copy must not reach javac.
rm -f $t/generated-sources/r/com/lt/tourservice/Manifest.java

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.lt.tourservice
EOF
