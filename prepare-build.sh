#!/bin/bash
# Copies src/main/java to target/src less the first-commit paths not yet in the build (the pom's
# excluded.sources, given as $1), unzips each AAR's classes into target/classes, and compiles all
# resources with Debian's aapt into R.java and target/resources.ap_.
set -e
cd "$(dirname "$0")"
T=target; rm -rf $T/src; mkdir -p $T/classes $T/generated-sources/r; cp -r src/main/java $T/src
for p in $1; do rm -rf "$T/src/$p"; done
res=(); pk=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -d $d/res ] && find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && res+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && [ -d $d/res ] && pk+=($p)
done
extra=(); [ ${#pk[@]} -gt 0 ] && extra=(--extra-packages $(IFS=:; echo "${pk[*]}"))
aapt package -f -m --auto-add-overlay --non-constant-id -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ "${extra[@]}"
