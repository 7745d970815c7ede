#!/usr/bin/env bash
# Does the Android steps Maven can't do by itself. It unpacks the AARs that Maven resolved and
# puts their classes on the class path (target/classes, or target/test-classes for test-only
# AARs). Then it runs Debian's aapt (API 29) over the app's res/ and every AAR's res/. That makes
# the R classes (the app's and each library's) and the resource APK that Robolectric loads.
#
# Called by the pom (phase generate-sources) as:
#   android-res.sh BUILD_DIR MAIN_AARS_FILE TEST_AARS_FILE MANIFEST RES_DIR ASSETS_DIR
# MAIN_AARS_FILE and TEST_AARS_FILE each hold one line: AAR paths joined by ':' in Maven's
# resolution order (maven-dependency-plugin build-classpath, includeTypes=aar, scope compile/test).
#
# Output:
#   BUILD/classes, BUILD/test-classes   AAR classes (classes.jar and libs/*.jar)
#   BUILD/generated-sources/r           R.java for the app package and every library package
#   BUILD/android/resources.ap_         compiled resources + assets (Robolectric's resource APK)
#   BUILD/android/AndroidManifest.xml   the manifest Robolectric reads
set -euo pipefail
trap 'echo "android-res.sh: failed at line $LINENO: $BASH_COMMAND" >&2' ERR

BUILD=$1 MAIN_LIST=$2 TEST_LIST=$3 MANIFEST=$4 RES=$5 ASSETS=$6
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$BUILD"

# Debian's aapt, the API-29 framework-res.apk and unzip. When they are missing and this runs as
# root, they are installed here, so a fresh machine needs nothing but `mvn test`.
if [ ! -x "$AAPT" ] || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-res.sh: installing aapt android-framework-res unzip"
    export DEBIAN_FRONTEND=noninteractive
    { apt-get update -q && apt-get install -y -q aapt android-framework-res unzip; } \
      > "$BUILD/apt.log" 2>&1 || { cat "$BUILD/apt.log"; exit 1; }
  fi
  for f in "$AAPT" "$FRAMEWORK"; do
    [ -e "$f" ] || { echo "android-res.sh: $f missing: apt-get install aapt android-framework-res" >&2; exit 1; }
  done
  command -v unzip >/dev/null || { echo "android-res.sh: unzip missing: apt-get install unzip" >&2; exit 1; }
fi

AAR_DIR=$BUILD/aar                 # one folder per AAR
OUT=$BUILD/android                 # manifest, resource APK, merged assets
GEN=$BUILD/generated-sources/r     # R.java files
mkdir -p "$AAR_DIR" "$OUT" "$GEN" "$BUILD/classes" "$BUILD/test-classes"

read_list() { tr ':' '\n' < "$1" | sed '/^[[:space:]]*$/d'; }
mapfile -t MAIN_AARS < <(read_list "$MAIN_LIST")
mapfile -t ALL_AARS < <(read_list "$TEST_LIST")

