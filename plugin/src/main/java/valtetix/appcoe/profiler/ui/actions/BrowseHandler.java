package valtetix.appcoe.profiler.ui.actions;

import java.io.File;

import valtetix.appcoe.core.util.AppCOEException;
import valtetix.appcoe.license.manager.LicenseManagerClient;
import valtetix.appcoe.license.manager.LicenseNotFoundException;
import valtetix.appcoe.profiler.ui.views.ExplorerView1_1;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class BrowseHandler extends AbstractHandler {

	/**
	 * Checks if the license of a particular feature is valid and returns a boolean
	 */
	private boolean isLicenseValid(){
		// Access is granted if either the view key or the edit key is licensed. The edit key is
		// checked only when the view key fails, and a LicenseNotFoundException counts as no
		// license.
		String viewFeatureKey = "";
		String editFeatureKey = "";
		viewFeatureKey ="Feature_006";
		editFeatureKey = "Feature_007";

		try {			
			LicenseManagerClient licenseClient = LicenseManagerClient.getInstance();
			
			if (licenseClient.checkLicense(viewFeatureKey) || licenseClient.checkLicense(editFeatureKey)) {
				
				return true;
			}

		} catch (LicenseNotFoundException e) {
			new AppCOEException(e);
		}
		return false;
		
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);

		//Execute only if license is valid
		if (!isLicenseValid()) {
			MessageDialog.openError(window.getShell(), "License Not Available",
			"You Don't have a Valid Profiler License. Contact ExampleSoft.");
			return null;
		}
		FileDialog dialog = new FileDialog(window.getShell());
		String[] extensions = {"*.pal"};
		dialog.setFilterExtensions(extensions);
		dialog.setText("Choose the .pal extension file to analyze");
		String path =  dialog.open();
		if(path != null){
			File inFile = new File(path);
			// This check only checks the existence of the path and not that the file is a valid pal report
			if(inFile.exists()) {
				
				// files above 5 MB may cause drawing problems
				if ( inFile.length() > 5242880L ) {
					
					boolean confirm = MessageDialog.openConfirm(window.getShell(), 
							"File Size Too Big", "Loaded .pal file size is too big so you may get some problems in drawing. Do you want to Continue?" );
					
					if ( !confirm ) {
						return null;
					} else {
						// Both branches hand the same absolute path to the explorer view.
						// Declining the confirmation leaves the current file loaded.
						ExplorerView1_1.getInstance().setFilePath(inFile.getAbsolutePath());
					}
					
				} else {
					ExplorerView1_1.getInstance().setFilePath(inFile.getAbsolutePath());
				}
			}
		} else {
			return null; // indicating that the user has cancelled the command
		}	
	
		return null;
	}
}
