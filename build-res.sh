#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (Maven puts none on a class path) and
# builds the app's resources with aapt2: target/resources.ap_ and the R classes.
# Usage: build-res.sh <target dir>
set -euo pipefail
T="$1"
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X="$T/aar/x"
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/aar/res" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # aar, classes dir
    local name; name=$(basename "$1" .aar)
    mkdir -p "$X/$name"
    unzip -qo "$1" -d "$X/$name"
    for jar in "$X/$name/classes.jar" "$X/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}

links=()
packages=()
for aar in "$T"/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    unpack "$aar" "$T/classes"
    if [ -d "$X/$name/res" ] && [ -n "$(ls -A "$X/$name/res")" ]; then
        aapt2 compile --dir "$X/$name/res" -o "$T/aar/res/$name.zip"
        links+=(-R "$T/aar/res/$name.zip")
    fi
    if [ -s "$X/$name/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$name/AndroidManifest.xml" | head -1)
        [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
    fi
done
for aar in "$T"/aar/test/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

aapt2 compile --dir stubs/res -o "$T/aar/res/stubs.zip"
aapt2 compile --dir src/main/res -o "$T/aar/res/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    --auto-add-overlay "${links[@]}" -R "$T/aar/res/stubs.zip" -R "$T/aar/res/app.zip" -A src/main/assets \
    --java "$T/generated-sources/r" --extra-packages "$extra"
