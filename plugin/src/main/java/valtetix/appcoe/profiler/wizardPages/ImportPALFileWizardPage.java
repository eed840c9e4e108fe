/*
 * Lets the user pick a second PAL profiler file, by typing a path or through the browse dialog, to
 * compare against the file already held by the XmlUtil singleton. Each accepted path goes to
 * validatePALFile, which reads both files through XmlUtil and XmlUtil2 and requires matching
 * project names and totals under the limit. It then calls bigFile and smallValue, and truncateFile
 * cuts the longer run down to the shorter run's end time. Radio choices, the chosen path and the
 * truncation flags are static fields, so they outlive a page instance. The page completes only
 * when canCompare and status are true and one of the two report radios is selected.
 */
package valtetix.appcoe.profiler.wizardPages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.TreeSet;

import valtetix.appcoe.core.util.AppCOEException;
import valtetix.appcoe.profiler.core.data.XmlUtil;
import valtetix.appcoe.profiler.core.data.XmlUtil2;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ImportPALFileWizardPage extends WizardPage {
	
	
	/**
	 * Name of the file that truncateFile writes in the directory of the file it cuts short; the
	 * XmlUtil or XmlUtil2 for that side is then pointed at it.
	 */
	private static final String PROFILER_DATA_TRUNCATED_PAL = "profiler_data_truncated.pal";
	/**
	 * Key in both profiler info maps whose value is parsed as the hardware clock frequency;
	 * dividing a tick by it gives seconds.
	 */
	private static final String SYS_HWCLK_FREQ = "sys_hwclk_freq";
	private static final String ROOT_DIRECTORY_NOT_EXIST = "Root directory not exist";
	private static final String ENTER_VALID_ROOT_DIRECTORY = "Enter valid root directory";
	/**
	 * Shown when either total profiled time is not below the limit checked in validatePALFile.
	 */
	private static final String THE_FILES_TO_BE_COMPARED_SHOULD_BE_OF_LESS_THAN_5_MIN = "The files to be compared should be of less than 5 min.";
	private static final String COMPARISON_FILE_ERROR = "Comparison File Error";
	private static final String SELECT_ANOTHER_PAL_FILE = "Select PAL File:";
	private static final String ALL_DATA = "All Data                ";
	private static final String DIFFERENTIAL_DATA = "Differential data";
	private static final String SELECT_DIRECTORY = "Select the directory containing your PAL file";
	private static final String IMPORT_PAL_FILE = "Import PAL File";
	private static final String CONTEXT_HELP_ID = "valtetix.appcoe.doc.GenerateTimingReportPage1";
	
	public Label label;
	private Text textSelectedPALFile = null;
	private Composite workArea = null;
	private Composite compositeSelectOptions = null;
	
	private String fileFilterPath;
	/**
	 * Set only by validatePALFile, true once both files passed the project name and time checks
	 * and truncation ran; every edit of the path clears it before checking again.
	 */
	private boolean canCompare;
	
	
	private Label labelSelectPALFile;
	private Button buttonBrowseFile;
	private Label labelReportFor;

	private Button radioButtonDiffData;
	private Button radioButtonAllData;

	
	/**
	 * Trimmed text of the path field, refreshed on every modification.
	 */
	protected String srcDir;

	/**
	 * Static, so the radio choices survive this page instance and can be read without a reference
	 * to it.
	 */
	public static boolean isDiffDataRadioSelected;	
	public static boolean isAllDataRadioSelected;	

	
	/**
	 * Set only by handleBrowse; a typed path does not update either field.
	 */
	public static String selectedPALFileAbsolutePath;
	public static String slectedPALFileName;
	
	/**
	 * Both are written in validatePALFile only when profilerInfo has a "Project name" entry;
	 * otherwise they keep their earlier values.
	 */
	public static boolean isTotalTimeSame;
	public static boolean isProjectNamesSame;
	
	/**
	 * Whether the current path passed the basic checks; it is combined with canCompare and a radio
	 * choice to decide page completion.
	 */
	private boolean status = false;
	/**
	 * The second file under comparison; bigFile may return it, and truncateFile then cuts this
	 * side.
	 */
	public File pal_File2  =null ;
	
	/**
	 * At most one of these is true after a truncation, marking which side now reads
	 * profiler_data_truncated.pal; the constructor and validatePALFile clear both.
	 */
	public static boolean trucatedPALFile2;
	public static boolean trucatedPALFile1;
	


	
	/**
	 * Creates a new instance of ImportPALFileWizardPage.
	 */
	public ImportPALFileWizardPage() {
		// The page name only identifies the page within the wizard; the visible title and
		// description are set by the other constructor.
		this("wizardExternalProjectsPage"); //$NON-NLS-1$
	}
	
	/**
	 * Creates a new instance of ImportPALFileWizardPage.
	 * 
	 * @param pageName
	 *               the name of this page
	 */
	public ImportPALFileWizardPage(String pageName) {
		super(pageName);
		setTitle(IMPORT_PAL_FILE);
		setDescription(SELECT_DIRECTORY);
		// Starts incomplete; only the listeners below can complete it after a valid comparison.
		setPageComplete(false);	
		// No file of this page's pair has been truncated yet.
		trucatedPALFile1 = false;
		trucatedPALFile2 = false;
	} 
	
	/**
	 * Creates the composite which lets the user navigate the local file system to
	 * find a PAL file
	 * 
	 * @param parent
	 *               the parent
	 */
	public void createControl(Composite parent) {
		// Must run before dialog units are used, and setControl must receive the root composite
		// before the help system is attached to getControl().
		initializeDialogUnits(parent);
		workArea = new Composite(parent, SWT.NONE);
		workArea.setLayout(new GridLayout());
		setControl(workArea);
		createCompositeSelectOptions();
		Dialog.applyDialogFont(workArea);
		//For context sensitive help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(),CONTEXT_HELP_ID);
	}
	
	
	/**
	 * Creates the composite, which holds the widgets used for selecting files
	 */
	private void createCompositeSelectOptions() {
		
		//Creating grid data objects
		GridData gridDataReportFor = new GridData();
		gridDataReportFor.horizontalAlignment = GridData.END;
		gridDataReportFor.verticalAlignment = GridData.CENTER;

		GridData gridDataRadioAllData = new GridData();
		gridDataRadioAllData.horizontalAlignment = GridData.BEGINNING;
		gridDataRadioAllData.verticalAlignment = GridData.CENTER;
		
		GridData gridDataRadioDiffData = new GridData();
		gridDataRadioDiffData.horizontalAlignment = GridData.BEGINNING;
		gridDataRadioDiffData.verticalAlignment = GridData.CENTER;
		
		GridData gridDataBrowseButton = new GridData();
		gridDataBrowseButton.horizontalAlignment = GridData.CENTER;
		gridDataBrowseButton.grabExcessHorizontalSpace = false;
		gridDataBrowseButton.verticalAlignment = GridData.CENTER;
	
		GridData gridDataselectPALFileLabel = new GridData();
		gridDataselectPALFileLabel.horizontalAlignment = GridData.BEGINNING;
		gridDataselectPALFileLabel.grabExcessHorizontalSpace = false;
		gridDataselectPALFileLabel.verticalAlignment = GridData.CENTER;
		
		GridData gridDatatextSelectedPALFile = new GridData();
		gridDatatextSelectedPALFile.horizontalAlignment = GridData.FILL;
		gridDatatextSelectedPALFile.grabExcessHorizontalSpace = true;
		gridDatatextSelectedPALFile.verticalAlignment = GridData.CENTER;
		
		GridLayout layout = new GridLayout();
		// Three columns: label, text field and browse button share a row, and empty labels fill
		// cells so later widgets land in the intended column.
		layout.numColumns = 3;
				
		GridData gridDataSelect = new GridData();
		gridDataSelect.horizontalAlignment = GridData.FILL;
		gridDataSelect.grabExcessHorizontalSpace = true;
		gridDataSelect.grabExcessVerticalSpace = true;
		gridDataSelect.verticalAlignment = GridData.FILL;
	
		//Creating composite
		compositeSelectOptions = new Composite(workArea, SWT.NONE);
		compositeSelectOptions.setLayoutData(gridDataSelect);
		compositeSelectOptions.setLayout(layout);
	
		
		// Creating and positioning widgets
		label = new Label(compositeSelectOptions, SWT.NULL);
		// This label and the five after it are empty cells that fill two rows of three as top
		// spacing.
		label.setText("");
		label = new Label(compositeSelectOptions, SWT.NULL);
		label = new Label(compositeSelectOptions, SWT.NULL);
		label = new Label(compositeSelectOptions, SWT.NULL);
		label.setText("");
			

		label = new Label(compositeSelectOptions, SWT.NULL);
		label = new Label(compositeSelectOptions, SWT.NULL);
		
		// One bold font for the labels and radios, freed with their composite.
		Font boldFont = new LocalResourceManager(JFaceResources.getResources(), compositeSelectOptions)
				.createFont(FontDescriptor.createFrom("Arial",8,SWT.BOLD));
		labelSelectPALFile = new Label(compositeSelectOptions,SWT.NULL);
		labelSelectPALFile.setText(SELECT_ANOTHER_PAL_FILE); 
		labelSelectPALFile.setFont(boldFont);
		labelSelectPALFile.setLayoutData(gridDataselectPALFileLabel);
		textSelectedPALFile = new Text(compositeSelectOptions, SWT.BORDER);
		textSelectedPALFile.setLayoutData(gridDatatextSelectedPALFile);
		textSelectedPALFile.addModifyListener(new ModifyListener(){

			// Runs on every keystroke and on every setText, including the call in handleBrowse and
			// the clearing calls in validatePALFile; only a path that passes both checks is
			// validated against the first file.
			public void modifyText(ModifyEvent e) {
						
				srcDir = textSelectedPALFile.getText().trim();
				File sourceDir = new File(srcDir);
				// A changed path is not compared until it is validated again.
				canCompare = false;
			
				// Fewer than four characters is rejected without touching the disk; for example
				// "C:\" (three characters) fails here, while "a.pa" moves on to the existence
				// check.
				if(srcDir.length() < 4){
					status = false;
					setMessage(ENTER_VALID_ROOT_DIRECTORY,WizardPage.ERROR);
					setPageComplete(false);
				}
				
				else if(!sourceDir.exists()){
					status = false;
					setMessage(ROOT_DIRECTORY_NOT_EXIST,WizardPage.ERROR);
					setPageComplete(false);
				}
				else{
					status = true;
				
					// Only here does a typed path become pal_File2; the first file is then taken
					// from a new XmlUtil.
					setPal_File2(new File(textSelectedPALFile.getText().trim()));
							
					XmlUtil xmlUtil1= new XmlUtil();
					File  pal_file1=xmlUtil1.getFile();
					validatePALFile(pal_file1,pal_File2);	
					// The radios are read after validation, because validatePALFile is what
					// enables them.
					isDiffDataRadioSelected = radioButtonDiffData.getSelection();
					isAllDataRadioSelected = radioButtonAllData.getSelection();
					
					if((isDiffDataRadioSelected || isAllDataRadioSelected) && canCompare && status)
						setPageComplete(true);	
					else {
						// Clearing status here means a later radio click must set it again before
						// the page can complete.
						status = false;
						setPageComplete(false || (((isDiffDataRadioSelected || isAllDataRadioSelected) && canCompare && status)));}
						// Runs on this branch whatever the completion result, clearing any message
						// left by an earlier check.
						setMessage(null);
				}
				
			}
			
		});
		
		buttonBrowseFile = new Button(compositeSelectOptions, SWT.NULL);
		buttonBrowseFile.setText("Browse File");
		buttonBrowseFile.setLayoutData(gridDataBrowseButton);
		buttonBrowseFile.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleBrowse();
			}	
		});
	
		// Three empty cells make a blank row between the file row and the report options.
		label = new Label(compositeSelectOptions, SWT.NULL);
		label.setText("");
			
		label = new Label(compositeSelectOptions, SWT.NULL);
		label = new Label(compositeSelectOptions, SWT.NULL);

		// With the spacers, "Report for:" sits in the first column and each radio in the middle
		// column under the path field, with a blank row between them.
		labelReportFor = new Label(compositeSelectOptions,SWT.NULL);
		labelReportFor.setText("Report for:");
		labelReportFor.setFont(boldFont);
		labelReportFor.setLayoutData(gridDataReportFor);
		
		
		// These fill the rest of the "Report for:" row and the first cell of the next, so the
		// radio falls in the middle column.
		label = new Label(compositeSelectOptions, SWT.NULL);
		label = new Label(compositeSelectOptions, SWT.NULL);
		label = new Label(compositeSelectOptions, SWT.NULL);
		
		radioButtonDiffData = new Button(compositeSelectOptions, SWT.RADIO);
		radioButtonDiffData.setText(DIFFERENTIAL_DATA);
		radioButtonDiffData.setFont(boldFont);
		// Both radios stay disabled until validatePALFile accepts a file pair.
		radioButtonDiffData.setEnabled(false);
		radioButtonDiffData.setLayoutData(gridDataRadioDiffData);
		radioButtonDiffData.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
				boolean isSelected =radioButtonDiffData.getSelection();
				// Selecting records the choice and sets status, so completion then depends on
				// canCompare; deselecting clears the flag and leaves the page incomplete.
				if(isSelected){
					isDiffDataRadioSelected=isSelected;
					if((textSelectedPALFile.getText().trim())!=null){
					status = true;
					setPageComplete(isSelected && canCompare && status);

					}
				}
				else{
					{
					isDiffDataRadioSelected=isSelected;
					setPageComplete(isSelected && canCompare && status);
					}
				}
			}
		});
		label = new Label(compositeSelectOptions, SWT.NULL);
		label = new Label(compositeSelectOptions, SWT.NULL);
	
		label = new Label(compositeSelectOptions, SWT.NULL);
		label.setText("");
		label = new Label(compositeSelectOptions, SWT.NULL);
		label = new Label(compositeSelectOptions, SWT.NULL);
		
		radioButtonAllData = new Button(compositeSelectOptions, SWT.RADIO);
		radioButtonAllData.setText(ALL_DATA);
		radioButtonAllData.setFont(boldFont);
		radioButtonAllData.setEnabled(false);
		radioButtonAllData.setLayoutData(gridDataRadioAllData);
		radioButtonAllData.addSelectionListener(new SelectionAdapter(){
			
			public void widgetSelected(SelectionEvent event) {
				boolean isSelected =radioButtonAllData.getSelection();
				// Same rule as the differential radio, but it writes isAllDataRadioSelected.
				if(isSelected){
					isAllDataRadioSelected=isSelected;
					if((textSelectedPALFile.getText().trim())!=null){
					status = true;
					setPageComplete(isSelected && canCompare && status);

					}
				}
				else{
					{
					isAllDataRadioSelected=isSelected;
					setPageComplete(isSelected && canCompare && status);
					}
				}
			}
			
		});	
	}
	
		
	public void performCancel() {
		
	}
	
	/**
	 * Handles events from the browse button
	 */
	private void handleBrowse() {
		try {
			
			// The dialog opens in the folder of the last accepted selection; fileFilterPath holds
			// no folder until one is accepted.
			FileDialog fileDialog = new FileDialog(getShell(),SWT.NONE);
			fileDialog.setFilterPath(fileFilterPath);
			fileDialog.setFilterExtensions(new String[] { "*.pal*" });
			fileDialog.setFilterNames(new String[] { "PAL File" });
			// Returns null when the dialog is cancelled, which leaves the page untouched.
			String filePath=fileDialog.open();

			 if (filePath != null) {
				 pal_File2 = new File(filePath);
				 if(pal_File2.exists()){
					fileFilterPath = fileDialog.getFilterPath();
					selectedPALFileAbsolutePath =  filePath;
					slectedPALFileName = fileDialog.getFileName();
					// setText fires the modify listener, which checks and validates the new path
					// before the lines below set pal_File2 and run validatePALFile again.
					textSelectedPALFile.setText(filePath);
					setPal_File2(new File(filePath));		
					 
					XmlUtil xmlUtil1= new XmlUtil();
					File  pal_file1=xmlUtil1.getFile();
					validatePALFile(pal_file1,pal_File2);
					
					// Completion also needs a radio chosen earlier, and the radios stay disabled
					// until a pair first validates.
					status = true;
					setPageComplete(diffReportEnabled() && canCompare && status);
					}
			}
		}catch (RuntimeException e) {
			// Runtime failures from the dialog or from validation, such as a missing
			// sys_hwclk_freq value, are printed here instead of propagating.
			e.printStackTrace();
	  }
	}

	// Checks that both PAL files belong to the same project and are short enough to be compared
	private void validatePALFile(File pal_File1,File pal_File2) {
			// The shared XmlUtil and XmlUtil2 hold the chosen files again, not an earlier copy.
			trucatedPALFile1 = false;
			trucatedPALFile2 = false;
			try {
				// The second file's path is handed over through the static XmlUtil2.filePath2
				// before a new XmlUtil2 is read.
				String[] profilerInfo = XmlUtil.getInstance().getProfilerInfo();
				XmlUtil2.filePath2 = pal_File2.getAbsolutePath();
						
				XmlUtil2 xmlUtil2= new XmlUtil2();
				String[] profilerInfo2 = xmlUtil2.getProfilerInfo2();
				
				Object appTime1 = XmlUtil.getInstance().getAppTotalTime();
				String totalTime1 = appTime1.toString();
				String currentFileTimeProfile = totalTime1;
				// Totals arrive as text, for example "1,234 Nano Seconds". The commas and the unit
				// suffix are stripped before parsing. Any other text throws NumberFormatException,
				// which is caught below and clears canCompare.
				String timeProfiled1 = currentFileTimeProfile.replace(",", "").trim();
				timeProfiled1 = timeProfiled1.replace(" Nano Seconds", "").trim();
				long totalTimeProfiled1 = Long.parseLong(timeProfiled1);
				
				Object appTime2 = xmlUtil2.getAppTotalTime2();
				String totalTime2 = appTime2.toString();
				// This total is not trimmed, so any leading or trailing spaces left after the
				// replacements reach parseLong and raise NumberFormatException.
				String timeProfiled2 = totalTime2.replace(",", "");
				timeProfiled2 = timeProfiled2.replace(" Nano Seconds", "");
				long totalTimeProfiled2 = Long.parseLong(timeProfiled2);
				
				// 300,000,000,000 nanoseconds is 300 seconds, the five minutes named in the error
				// text; because the checks use strict less-than, a total equal to it is rejected.
				long maxTotalTimeProfiledLimit = 300000000000L;	
		
			// Entries are "name,;,value" strings, and the value is taken from the same index in
			// profilerInfo2, so both arrays must list properties in the same order.
			for (int i = 0; i < profilerInfo.length; i++) {
					
				String property = profilerInfo[i].split(",;,")[0];
					if (property.equals("Project name")) {
						String value = profilerInfo[i].split(",;,")[1].trim();	
						String value2 = profilerInfo2[i].split(",;,")[1].trim();
						isProjectNamesSame = value.equals(value2);
						// Compares the raw total strings; the checks below do not use it.
						isTotalTimeSame =  totalTime1.equals(totalTime2);
					}
				}
			// Each rejection clears the path field, which fires the modify listener and leaves the
			// page incomplete, then returns before the radios are enabled.
			if(isProjectNamesSame){
				if(totalTimeProfiled1<maxTotalTimeProfiledLimit){
					if(totalTimeProfiled2<maxTotalTimeProfiledLimit){
								
						// bigFile and smallValue must both run before truncateFile, which cuts the
						// file returned by the first at the time returned by the second.
						File bigFile = bigFile();							
						double  smallValue =  smallValue();				
						truncateFile(bigFile, smallValue);						
						radioButtonAllData.setEnabled(true);		
						radioButtonDiffData.setEnabled(true);  						
						canCompare = true;
				 }
					else{
						canCompare = false;
						MessageDialog.openError(getShell(), COMPARISON_FILE_ERROR,THE_FILES_TO_BE_COMPARED_SHOULD_BE_OF_LESS_THAN_5_MIN);
						textSelectedPALFile.setText("");
						textSelectedPALFile.forceFocus();
						return;
						}}
					else{
						canCompare = false;
						MessageDialog.openError(getShell(), COMPARISON_FILE_ERROR,THE_FILES_TO_BE_COMPARED_SHOULD_BE_OF_LESS_THAN_5_MIN);
						textSelectedPALFile.setText("");
						textSelectedPALFile.forceFocus();

						return;
					}
				}
			else {
					canCompare = false;
					MessageDialog.openError(getShell(),COMPARISON_FILE_ERROR, "Comparing PAL files Project names must be same.");
					textSelectedPALFile.setText("");
					textSelectedPALFile.forceFocus();
					return;
				}
			} catch (NumberFormatException e) {
				// A malformed total only clears canCompare; other runtime exceptions, such as an
				// entry without a value after the separator, leave this method.
				canCompare = false;
				e.printStackTrace();
			}
		}
	
	
	/**
	 * True once either radio has been selected; the flags are static, so choices made on an
	 * earlier page instance also count.
	 */
	private boolean diffReportEnabled(){
		return isDiffDataRadioSelected || isAllDataRadioSelected;
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Puts the cursor in the path field each time the page's visibility changes.
		textSelectedPALFile.setFocus();
	}
	
	
	public File getPal_File2() {
		return pal_File2;
	}

	public void setPal_File2(File pal_File2) {
		this.pal_File2 = pal_File2;
	}
	
	/**
	 * Returns, in seconds, the end time of whichever run finishes first. Each end is the largest
	 * tick key, the last element of a TreeSet built from the key set, divided by that file's
	 * sys_hwclk_freq. For example, last ticks 6,000,000 and 9,000,000 at 1,000,000 and 2,000,000
	 * give 6 s and 4.5 s, so 4.5 is returned.
	 */
	public double smallValue(){

		// to find the earlier of the two PAL files' end of application execution.
		
		LinkedHashMap<Long, String> palData = XmlUtil.getInstance().palDataInfo();
		LinkedHashMap<Long, String> palData2 = XmlUtil2.getInstance().palDataInfo2();
		TreeSet<Long> tit = new TreeSet<Long>(palData.keySet());
		// An empty data map makes last() throw NoSuchElementException.
		long keyValue = tit.last();	

	  double totalTime1 = keyValue;
  
		TreeSet<Long> tit2 = new TreeSet<Long>(palData2.keySet());
		long keyValue2 = tit2.last();
		double totalTime2 = keyValue2;
  
		LinkedHashMap<String,String> profilerPAL1Info;
		String sys_hwclk_freq1 = null;
		  
		profilerPAL1Info = XmlUtil.getInstance().profilerInfo();
  
		// The loop keeps the last matching entry; with no sys_hwclk_freq key the value stays null
		// and parseDouble throws NullPointerException.
		for(String key: profilerPAL1Info.keySet()){			
			if(key.equals(SYS_HWCLK_FREQ)){
				sys_hwclk_freq1 = profilerPAL1Info.get(key);
			}		
		}
		
		double sys_hwclk_freq_1 =  Double.parseDouble(sys_hwclk_freq1);
		
		LinkedHashMap<String,String> profilerPAL2Info = XmlUtil2.getInstance().profilerInfo2();
		String sys_hwclk_freq2 = null;
       
		for(String key: profilerPAL2Info.keySet()){
			if(key.equals(SYS_HWCLK_FREQ)){
				sys_hwclk_freq2 = profilerPAL2Info.get(key);
			}		
		}
        
		double sys_hwclk_freq_2 =  Double.parseDouble(sys_hwclk_freq2);
  
		// Ticks divided by ticks per second give seconds, the unit that truncateFile compares
		// against.
		double time1 = totalTime1/sys_hwclk_freq_1;
		double time2 = totalTime2/sys_hwclk_freq_2;

        double smallValue = time1<time2?time1:time2;
   		return smallValue;
	}
	
	/**
	 * Returns the file whose run ends later, using the same end-time computation as smallValue.
	 * With the numbers above, 6 s against 4.5 s means time1 is not less, so the first file from
	 * XmlUtil is returned; equal times also return the first file.
	 */
	public File bigFile(){

        // to find the PAL file whose application execution ends later.
        
        LinkedHashMap<Long, String> palData = XmlUtil.getInstance().palDataInfo();
        LinkedHashMap<Long, String> palData2 = XmlUtil2.getInstance().palDataInfo2();
        TreeSet<Long> tit = new TreeSet<Long>(palData.keySet());
        long keyValue = tit.last(); 

    double totalTime1 = keyValue;
  
        TreeSet<Long> tit2 = new TreeSet<Long>(palData2.keySet());
        long keyValue2 = tit2.last();
        double totalTime2 = keyValue2;  
     
        LinkedHashMap<String,String> profilerPAL1Info;
        String sys_hwclk_freq1 = null;
       
        profilerPAL1Info = XmlUtil.getInstance().profilerInfo();
        
        for(String key: profilerPAL1Info.keySet()){
           
            if(key.equals(SYS_HWCLK_FREQ)){
                sys_hwclk_freq1 = profilerPAL1Info.get(key);
            }       
        }
        
        double sys_hwclk_freq_1 =  Double.parseDouble(sys_hwclk_freq1);
        
        LinkedHashMap<String,String> profilerPAL2Info = XmlUtil2.getInstance().profilerInfo2();
        String sys_hwclk_freq2 = null;
       
                for(String key: profilerPAL2Info.keySet()){
                   
                    if(key.equals(SYS_HWCLK_FREQ)){
                        sys_hwclk_freq2 = profilerPAL2Info.get(key);
                    }       
                }
        
                double sys_hwclk_freq_2 =  Double.parseDouble(sys_hwclk_freq2);
  
                double time1 = totalTime1/sys_hwclk_freq_1;
                double time2 = totalTime2/sys_hwclk_freq_2;
                // The second file is returned only when its end time is strictly greater.
                if(time1<time2){
                	return getPal_File2();
                }
                else
                	return XmlUtil.getInstance().getFile();
        }


	
	/**
	 * Rewrites the longer run into profiler_data_truncated.pal in the same directory, keeping only
	 * the data lines at or before smallValue, then repoints the matching XmlUtil or XmlUtil2 at
	 * the new file; nothing happens when bigFile does not exist.
	 */
	public void truncateFile(File bigFile, double smallValue) {
		
			if(bigFile.exists())
	{  
			// File.equals compares abstract paths, and bigFile returns XmlUtil's getFile() itself
			// for the first side, so the first branch runs whenever the first run is the longer
			// one.
			try{ 
			// The side to truncate is the one whose file is the bigger file.
			if(bigFile.equals(XmlUtil.getInstance().getFile())){
			LinkedHashMap<Long, String> palData1 = XmlUtil.getInstance().palDataInfo();
			TreeSet<Long> tit = new TreeSet<Long>(palData1.keySet());
			
			LinkedHashMap<String,String> profilerData1;
			String sys_hwclk_freq1 = null;
		  
			profilerData1 = XmlUtil.getInstance().profilerInfo();	
        	    
			for(String key: profilerData1.keySet()){    
				if(key.equals(SYS_HWCLK_FREQ)){
					sys_hwclk_freq1 = profilerData1.get(key);
					break;
					}
				}
            
				double sysHWCLKFreq1 =  Double.parseDouble(sys_hwclk_freq1);
        	     
				// copy the data lines up to smallValue, leaving out those after it
				double hTick = 0.0;
				double time = 0.0; 
			
				// Lines are read in file order while the loop below walks ticks in ascending
				// order, pairing each line with a tick by position, so the data lines must be in
				// ascending tick order with one line per tick.
				BufferedReader br = new BufferedReader(new FileReader(bigFile));
                                
				//Read PAL Big File To get the Header.

				PrintWriter outputStream = new PrintWriter(new FileWriter(XmlUtil.getInstance().getFile().getParentFile().getAbsolutePath()+File.separatorChar+PROFILER_DATA_TRUNCATED_PAL));
  
				// The first six lines are taken as the header and copied unchanged, followed by a
				// blank line.
				String content = null;
				
				//To Store the Header Information.

				for(int i = 0; i < 6; i++ ){	

					if((content = br.readLine()) != null){
						outputStream.println(content);
					}
				} 
  
				outputStream.println();
	        
				//Store the Data information after Reading the Bigger PAL file.

				for(long hw_tick : tit) {	

					// If the file runs out of lines before the ticks do, time keeps its last
					// value.
					if((content = br.readLine()) != null){
	                	hTick = hw_tick;
	                	// For example, tick 5,000 at frequency 1,000,000 gives 5,000 / 1,000,000 =
	                	// 0.005 s.
	                	time = hTick/sysHWCLKFreq1; // tick converted to seconds, as smallValue
					}
	                
					// With smallValue 4.5 and a frequency of 1,000,000, tick 4,500,000 gives
					// exactly 4.5 s and is kept, while tick 4,500,001 is dropped.
					if(time <= smallValue){
						outputStream.println(content);
					}
				}
	        			
				outputStream.println();
				// The closing tags are written by hand because reading stops after the header and
				// one line per tick, so the file's own closing lines are never copied.
				outputStream.println("</profiler>");
				outputStream.print("</application>");
				
				// The writer is closed before the new file is handed to XmlUtil, so its contents
				// are flushed first.
				outputStream.close();
				br.close();
        	    
				// From here the first side reads the truncated copy, and the flags record which
				// side was cut.
				XmlUtil.getInstance().setFile(new File(XmlUtil.getInstance().getFile().getParentFile().getAbsolutePath()+File.separatorChar+PROFILER_DATA_TRUNCATED_PAL));
				trucatedPALFile1=true;	
				trucatedPALFile2=false;
			}
			else {
				// Mirrors the branch above for the second file, taking ticks and frequency from
				// XmlUtil2 and writing beside pal_File2.
				LinkedHashMap<Long, String> palData2 = XmlUtil2.getInstance().palDataInfo2();
		
				TreeSet<Long> tit = new TreeSet<Long>(palData2.keySet());
				
				LinkedHashMap<String,String> profilerData1;
				String sys_hwclk_freq1 = null;

				profilerData1 = XmlUtil2.getInstance().profilerInfo2();	
	        
				for(String key: profilerData1.keySet()){    
					if(key.equals(SYS_HWCLK_FREQ)){
						sys_hwclk_freq1 = profilerData1.get(key);
						break;
						}
					}
        	    
					double sysHWCLKFreq1 =  Double.parseDouble(sys_hwclk_freq1);
        	     
					// copy the data lines up to smallValue, leaving out those after it
					double hTick = 0.0;
					double time = 0.0; 
				
					BufferedReader br = new BufferedReader(new FileReader(bigFile));
					//Read PAL Big File To get the Header.

					PrintWriter outputStream = new PrintWriter(new FileWriter(getPal_File2().getParentFile().getAbsolutePath()+File.separatorChar+PROFILER_DATA_TRUNCATED_PAL));
	  
					String content = null;
					//To Store the Header Information.

					for(int i = 0; i < 6; i++ ){
						if((content = br.readLine()) != null){
							outputStream.println(content);
						}
			        } 
	  
					outputStream.println();
		        
					//Store the Data information after Reading the Bigger PAL file.
					for(long hw_tick : tit) {
						if((content = br.readLine()) != null){
				       		hTick = hw_tick;
			                time = hTick/sysHWCLKFreq1; // tick converted to seconds, as smallValue
						}
		                
						if(time <= smallValue){
			                	outputStream.println(content);
						}
					}
		        			
					outputStream.println();
					outputStream.println("</profiler>");
					outputStream.print("</application>");
				
					outputStream.close();
					br.close();
           		
					// The second side now reads the truncated copy through setFile2.
					XmlUtil2.getInstance().setFile2(new File(getPal_File2().getParentFile().getAbsolutePath()+File.separatorChar+PROFILER_DATA_TRUNCATED_PAL));
					trucatedPALFile2=true;	
					trucatedPALFile1=false;	

				}//end of else block
			} catch (FileNotFoundException e) {
				new AppCOEException(e);
			} catch (IOException e) {
				new AppCOEException(e);
			}//end of try catch block
		}// end of big File Exist check
	} //end of truncate function

}
