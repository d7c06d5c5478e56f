#!/usr/bin/env bash
# Build step run by Maven (generate-sources): compiles SimpleLame's JNI glue (src/main/c) against
# the system LAME (libmp3lame-dev) into target/native/liblamemp3.so, the library LameMp3Manager loads.
set -euo pipefail
cd "$(dirname "$0")/.."
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" src/main/c/simple_lame.c -lmp3lame \
    -o target/native/liblamemp3.so
