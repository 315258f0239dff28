#!/bin/sh
# Android part of the plain-Maven build; Maven runs it in generate-sources, after
# maven-dependency-plugin copied the aars to target/aars (main) and target/aars-test (test scope).
# Needs Debian's aapt, android-framework-res, unzip and the font packages (see .ci/run).
set -eu
APP_ID=$1 T=$2
A=$T/android
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$A" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# 1. unzip each aar; its code goes on the classpath by unpacking classes.jar (+ libs/*.jar)
#    into target/classes (main aars) or target/test-classes (test-scoped aars)
unaar() {
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    # aapt2 shorthand <id name="x"/> is unknown to aapt (v1): rewrite as <item type="id" .../>
    for v in "$d"/res/values*/*.xml; do
      if [ -f "$v" ]; then sed -i 's/<id name=/<item type="id" name=/g' "$v"; fi
    done
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unaar "$T/aars" "$T/classes"
unaar "$T/aars-test" "$T/test-classes"

# 2. manifest: fill in the Gradle placeholder ${applicationId}
sed "s/\${applicationId}/$APP_ID/g" src/main/AndroidManifest.xml > "$A/AndroidManifest.xml"

# 3. resources: the app's res first (it wins), every aar's res as overlay, an R class per aar package
RES="-S src/main/res" PKGS=""
for d in "$T"/aars/*/; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES="$RES -S ${d}res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
# assets: src/main/assets plus fonts/ for every name in CollageUtils.fontFileNames, taken from
# Debian's font packages (the named font where Debian has it, else Humor Sans under that name)
rm -rf "$A/assets" && mkdir -p "$A/assets/fonts" && cp -r src/main/assets/. "$A/assets/"
F=/usr/share/fonts
for name in $(sed -n 's/.*fontFileNames = new String\[\] { null, \(.*\) };/\1/p' \
    src/main/java/com/melrafen/photocollage/CollageUtils.java | tr ',"' '  '); do
  case $name in
    DancingScript.ttf) src=$F/opentype/dancingscript/DancingScript-Regular.otf ;;
    DancingScript-Bold.ttf) src=$F/opentype/dancingscript/DancingScript-Bold.otf ;;
    LobsterTwo.ttf) src=$F/opentype/lobstertwo/LobsterTwo-Regular.otf ;;
    *) src=$F/truetype/humor-sans/Humor-Sans.ttf ;;
  esac
  cp "$src" "$A/assets/fonts/$name"
done
ASSETS="-A $A/assets"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -I "$FW" -M "$A/AndroidManifest.xml" $RES $ASSETS \
  --extra-packages "${PKGS#:}" -J "$T/generated-sources/r" -F "$A/resources.ap_"
