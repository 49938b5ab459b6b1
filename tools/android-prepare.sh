#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources.
# usage: android-prepare.sh <target-dir> <AndroidManifest.xml> <app-res-dir> [extra R packages a:b:c] [java source dir]
#        [packages whose committed R stays out of the build a:b]
#  - unzips target/aar-files/<scope>/*.aar into target/aars/<name>/
#  - classes.jar (+ libs/*.jar) of compile/provided AARs -> target/classes, of test AARs -> target/test-classes
#  - aapt (v1, Debian) compiles app res + all AAR res -> target/aapt/resources.ap_
#    and R.java for the app package + every AAR package + extras -> target/generated-sources/r
set -euo pipefail
T=$1; MANIFEST=$2; APPRES=$3; EXTRA=${4:-}; SRC=${5:-}; ROUT=${6:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS=$T/aars; WORK=$T/aapt; GEN=$T/generated-sources/r
rm -rf "$AARS" "$WORK" "$GEN"; mkdir -p "$AARS" "$WORK/res" "$GEN" "$T/classes" "$T/test-classes"

for scopedir in "$T"/aar-files/*/; do
  scope=$(basename "$scopedir")
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$scopedir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    mkdir -p "$AARS/$name"; unzip -q -o "$aar" -d "$AARS/$name"
    echo "$scope" > "$AARS/$name/.scope"
    for j in "$AARS/$name"/classes.jar "$AARS/$name"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
  done
done
# keep META-INF/*.kotlin_module and services (kotlinc needs the former); drop manifests/signatures
rm -f "$T"/classes/META-INF/{MANIFEST.MF,*.SF,*.RSA,*.DSA} "$T"/test-classes/META-INF/{MANIFEST.MF,*.SF,*.RSA,*.DSA}

apppkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
resargs=(-S "$APPRES")          # first -S wins on conflicts: app res first
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}; name=$(basename "$d")
  [ "$(cat "$d/.scope")" = test ] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$WORK/res/$name"
    resargs+=(-S "$WORK/res/$name")
  fi
done
# aapt2-era syntax in AAR values that aapt v1 rejects:
#  <id name="x"/>  -> <item type="id" name="x"/>            ("Found tag id where item is expected")
#  <attr format="float" name="android:alpha"/> in a declare-styleable -> drop format
#                                                           ("Attribute "android:alpha" has already been defined")
find "$WORK/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
  's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g'

assetargs=(); [ -d "$APPRES/../assets" ] && assetargs=(-A "$APPRES/../assets")
IFS=: read -r -a extra <<< "$EXTRA"
all=$(printf '%s\n' "${pkgs[@]}" "${extra[@]}" | grep -v -x -F "$apppkg" | grep -v '^$' | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${resargs[@]}" ${assetargs[@]+"${assetargs[@]}"} \
  -I "$FRAMEWORK" \
  -J "$GEN" -F "$WORK/resources.ap_" \
  --extra-packages "$all"
{ set +x; } 2>/dev/null
# a package whose R.java / R$x.java is already committed in the source dir keeps that one (else: duplicate class)
if [ -n "$SRC" ]; then
  (cd "$GEN" && find . -name R.java) | while read -r r; do
    dir=$(dirname "$r")
    # a committed R that stays out of the build (the app package's, attr only, ...): the generated one is used
    case ":${ROUT//.//}:" in *":${dir#./}:"*) continue;; esac
    if compgen -G "$SRC/$dir/R.java" >/dev/null || compgen -G "$SRC/$dir/R\$*.java" >/dev/null; then
      echo "android-prepare: $SRC/$dir has its own R -> generated ${dir#./}/R.java dropped"; rm -f "$GEN/$r"
    fi
  done
fi
exit 0
