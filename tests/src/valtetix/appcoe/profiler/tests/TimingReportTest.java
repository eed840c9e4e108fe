/*
 * Loads TWO_THREADS into the explorer, then calls the report handler's private write method
 * directly with a path, so no save dialog opens. The RTF it writes is then checked for rows whose
 * cells appear in the expected order.
 */
package valtetix.appcoe.profiler.tests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import valtetix.appcoe.profiler.ui.actions.GenerateTimingReport;

/**
 * The timing report that Generate Timing Report writes for the loaded file.
 */
public class TimingReportTest {

	/**
	 * JUnit gives each test a new temporary directory for the .pal and .rtf files.
	 */
	@TempDir
	File dir;

	/** Writes the report as the handler does once its save dialog has answered. */
	static String report(Object handler, String method, File rtf) throws Exception {
		// getDeclaredMethod finds only methods declared on the handler's own class that take one
		// String, the report path.
		Method write = handler.getClass().getDeclaredMethod(method, String.class);
		write.setAccessible(true);
		write.invoke(handler, rtf.getAbsolutePath());
		// ISO-8859-1 maps every byte, so the read cannot fail on bytes that are not valid UTF-8.
		return Files.readString(rtf.toPath(), StandardCharsets.ISO_8859_1);
	}

	private static void assertRow(String rtf, String... cells) {
		// Cells joined by a lazy .*? must appear in this order, and (?s) lets the gaps between
		// them cross line breaks.
		String row = "(?s).*" + String.join(".*?", cells) + ".*";
		assertTrue(Pattern.matches(row, rtf), String.join(" ", cells));
	}

	@Test
	public void reportHoldsTheLoadedFilesTimings() throws Exception {
		Fixtures.load(Fixtures.pal(new File(dir, "timing.pal"), "proj-x", Fixtures.TWO_THREADS));
		String rtf = report(new GenerateTimingReport(), "writeToRtfFile", new File(dir, "timing.rtf"));

		assertTrue(rtf.startsWith("{\\rtf1"));
		assertTrue(rtf.contains("\\pict"), "header image");
		// best, worst, average, calls
		assertRow(rtf, "Platform API", "Best", "Worst", "Average");
		// One tick is 1000 ns. t1-main sleeps from 220 to 260, which is 40000 ns, and t2-io from
		// 400 to 500, which is 100000 ns, for an average of 70000. compute gives 100000 and 50000
		// the same way, for an average of 75000.
		assertRow(rtf, "OS_Sleep", "40000", "100000", "70000");
		assertRow(rtf, "OS_Create_Task", "10000", "10000", "10000");
		assertRow(rtf, "Application Function", "compute", "50000", "100000", "75000");
		assertRow(rtf, "proj-x");
		assertRow(rtf, "ThreadX Interface", "Disabled", "Nucleus Interface", "Enabled");
	}
}
