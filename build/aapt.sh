#!/bin/sh
# Unpacks the AARs that Maven copied to $1/aars (their classes into the class folders), then runs
# Debian's aapt once over src/main/res and the AARs' res to make R and the resource apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -e
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
X="$T/aars-x"
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES="-S $B/src/main/res"
ASSETS=""
PKGS="com.elterel.base"
for aar in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d="$X/$scope/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  out="$T/classes"
  [ "$scope" = test ] && out="$T/test-classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$out" -x "META-INF/*" 2>/dev/null || true
  done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  [ -d "$d/assets" ] && ASSETS="$ASSETS -A $d/assets"
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
[ -d "$B/src/main/assets" ] && ASSETS="-A $B/src/main/assets $ASSETS"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk $RES $ASSETS \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PKGS" > "$T/aapt.log" 2>&1 \
  || { grep -v 'libpng warning' "$T/aapt.log" >&2; exit 1; }
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.garteno.kefubao
PROPS
