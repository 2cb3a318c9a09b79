#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the .aar libraries onto the class path,
# compiles the resources with aapt into R.java and a resource table for Robolectric.
set -e
T=${1:-target}
B=$(cd "$(dirname "$0")" && pwd)
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/aar/res
for f in $T/aar/*.aar; do
  d=${f%.aar}
  rm -rf $d && mkdir -p $d && unzip -o -q $f -d $d
  unzip -o -q $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -o -q "$j" -d $T/classes; done
done
rm -rf $T/classes/META-INF
mkdir -p $T/native && gcc -shared -fPIC -o $T/native/libiconv.so $B/stubs/iconv.c
OSM_RES=$(ls -d $T/aar/osmdroid-android-*/res)
aapt package -f -m --auto-add-overlay --extra-packages org.osmdroid.library \
  -J $T/generated-sources/r -M $B/src/main/AndroidManifest.xml -S $B/src/main/res -S $OSM_RES -A $B/src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.quanenor.tma.warszawasimtaxi\n' \
  $B/src/main/AndroidManifest.xml $(cd $T && pwd)/resources.ap_ $B/src/main/assets > $T/test-classes/com/android/tools/test_config.properties
