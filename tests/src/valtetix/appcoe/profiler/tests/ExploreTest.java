/*
 * Loads generated .pal files into the explorer and checks what each tree node yields. It checks
 * the labels and values the shared DataSet holds once a node is selected, and the rows of the
 * Property Sheet. It also checks the fallback to the default file on bad input, the renaming of
 * reused thread ids and the cache of categorized tables. Each selection is followed by
 * Fixtures.settle, so DataSet is read only after the view has updated it.
 */
package valtetix.appcoe.profiler.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import valtetix.appcoe.profiler.core.TreeObject;
import valtetix.appcoe.profiler.core.TreeParent;
import valtetix.appcoe.profiler.core.data.DataSet;
import valtetix.appcoe.profiler.core.data.XmlUtil;
import valtetix.appcoe.profiler.ui.views.ExplorerView1_1;

/**
 * Loading a .pal file and exploring it: the tree, the chart data per node, the Property Sheet and
 * the categorizing cache.
 */
public class ExploreTest {

	@TempDir
	File dir;

	/**
	 * Selects the node as a user would, then flattens DataSet into one line: x label, y label, x
	 * values, y values and the whole-number average.
	 */
	private static String chart(TreeObject node) {
		ExplorerView1_1.getInstance().viewer.setSelection(new StructuredSelection(node), true);
		Fixtures.settle();
		DataSet data = DataSet.getInstance();
		return data.getXLabel() + " | " + data.getYLabel() + " | " + Arrays.toString(data.getXAxisValues()) + " "
				+ Arrays.toString(data.getYAxisValues()) + " avg " + data.avgTime;
	}

