#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes, and aapt builds R (target/r) and the resource APK that Robolectric reads.
set -e
cd target
mkdir -p classes r
res=() pkgs=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && pkgs+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2))
done
pkgs=${pkgs[*]}
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "${pkgs// /:}" -J r -F resources.ap_
