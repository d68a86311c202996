#!/usr/bin/env bash
# Build step (generate-sources): copies the compiled part of src/main/java, unpacks the AARs
# onto the class path and runs Debian's aapt (v1) over the app's and the libraries' resources.
# Usage: android-res.sh <basedir> <build dir>
set -euo pipefail
BASE=$1; OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. the first-commit sources that are in the build: src/main/java less tools/out-of-build.txt
rm -rf "$OUT/src-main"; mkdir -p "$OUT/src-main"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$OUT/all-sources.txt"
grep -v '^\s*#' "$BASE/tools/out-of-build.txt" | sed '/^\s*$/d' | sort > "$OUT/out-of-build.sorted" || true
comm -23 "$OUT/all-sources.txt" "$OUT/out-of-build.sorted" > "$OUT/in-build.txt"
(cd "$BASE/src/main/java" && tar cf - -T "$OUT/in-build.txt") | (cd "$OUT/src-main" && tar xf -)

# 2. AARs: classes.jar and libs/*.jar into target/classes, res/ and assets/ kept for aapt
fix_res() { # aapt v1 quirks (see BUILD.md pitfalls 3-5, and core's API-31 android:lStar)
  local d=$1
  find "$d" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's|<id name="([^"]*)"[ ]*/>|<item type="id" name="\1"/>|g' \
    -e 's|<id name="([^"]*)"[ ]*></id>|<item type="id" name="\1"/>|g' \
    -e 's|<attr name="android:lStar"[ ]*/>|<attr format="float" name="android_lStar"/>|g'
  find "$d" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
    's{<attr\b([^>]*)>}{my $a=$1; $a=~s/\s*format="[^"]*"// if $a=~/name="android:/; "<attr$a>"}ge'
  find "$d" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's|="@id/|="@+id/|g' -e 's|android:lStar="[^"]*"||g'
}
rm -rf "$OUT/aar" "$OUT/app-res" "$OUT/generated-sources/r"
mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/generated-sources/r"
RES_ARGS=(); ASSET_ARGS=(); PKGS=()
IFS=':' read -r -a AARS < <(cat "$OUT/aars.txt"; echo) || true
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$OUT/aar/$name"; mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  case "$name" in refresh-*) # built against the old support library: point it at AndroidX
    "$JAVA_HOME/bin/java" -cp "$OUT/kplugins/asm.jar:$OUT/kplugins/asm-commons.jar:$OUT/kplugins/asm-tree.jar" \
      "$BASE/tools/Jetify.java" "$dir/classes.jar" "$dir/classes-x.jar" && mv "$dir/classes-x.jar" "$dir/classes.jar" ;;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$OUT/classes" 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fix_res "$dir/res"
    RES_ARGS+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//') || true
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
  [ -d "$dir/assets" ] && ASSET_ARGS+=(-A "$dir/assets")
done

# 3. the app's res (first -S wins), with every @+id declared for aapt v1
cp -r "$BASE/src/main/res" "$OUT/app-res"
fix_res "$OUT/app-res"
mkdir -p "$OUT/app-res/values"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$OUT/app-res" --include='*.xml' | sed 's|@+id/||' | sort -u | sed 's|.*|<item type="id" name="&"/>|' || true
  echo '</resources>'; } > "$OUT/app-res/values/aapt1-ids.xml"
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets" "${ASSET_ARGS[@]}")
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.vellevik.lib_base vzan.live.chuan_shan_jia com.vellevik.lib_res | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$OUT/app-res" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" -J "$OUT/generated-sources/r" -F "$OUT/app.ap_"
