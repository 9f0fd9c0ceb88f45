#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: classes into target/classes (test-only ones into
# target/test-classes), res/ for aapt. Then aapt makes R.java and the resource apk (with the assets)
# that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for a in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  case $(basename "$d") in monitor-*|espresso-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    # Only packages whose classes use their own R get one (each R is large).
    if grep -qa "${pkg//.//}/R\\$" <(unzip -p "$d/classes.jar"); then pkgs+=("$pkg"); fi
  fi
done
# aapt v1 does not take some aapt2-only syntax of the AARs' resources.
find "$T/aar-x" -path '*/res/*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find "$T/aar-x" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 30 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets -0 xls \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.apk"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ixlemex.songnguoffline\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.apk" > "$T/test-classes/com/android/tools/test_config.properties"
