package valtetix.appcoe.profiler.importWizards;

import java.io.File;

import valtetix.appcoe.profiler.core.data.XmlUtil;
import valtetix.appcoe.profiler.core.data.XmlUtil2;
import valtetix.appcoe.profiler.wizardPages.ImportPALFileWizardPage;
import valtetix.appcoe.profiler.wizardPages.SelectedPALReportWizardPage;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Import wizard for selecting a PAL file and showing its report.
 */

public class SelectPALFileImportWizard extends Wizard implements IImportWizard{
	
	
	private static final String EXTERNAL_PROJECT_SECTION = "ExternalProjectImportWizard"; //$NON-NLS-1$
	
	

	private SelectedPALReportWizardPage selectedPALFileReport;
	
	
	private static final String ICON ="icons/compareBig.gif";


	/**
	 * Dialog settings live in the "ExternalProjectImportWizard" section of the IDE plugin's
	 * settings. The section is created on first use, so the wizard always has a settings object.
	 */
	public SelectPALFileImportWizard() {
		
		setNeedsProgressMonitor(true);
		IDialogSettings workbenchSettings = IDEWorkbenchPlugin.getDefault().getDialogSettings();
		IDialogSettings wizardSettings = workbenchSettings.getSection(EXTERNAL_PROJECT_SECTION);
		if (wizardSettings == null) {
			wizardSettings = workbenchSettings.addNewSection(EXTERNAL_PROJECT_SECTION);
		}
		setDialogSettings(wizardSettings);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		super.addPages();

		addPage(new ImportPALFileWizardPage());

		// The report page is kept in a field because Finish and Cancel both delegate to it.
		selectedPALFileReport = new SelectedPALReportWizardPage();
		addPage(selectedPALFileReport);

	}

	/**
	 * Called when the user selects Cancel button.
	 * 
	 * @return: boolean
	 */
	public boolean performCancel() {
		
		// Only the first truncated-file flag that is set has its file deleted. The report page's
		// own cancel handling runs only when neither flag is set.
		if(ImportPALFileWizardPage.trucatedPALFile1){
			
			File  truncFile = (XmlUtil.getInstance().getFile()).getAbsoluteFile();
			
			//delete the truncated file from the file system.
			this.deleteFile(truncFile);
		
			return true;
			
		}else if(ImportPALFileWizardPage.trucatedPALFile2){
			
			File  truncFile = (XmlUtil2.getInstance().getFile2()).getAbsoluteFile();
			
			//delete the truncated file from the file system.
			
			this.deleteFile(truncFile);
		
			return true;
			
		}else{
			
			selectedPALFileReport.performCancel();
		
			// Every branch returns true, so Cancel always closes the wizard.
			return true;
		}
	}

	/**
	 * Called when the user selects Finish button.
	 * 
	 * @return: boolean
	 */
	public boolean performFinish() {
		
			return selectedPALFileReport.finish();
			
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		ImageDescriptor image = AbstractUIPlugin.imageDescriptorFromPlugin(
				"valtetix.appcoe.profiler", ICON);
		setDefaultPageImageDescriptor(image);
	}

	/**
	 * This is a recursive method which goes into each directory and deletes all files
	 * If any error occurs, can be notified with a false return value
	 * @param truncfile
	 * @return boolean
	 */
	public boolean deleteFile(File truncfile){
	    if (truncfile.isDirectory()) {

	        File[] children = truncfile.listFiles();
	        for (File file : children) {
	            boolean success = deleteFile(file);
	            if (!success) {
	                return false;
	            }
	           
	        }
	    }
	   return truncfile.delete();
	}
}
