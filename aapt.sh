#!/bin/sh -e
# Unpacks the AARs that Maven copied, puts their classes on the class paths and makes R with aapt.
T=$PWD/target; S=; A=; P=
for f in $T/aar/*/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d; rm $f
  case $f in */test/*) unzip -qo $d/classes.jar -d $T/test-classes; continue;; esac
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && S="$S -S $d/res"
  [ -d $d/assets ] && A="$A -A $d/assets"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p $T/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J $T/r -F $T/res.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $T/res.apk $PWD/src/main/AndroidManifest.xml \
  > $T/test-classes/com/android/tools/test_config.properties
