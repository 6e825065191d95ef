#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after maven-dependency-plugin
# has copied every AAR to target/aar-files/ (main) and target/aar-files-test/ (test only).
#  1. unzip each AAR to target/aar/NAME/; its classes.jar (and libs/*.jar) -> target/classes,
#     or target/test-classes for the test-only ones
#  2. aapt (v1): R.java for the app and for every AAR package -> target/generated-sources/r,
#     compiled resources + assets -> target/resources.ap_
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
AAPT=${1:-aapt}
FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")"
T=target
pkg_of() { grep -o '[[:space:]]package="[^"]*"' "$1" | head -1 | sed 's/.*="\(.*\)"/\1/'; }

# 0. an AAR whose version the pom changed leaves its old copy behind: keep only the newest version of each
for dir in $T/aar-files $T/aar-files-test; do
  [ -d $dir ] || continue
  ls $dir | grep '\.aar$' | sed -E 's/-[0-9][^-]*\.aar$//' | sort -u | while read -r a; do
    ls $dir | grep -E "^${a}-[0-9][^-]*\.aar$" | sort -V | head -n -1 | while read -r old; do rm -f "$dir/$old"; done
  done
done

# 1. unpack the AARs, library classes onto the class paths
rm -rf $T/aar $T/aar-test && mkdir -p $T/aar $T/aar-test $T/classes $T/test-classes
for kind in "" -test; do
  out=$T/classes; [ -n "$kind" ] && out=$T/test-classes
  for f in $T/aar-files$kind/*.aar; do
    [ -f "$f" ] || continue
    d=$T/aar$kind/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
  done
done

# 2. resources: app res first (it wins), then each AAR's res; every AAR package gets its own R.java
app_pkg=$(pkg_of src/main/AndroidManifest.xml)
res=(-S src/main/res)
pkgs=()
for d in $T/aar/*/; do
  p=$(pkg_of "$d/AndroidManifest.xml")
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "${d%/}/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_

# 3. tell Robolectric where the binary resources are (read from the test class path)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$app_pkg
PROPS
