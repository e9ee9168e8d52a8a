#!/bin/bash
# Unpacks the copied .aar files: classes into target/classes, resources to aapt, which makes R
cd target && rm -rf aar && mkdir -p aar classes generated-sources/r || exit 1
for f in dependency/*.aar; do
  d=aar/$(basename "$f" .aar) && mkdir -p "$d" && (cd "$d" && jar xf "../../$f") || exit 1
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || (cd classes && jar xf "../$j") || exit 1; done
  if [ -d "$d/res" ]; then  # this aapt knows ids only in their older form
    res+=(-S "$d/res") && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  fi
  [ -d "$d/res" ] || [ -s "$d/R.txt" ] && pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/:\1/p' "$d/AndroidManifest.xml" | head -1)
done
exec aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs:1}" -J generated-sources/r -F ryze.ap_
