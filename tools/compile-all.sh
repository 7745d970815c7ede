#!/usr/bin/env bash
# Compiles all of src/main/java (nothing excluded) in target/all and prints the error count per
# folder: the measure of how much of the tree still fails to compile.
#   bash tools/compile-all.sh [more mvn args]
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/all
echo "# nothing excluded" > target/all/no-excludes.txt
log=target/all/compile.log
mvn -B -ntp compile -Dbuild.dir="$PWD/target/all" -Dbuild.excludes="$PWD/target/all/no-excludes.txt" "$@" > "$log" 2>&1
status=$?
grep -E '^\[ERROR\] (e: )?(file://)?/' "$log" | sort -u | sed -E 's#^\[ERROR\] (e: )?(file://)?##; s#^.*/target/all/src-main/##; s#:.*##; s#\[.*##' \
  | awk -F/ -v OFS=/ '{ $NF=""; print }' | sed 's#/*$##' | sort | uniq -c | sort -rn
echo "errors: $(grep -E '^\[ERROR\] (e: )?(file://)?/' "$log" | sort -u | wc -l)  (log: $log, mvn exit $status)"
