#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the androidx AARs (classes onto the class
# paths, res beside them) and runs Debian's aapt to make R and the resource apk Robolectric loads.
# Usage: android-res.sh <target dir> <extra R packages, colon separated>
set -euo pipefail
target=$1
extra=$2
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes" "$target/android" "$target/generated-sources/r"
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$target"/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        if [ ! -d "$dir" ]; then
            unzip -qo "$aar" -d "$dir"
            # the AARs' res is written for aapt2; the old aapt wants ids as items and no format on android: attrs
            for f in "$dir"/res/values*/*.xml; do
                [ -e "$f" ] || continue
                sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
                           /<attr[^>]*name="android:/ s#\s+format="[^"]*"##g' "$f"
            done
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
        done
    done
done

# R packages of the AARs whose classes read their own R
aar_packages=$(for j in "$target"/aar/main/*/classes.jar; do unzip -p "$j"; done \
    | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' | sed 's#/R\$.*##' | sort -u | grep -vx android | tr / . | paste -sd:)

res_args=()
for res in "$target"/aar/main/*/res; do
    res_args+=(-S "$res")
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra:$aar_packages" \
    -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
