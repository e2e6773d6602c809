#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes on the class path,
# compiles the app's and the AARs' resources with Debian's aapt into R classes and a resource apk,
# and writes the test_config.properties through which Robolectric finds that apk.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
packages=com.applovin.sdk:com.applovin.mediation.adapters.facebook
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar); dir=$target/aar/$name
    rm -rf "$dir" && unzip -qo "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt rejects <id name="..."/> in values; it reads the same as <item type="id" name="..."/>.
        rm -rf "$target/aar-res/$name" && cp -r "$dir/res" "$target/aar-res/$name"
        find "$target/aar-res/$name" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} +
        res_args+=(-S "$target/aar-res/$name")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.sweetface.facecamera.livefilter.selfie
PROPS
