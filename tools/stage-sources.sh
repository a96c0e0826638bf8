#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources): copies the sources that the build
# compiles into target/sources/main: src/main/java and the stand-ins of stubs/, less each entry of
# excluded-sources.txt (a file, or a folder when it ends in /; paths under src/main/java; the
# rest of the line says why it is out). Both compilers read only that folder.
# Usage: stage-sources.sh <basedir> <build-dir>
set -euo pipefail
base=$1 build=$2
out=$build/sources/main
rm -rf "$out" && mkdir -p "$out"
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' |
  awk 'NR == FNR { sub(/#.*/, ""); if ($1 != "") out[$1] = 1; next }
       { keep = !($0 in out); p = $0
         while (keep && sub(/[^\/]*\/?$/, "", p) && p != "") if (p in out) keep = 0
         if (keep) print }' "$base/excluded-sources.txt" - |
  xargs -r cp --parents -t "$out")
if [ -d "$base/stubs" ]; then cp -r "$base/stubs/." "$out/"; fi
echo "sources: $(find "$out" -type f | wc -l) files staged from src/main/java and stubs/ -> $out"
