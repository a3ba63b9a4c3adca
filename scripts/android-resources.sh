#!/usr/bin/env bash
# generate-sources step (exec-maven-plugin): unpacks the AARs that maven-dependency-plugin copied
# to target/aar/{main,test}, then one aapt call makes R (app + every AAR package) and the .ap_ Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
PKG=com.elrinor.cdn.b6g
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
T=$PWD/target; U=$T/aar/unpacked; R=$T/generated-sources/r
rm -rf "$U" "$R"; mkdir -p "$U" "$R" "$T/classes" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for aar in "$T"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$U/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] || continue; unzip -qo "$j" -d "$out" || [ $? = 1 ]; done  # 1: warning (Bugly's empty classes.jar)
    rm -f "$out/META-INF/MANIFEST.MF" "$out/module-info.class"
    [ $kind = main ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
    if [ -d "$d/res" ]; then
      # aapt v1 rejects <attr name="android:x" format="..."/> inside declare-styleable
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g; s/(<attr) format="[^"]*"([[:space:]]+name="android:)/\1\2/g' {} +
      res+=(-S "$d/res")
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$PKG" | paste -sd: || true)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${res[@]}" \
  "${assets[@]}" -J "$R" ${extra:+--extra-packages "$extra"} -F "$T/$PKG.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/$PKG.ap_" "$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
