/*
 * Exercises the timing comparison wizard from end to end. A first .pal file is loaded into the
 * explorer, a second is chosen on the wizard's first page, and the second page's checkbox tree
 * picks the nodes whose times GenerateTimingComparisonReport writes to RTF. The dialog is opened
 * without blocking, so private widgets are reached by reflection and events are sent by hand. The
 * tests check the page messages and completion, the truncated copy of the longer run and its
 * removal on cancel, the tri-state checks in the tree and what the reports contain. The reports
 * are read as ISO-8859-1.
 */
package valtetix.appcoe.profiler.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import valtetix.appcoe.profiler.core.TreeObject;
import valtetix.appcoe.profiler.core.TreeParent;
import valtetix.appcoe.profiler.core.data.XmlUtil;
import valtetix.appcoe.profiler.core.data.XmlUtil2;
import valtetix.appcoe.profiler.importWizards.SelectPALFileImportWizard;
import valtetix.appcoe.profiler.ui.actions.GenerateTimingComparisonReport;
import valtetix.appcoe.profiler.wizardPages.ImportPALFileWizardPage;
import valtetix.appcoe.profiler.wizardPages.SelectedPALReportWizardPage;

/**
 * The timing comparison wizard and its two RTF reports.
 */
public class ComparisonTest {

	@TempDir
	File dir;

	/**
	 * Reads a field by name through reflection. Only fields declared on the object's own class are
	 * found, not inherited ones, and the result is cast unchecked to whatever type the caller
	 * assigns it to.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/**
	 * SWT sends no Selection event when setSelection is called in code, so the listeners are
	 * notified by hand.
	 */
	private static void click(Button radio) {
		radio.setSelection(true);
		radio.notifyListeners(SWT.Selection, new Event());
	}

	/** Checks a tree item as a click on its check box does. */
	private static void check(CheckboxTreeViewer viewer, TreeItem item) {
		item.setChecked(true);
		Event event = new Event();
		event.item = item;
		event.detail = SWT.CHECK;
		// CheckboxTreeViewer learns of a check change from a tree Selection event whose detail is
		// CHECK, so this event is what updates its check state and tells its listeners.
		viewer.getTree().notifyListeners(SWT.Selection, event);
		Fixtures.settle();
	}

