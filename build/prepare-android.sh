#!/usr/bin/env bash
# Build step run by pom.xml (antrun, generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/lib-classes (linked anew into an emptied target/classes at each build, so no
# class of an earlier build lingers) and links the app's resources with Debian's aapt into
# target/resources.ap_ and the R classes (target/generated-sources/r).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/lib-classes" "$T/generated-sources/r" "$T/aar-x"
libres=() ; pkgs=()
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aar-x/$n"
  # an AAR left in target/aar by an earlier version of pom.xml is passed over
  grep -q "<artifactId>${n%-*}</artifactId><version>${n##*-}</version>" pom.xml || continue
  if [ ! -f "$T/lib-classes/.aar-$n" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../../aar/$n.aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/lib-classes" && jar xf "../aar-x/$n/${j#$d/}"); done
    rm -rf "$T/lib-classes/META-INF/"*.SF "$T/lib-classes/META-INF/"*.RSA
    # aapt 1 wants <item type="id"> where libraries write <id>
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' {} +
    # ... an android: attr without a format, and @+id where a layout names an id before it is made
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    touch "$T/lib-classes/.aar-$n"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then libres+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
rm -rf "$T/classes" && cp -al "$T/lib-classes" "$T/classes"
# Skip the link when nothing it reads has changed since the last one.
stamp=$( (find src/main/res src/main/assets src/main/AndroidManifest.xml build/prepare-android.sh -type f -exec md5sum {} + | sort; ls "$T/aar") | md5sum | cut -d' ' -f1)
if [ -f "$T/resources.ap_" ] && [ -d "$T/generated-sources/r/com" ] && [ "$(cat "$T/res.stamp" 2>/dev/null)" = "$stamp" ]; then exit 0; fi
# Framework attributes newer than Debian's framework-res.apk (API 29), with their ids from android-all.
A="$T/android-attrs"
mkdir -p "$A/res/values"
cat > "$A/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
attrs="lStar:0x01010647 fontProviderSystemFontFamily:0x01010622"
{ echo '<resources>'; for a in $attrs; do echo "<attr name=\"${a%%:*}\" format=\"float|string\"/>"; done; echo '</resources>'; } > "$A/res/values/attrs.xml"
{ echo '<resources>'; for a in $attrs; do echo "<public type=\"attr\" name=\"${a%%:*}\" id=\"${a##*:}\"/>"; done; echo '</resources>'; } > "$A/res/values/public.xml"
aapt package -f -x -M "$A/AndroidManifest.xml" -S "$A/res" -I "$FW" -F "$A/attrs.apk"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^$' | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  -A src/main/assets -I "$FW" -I "$A/attrs.apk" --extra-packages "$extra" \
  -F "$T/resources.ap_" -J "$T/generated-sources/r" 2>&1 | { grep -v 'ResourceType W' || true; }
echo "$stamp" > "$T/res.stamp"
