#!/usr/bin/env bash
# Lists the excluded first-commit files that would compile now (a fixpoint over javac's errors).
# Run after `mvn compile`; prints paths relative to src/main/java.
set -euo pipefail
[ -f /tmp/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=/tmp/cp.txt >/dev/null
CP=$(cat /tmp/cp.txt):target/classes
files=$(sed -n 's#.*<exclude>\(.*\)</exclude>.*#src/main/java/\1#p' pom.xml)
out=$(mktemp -d)
while :; do
	[ -n "$files" ] || break
	errs=$(javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$out" -cp "$CP" $files 2>&1 | grep -o '^src/main/java/[^:]*\.java' | sort -u || true)
	[ -n "$errs" ] || break
	files=$(comm -23 <(echo "$files" | tr ' ' '\n' | sort) <(echo "$errs"))
done
rm -rf "$out"
echo "$files" | tr ' ' '\n' | sed 's#src/main/java/##' | grep . || true
