#!/bin/bash
# Prepare an Android module for a plain-Maven + Robolectric build (called by exec-maven-plugin in generate-sources).
#   usage: android-prepare.sh BASEDIR TARGETDIR [EXTRA_R_PACKAGES] [SKIP_R_PACKAGES]     (package lists colon-separated)
# Needs : aapt + /usr/share/android-framework-res/framework-res.apk (apt-get install aapt android-framework-res),
#         TARGETDIR/aar/{main,test}-files/*.aar (maven-dependency-plugin copy-dependencies, includeTypes=aar)
# Does  : 1. unpack each AAR to TARGETDIR/aar/{main,test}/<name>/
#         2. merge classes.jar + libs/*.jar of main AARs into TARGETDIR/classes, of test AARs into TARGETDIR/test-classes
#         3. aapt: app res + all main-AAR res -> TARGETDIR/generated-sources/r (R for app package, every AAR package,
#            EXTRA packages; none for SKIP packages) and TARGETDIR/robolectric-res/resources.ap_ (resources + assets)
#         4. TARGETDIR/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
base=$1
target=$2
extra=${3:-}
skip=${4:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "android-prepare.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-prepare.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }

extract() { # extract ZIP DESTDIR [exclude-pattern]
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 2> >(grep -v 'excluded filename not matched' >&2)
  else (cd "$2" && jar xf "$1" && rm -f META-INF/MANIFEST.MF); fi
}

# ---- 1 + 2: AARs ----
for kind in main test; do
  files=$target/aar/$kind-files
  dir=$target/aar/$kind
  classes=$target/classes; [ $kind = test ] && classes=$target/test-classes
  list=$target/aar/$kind-merged.list      # files merged last time: removed first, so no stale AAR class survives
  if [ -f "$list" ]; then (cd "$classes" 2>/dev/null && xargs -r rm -f < "$list") || true; fi
  rm -rf "$dir" "$list"; mkdir -p "$dir" "$classes"
  [ -d "$files" ] || continue
  for aar in "$files"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    extract "$aar" "$dir/$name"
    for j in "$dir/$name"/classes.jar "$dir/$name"/libs/*.jar; do
      [ -e "$j" ] || continue
      extract "$j" "$classes"
      if command -v unzip >/dev/null; then unzip -Z1 "$j" | grep -v '/$' >> "$list"; else jar tf "$j" | grep -v '/$' >> "$list"; fi
    done
  done
done

# ---- 3: aapt ----
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
out=$target/robolectric-res
cfg=$target/generated-test-resources/robolectric/com/android/tools
rm -rf "$gen" "$out"
mkdir -p "$gen" "$out" "$cfg"

pkg_of() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'; }
app_pkg=$(pkg_of "$manifest")

res_args=(-S "$base/src/main/res")   # first -S wins; AAR res dirs follow as overlays
pkgs=()
for d in "$target"/aar/main/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(pkg_of "$d/AndroidManifest.xml"); [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) reads <attr name="android:x" format="..."/> inside declare-styleable as a redefinition of a
    # framework attr ("Attribute "android:alpha" has already been defined", constraintlayout 2.x): drop the format
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    res_args+=(-S "$d/res")
  fi
done
IFS=: read -r -a extra_arr <<<"$extra" || true
IFS=: read -r -a skip_arr <<<"$skip" || true
pkgs+=(${extra_arr[@]+"${extra_arr[@]}"})

declare -A seen=(["$app_pkg"]=1)
for s in ${skip_arr[@]+"${skip_arr[@]}"}; do [ -n "$s" ] && seen[$s]=1; done
extra_pkgs=()
for p in ${pkgs[@]+"${pkgs[@]}"}; do
  [ -n "$p" ] || continue
  [ -n "${seen[$p]:-}" ] && continue
  seen[$p]=1; extra_pkgs+=("$p")
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

cmd=(aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"}
     -I "$framework" -J "$gen" -F "$out/resources.ap_")
[ ${#extra_pkgs[@]} -gt 0 ] && cmd+=(--extra-packages "$(IFS=:; echo "${extra_pkgs[*]}")")
echo "android-prepare.sh: ${cmd[*]}"
"${cmd[@]}"

# SKIP packages (also the app package if listed): remove their generated R so hand-written R classes can live there
for s in ${skip_arr[@]+"${skip_arr[@]}"}; do [ -n "$s" ] && rm -f "$gen/${s//.//}/R.java"; done

# ---- 4: Robolectric build-system config ----
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-prepare.sh: R for $app_pkg + ${#extra_pkgs[@]} extra packages; resources $out/resources.ap_"
