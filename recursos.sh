#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars/<main|test>, puts their classes where javac and
# Robolectric find them, and (main) makes R and target/resources.ap_ with Debian's aapt2.
set -euo pipefail
modo=$1
t=target
clases=$t/classes
[ "$modo" = test ] && clases=$t/test-classes
mkdir -p "$clases" $t/aar $t/flat $t/generated-sources/r
paquetes=() planos=()
for a in $t/aars/$modo/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$a" -d "$d"; }
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$clases"
    done
    if [ "$modo" = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        plano=$t/flat/$(basename "$d").zip
        [ -f "$plano" ] || aapt2 compile --dir "$d/res" -o "$plano"
        planos+=("$plano")
        paquetes+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
[ "$modo" = main ] || exit 0
rm -f $t/flat/app.zip
aapt2 compile --dir src/main/res -o $t/flat/app.zip
extra=$(IFS=:; echo "${paquetes[*]}")
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --java $t/generated-sources/r --auto-add-overlay \
    --extra-packages "$extra" "${planos[@]}" -R $t/flat/app.zip
