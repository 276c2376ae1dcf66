#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path and makes
# R (one R.java a package) and target/res.apk with Debian's aapt from the project's and the AARs' resources.
set -e
cd target
res="" packages=""
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
    if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
        # aapt 1 rejects <id name="x"/> in values
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"|<item type="id" name="\1"|g' {} +
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    --extra-packages "${packages#:}" -J generated-sources/r -F res.apk