	@Test
	public void loadedFileIsExploredNodeByNode() throws Exception {
		ExplorerView1_1 explorer = Fixtures.load(Fixtures.pal(new File(dir, "explore.pal"), "p", Fixtures.TWO_THREADS));
		TreeParent root = Fixtures.root(explorer);
		assertEquals("explore", root.getName());
		// one icon and one font per kind of node, however often the tree asks
		ILabelProvider labels = (ILabelProvider) explorer.viewer.getLabelProvider();
		assertSame(labels.getImage(root), labels.getImage(root));
		assertSame(((IFontProvider) labels).getFont(root), ((IFontProvider) labels).getFont(root));

		// Thread times in ns are ticks times 1000: t1-main is 200000 and t2-io is 250000, whose
		// mean is 225000.
		assertEquals("Threads In Application | Time (Nano Seconds) | [t1-main, t2-io] [200000.0, 250000.0] avg 225000",
				chart(Fixtures.node(root, "Threads")));
		// A thread node charts call counts rather than times, and its average stays 0.
		assertEquals("Functions | Function Iterations | [OS_Create_Task, compute, OS_Sleep] [1.0, 1.0, 1.0] avg 0",
				chart(Fixtures.node(root, "Threads", "t1-main")));
		assertEquals("Platform APIs Called In This Thread | Time (Nano Seconds) | [OS_Create_Task, OS_Sleep] [10000.0, 40000.0] avg 25000",
				chart(Fixtures.node(root, "Threads", "t1-main", "Platform APIs")));
		assertEquals("Application Functions Profiled | Time (Nano Seconds) | [compute] [100000.0] avg 100000",
				chart(Fixtures.node(root, "Threads", "t1-main", "Application Functions")));
		assertEquals("Instances of 'OS_Sleep' called by 't2-io' Thread | Time (Nano Seconds) | [1] [100000.0] avg 100000",
				chart(Fixtures.node(root, "Threads", "t2-io", "Platform APIs", "OS_Sleep")));
		assertEquals("Instances of 'compute' called by 't2-io' Thread | Time (Nano Seconds) | [1] [50000.0] avg 50000",
				chart(Fixtures.node(root, "Threads", "t2-io", "Application Functions", "compute")));
		// The mean of 10000, 450000 and 280000 is 246666.67, and the fraction is dropped.
		assertEquals("Functions In Application | Time (Nano Seconds) | [OS_Create_Task, compute, OS_Sleep] [10000.0, 450000.0, 280000.0] avg 246666",
				chart(Fixtures.node(root, "Functions")));
		assertEquals("Platform APIs Called In Application | Function Iterations | [OS_Create_Task, OS_Sleep] [1.0, 2.0] avg 0",
				chart(Fixtures.node(root, "Functions", "Platform APIs")));
		assertEquals("Application Functions Profiled | Function Iterations | [compute] [2.0] avg 0",
				chart(Fixtures.node(root, "Functions", "Application Functions")));
		assertEquals("Instances of 'OS_Sleep' Function.\nX-axis shows 'Api Iteration [Thread Name]' | Time (Nano Seconds) | [1 [t1-main], 2 [t2-io]] [40000.0, 100000.0] avg 70000",
				chart(Fixtures.node(root, "Functions", "Platform APIs", "OS_Sleep")));
		assertEquals("Instances of 'compute' Function.\nX-axis shows 'Api Iteration [Thread Name]' | Time (Nano Seconds) | [1 [t1-main], 2 [t2-io]] [100000.0, 50000.0] avg 75000",
				chart(Fixtures.node(root, "Functions", "Application Functions", "compute")));

		// The root's rows are the file's name, its absolute path and its size in bytes.
		assertEquals("{File name=explore.pal, File location=" + new File(dir, "explore.pal").getAbsolutePath() + ", File size="
				+ new File(dir, "explore.pal").length() + " Bytes}", Fixtures.properties(root).toString());
		// Times in these rows are zero-padded to ten digits, with commas between groups of three,
		// for example 0,000,050,000.
		assertEquals("[t1-main, 3, compute, OS_Create_Task, 0,000,050,000 Nano Seconds]",
				Fixtures.properties(Fixtures.node(root, "Threads", "t1-main")).values().toString());
		Map<String, Object> sleep = Fixtures.properties(Fixtures.node(root, "Functions", "Platform APIs", "OS_Sleep"));
		// OS_Sleep has two instances, each listed with its thread, and 70000 is the mean of 40000
		// and 100000.
		assertTrue(sleep.containsValue(2), sleep.toString());
		assertTrue(sleep.containsValue("2 [t2-io]") && sleep.containsValue("1 [t1-main]"), sleep.toString());
		assertTrue(sleep.containsValue("0,000,070,000 Nano Seconds"), sleep.toString());
		Map<String, Object> system = Fixtures.properties(Fixtures.node(root, "System"));
		assertTrue(system.containsValue("p") && system.containsValue("0,000,650,000 Nano Seconds"), system.toString());
	}

	@Test
	public void openFileStaysBehindTheLicenceCheck() throws Exception {
		// Opens the page first. LicenseManagerClient refuses every check here, so the browse
		// command must stop at a licence dialog.
		Fixtures.page();
		try (Fixtures.Dialogs dialogs = new Fixtures.Dialogs()) {
			PlatformUI.getWorkbench().getService(IHandlerService.class)
					.executeCommand("valtetix.appcoe.profiler.commands.browse", null);
			assertTrue(dialogs.titles.get(0).startsWith("License Not Available: "), dialogs.titles.toString());
		}
	}

	@Test
	public void invalidFileFallsBackToTheDefaultFile() throws Exception {
		File broken = new File(dir, "broken.pal");
		Files.writeString(broken.toPath(), "not a profiler trace");
		ExplorerView1_1 explorer;
		try (Fixtures.Dialogs dialogs = new Fixtures.Dialogs()) {
			explorer = Fixtures.load(broken);
			assertTrue(dialogs.titles.get(0).startsWith("Invalid .pal File: "), dialogs.titles.toString());
		}
		// After an invalid file, the explorer shows the default file's tree and keeps no path.
		assertEquals("profiler_data", Fixtures.root(explorer).getName());
		assertEquals("", explorer.getFilePath());

		// a file that is gone also falls back to the default file
		explorer = Fixtures.load(new File(dir, "missing.pal"));
		assertEquals("profiler_data", Fixtures.root(explorer).getName());

		// the shared instance stays empty when its file cannot be loaded
		explorer.filePath = broken.getAbsolutePath();
		XmlUtil.instance = null;
		try (Fixtures.Dialogs dialogs = new Fixtures.Dialogs()) {
			assertNull(XmlUtil.getInstance());
		} finally {
			explorer.filePath = "";
		}
	}

