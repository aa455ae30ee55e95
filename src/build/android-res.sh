#!/usr/bin/env bash
# Android build step for plain Maven, run by exec-maven-plugin at generate-sources, after
# maven-dependency-plugin copied every AAR dependency to <target>/aar-files/.
#  1. unpacks each AAR into <target>/aar/<name>/ and its classes.jar (+ libs/*.jar) into <classes>
#     (target/classes), because Maven puts no AAR on a class path;
#  2. compiles the app's res/ together with every AAR's res/ with Debian's aapt (v1), writing R.java for the
#     app and for each AAR package that has resources (library code reads <its package>.R at run time) to
#     <target>/generated-sources/r, and the resource APK <target>/resources.ap_ (resources.arsc + compiled
#     XML + manifest) that Robolectric loads through com/android/tools/test_config.properties.
# Also writes com.example.jiaodong.tianqi.R (the weather module's R) from the same res/ tree.
# Usage: android-res.sh <AndroidManifest.xml> <res dir> <target dir> <classes dir>
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
shopt -s nullglob
manifest=$1 appres=$2 target=$3 classes=$4
framework=/usr/share/android-framework-res/framework-res.apk   # Android 10; aapt can't read android-all

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-res.sh: no $tool: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-res.sh: no $framework: apt-get install -y android-framework-res" >&2; exit 1; }

nonempty() { [ -d "$1" ] && [ -n "$(ls -A "$1")" ]; }
res=(-S "$appres")            # with several -S the first match wins: the app's own res/ goes first
assets=()                     # assets go into the resource APK too (Robolectric 4.18.1 reads no assets key)
if nonempty "$(dirname "$manifest")/assets"; then assets+=(-A "$(dirname "$manifest")/assets"); fi
pkgs=()
mkdir -p "$classes"
for aar in "$target"/aar-files/*.aar; do
  d=$target/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes"; fi
  done
  if nonempty "$d/res"; then res+=(-S "$d/res"); fi
  if nonempty "$d/assets"; then assets+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ]; then  # non-empty R.txt: the library's code references <its package>.R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
extra=$(printf '%s\n' "${pkgs[@]}" com.example.jiaodong.tianqi | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res[@]}" "${assets[@]}" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}

