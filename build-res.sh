#!/bin/bash
# Builds the app's resources the way Android's build does, with Debian's aapt:
# the AARs' classes go on the class path, aapt makes R and the resource package
# from src/main/res and the AARs' res, and Robolectric is told where they are.
set -e
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES_ARGS=()
PKGS=()
for scope in aars aars-test; do
  [ -d $T/$scope ] || continue
  dest=$T/classes; [ $scope = aars-test ] && dest=$T/test-classes
  for a in $T/$scope/*.aar; do
    d=${a%.aar}
    if [ ! -d "$d" ]; then # unpacked once a clean build
      unzip -qo "$a" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $dest
      # aapt v1 cannot read <id name="x"/>
      [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES_ARGS+=(-S "$d/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      case $pkg in androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;; *) PKGS+=($pkg);; esac
    fi
  done
done
OLD_R=$(cat $T/generated-sources/r/com/elnerel/cardapp_sdp/R.java 2>/dev/null | md5sum)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
# new resource numbers: the app's classes, which inline them, are built again
[ "$OLD_R" = "$(md5sum < $T/generated-sources/r/com/elnerel/cardapp_sdp/R.java)" ] || rm -rf $T/classes/com/elnerel
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elnerel.cardapp_sdp
PROPS
