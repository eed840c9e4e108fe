#!/usr/bin/env bash
# Starts a real Eclipse 4.30 workbench (the org.eclipse.ui.ide.workbench application, from
# Maven Central's org.eclipse.platform bundles) with the profiler plug-in installed and the
# Profiler perspective open; under Xvfb when there is no display. Arguments go to Eclipse.
set -euo pipefail
cd "$(dirname "$0")"
./mvnw -B -q install -DskipTests
eclipse=$PWD/target/eclipse
rm -rf "$eclipse/plugins" "$eclipse/configuration"
mkdir -p "$eclipse/plugins" "$eclipse/configuration"
./mvnw -B -q -N dependency:copy-dependencies -DoutputDirectory="$eclipse/plugins"
cp plugin/target/valtetix.appcoe.profiler-*.jar "$eclipse/plugins/"
# the launcher looks for plugins/org.eclipse.osgi_<version>.jar
for jar in "$eclipse"/plugins/org.eclipse.osgi-*.jar; do mv "$jar" "${jar/org.eclipse.osgi-/org.eclipse.osgi_}"; done
bundles=
for jar in "$eclipse"/plugins/*.jar; do
	name=$(unzip -p "$jar" META-INF/MANIFEST.MF | tr -d '\r' | awk '/^ /{line=line substr($0,2);next}{print line;line=$0}END{print line}' \
		| sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
	case "$name" in
		""|org.eclipse.osgi|org.eclipse.equinox.launcher) continue ;;
		org.eclipse.equinox.common|org.apache.felix.scr|org.eclipse.equinox.event) level=@2:start ;;
		org.eclipse.core.runtime) level=@4:start ;;
		*) level= ;;
	esac
	bundles+="reference:file:$jar$level,"
done
cat > "$eclipse/configuration/config.ini" <<INI
osgi.bundles=${bundles%,}
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
INI
if [ -z "${DISPLAY:-}" ]; then
	Xvfb :99 -screen 0 1280x1024x24 -nolisten tcp &
	export DISPLAY=:99
	sleep 1
fi
exec java -jar "$eclipse"/plugins/org.eclipse.equinox.launcher-*.jar -install "$eclipse" \
	-configuration "$eclipse/configuration" -data "$eclipse/workspace" -consoleLog -clean -nosplash \
	-perspective valtetix.appcoe.profiler.Perspective "$@"
