#!/bin/bash
# Starts the program: builds if needed, starts the stand-ins on loopback (back end, taxi server),
# then the app from its launcher intent under Robolectric; commands are read from standard input.
# The stand-ins' consoles: append a line to target/backend.console or target/taxi.console.
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt </dev/null >&2
CP=target/test-classes:target/classes:$(cat target/cp.txt)
: > target/backend.console
: > target/taxi.console
trap 'kill 0' EXIT
tail -f target/backend.console | java -cp "$CP" standin.BackendServer >&2 &
tail -f target/taxi.console | java -cp "$CP" standin.TaxiServer >&2 &
sleep 2
java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native -cp "$CP" \
    org.junit.runner.JUnitCore com.quanenor.tma.Launcher \
    | sed -u -e '/^JUnit version /d' -e '/^Time: /d' -e '/^OK (1 test)$/d' -e '0,/^\./s/^\.//'
