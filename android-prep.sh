#!/bin/sh
# Called by the pom (exec-maven-plugin, generate-sources) after maven-dependency-plugin
# has copied the AAR dependencies: compile scope to target/aar, test scope to target/aar-test.
#  1. unzip each AAR; its classes.jar + libs/*.jar go into target/classes (test AARs:
#     target/test-classes), so javac and surefire see them
#  2. aapt: R.java for the app package and for every AAR package that has resources (one
#     set of ids shared by all), and the resource apk target/resources.ap_ (assets included)
#  3. R2 for com.lannoren.library.prepayment and the app's BuildConfig
#  4. com/android/tools/test_config.properties, which tells Robolectric where they are
# Usage: android-prep.sh [extra:r:packages]   (R classes wanted besides the AARs' ones)
set -eu
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "android-prep.sh: needs aapt and $FRAMEWORK (apt-get install aapt android-framework-res)" >&2; exit 1; }
unpack() { # unzip $1 into $2, both relative to the project (unzip is fast; else the JDK's jar)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (top=$PWD; cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$top/$1"); fi
}
PKGS=${1:-}
RES="-S src/main/res"

explode() { # $1 = folder of .aar files, $2 = where their classes go
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"
    unpack "$a" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unpack "$j" "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode $T/aar $T/classes
explode $T/aar-test $T/test-classes

for m in $(ls $T/aar/*/AndroidManifest.xml | sort); do
  d=${m%/AndroidManifest.xml}; res=""
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res="$d/res"; RES="$RES -S $res"; fi
  if [ -s "$d/R.txt" ] || [ -n "$res" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)"
  fi
done

ASSETS=""; if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M $MANIFEST $RES $ASSETS -I "$FRAMEWORK" \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(echo "$PKGS" | tr ':' '\n' | grep . | sort -u | paste -sd: -)"

APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -n1)
# butterknife's R2 (what its gradle plugin makes): the same final ids under the name R2
R2=$T/generated-sources/r/com/lannoren/library/prepayment
sed 's/public final class R {/public final class R2 {/' $R2/R.java > $R2/R2.java
# BuildConfig, as the Android build makes it
B=$T/generated-sources/r/$(echo "$APP" | tr . /)
cat > $B/BuildConfig.java <<J
package $APP;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("${BUILD_DEBUG:-true}");
  public static final String APPLICATION_ID = "$APP";
}
J
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
P
