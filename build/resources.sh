#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root, with framework-res.apk as $1.
# Unpacks each AAR copied to target/aars, puts its classes in target/classes, makes R and
# target/app.ap_ with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
root=$PWD
target=$root/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" \
    "$target/test-classes/com/android/tools"

res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    -I "$1" -J "$target/generated-sources/r" -F "$target/app.ap_" \
    ${extra:+--extra-packages "$extra"}

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=melvolia.wix.httpnachumt.calcpoint02
EOF
