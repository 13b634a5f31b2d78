#!/usr/bin/env bash
# Android resource step of the Maven build (called by maven-antrun-plugin, phase generate-sources).
#   $1 = project base dir, $2 = build dir (target)
# Needs Debian's packages aapt and android-framework-res (apt-get install aapt android-framework-res).
# 1. unpacks each AAR that maven-dependency-plugin copied to $2/aar-files/ (test ones: $2/test-aar-files/)
#    into $2/aars/<name>/ ($2/test-aars/<name>/)
# 2. runs aapt over the app's res/ plus every AAR's res/ and writes
#      $2/generated-sources/r/**/R.java  (the app's R and one R per library package, same ids)
#      $2/resources.ap_                  (binary manifest + resources.arsc + res/: what Robolectric loads)
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 1. AARs -> $OUT/aars/<artifactId>/ (main) and $OUT/test-aars/<artifactId>/ (test scope)
for kind in aars test-aars; do
  rm -rf "$OUT/$kind"
  for f in "$OUT/${kind%s}-files"/*.aar; do
    [ -e "$f" ] || continue
    unpack "$f" "$OUT/$kind/$(basename "$f" .aar)"
  done
done

# 2. aapt
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
res_args=(-S "$BASE/src/main/res")     # first -S wins on a clash: the app overrides its libraries
pkgs=(${3:-})          # packages named by the caller that get an R of their own too (colon-separated)
for d in "$OUT"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
if [ -d "$BASE/src/main/assets" ]; then asset_args=(-A "$BASE/src/main/assets"); fi

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + ${#pkgs[@]} library packages"
