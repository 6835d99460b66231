#!/bin/sh
# Unzips each AAR's classes.jar into target/classes and links app + AAR resources with aapt2.
set -e
cd target
rm -rf aar generated-sources/r; mkdir -p aar generated-sources/r
R= P=
for a in $(tr : ' ' < aars.txt); do
  d=aar/$(basename $a .aar); unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  unzip -p $d/classes.jar | grep -qaF "$(echo $p | tr . /)/R\$" && P="$P:$p"
  [ -d $d/res ] && aapt2 compile --dir $d/res -o $d/res.zip && R="$R -R $d/res.zip"
done
aapt2 compile --dir ../src/main/res -o app-res.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
  --auto-add-overlay $R -R app-res.zip --extra-packages "${P#:}" --java generated-sources/r -o resources.ap_
