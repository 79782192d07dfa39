#!/usr/bin/env bash
# Called by Maven in generate-sources. Unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes in target/classes, has Debian's aapt make R (the app's and each library's)
# and the resources package, and tells Robolectric where those are.
set -euo pipefail
cd "$(dirname "$0")/.."
target="$PWD/target"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

libraryRes=()
libraryPackages=()
for aar in "$target"/aar/*.aar; do
    dir="$target/aar-unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -s "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        libraryRes+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        libraryPackages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

packages=$(IFS=:; echo "${libraryPackages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${libraryRes[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
# The app holds its own Manifest class for its permission.
rm -f "$target/generated-sources/r/info/pelrenor/DownloadMusic/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=info.pelrenor.DownloadMusic
EOF
