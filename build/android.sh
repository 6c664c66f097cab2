#!/usr/bin/env bash
# Turns the AARs that Maven copied into what javac, kotlinc and Robolectric read: their classes into
# the classes folder, R and the resource apk from Debian's aapt, the merged assets and Robolectric's
# test config; and builds the native `keys` stand-in from stubs/keys.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r" "$out/assets" "$out/native" \
  "$out/generated-test-config/com/android/tools"

if [ ! -f "$out/aar/.unpacked" ]; then
  for f in "$out"/aars/*.aar; do
    d="$out/aar/$(basename "$f" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes"; done
    if [ -d "$d/res" ]; then
      # aapt 1 reads none of these AAPT2 forms: rewrite them in the unpacked copies.
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  done
  touch "$out/aar/.unpacked"
fi

args=()
packages=""
[ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
rm -rf "$out/assets" && mkdir -p "$out/assets"
for d in "$out"/aar/*/; do
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$out/assets/"
  if [ -d "$d/res" ]; then
    args+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    case ":$packages:" in *":$p:"*) ;; *) packages="${packages:+$packages:}$p" ;; esac
  fi
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/assets/"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  "${args[@]}" --extra-packages "$packages" -I "$framework" -A "$out/assets" -F "$out/resources.ap_"

cat > "$out/generated-test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$out/assets
android_custom_package=com.evdelio.letsflix
PROPS

if [ -f "$base/stubs/keys/keys.c" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$base/stubs/keys/keys.c" -o "$out/native/libkeys.so"
fi
