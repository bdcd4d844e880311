#!/usr/bin/env bash
# Called by Maven at generate-sources: unpacks the AARs that Maven copied, puts the unpacked AARs' classes beside the app's and has
# aapt write R for the app and for each AAR's package, plus the resource table Robolectric loads.
set -e
t=target
mkdir -p $t/classes $t/test-aar-classes $t/generated-sources/r
for kind in main test; do
  for aar in $t/aars/$kind/*.aar; do
    [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
  done
  out=$t/classes; [ $kind = test ] && out=$t/test-aar-classes
  for jar in $t/aars/$kind/*/classes.jar $t/aars/$kind/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
  done
done
res=(); pkgs=com.tencent.bugly.crashreport
for aar in $t/aars/main/*/; do
  [ -d $aar/res ] && res+=(-S $aar/res)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && pkgs=$pkgs:$pkg
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages $pkgs -F $t/resources.ap_
