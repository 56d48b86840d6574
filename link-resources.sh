#!/usr/bin/env bash
# Called by the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aars, puts their classes on the class path (target/classes, test-only AARs into
# target/test-classes), links src/main/res with every AAR's res through Debian's aapt into R.java
# and target/resources.ap_, and tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
res_args=() packages=()
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aars/"$scope"/*/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/exploded/$(basename "$(dirname "$aar")")
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=gr.valvalin.movementcertificate
EOF