	/** Opens the comparison wizard, as File > Import > Profiler does. */
	private static WizardDialog open(SelectPALFileImportWizard wizard) {
		wizard.init(PlatformUI.getWorkbench(), null);
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// Not blocking lets open return at once, so the test can drive the pages itself; the
		// caller must close the dialog.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	@Test
	public void twoFilesOfOneProjectAreCompared() throws Exception {
		// first and other hold the same records but name different projects; second is a shorter
		// run of the same project, in its own folder.
		File first = Fixtures.pal(new File(dir, "run1.pal"), "demo", Fixtures.TWO_THREADS);
		File run2 = new File(dir, "run2");
		run2.mkdirs();
		File second = Fixtures.pal(new File(run2, "run2.pal"), "demo", "t1-main 100 OS_API_ENT OS_Sleep",
				"t1-main 190 OS_API_EXT OS_Sleep", "t1-main 200 OS_USR_FUNC_ENT compute", "t1-main 230 OS_USR_FUNC_EXT compute");
		File other = Fixtures.pal(new File(dir, "other.pal"), "another", Fixtures.TWO_THREADS);
		Fixtures.load(first);

		SelectPALFileImportWizard wizard = new SelectPALFileImportWizard();
		WizardDialog dialog = open(wizard);
		try {
			ImportPALFileWizardPage choose = (ImportPALFileWizardPage) wizard.getPages()[0];
			Text path = field(choose, "textSelectedPALFile");

			// A path this short and a path to a file that does not exist give different messages,
			// and both are checked before any comparison is made.
			path.setText("ab");
			assertEquals("Enter valid root directory", choose.getMessage());
			path.setText(new File(dir, "missing.pal").getAbsolutePath());
			assertEquals("Root directory not exist", choose.getMessage());
			// A file of another project raises an error dialog, which is captured here, and the
			// path field is cleared.
			try (Fixtures.Dialogs dialogs = new Fixtures.Dialogs()) {
				path.setText(other.getAbsolutePath());
				assertEquals("[Comparison File Error: Comparing PAL files Project names must be same.]", dialogs.titles.toString());
			}
			assertEquals("", path.getText());

			// second ends at tick 230, earlier than the first run, so a copy of the first file cut
			// near that point is written in dir, beside the first file: tick 220 stays and tick
			// 260 goes.
			path.setText(second.getAbsolutePath());
			File truncated = new File(dir, "profiler_data_truncated.pal");
			assertTrue(truncated.isFile(), "the longer run is truncated beside it");
			String copy = Files.readString(truncated.toPath());
			assertTrue(copy.contains("hw_tick=\"220\"") && !copy.contains("hw_tick=\"260\""), "cut at the shorter run's end: " + copy);
			Button all = field(choose, "radioButtonAllData");
			assertTrue(all.isEnabled());
			// Choosing a file is not enough. The page completes only once the all-data radio is
			// selected. The path is checked again on every change, while the radio keeps its
			// state.
			assertFalse(choose.isPageComplete());
			click(all);
			assertTrue(choose.isPageComplete());
			path.setText(new File(dir, "missing.pal").getAbsolutePath());
			click(all);
			assertFalse(choose.isPageComplete(), "a path that is not there never completes the page");
			path.setText(second.getAbsolutePath());
			assertTrue(choose.isPageComplete());

			dialog.showPage(wizard.getPages()[1]);
			SelectedPALReportWizardPage select = (SelectedPALReportWizardPage) wizard.getPages()[1];
			CheckboxTreeViewer tree = field(select, "viewerPAL1");
			assertFalse(select.isPageComplete());
			// Under the tree's root, item 2 is Threads and item 1 is Functions.
			TreeItem root = tree.getTree().getItem(0);
			TreeItem threads = root.getItem(2);
			TreeItem thread = threads.getItem(0);
			check(tree, thread);
			assertTrue(select.isPageComplete());
			assertTrue(tree.getChecked(thread.getItem(0).getData()), "the subtree is checked");
			assertTrue(tree.getGrayed(threads.getData()) && tree.getChecked(threads.getData()), "a parent with some children checked is gray");
			assertTrue(tree.getGrayed(root.getData()));
			check(tree, threads.getItem(1));
			assertFalse(tree.getGrayed(threads.getData()), "all children checked");
			IFontProvider labels = (IFontProvider) tree.getLabelProvider();
			assertSame(labels.getFont(thread.getData()), labels.getFont(thread.getData()), "one font per kind of node");

			File allData = new File(dir, "all.rtf");
			// This report gets only the output path. 70000 is the first file's mean OS_Sleep time,
			// and 90000 is the second file's, 190 minus 100 ticks at 1000 ns per tick.
			GenerateTimingComparisonReport.compareTwoPALFilesWriteToRtfFile(allData.getAbsolutePath());
			String rtf = Files.readString(allData.toPath(), StandardCharsets.ISO_8859_1);
			assertTrue(rtf.contains(first.getName()) && rtf.contains("demo"), "both files named");
			assertTrue(rtf.contains("OS_Sleep") && rtf.contains("70000") && rtf.contains("90000"), "both files' times");

			// The checked elements are copied into a list; only these nodes go into the difference
			// report.
			List<Object> checked = new ArrayList<Object>(Arrays.asList(tree.getCheckedElements()));
			File diff = new File(dir, "diff.rtf");
			GenerateTimingComparisonReport.compareOnlyDiffAndWriteToRtfFile(diff.getAbsolutePath(), checked);
			String diffRtf = Files.readString(diff.toPath(), StandardCharsets.ISO_8859_1);
			assertTrue(diffRtf.contains("t1-main") && diffRtf.contains("OS_Sleep"), "the checked thread");
			assertTrue(diffRtf.contains(((TreeObject) thread.getData()).getName()));

			// a listed folder is checked, and a folder's state reaches every folder above it
			TreeParent functions = (TreeParent) root.getItem(1).getData();
			// setChecked is given the folder itself in its list, so the folder ends up checked and
			// not gray. Functions changes only once updateMenuCategoryCheckedState passes the
			// state upward.
			TreeParent platform = (TreeParent) Fixtures.node(functions, "Platform APIs");
			platform.setChecked(tree, Arrays.asList(platform));
			assertTrue(tree.getChecked(platform) && !tree.getGrayed(platform));
			assertFalse(tree.getGrayed(functions));
			tree.setSubtreeChecked(platform, true);
			platform.updateMenuCategoryCheckedState(tree);
			assertTrue(tree.getGrayed(functions) && tree.getChecked(functions), "some of its folders checked");

			// Cancel removes the truncated copy, which the wizard wrote, but not the files that
			// were compared.
			wizard.performCancel();
			assertFalse(truncated.exists(), "cancel deletes the truncated copy");
		} finally {
			dialog.close();
		}

		// a later comparison cancelled at once deletes nothing
		SelectPALFileImportWizard again = new SelectPALFileImportWizard();
		open(again);
		again.performCancel();
		again.getContainer().getShell().close();
		assertTrue(first.isFile());
	}

	@Test
	public void longerSecondFileOfTheSameNameIsTruncatedBesideIt() throws Exception {
		// A fresh name on each run keeps it from matching files left behind by earlier runs.
		String name = "same" + System.nanoTime() + ".pal";
		File first = Fixtures.pal(new File(Files.createDirectories(dir.toPath().resolve("a")).toFile(), name), "demo",
				"t1-main 100 OS_API_ENT OS_Sleep", "t1-main 190 OS_API_EXT OS_Sleep");
		// Here the second file is the longer run, so the copy goes in its folder b and is cut near
		// the first file's end, tick 190: tick 110 stays and tick 200 goes.
		File second = Fixtures.pal(new File(Files.createDirectories(dir.toPath().resolve("b")).toFile(), name), "demo",
				Fixtures.TWO_THREADS);
		Fixtures.load(first);

		SelectPALFileImportWizard wizard = new SelectPALFileImportWizard();
		WizardDialog dialog = open(wizard);
		try {
			Text path = field(wizard.getPages()[0], "textSelectedPALFile");
			path.setText(second.getAbsolutePath());
			File truncated = new File(second.getParentFile(), "profiler_data_truncated.pal");
			assertTrue(truncated.isFile(), "the longer run is truncated beside it");
			assertFalse(new File(first.getParentFile(), "profiler_data_truncated.pal").exists());
			// Choosing the second file must not change which file XmlUtil holds.
			assertEquals(first, XmlUtil.getInstance().getFile());
			String copy = Files.readString(truncated.toPath());
			assertTrue(copy.contains("hw_tick=\"110\"") && !copy.contains("hw_tick=\"200\""), "cut at the shorter run's end: " + copy);

			wizard.performCancel();
			assertFalse(truncated.exists(), "cancel deletes the truncated copy");

			// a file of another project chosen next is kept by a cancel
			File other = Fixtures.pal(new File(dir, "other.pal"), "another", Fixtures.TWO_THREADS);
			try (Fixtures.Dialogs dialogs = new Fixtures.Dialogs()) {
				path.setText(other.getAbsolutePath());
			}
			wizard.performCancel();
			assertTrue(other.isFile());
		} finally {
			dialog.close();
		}
	}

	@Test
	public void everyDifferingEntryIsReported() throws Exception {
		// OS_Sleep and calc take longer in the second file, OS_Delay and idle are the same
		File first = Fixtures.pal(new File(dir, "diff1.pal"), "demo", "1-main 100 OS_API_ENT OS_Sleep",
				"1-main 140 OS_API_EXT OS_Sleep", "1-main 150 OS_API_ENT OS_Delay", "1-main 160 OS_API_EXT OS_Delay",
				"1-main 200 OS_USR_FUNC_ENT calc", "1-main 250 OS_USR_FUNC_EXT calc", "1-main 300 OS_USR_FUNC_ENT idle",
				"1-main 320 OS_USR_FUNC_EXT idle");
		File second = Fixtures.pal(new File(dir, "diff2.pal"), "demo", "1-main 100 OS_API_ENT OS_Sleep",
				"1-main 160 OS_API_EXT OS_Sleep", "1-main 170 OS_API_ENT OS_Delay", "1-main 180 OS_API_EXT OS_Delay",
				"1-main 200 OS_USR_FUNC_ENT calc", "1-main 270 OS_USR_FUNC_EXT calc", "1-main 300 OS_USR_FUNC_ENT idle",
				"1-main 320 OS_USR_FUNC_EXT idle");
		TreeParent root = Fixtures.root(Fixtures.load(first));
		// The second file is handed to XmlUtil2 through its static path before an instance is
		// made, without going through the wizard.
		XmlUtil2.filePath2 = second.getAbsolutePath();
		new XmlUtil2();

		// in each section a differing entry comes before an identical one
		List<Object> items = new ArrayList<Object>();
		// The entries compared are the children of four folders: platform APIs and application
		// functions, both for the whole file and for thread 1-main.
		for (String[] folder : new String[][] { { "Functions", "Platform APIs" }, { "Functions", "Application Functions" },
				{ "Threads", "1-main", "Platform APIs" }, { "Threads", "1-main", "Application Functions" } }) {
			items.addAll(Arrays.asList(((TreeParent) Fixtures.node(root, folder)).getChildren()));
		}
		File diff = new File(dir, "only-diff.rtf");
		GenerateTimingComparisonReport.compareOnlyDiffAndWriteToRtfFile(diff.getAbsolutePath(), items);
		String rtf = Files.readString(diff.toPath(), StandardCharsets.ISO_8859_1);
		assertFalse(rtf.contains("No differences found"));
		// OS_Sleep grows from 40 to 60 ticks and calc from 50 to 70, which gives 60000 and 70000
		// ns. OS_Delay, at 10 ticks, and idle, at 20, are the same in both files and are left out.
		assertTrue(rtf.contains("60000") && rtf.contains("70000") && !rtf.contains("OS_Delay") && !rtf.contains("idle"));
	}
}
