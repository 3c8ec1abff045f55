#!/usr/bin/env bash
# Lists the excluded first-commit files that would compile now (a fixpoint over javac's errors),
# compiling them together with everything already in the build. Run after `mvn compile`; prints
# paths relative to src/main/java.
set -euo pipefail
[ -f target/cp.txt ] || mvn -q -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
CP=$(cat target/cp.txt)$(printf ':%s' target/aars/*/classes.jar)
excluded=$(sed -n 's#.*<exclude>\(com/[^<]*\.java\)</exclude>.*#\1#p' pom.xml)
base=$(find src/main/java stubs/sdk target/generated-sources/r -name '*.java' | grep -vFf <(echo "$excluded" | sed 's#^#src/main/java/#') || true)
files=$(echo "$excluded" | sed 's#^#src/main/java/#')
out=$(mktemp -d)
while [ -n "$files" ]; do
	errs=$(javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$out" -cp "$CP" $base $files 2>&1 \
		| grep -o '^src/main/java/[^:]*\.java' | sort -u | grep -xFf <(echo "$files") || true)
	[ -n "$errs" ] || break
	files=$(comm -23 <(echo "$files" | sort) <(echo "$errs"))
done
rm -rf "$out"
echo "$files" | sed 's#src/main/java/##' | grep . || true
