#!/bin/bash
# Unpacks each .aar that Maven copied to target/aars: its classes go into target/classes,
# its resources and package name to one aapt run that makes R for the app and each library.
cd target && rm -rf aar && mkdir -p aar classes generated-sources/r || exit 1
res=() pkgs=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../$f") || exit 1
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd classes && jar xf "../$j") || exit 1; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # this aapt knows ids only in their older form
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
exec aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F ryze.ap_
