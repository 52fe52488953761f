#!/usr/bin/env bash
# Steps Maven cannot do alone (shared/ANDROID-BUILD.md): unpack the Android libraries that the pom
# copied to target/aars, put their classes into target/classes (on every class path of the build),
# patch their res for Debian's aapt (v1) and make R and the resource apk for the app package.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars gen=target/generated-sources/r
[ -f target/app.ap_ ] && [ target/app.ap_ -nt pom.xml ] && [ target/app.ap_ -nt build/android-res.sh ] \
  && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer target/app.ap_ 2>/dev/null)" ] && exit 0
rm -rf "$gen" && mkdir -p target/classes "$gen"
# The page transformers are built on the old support library: map them to AndroidX.
old=$aars/android-viewpager-transformers-1.0.1.aar
java -cp 'target/jetifier/*' build/Jetify.java "$old" "$old.jetified" && mv "$old.jetified" "$old"
res=() packages=()
for f in "$aars"/*.aar "$aars"/*.jar; do
  case "$f" in
    *.jar) unzip -qo "$f" -d target/classes ;;
    *.aar)
      d="${f%.aar}"; rm -rf "$d"; unzip -qo "$f" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      # A library R that the project holds itself is not made again.
      [ -f "src/main/java/${p//.//}/R.java" ] || packages+=("$p") ;;
  esac
done
rm -rf target/classes/META-INF/versions target/classes/META-INF/*.SF target/classes/META-INF/*.RSA target/classes/module-info.class
python3 build/patch-res.py "$aars"
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$extra" -F target/app.ap_ --no-version-vectors
