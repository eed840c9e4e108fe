/*
 * Helpers for the workbench tests. pal writes a profiler file from space-separated records, and
 * load hands that file to the explorer and waits until its Categorizing job ends. root, node and
 * properties then read back the tree and the Property Sheet rows that result. settle and Dialogs
 * take the display from Display.getCurrent, so they work only on the UI thread. Timers and queued
 * work run only while settle or a dialog's event loop is dispatching.
 */
package valtetix.appcoe.profiler.tests;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

import valtetix.appcoe.profiler.core.TreeObject;
import valtetix.appcoe.profiler.core.TreeParent;
import valtetix.appcoe.profiler.ui.views.ExplorerView1_1;
import valtetix.appcoe.profiler.ui.views.Perspective;

/**
 * Helpers shared by the tests: .pal files made for a test, the explorer as the workbench shows it,
 * and the dialogs that the plug-in opens.
 */
public class Fixtures {

	/** Runs the UI events that are waiting, such as the explorer's selection handling. */
	public static void settle() {
		// Display.getCurrent gives null off the UI thread. Thirty rounds of draining the queue and
		// sleeping 10 ms give at least 300 ms for events that other events post.
		Display display = Display.getCurrent();
		for (int i = 0; i < 30; i++) {
			while (display.readAndDispatch()) {
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early instead of finishing the rounds.
				return;
			}
		}
	}

	/** The labels of tree items, as a list. */
	public static String texts(TreeItem[] items) {
		List<String> texts = new ArrayList<String>();
		for (TreeItem item : items) {
			texts.add(item.getText());
		}
		// List.toString gives the "[a, b, c]" form that WorkbenchStartTest compares against.
		return texts.toString();
	}

	/**
	 * Writes a .pal file in the layout that the plug-in reads: a 6-line header, one record
	 * "tid tick type name" a line in tick order, the closing tags.
	 */
	public static File pal(File file, String project, String... records) throws IOException {
		StringBuilder pal = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		pal.append("<application total_sys_mem_limit=\"4096\" sys_pool_size=\"2048\" task_pooling=\"1\""
				+ " nucleus_interface=\"Enabled\" threadx_interface=\"Disabled\">\n");
		// The file's own name goes into prof_file, and the project goes into proj_name, which the
		// timing report prints.
		pal.append("<profiler prof_file=\"" + file.getName() + "\" proj_name=\"" + project + "\" target_name=\"t\"\n");
		pal.append("          process_name=\"app\" pid=\"9\" start_time=\"s\" end_time=\"e\"\n");
		// A sys_hwclk_freq of 1000000 ticks a second makes one tick 1000 ns, and prof_msg_cnt is
		// the number of records.
		pal.append("          prof_msg_cnt=\"" + records.length + "\" sys_hwclk_freq=\"1000000\">\n");
		pal.append("<!-- records -->\n");
		for (String record : records) {
			// A record splits on single spaces into tid, tick, type and name, so a name cannot
			// hold a space, and fewer than four fields throws ArrayIndexOutOfBoundsException.
			String[] field = record.split(" ");
			pal.append("<data tid=\"" + field[0] + "\" hw_tick=\"" + field[1] + "\"><info type=\"" + field[2]
					+ "\" name=\"" + field[3] + "\"/></data>\n");
		}
		pal.append("</profiler>\n</application>\n");
		Files.writeString(file.toPath(), pal);
		return file;
	}

	/** Two threads with platform APIs and application functions; one tick is 1000 ns. */
	public static final String[] TWO_THREADS = { "t1-main 100 OS_API_ENT OS_Create_Task",
			"t1-main 110 OS_API_EXT OS_Create_Task", "t1-main 200 OS_USR_FUNC_ENT compute",
			"t1-main 220 OS_API_ENT OS_Sleep", "t1-main 260 OS_API_EXT OS_Sleep", "t1-main 300 OS_USR_FUNC_EXT compute",
			"t2-io 400 OS_API_ENT OS_Sleep", "t2-io 500 OS_API_EXT OS_Sleep", "t2-io 600 OS_USR_FUNC_ENT compute",
			"t2-io 650 OS_USR_FUNC_EXT compute" };

