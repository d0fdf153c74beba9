#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources): android-build.sh <basedir> <build dir> <java.home>
# 1) unzips the AARs that dependency:copy-dependencies copied, puts their classes on the class path
#    (target/classes for main, target/test-classes for test-only AARs)
# 2) runs aapt (v1) over app res + every AAR's res -> R.java + resources.ap_
# 3) builds the JNI library, 4) writes Robolectric's test_config.properties
set -euo pipefail
B=$(cd "$1" && pwd); mkdir -p "$2"; T=$(cd "$2" && pwd); JH=$3
FW=/usr/share/android-framework-res/framework-res.apk
JAR="$JH/bin/jar"
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/native"

unpack() { # $1 aar file, $2 classes dir
  local d="$T/aars/$(basename "$1" .aar)"
  mkdir -p "$d"; (cd "$d" && "$JAR" xf "$1")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && "$JAR" xf "$j")
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}
RES=(); PKGS=()
for f in "$T"/aar-files/main/*.aar; do
  unpack "$f" "$T/classes"
  d="$T/aars/$(basename "$f" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for f in "$T"/aar-files/test/*.aar; do unpack "$f" "$T/test-classes"; done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${RES[@]}" \
  -I "$FW" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" \
  -o "$T/native/libnative-lib.so" "$B"/src/main/cpp/*.c

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.ralmevia.hdcover.wallpaper
P
