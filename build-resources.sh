#!/usr/bin/env bash
# Run by Maven (generate-sources) after it copied the AARs into target/aar and target/aar-test:
# unpacks them, puts their classes on the class path and builds R and the resource table
# (target/resources.ap_, which Robolectric reads) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked classes test-classes generated-sources/r
res=()
packages=()
for aar in aar/*/*.aar aar-test/*/*.aar; do
    [ -e "$aar" ] || continue
    dir=aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    case "$aar" in aar-test/*) classes=test-classes ;; *) classes=classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$classes" = classes ] && [ -d "$dir/res" ]; then
        # aapt 1 reads no <id name="x"/> in values files
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
