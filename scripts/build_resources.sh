#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied, puts their
# classes on the main and test class paths, and has Debian's aapt make R and target/resources.ap_
# (resources, manifest and assets) from the app's and the libraries' res folders.
set -e
t=target
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
packages=()
for aar in $t/aar-all/*.aar; do
    name=$(basename "$aar")
    dir=$t/aar/${name%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d $t/test-classes -x 'META-INF/*'
    if [ -f "$t/aar-main/$name" ]; then
        unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
    -A src/main/assets -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
