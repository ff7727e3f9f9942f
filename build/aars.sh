#!/usr/bin/env bash
# Build step (Maven runs it in generate-sources): puts the classes of the AAR dependencies that
# target/aars holds into target/classes, moving the two support-library based ones to androidx
# names, then links the AARs' resources with the app's as an Android build does: the R classes go
# to target/generated-sources/r and the compiled resources to target/resources.ap_, which
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
work=$target/aar
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
asm=$(ls $target/build-tools/asm-[0-9]*.jar):$(ls $target/build-tools/asm-commons-*.jar)
res_args=()
packages=()
for aar in $target/aars/*.aar; do
	name=$(basename "$aar" .aar)
	dir=$work/$name
	mkdir -p "$dir"
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		case "$name" in
			expandablerecyclerview-*|sectioned-recyclerview-*)
				java -cp "$asm" build/Jetify.java "$dir/classes.jar" "$dir/classes-androidx.jar"
				mv "$dir/classes-androidx.jar" "$dir/classes.jar";;
		esac
		unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes"
	fi
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		# aapt 1 takes ids only in the <item type="id"> form.
		find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
		res_args+=(-S "$dir/res")
		pkg=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
		packages+=("$pkg")
	fi
done
app_res=()
[ -d src/main/res ] && app_res=(-S src/main/res)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
	-M src/main/AndroidManifest.xml "${app_res[@]}" "${res_args[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"
top=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$top/$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
PROPS
