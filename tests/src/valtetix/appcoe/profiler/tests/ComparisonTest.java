package valtetix.appcoe.profiler.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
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

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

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
		viewer.getTree().notifyListeners(SWT.Selection, event);
		Fixtures.settle();
	}

	@Test
	public void twoFilesOfOneProjectAreCompared() throws Exception {
		File first = Fixtures.pal(new File(dir, "run1.pal"), "demo", Fixtures.TWO_THREADS);
		File run2 = new File(dir, "run2");
		run2.mkdirs();
		File second = Fixtures.pal(new File(run2, "run2.pal"), "demo", "t1-main 100 OS_API_ENT OS_Sleep",
				"t1-main 190 OS_API_EXT OS_Sleep", "t1-main 200 OS_USR_FUNC_ENT compute", "t1-main 230 OS_USR_FUNC_EXT compute");
		File other = Fixtures.pal(new File(dir, "other.pal"), "another", Fixtures.TWO_THREADS);
		Fixtures.load(first);

		SelectPALFileImportWizard wizard = new SelectPALFileImportWizard();
		wizard.init(PlatformUI.getWorkbench(), null);
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			ImportPALFileWizardPage choose = (ImportPALFileWizardPage) wizard.getPages()[0];
			Text path = field(choose, "textSelectedPALFile");

			path.setText("ab");
			assertEquals("Enter valid root directory", choose.getMessage());
			path.setText(new File(dir, "missing.pal").getAbsolutePath());
			assertEquals("Root directory not exist", choose.getMessage());
			try (Fixtures.Dialogs dialogs = new Fixtures.Dialogs()) {
				path.setText(other.getAbsolutePath());
				assertEquals("[Comparison File Error: Comparing PAL files Project names must be same.]", dialogs.titles.toString());
			}
			assertEquals("", path.getText());

			path.setText(second.getAbsolutePath());
			File truncated = new File(dir, "profiler_data_truncated.pal");
			assertTrue(truncated.isFile(), "the longer run is truncated beside it");
			Button all = field(choose, "radioButtonAllData");
			assertTrue(all.isEnabled());
			assertFalse(choose.isPageComplete());
			click(all);
			assertTrue(choose.isPageComplete());

			dialog.showPage(wizard.getPages()[1]);
			SelectedPALReportWizardPage select = (SelectedPALReportWizardPage) wizard.getPages()[1];
			CheckboxTreeViewer tree = field(select, "viewerPAL1");
			assertFalse(select.isPageComplete());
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

			File allData = new File(dir, "all.rtf");
			GenerateTimingComparisonReport.compareTwoPALFilesWriteToRtfFile(allData.getAbsolutePath());
			String rtf = Files.readString(allData.toPath(), StandardCharsets.ISO_8859_1);
			assertTrue(rtf.contains(first.getName()) && rtf.contains("demo"), "both files named");
			assertTrue(rtf.contains("OS_Sleep") && rtf.contains("70000") && rtf.contains("90000"), "both files' times");

			List<Object> checked = new ArrayList<Object>(Arrays.asList(tree.getCheckedElements()));
			File diff = new File(dir, "diff.rtf");
			GenerateTimingComparisonReport.compareOnlyDiffAndWriteToRtfFile(diff.getAbsolutePath(), checked);
			String diffRtf = Files.readString(diff.toPath(), StandardCharsets.ISO_8859_1);
			assertTrue(diffRtf.contains("t1-main") && diffRtf.contains("OS_Sleep"), "the checked thread");
			assertTrue(diffRtf.contains(((TreeObject) thread.getData()).getName()));

			wizard.performCancel();
			assertFalse(truncated.exists(), "cancel deletes the truncated copy");
		} finally {
			dialog.close();
		}
	}
}
