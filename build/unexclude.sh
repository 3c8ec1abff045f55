#!/usr/bin/env bash
# Takes off pom.xml's exclude list every file that build/compilable.sh finds compiling now.
set -euo pipefail
for f in $(build/compilable.sh); do
	grep -v "<exclude>$f</exclude>" pom.xml > pom.xml.tmp && mv pom.xml.tmp pom.xml
	echo "in the build: $f"
done