	@Test
	public void threadIdCreatedTwiceIsRenamed() throws Exception {
		ExplorerView1_1 explorer = Fixtures.load(Fixtures.pal(new File(dir, "reuse.pal"), "p",
				"7 100 OS_API_ENT OS_Create_Task", "7 110 OS_API_EXT OS_Create_Task", "7 150 OS_USR_FUNC_ENT job",
				"7 190 OS_USR_FUNC_EXT job", "7 500 OS_API_ENT OS_Create_Task", "7 510 OS_API_EXT OS_Create_Task",
				"7 550 OS_USR_FUNC_ENT job", "7 590 OS_USR_FUNC_EXT job", "8 600 OS_API_ENT OS_Sleep",
				"8 650 OS_API_EXT OS_Sleep"));
		TreeParent threads = (TreeParent) Fixtures.node(Fixtures.root(explorer), "Threads");
		// Thread 7 creates a task twice, so its second run becomes 7(1). Each run spans 90 ticks,
		// 100 to 190 and 500 to 590, which is 90000 ns; thread 8 spans 50 ticks.
		assertEquals("[7, 7(1), 8]", Arrays.toString(threads.getChildren()));
		// The map is copied into a TreeMap so the keys print in sorted order.
		assertEquals("{7=90000, 7(1)=90000, 8=50000}", new java.util.TreeMap<String, Long>(XmlUtil.getInstance().getThreadsTimes()).toString());
	}

	@Test
	public void categorizedTablesAreReadBackFromTheCache() throws Exception {
		String name = "cached" + System.nanoTime();
		File pal = Fixtures.pal(new File(dir, name + ".pal"), "p", Fixtures.TWO_THREADS);
		Fixtures.load(pal);
		// The cache is kept in the install location's profiled folder, as one file whose name
		// starts with the .pal file's base name and an underscore.
		File[] cache = new File(Platform.getInstallLocation().getURL().getPath(), "profiled").listFiles((folder, file) -> file.startsWith(name + "_"));
		assertEquals(1, cache.length);

		// the same file with other times: a new load answers from the cache
		Fixtures.pal(pal, "p", "t9 1 OS_API_ENT OS_Sleep", "t9 2 OS_API_EXT OS_Sleep");
		Fixtures.load(Fixtures.pal(new File(dir, "other.pal"), "p", Fixtures.TWO_THREADS));
		ExplorerView1_1 explorer = Fixtures.load(pal);
		assertEquals("[t1-main, t2-io]",
				Arrays.toString(((TreeParent) Fixtures.node(Fixtures.root(explorer), "Threads")).getChildren()));
		assertEquals("{t1-main=200000, t2-io=250000}", new java.util.TreeMap<String, Long>(XmlUtil.getInstance().getThreadsTimes()).toString());
		assertEquals(2, Fixtures.properties(Fixtures.node(Fixtures.root(explorer), "Threads")).get("Number of threads"));

		// a file of the same name in another folder is not answered from that cache
		File elsewhere = new File(Files.createDirectories(dir.toPath().resolve("b")).toFile(), name + ".pal");
		explorer = Fixtures.load(Fixtures.pal(elsewhere, "p", "t9 1 OS_API_ENT OS_Sleep", "t9 2 OS_API_EXT OS_Sleep"));
		assertEquals("[t9]", Arrays.toString(((TreeParent) Fixtures.node(Fixtures.root(explorer), "Threads")).getChildren()));
	}
}
