#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here.
#   main: unpack the AARs that maven-dependency-plugin copied to target/aars (their classes into
#         target/classes), then let Debian's aapt make R for com.app and every support package,
#         and the resource package that Robolectric reads (target/resources.ap_).
#   test: unpack androidx.test:monitor, which Robolectric needs, into target/test-classes.
set -euo pipefail
T=target
unpack() { # $1 aar, $2 classes dir
	local dir="${1%.aar}"
	rm -rf "$dir"; mkdir -p "$dir" "$2"
	unzip -qo "$1" -d "$dir"
	if [ -f "$dir/classes.jar" ] && [ "$(unzip -Z1 "$dir/classes.jar" | grep -c '\.class$')" -gt 0 ]; then
		unzip -qo "$dir/classes.jar" -d "$2"
	fi
	rm -rf "$2/META-INF"
}
if [ "$1" = test ]; then
	for aar in $T/test-aars/*.aar; do unpack "$aar" $T/test-classes; done
	exit 0
fi
res=(); pkgs=()
for aar in $T/aars/*.aar; do
	unpack "$aar" $T/classes
	dir="${aar%.aar}"
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
	pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	"${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
