/*
 * Shows the loaded profiler data as a checkable tree and, on finish, asks for an RTF path and
 * writes a timing comparison report to it. createControl builds the work area and calls
 * createCompositePALFile1, whose content provider builds the tree root from XmlUtil the first time
 * the viewer asks for elements. The check listener spreads each check change down to descendants
 * and up through ancestors, and it enables the page once anything is checked. finish reads the
 * mode flags of ImportPALFileWizardPage to pick a diff-only or all-data comparison, then removes
 * the truncated data file. viewerPAL1 and checkedSelectedItems are static, so getCheckedItems
 * reads whichever page last built its viewer.
 */
package valtetix.appcoe.profiler.wizardPages;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import valtetix.appcoe.profiler.core.FunctionsTreeParent;
import valtetix.appcoe.profiler.core.RootTreeParent;
import valtetix.appcoe.profiler.core.ThreadTreeParent;
import valtetix.appcoe.profiler.core.TreeObject;
import valtetix.appcoe.profiler.core.TreeParent;
import valtetix.appcoe.profiler.core.data.XmlUtil;
import valtetix.appcoe.profiler.core.data.XmlUtil2;
import valtetix.appcoe.profiler.ui.actions.GenerateTimingComparisonReport;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.DrillDownAdapter;

public class SelectedPALReportWizardPage extends WizardPage {
	private static final String TITLE = "Comparison Report";
	private String DESCRIPTION = "Generate Timing Comparison Report";
	private static final String CONTEXT_HELP_ID = "valtetix.appcoe.doc.GenerateTimingReportPage2";
	private Composite workArea;
	private Composite compositePALFile1 = null;
	private Label labelPALFile1;
	/**
	 * Assigned in createCompositePALFile1; getCheckedItems dereferences it, so calling that method
	 * before any page has built its controls throws NullPointerException.
	 */
	public static CheckboxTreeViewer viewerPAL1;
	private String reportPath;
	private XmlUtil xmlUtil;
	public HashMap<String,String> selectedPALFiles;
	protected TreeViewer treeViewer;
	protected boolean systemParent;
	/**
	 * Checked tree objects without duplicates, kept by updateOnCheck; only the clicked item is
	 * recorded here, not the descendants the listener checks with it.
	 */
	private List<TreeObject> interpretedModules=null;
	private Object[] checkedItems = null;
	/**
	 * Filled from the viewer's checked elements in diff mode of finish and handed to the diff
	 * report writer.
	 */
	public List<Object> selectedItems;
	/**
	 * Shared by every page instance and replaced with an empty list by each constructor call.
	 */
	public static List<Object> checkedSelectedItems = null;
	/**
	 * Set to an empty string when the content provider finds XmlUtil.instance null.
	 */
	public String filePath=null;
	
	
	public SelectedPALReportWizardPage() {

		this("wizardExternalProjectsPage"); //$NON-NLS-1$
	}
	
