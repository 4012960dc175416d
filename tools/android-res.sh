#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after dependency:copy-dependencies (includeTypes=aar).
#  1. unzips every target/aars/{main,test}/*.aar; classes.jar (+ libs/*.jar) of main AARs -> target/aar-classes
#     (kotlinc) and target/classes (javac, surefire); of test AARs -> target/test-aar-classes (surefire)
#  2. runs Debian's aapt over src/main/res + every AAR's res: resource APK + R.java for the app package,
#     the extra app packages and every AAR's package.
# Usage: android-res.sh <target dir> <manifest> <app res dir> <extra packages, colon separated>
set -euo pipefail
TARGET=$1 MANIFEST=$2 APP_RES=$3 EXTRA_PKGS=$4
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt or $FRAMEWORK missing: apt-get install aapt android-framework-res (.ci/run does)" >&2; exit 1; }

extract() { # <aar dir> <dest dir>
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    (cd "$2" && jar xf "$jar") 
  done
  rm -rf "$2/META-INF"
}
rm -rf "$TARGET/aar-classes" "$TARGET/test-aar-classes"
mkdir -p "$TARGET/classes" "$TARGET/aar-classes" "$TARGET/test-aar-classes"
# dependency:copy-dependencies left <artifactId>.aar files in target/aars/{main,test}; unzip each into a folder
for aar in "$TARGET"/aars/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
done
res_args=(-S "$APP_RES")
pkgs=$EXTRA_PKGS
for aar in "$TARGET"/aars/main/*.aar; do d=${aar%.aar}
  extract "$d" "$TARGET/aar-classes"
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
for aar in "$TARGET"/aars/test/*.aar; do d=${aar%.aar}
  extract "$d" "$TARGET/test-aar-classes"
done

# javac and surefire see only target/classes (Maven offers no extra class path entry for javac), so the AAR
# classes go there too; kotlinc gets target/aar-classes instead (it does not see nested classes of
# classes that sit in its own output directory).
cp -r "$TARGET/aar-classes/." "$TARGET/classes/"

OUT=$TARGET/generated-sources/r
rm -rf "$OUT" && mkdir -p "$OUT" "$TARGET/android"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" \
  --extra-packages "${pkgs#:}" \
  -J "$OUT" -F "$TARGET/android/resources.ap_"