# Skip the work when nothing changed since the last run (AAR list, app resources, this script).
STAMP=$OUT/.stamp
sum=$( { printf '%s\n' "${ALL_AARS[@]}"
         for p in "$MANIFEST" "$RES" "$ASSETS" "${BASH_SOURCE[0]}"; do
           [ -e "$p" ] && find "$p" -type f | sort | xargs -r md5sum
         done; } | md5sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$sum" ] && [ -f "$OUT/resources.ap_" ] \
   && [ -n "$(ls -A "$GEN" 2>/dev/null)" ]; then
  echo "android-res.sh: up to date"
  exit 0
fi

# AARs hold resources written for aapt2. aapt 10 (aapt1) needs these rewrites first:
#  1. <id name="x"/>                         -> <item type="id" name="x"/>
#  2. <attr format="..." name="android:x"/>  -> no format (a framework attr re-declared)
#  3. <dimen name="x">30%</dimen>            -> <item type="dimen" format="fraction">
#  4. folders for API 30+ (values-v31, ...)  -> dropped: they name resources API 29 lacks
#  5. "@id/x" in layouts, menus, ...         -> "@+id/x" (aapt1 rejects forward references)
#  6. android:lStar (API 31, androidx.core 1.7+): dropped; see the R.java step at the end
#  7. <macro> (material 1.7+): each @macro/x is inlined and the definitions dropped
fix_res_for_aapt1() {
  local res=$1
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
    -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -E \
    -e 's#"@id/#"@+id/#g' -e 's#[[:space:]]android:lStar="[^"]*"##g' {} +
  if grep -rqs '<macro ' "$res"; then
    find "$res" -name '*.xml' -print0 | xargs -0 perl -e '
      my %m; my %t;
      for my $f (@ARGV) { open my $h, "<", $f or next; local $/; $t{$f} = <$h>;
        while ($t{$f} =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $m{$1} = $2 } }
      for my $f (@ARGV) { my $s = $t{$f}; my $o = $s;
        $s =~ s{^[ \t]*<macro name="[^"]+">[^<]*</macro>[ \t]*\n}{}mg;
        for (1..5) { $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
        if ($s ne $o) { open my $w, ">", $f or die; print $w $s } }'
  fi
}

is_main() { local a; for a in "${MAIN_AARS[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

RES_ARGS=() PKGS=() ASSET_DIRS=()
declare -A RTXT   # library package -> its AARs' R.txt files
for aar in "${ALL_AARS[@]}"; do
  dir=$AAR_DIR/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qq -o "$aar" -d "$dir"
  if is_main "$aar"; then dest=$BUILD/classes; else dest=$BUILD/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest"; fi
  done
  rm -f "$dest/module-info.class"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  has_res=false
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fix_res_for_aapt1 "$dir/res"
    RES_ARGS+=(-S "$dir/res"); has_res=true
  fi
  # A library whose R.txt lists symbols needs its own R class, even with no res/ of its own.
  if [ -n "$pkg" ] && { $has_res || [ -s "$dir/R.txt" ]; }; then PKGS+=("$pkg"); fi
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then RTXT[$pkg]+="$dir/R.txt "; fi
  if [ -d "$dir/assets" ]; then ASSET_DIRS+=("$dir/assets"); fi
done

# Assets go into the resource APK (Robolectric reads them from there). The app's win.
rm -rf "$OUT/assets"; mkdir -p "$OUT/assets"
for d in "${ASSET_DIRS[@]}"; do cp -r "$d/." "$OUT/assets/"; done
if [ -d "$ASSETS" ]; then cp -r "$ASSETS/." "$OUT/assets/"; fi
cp "$MANIFEST" "$OUT/AndroidManifest.xml"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
# -S order is priority order: the app's res/ first, then the AARs in Maven's order.
CMD=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST" -S "$RES" "${RES_ARGS[@]}" -A "$OUT/assets"
  -I "$FRAMEWORK" ${EXTRA:+--extra-packages "$EXTRA"}
  -J "$GEN" -F "$OUT/resources.ap_")
if ! "${CMD[@]}" > "$OUT/aapt.log" 2>&1; then
  echo "android-res.sh: aapt failed:"; printf '%q ' "${CMD[@]}"; echo; cat "$OUT/aapt.log"
  exit 1
fi

# androidx.core 1.7+ reads R.styleable.ColorStateListItem_android_lStar (when it inflates color
# state lists below API 31). With android:lStar gone (rewrite 6), point it at the index of the
# library's own lStar attribute, which core reads next anyway.
{ grep -rl 'ColorStateListItem_lStar' "$GEN" || true; } | xargs -r sed -i -E \
  's#^([[:space:]]*)public static( final)? int ColorStateListItem_lStar[[:space:]]*=[[:space:]]*([0-9]+);#&\n\1public static\2 int ColorStateListItem_android_lStar = \3;#'

# aapt puts every resource into every library's R class (2 million lines, 12 s of javac). Trim each
# library's R.java to the symbols its R.txt lists, as the Android Gradle plugin does; the app's
# own R stays whole. R.txt symbols that aapt did not make are listed in android/missing-r.txt.
: > "$OUT/missing-r.txt"
for pkg in "${!RTXT[@]}"; do
  r=$GEN/${pkg//.//}/R.java
  [ -f "$r" ] || continue
  awk -v lists="${RTXT[$pkg]}" -v pkg="$pkg" -v missing="$OUT/missing-r.txt" '
    BEGIN { n = split(lists, files, " ")
            for (i = 1; i <= n; i++) while ((getline l < files[i]) > 0) {
              split(l, f, " "); if (f[2] != "" && f[3] != "") keep[f[2] " " f[3]] = 1 } }
    incomment { if ($0 ~ /\*\//) incomment = 0; next }
    /^[ \t]*\/\*/ { if ($0 !~ /\*\//) incomment = 1; next }
    /^[ \t]*\/\// { next }
    skiparr { if ($0 ~ /};/) skiparr = 0; next }
    /^[ \t]*@Deprecated[ \t]*$/ { deprecated = $0; next }
    /public static final class [A-Za-z0-9_]+/ {
      cls = $0; sub(/.*public static final class /, "", cls); sub(/[^A-Za-z0-9_].*/, "", cls)
      print; next }
    /public static (final )?int(\[\])? / {
      name = $0; sub(/.*public static (final )?int(\[\])? /, "", name); sub(/[ \t]*=.*/, "", name)
      if ((cls " " name) in keep) {
        seen[cls " " name] = 1; if (deprecated != "") print deprecated; deprecated = ""; print; next }
      deprecated = ""
      if ($0 ~ /\{[^}]*$/) skiparr = 1
      next }
    { print }
    END { for (k in keep) if (!(k in seen)) print pkg ": " k >> missing }' "$r" > "$r.tmp"
  mv "$r.tmp" "$r"
done
if [ -s "$OUT/missing-r.txt" ]; then
  echo "android-res.sh: $(wc -l < "$OUT/missing-r.txt") R.txt symbols not made by aapt (see $OUT/missing-r.txt)"
fi

echo "android-res.sh: ${#ALL_AARS[@]} AARs, $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for ${#PKGS[@]} library packages"
echo "$sum" > "$STAMP"
