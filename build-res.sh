#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (classes into target/classes, test ones into target/test-classes) and runs Debian's
# aapt once over the app's and the AARs' resources: R sources and target/resources.ap_, which Robolectric loads.
# The renderer class GPUImage stays off the class path: stubs/ holds its stand-in.
# Usage: build-res.sh <local repository> "<main AARs>" "<test AARs>"
set -e
cd "$(dirname "$0")"
repo=$1 t=$PWD/target gen=$PWD/target/generated-sources/r
rm -rf "$t/aar" "$gen" && mkdir -p "$t/aar" "$gen" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
unpack() { # unpack <aar> <classes dir>
    local rel=${1#$repo/} d
    d=$t/aar/$(dirname "$(dirname "$(dirname "$rel")")" | tr / .).$(basename "$(dirname "$(dirname "$rel")")")
    unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' \
        'jp/co/cyberagent/android/gpuimage/GPUImage.class' 'jp/co/cyberagent/android/gpuimage/GPUImage$*.class'
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for a in $2; do unpack "$a" "$t/classes"; done
for a in $3; do unpack "$a" "$t/test-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=banana.apps.dev.instaphotogrid
END
