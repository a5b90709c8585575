#!/bin/sh
# Run by Maven (generate-sources) after dependency:copy-dependencies has put the AARs in
# target/aar/<scope>. Unpacks each AAR's classes onto the class path of its scope, then runs
# Debian's aapt once for all R classes and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target
res=""
pkgs=""
for scope in compile test; do
	[ -d "$T/aar/$scope" ] || continue
	out="$T/classes"
	[ "$scope" = test ] && out="$T/test-classes"
	mkdir -p "$out"
	for aar in "$T/aar/$scope"/*.aar; do
		dir="$T/aar/unpacked/$(basename "$aar" .aar)"
		rm -rf "$dir"; mkdir -p "$dir"
		unzip -q -o "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
		done
		if [ "$scope" = compile ] && [ -d "$dir/res" ]; then
			res="$res -S $dir/res"
			pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
			pkgs="$pkgs${pkgs:+:}$pkg"
		fi
	done
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$pkgs"