	/** The Profiler perspective's page, opened as the start does. */
	public static IWorkbenchPage page() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().showPerspective(Perspective.ID_PERSPECTIVE,
				PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		// Settling lets the views the perspective opens build their contents before the page is
		// used.
		settle();
		return page;
	}

	/** Loads a file into the explorer, as Open .pal File does behind its licence check. */
	public static ExplorerView1_1 load(File file) throws Exception {
		// The perspective is shown first so that the explorer is open before its instance is used.
		page();
		ExplorerView1_1.getInstance().setFilePath(file.getAbsolutePath());
		waitForCategorizing();
		// setFilePath starts the Categorizing job, and settling after it ends lets the tree show
		// the result before the explorer is returned.
		settle();
		return ExplorerView1_1.getInstance();
	}

	/** Waits for the background job that setFilePath starts. */
	public static void waitForCategorizing() {
		// find(null) lists every job; if the Categorizing job has already ended or is not yet
		// scheduled, nothing matches and this returns at once.
		for (Job job : Job.getJobManager().find(null)) {
			if (job.getName().startsWith("Categorizing")) {
				while (job.getState() != Job.NONE) {
					// settle keeps the UI thread dispatching while this polls, so work the job
					// hands to the display is not blocked.
					settle();
				}
			}
		}
	}

	/** The explorer's root node (the file). */
	public static TreeParent root(ExplorerView1_1 explorer) {
		// The first tree item carries the file's node, and an empty tree makes getItem throw.
		return (TreeParent) explorer.viewer.getTree().getItem(0).getData();
	}

	/** A node found by the names on its path below the given one. */
	public static TreeObject node(TreeParent from, String... names) {
		TreeObject node = from;
		for (String name : names) {
			TreeObject found = null;
			// Every node on the path before the last must be a TreeParent. With duplicate names
			// the last match wins, because the scan does not stop.
			for (TreeObject child : ((TreeParent) node).getChildren()) {
				if (child.getName().equals(name)) {
					found = child;
				}
			}
			// A name that is not found leaves null, which the next step's getChildren turns into a
			// NullPointerException, or which is returned if it was the last name.
			node = found;
		}
		return node;
	}

	/** The Property Sheet's rows for a node: display name to value. */
	public static Map<String, Object> properties(TreeObject node) {
		IPropertySource source = (IPropertySource) node.getAdapter(IPropertySource.class);
		Map<String, Object> rows = new LinkedHashMap<String, Object>();
		for (IPropertyDescriptor descriptor : source.getPropertyDescriptors()) {
			// LinkedHashMap keeps the descriptors' order, and a repeated display name keeps only
			// its last value.
			rows.put(descriptor.getDisplayName(), source.getPropertyValue(descriptor.getId()));
		}
		return rows;
	}

	/**
	 * Closes every dialog that opens while it is in force and keeps its title.
	 */
	public static class Dialogs implements AutoCloseable {
		public final List<String> titles = new ArrayList<String>();
		private boolean open = true;

		public Dialogs() {
			final Display display = Display.getCurrent();
			// The workbench window's shell is captured once so that it is never closed.
			final Shell main = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			display.timerExec(50, new Runnable() {
				public void run() {
					for (Shell shell : display.getShells()) {
						// Shells that are hidden or have an empty title are left open.
						if (shell != main && shell.isVisible() && shell.getText().length() > 0) {
							titles.add(shell.getText() + ": " + labels(shell));
							shell.close();
						}
					}
					if (open) {
						// The runnable re-arms itself every 50 ms until close, and a timer already
						// queued still runs once after that.
						display.timerExec(50, this);
					}
				}
			});
		}

		/**
		 * Label texts from all nested composites are joined depth-first with no separator.
		 */
		private String labels(Composite composite) {
			String text = "";
			for (Control child : composite.getChildren()) {
				if (child instanceof Label) {
					text += ((Label) child).getText();
				} else if (child instanceof Composite) {
					text += labels((Composite) child);
				}
			}
			return text;
		}

		public void close() {
			// This only stops the re-arming; titles keeps what was collected.
			open = false;
		}
	}
}
