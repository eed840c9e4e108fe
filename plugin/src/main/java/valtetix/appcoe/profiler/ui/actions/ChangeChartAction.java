/*
 * Switches the kind of chart the profiler draws: running the action stores its type in the static
 * chartType shared through ExplorerView1_1, then refreshes the open ProfilerView so it redraws
 * with that type.
 */
package valtetix.appcoe.profiler.ui.actions;

import valtetix.appcoe.profiler.ui.views.ExplorerView1_1;
import valtetix.appcoe.profiler.ui.views.ProfilerView;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ChangeChartAction extends Action {
	
	private IWorkbenchWindow window;
	private int type;
	
	public ChangeChartAction(int type) {
		this.type = type;
		// The window is looked up once, when the action is built, and run uses that same window
		// every time.
		window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}
	
	public void run() {		
		if(window != null) {
			ExplorerView1_1.chartType = this.type;
			IWorkbenchPage page = window.getActivePage();
			if (page != null) {
				ProfilerView aView = (ProfilerView) page.findView(
						ProfilerView.VIEW_ID);
				if (aView != null) {
					aView.refresh();
				}
			}
		}
	}
}
