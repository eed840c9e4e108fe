/*
 * Refreshes the open ProfilerView from the shared DataSet. When DataSet holds no y-axis values, it
 * first tells the user so in an information dialog, and the refresh still runs once that dialog is
 * closed.
 */
package valtetix.appcoe.profiler.ui.actions;

import valtetix.appcoe.profiler.core.data.DataSet;
import valtetix.appcoe.profiler.ui.views.ProfilerView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class OpenEditorAction extends Action {

	public void run() {
		
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = null;
		
		//Check if there is any data to display and alert the user if not
		if(DataSet.getInstance().getYAxisValues().length == 0){
			
			MessageDialog.openInformation(window.getShell(), "No Data Found",
					"There are no entries for this category");
		}
		
		if(window != null){ 
			page = window.getActivePage();
			if (page != null) {							
				// findView returns null when the view is not open in this page, and nothing is
				// refreshed then.
				ProfilerView aView = (ProfilerView)page.findView(ProfilerView.VIEW_ID);	
				if (aView != null) {
					aView.refresh();
				}
				
			}
		}
	}
}
