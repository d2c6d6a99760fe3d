#!/bin/bash
# Unpacks the AAR libraries (classes into the build's classes folder), then makes R.java for the app
# and each library with resources, and the resource apk that Robolectric loads.
# Usage: aapt.sh [build folder, default target]
set -e
cd "$(dirname "$0")"
T=$(realpath -m "${1:-target}"); rm -rf $T/aar-x $T/generated-sources/r; mkdir -p $T/aar-x $T/generated-sources/r $T/classes
S=(); P=()
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename $a .aar); mkdir -p $d; (cd $d && jar xf $a)
  [ -f $d/classes.jar ] && (cd $T/classes && jar xf $d/classes.jar)
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] || continue
  grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/'
  # this aapt takes no format on a framework attribute and no id named before it is declared
  grep -rl '<attr format="[^"]*" name="android:' $d/res | xargs -r sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
  grep -rl '"@id/' $d/res/layout* 2>/dev/null | xargs -r sed -i 's#"@id/#"@+id/#g'
  S+=(-S $d/res); P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  --extra-packages $(IFS=:; echo "${P[*]}") -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  -F $T/resources.ap_ 2>&1 | grep -v 'nothing matches overlay' || true
[ -f $T/generated-sources/r/evdavik/pasatiempos/R.java ] || { echo "aapt failed" >&2; exit 1; }
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
