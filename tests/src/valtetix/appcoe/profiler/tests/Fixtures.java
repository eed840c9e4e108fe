package valtetix.appcoe.profiler.tests;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Helpers shared by the tests.
 */
public class Fixtures {

	/** Runs the UI events that are waiting, such as the explorer's selection handling. */
	public static void settle() {
		Display display = Display.getCurrent();
		for (int i = 0; i < 50; i++) {
			while (display.readAndDispatch()) {
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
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
		return texts.toString();
	}
}
