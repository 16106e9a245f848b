#!/bin/sh
# Unpacks the AARs, compiles the resources with aapt and generates R (run by Maven in generate-sources).
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/res $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/res $T/generated-sources/r
res_args=""; pkgs="com.zennenia.app_real:com.zennenia.common"
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args="$res_args -S $d/res"
    if [ -s "$d/R.txt" ]; then
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
  fi
done
rm -f $T/classes/META-INF/MANIFEST.MF
# Test-only AARs (androidx.test) go to the test classes.
mkdir -p $T/test-classes
for f in $T/aar-test-files/*.aar; do
  if [ ! -f "$T/aar-files/${f##*/}" ]; then unzip -p "$f" classes.jar > $T/test.jar; unzip -qo $T/test.jar -d $T/test-classes; fi
done
rm -f $T/test.jar $T/test-classes/META-INF/MANIFEST.MF
# The view ids of com/zennenia/pelnenix/R$id.java are the real ids: aapt pins them as public ids.
cp -r src/main/res/. $T/res/
ids=$(sed -n 's/.*int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-f]*\);.*/\1 \2/p' 'src/main/java/com/zennenia/pelnenix/R$id.java')
{
  echo '<resources>'
  echo "$ids" | while read -r name id; do echo "<item type=\"id\" name=\"$name\"/>"; done
  echo "$ids" | while read -r name id; do echo "<public type=\"id\" name=\"$name\" id=\"$id\"/>"; done
  # Each plugin stub activity names its layout by number: plugin_stub_N keeps that number.
  for f in src/main/java/com/zennenia/pelnenix/plugin/ui/stub/Stub*Activity.java; do
    n=${f##*/Stub}; n=${n%Activity.java}
    printf '<public type="layout" name="plugin_stub_%s" id="0x%x"/>\n' "$n" "$(grep -o '21314930[0-9][0-9]' "$f")"
  done
  echo '<public type="drawable" name="generating_loading" id="0x7f0800ee"/>'
  echo '</resources>'
} > $T/res/values/public_ids.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S $T/res $res_args \
  --extra-packages "$pkgs" -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_
# R$id.java stays the id table of com.zennenia.pelnenix: drop the generated nested class of the same binary name.
sed -i '/public static final class id {/,/^    }/d' $T/generated-sources/r/com/zennenia/pelnenix/R.java
