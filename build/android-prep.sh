#!/usr/bin/env bash
# Puts the classes of every AAR dependency where javac and surefire read them, then runs
# Debian's aapt to make R (for the app and each library package) and the resource APK that
# Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
T=$1
ROOT=$(cd "$T/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar/x"

res_args=()
packages=()
unpack() { # $1 = aar file, $2 = classes folder; prints the unpacked folder
  local d="$T/aar/x/$(basename "$1" .aar)-$(echo "$1" | md5sum | cut -c1-8)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; fi
    done
  fi
  echo "$d"
}
while IFS= read -r aar; do
  d=$(unpack "$aar" "$T/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done < <(find "$T/aar/main" -name '*.aar' | sort)

# AARs that only the tests need (androidx.test monitor and friends, via Robolectric)
while IFS= read -r aar; do
  rel=${aar#"$T/aar/test/"}
  if [ ! -f "$T/aar/main/$rel" ]; then unpack "$aar" "$T/test-classes" >/dev/null; fi
done < <(find "$T/aar/test" -name '*.aar' | sort)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=telvotia.com.astrologyapp
PROPS
