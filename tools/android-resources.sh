#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes go to
# target/classes), runs Debian's aapt once over the app's and the support AARs' resources to make R
# for every package that the code and the AARs import it from, and writes Robolectric's
# test_config.properties so that tests load the app's own resources.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
classes=$target/classes
mkdir -p "$classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages="com.melrivel.match com.android.baselibrary com.melrivel.callkit io.rong.callkit com.melrivel.conversation com.melrivel.gifts com.melrivel.girlcentre com.melrivel.measurement com.garsatix.mediator com.app.dynamic com.melrivel.sleep.recharge io.rong.imkit"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -Z1 "$jar" >/dev/null 2>&1 && unzip -qo "$jar" -d "$classes"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages $pkg"
  # androidx 1.0.0 repeats the support family's resources: only the support family's go to aapt
  case $name in androidx.*|com.google.android.material.*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$(echo $packages | tr ' ' ':')" \
  -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.melrivel.sleep
PROPS
# R is compiled here, beside the AAR classes, so that the pom's source excludes never touch it
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$classes" @"$target/r-sources.txt" 2>&1 | grep -v '^warning\|^Note\|^[0-9]* warning' || true