	public SelectedPALReportWizardPage(String pageName) {
		super(pageName);
		
		// Starts incomplete; the check listener marks it complete once at least one element is
		// checked.
		setPageComplete(false);
		setTitle(TITLE);
		setDescription(DESCRIPTION);
		interpretedModules = new ArrayList<TreeObject>();
		selectedItems = new ArrayList<Object>();
		checkedSelectedItems=new ArrayList<Object>();
			}

	
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;	
		workArea = new Composite(parent, SWT.NONE);
		setControl(workArea);		
		createCompositePALFile1();
				workArea.setLayout(gridLayout);
				// DrillDownAdapter needs the viewer that createCompositePALFile1 creates, so this
				// must follow that call.
				new DrillDownAdapter(viewerPAL1);
		Dialog.applyDialogFont(workArea);
		PlatformUI.getWorkbench().getHelpSystem()
		.setHelp(getControl(), CONTEXT_HELP_ID);

	}
	/**
	 * Colours nodes by tree type and gives leaves a small bold font and parent nodes a larger bold
	 * font.
	 */
	class ViewLabelProviderPAL1 extends LabelProvider
	implements IColorProvider, IFontProvider {
		/** Fonts of the labels, made once each and freed with this provider */
		private final LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources());

		public String getText(Object obj) {
			return obj.toString();
		}
		
		public Color getBackground(Object obj) {
			return Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
		}
		
		public Color getForeground(Object obj) {
			// The specific parent types are tested before the general TreeObject case; an element
			// that matches none gets null, which leaves the viewer's default colour.
			if (obj instanceof RootTreeParent) {
				return Display.getDefault().getSystemColor(SWT.COLOR_DARK_MAGENTA);
				}
				else if (obj instanceof FunctionsTreeParent)	{
					return Display.getDefault().getSystemColor(SWT.COLOR_DARK_BLUE);
				}
				else if (obj instanceof ThreadTreeParent) {
					return Display.getDefault().getSystemColor(SWT.COLOR_DARK_RED);
				}
				else if (obj instanceof TreeObject) {
					return Display.getDefault().getSystemColor(SWT.COLOR_BLACK);
				}
				return null;
		}
		public Font getFont(Object obj) {
			Font f=null;
			// A leaf is a TreeObject that is not a TreeParent.
			if(obj instanceof TreeObject && !(obj instanceof TreeParent)){
				f=resources.createFont(FontDescriptor.createFrom("Century Gothic", 8,SWT.BOLD));
			}
			else
				f=resources.createFont(FontDescriptor.createFrom("Verdana", 10, SWT.BOLD));
			return f;
		}
		
		public void dispose() {
			resources.dispose();
			super.dispose();
		}
	}
	
	private void createCompositePALFile1() {
		GridData gd = new org.eclipse.swt.layout.GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace=true;
		gd.verticalAlignment = GridData.FILL;
		compositePALFile1 = new Composite(workArea, SWT.BORDER);
		compositePALFile1.setLayout(new GridLayout());
		compositePALFile1.setLayoutData(gd);
		labelPALFile1 = new Label(compositePALFile1, SWT.NONE);
		labelPALFile1.setText("Current PAL File");
		 // This manager is tied to the label, so the Arial font is freed when the label is
		 // disposed.
		 labelPALFile1.setFont( new LocalResourceManager(JFaceResources.getResources(), labelPALFile1).createFont(
				 FontDescriptor.createFrom("ARIAL",8,SWT.BOLD)));
			 viewerPAL1 = new CheckboxTreeViewer(compositePALFile1,  SWT.READ_ONLY | SWT.BORDER);
			 // The viewer has no input yet, so the tree has no items and no element is grayed
			 // here.
			 viewerPAL1.setGrayedElements(viewerPAL1.getTree().getItems());
			 int flag = GridData.FILL_BOTH;
		    gd = new GridData(flag);
		viewerPAL1.getControl().setLayoutData(gd);
		viewerPAL1.setContentProvider(new ITreeContentProvider() {
			// Built on the first getElements call and reused on every later call, so later
			// refreshes show the same data.
			private TreeParent invisibleRoot;
			public Object[] getChildren(Object parent) {
				if (parent instanceof TreeParent) {
					return ((TreeParent) parent).getChildren();
					
				}
				return new Object[0];
			}
			public Object getParent(Object child) {
				if (child instanceof TreeObject) {
					return ((TreeObject) child).getParent();
				}
				return null;
			}
			public boolean hasChildren(Object parent) {
				if (parent instanceof TreeParent)
					return ((TreeParent) parent).hasChildren();
				return false;
			}


			public Object[] getElements(Object inputElement) {
				if (invisibleRoot==null) {
					xmlUtil=new XmlUtil();
					// When no XmlUtil instance exists yet, the file path is cleared and a fresh
					// XmlUtil replaces the one just created.
					if((XmlUtil.instance==null)){
						 filePath="";
						 xmlUtil=new XmlUtil();
					}
					xmlUtil.updateThreadIdReuse();
					invisibleRoot = xmlUtil.initialize(invisibleRoot);
				}
				return getChildren(invisibleRoot);
			}


			public void dispose() {
			}

			public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		
			}
		});
		
		viewerPAL1.setLabelProvider(new ViewLabelProviderPAL1());
		// getElements ignores the input object, so any non-null input triggers the load from
		// XmlUtil.
		viewerPAL1.setInput("root");
		viewerPAL1.expandAll();
		viewerPAL1.addCheckStateListener(new ICheckStateListener() {

			public void checkStateChanged(CheckStateChangedEvent event) {
				
				TreeObject item = (TreeObject) event.getElement();
		
			    boolean  checked = event.getChecked();
						
				updateOnCheck(item, checked);
							
				// Checking or unchecking a node applies the same state to its whole subtree.
				viewerPAL1.setSubtreeChecked(item, checked);
				if(event.getElement() instanceof TreeParent){
					// Each parent that getParents returns has its ancestor chain grayed or
					// ungrayed to match the new state.
					for(TreeParent element:(  (TreeParent)event.getElement()  ).getParents()){
					    viewerPAL1.setParentsGrayed(element, checked);
					}
				}
				
				// Up to four ancestor levels recompute their state; for example, a leaf under a
				// function under a thread under a root updates all three of those ancestors plus
				// one more level if it exists.
				if(item.getParent()!=null){
					item.getParent().updateMenuCategoryCheckedState(viewerPAL1);
					if(item.getParent().getParent()!=null){
						item.getParent().getParent().updateMenuCategoryCheckedState(viewerPAL1);
						if(item.getParent().getParent().getParent()!=null){
							item.getParent().getParent().getParent().updateMenuCategoryCheckedState(viewerPAL1);
							if(item.getParent().getParent().getParent().getParent()!=null){
								item.getParent().getParent().getParent().getParent().updateMenuCategoryCheckedState(viewerPAL1);
							}
						}
					}
				}
	
				// Unchecking the last checked element makes the page incomplete again.
				if(viewerPAL1.getCheckedElements().length>0){
					setPageComplete(true);
				}
				else{
					setPageComplete(false);
				}
			}
		});
	}
	
	
	/**
	 * Adds the item to interpretedModules on check if it is not already present, and removes it on
	 * uncheck.
	 */
	private void updateOnCheck(TreeObject item, boolean checked) {
    	
		if(item != null) {
    		if  (item instanceof TreeObject)
			{
    			TreeObject module = (TreeObject) item;
    			if (checked) {
    				if	(! interpretedModules.contains(module))
    					interpretedModules.add(module);
    			} else {
    				interpretedModules.remove(module);
    			}
			}
    		else
    			updateOnCheck (item, checked);
		}
	}
	
	
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Runs on both showing and hiding the page.
		compositePALFile1.forceFocus();

	}
	/**
	 * Opens a save dialog filtered to *.rtf, writes the report in the mode chosen on
	 * ImportPALFileWizardPage and deletes the truncated data file. It returns true after a
	 * cancelled dialog or a declined replace, without writing anything. A RuntimeException is
	 * printed and gives false.
	 */
	public boolean finish() {
		
		try {
			FileDialog fDialog = new FileDialog(getShell(), SWT.SAVE);
			String[] extFilter = { "*.rtf" };
			fDialog.setFilterExtensions(extFilter);
			 reportPath = fDialog.open();
				 if(reportPath!=null){
					 File reportFile = new File (reportPath);
					 if( reportFile.exists() ) {
						 
						 if(MessageDialog.openConfirm(getShell(),"Confirm File Replace", "Are you sure want to replace existing file.")){
						// Diff mode copies the checked elements into selectedItems and compares
						// only those.
						if(ImportPALFileWizardPage.isDiffDataRadioSelected){
							checkedItems=viewerPAL1.getCheckedElements();
							for (int i = 0; i < checkedItems.length; i++) {
								selectedItems.add(checkedItems[i]);
								}
							
							GenerateTimingComparisonReport.compareOnlyDiffAndWriteToRtfFile(reportPath,selectedItems);		
							// The flag decides whether the first or the second loaded file's
							// location is searched for the truncated file.
							if(ImportPALFileWizardPage.trucatedPALFile1)
								deleteFile(XmlUtil.getInstance().getFile().getAbsoluteFile());
							else
								deleteFile(XmlUtil2.getInstance().getFile2().getAbsoluteFile());
							
							return true;
						}
						else if(ImportPALFileWizardPage.isAllDataRadioSelected){
							GenerateTimingComparisonReport.compareTwoPALFilesWriteToRtfFile(reportPath);
							if(ImportPALFileWizardPage.trucatedPALFile1)
								deleteFile(XmlUtil.getInstance().getFile().getAbsoluteFile());
							else
								deleteFile(XmlUtil2.getInstance().getFile2().getAbsoluteFile());
						}
						 }
					 }
					 else{
						 	// A new path is written without asking for confirmation, in the same
						 	// two modes as the replace branch.
						 	if(ImportPALFileWizardPage.isDiffDataRadioSelected){
						 		checkedItems=viewerPAL1.getCheckedElements();
								for (int i = 0; i < checkedItems.length; i++) {
									selectedItems.add(checkedItems[i]);
									}
							
							GenerateTimingComparisonReport.compareOnlyDiffAndWriteToRtfFile(reportPath,selectedItems);		
							 if(ImportPALFileWizardPage.trucatedPALFile1)
									deleteFile(XmlUtil.getInstance().getFile().getAbsoluteFile());
								else
									deleteFile(XmlUtil2.getInstance().getFile2().getAbsoluteFile());
								return true;
						}
						else if(ImportPALFileWizardPage.isAllDataRadioSelected){
							GenerateTimingComparisonReport.compareTwoPALFilesWriteToRtfFile(reportPath);
							if(ImportPALFileWizardPage.trucatedPALFile1)
								deleteFile(XmlUtil.getInstance().getFile().getAbsoluteFile());
							else
								deleteFile(XmlUtil2.getInstance().getFile2().getAbsoluteFile());
						}
						 }
			}
			// Also reached when neither mode flag is set, in which case no report is written.
			return true;
		}

		catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
		
		
	}
	
	
	
	/**
	 * Each call appends the currently checked elements, so two calls list every checked element
	 * twice.
	 */
	public static List<Object> getCheckedItems(){
			Object[] sItems=viewerPAL1.getCheckedElements();
			for(int i=0;i<sItems.length;i++){
				checkedSelectedItems.add(sItems[i]);
			}
		return checkedSelectedItems;
	}
	public void performCancel() {
	}
	
	/**
	 * A file named profiler_data_truncated.pal is deleted directly. Any other path is listed, and
	 * its subdirectories are searched recursively; plain files in a listing are skipped, and a
	 * path that is not a directory lists as null and does nothing.
	 */
	public void deleteFile(File dir){
		if(dir!=null){
		if(dir.getName().equals("profiler_data_truncated.pal")){
			dir.delete();
		}
		else{
			File[] children = dir.listFiles();
			if(children!=null){
			for(File file:children){
				if(file.isDirectory())
				{
					if(file.getName().equals("profiler_data_truncated.pal")){
						// File.delete returns false for a directory that still has entries, and
						// the printed status shows that result.
						boolean delete=file.delete();
						System.out.println("Status "+delete);
					}
					else
						deleteFile(file);
				}
			}
		}
		}
	
		}
	
	}
}
