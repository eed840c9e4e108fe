/*
 * Builds RTF reports that compare two profiler PAL files side by side, and provides a command
 * handler that opens the wizard for picking the second file. Both report writers read first-file
 * figures from the XmlUtil singleton and second-file figures from XmlUtil2. They also print the
 * two paths held in static fields of XmlUtil and ImportPALFileWizardPage, so all of these must be
 * filled before a report is written. One writer prints every section. The other prints only
 * sections that match the kinds of tree items passed in, and its timing tables keep only rows
 * whose figures differ. Private helpers build per-file summary arrays, which the property tables
 * pair by index with property descriptors.
 */
package valtetix.appcoe.profiler.ui.actions;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.rtf.RtfWriter2;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import valtetix.appcoe.core.util.AppCOEException;
import valtetix.appcoe.profiler.Activator;
import valtetix.appcoe.profiler.core.FunctionsOSABSAPITreeObject;
import valtetix.appcoe.profiler.core.FunctionsOSABSTreeParent;
import valtetix.appcoe.profiler.core.FunctionsTreeParent;
import valtetix.appcoe.profiler.core.FunctionsUserAPITreeObject;
import valtetix.appcoe.profiler.core.FunctionsUserTreeParent;
import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.ThreadOSABSAPITreeObject;
import valtetix.appcoe.profiler.core.ThreadOSABSTreeParent;
import valtetix.appcoe.profiler.core.ThreadTreeParent;
import valtetix.appcoe.profiler.core.ThreadUserAPITreeObject;
import valtetix.appcoe.profiler.core.ThreadUserTreeParent;
import valtetix.appcoe.profiler.core.ThreadsTreeParent;
import valtetix.appcoe.profiler.core.data.XmlUtil;
import valtetix.appcoe.profiler.core.data.XmlUtil2;
import valtetix.appcoe.profiler.importWizards.SelectPALFileImportWizard;
import valtetix.appcoe.profiler.ui.propertySources.FunctionPropertySource;
import valtetix.appcoe.profiler.ui.propertySources.ThreadPropertySource;
import valtetix.appcoe.profiler.ui.propertySources.ThreadUserPropertySource;
import valtetix.appcoe.profiler.ui.propertySources.ThreadsPropertySource;
import valtetix.appcoe.profiler.wizardPages.ImportPALFileWizardPage;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Handler that opens the PAL file selection wizard and writes timing comparison reports of two PAL files.
 */
public class GenerateTimingComparisonReport extends AbstractHandler {
	
	/**
	 * Opens the wizard used to select the second PAL file.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// getActiveWorkbenchWindowChecked throws ExecutionException when no workbench window is
		// active, so the handler stops before any wizard or dialog is built.
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		//initialize wizard
		SelectPALFileImportWizard wizard = new SelectPALFileImportWizard();
		// The dialog wraps the wizard before init runs. init receives the workbench and a null
		// selection in place of the current one, and it must run before open so the wizard is set
		// up when its pages are shown.
		WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
		wizard.init(window.getWorkbench(), null);
		
		//open wizard
		dialog.open();
		
		// Reached only after the dialog has closed, since JFace dialogs block inside open by
		// default. The handler hands no result value back to the command framework.
		return null;
	}
	
	/**
	 * Writes the full comparison to the RTF file at filePath. It starts with a header image, a
	 * title, the date and both file paths. Then come three-column property tables for application
	 * and profiler information, nine-column timing tables for platform APIs and application
	 * functions, and eleven-column per-thread timing tables for both. A row is printed for each
	 * key of the first file's maps that the second file also holds, whether or not the figures
	 * match. The listed checked exceptions are caught, and the document is closed at the end.
	 */
	public static void compareTwoPALFilesWriteToRtfFile(String filePath){
		Chunk chunk;
		Paragraph para;
		// An A4 page with 50-point margins on all four sides. Nothing can be added until an
		// RtfWriter2 is attached and the document is opened.
		Document document = new Document(PageSize.A4,50,50,50,50);
		/*
		 * fonts[1] - Font for section titles
		 * fonts[2] - Font for headers
		 * fonts[4] - Font for PAL 2 values
		 */
		Font fonts[] = new Font[5];
		/*
		 * colors[0] - Color for PAL 1 columns
		 * colors[1] - Color for PAL 2 columns
		 * colors[2] - Color for headers
		 * colors[3] - Color for property names
		 */
		Color colors[] = new Color[4];
		//Create FileOutPutStream
		try {
			// The writer must be bound before open(), and every later add call needs an open
			// document. If the output file cannot be created, FileNotFoundException skips the
			// whole body and lands in the first catch clause.
			RtfWriter2.getInstance(document, new FileOutputStream(filePath));
			document.open();
			//Initialize Fonts
			fonts[0] = new Font(Font.COURIER, 16, Font.BOLD);
			fonts[1] = new Font(Font.COURIER, 12, Font.BOLD);
			fonts[2] = new Font(Font.COURIER, 10, Font.BOLD);
			fonts[3] = new Font(Font.HELVETICA, 8, Font.NORMAL);
			fonts[4] = new Font(Font.HELVETICA, 10, Font.BOLDITALIC);
			//Initialize Colors
			colors[0] = new Color(234,241,221);
			colors[1] = new Color(219,229,241);
			colors[2] = new Color(21,99,255);
			colors[3]=new Color(242, 242, 242);
			// Looks up the icons folder inside this plugin's bundle through the activator
			// singleton. The header image is read from that folder.
			URL entry = Activator.getDefault().getBundle().getEntry("/icons");
			URL entryFileUrl = null;
			String root = null;
			try {
				// FileLocator.toFileURL turns the bundle entry into a file: URL, extracting it to
				// a local cache when the bundle is packed. Its path can then be joined with an
				// image file name.
				entryFileUrl = FileLocator.toFileURL(entry);
			} catch (IOException e) {
				new AppCOEException(e);
			}
			// On Windows a file URL path starts with a slash before
			// the drive letter, for example "/C:/x/icons". substring(1) turns that into a path the
			// file system accepts.
			if (Platform.OS_WIN32.equals(Platform.getOS())) {
				root = (entryFileUrl.getPath()).substring(1);
				// The trace below is printed only when the JVM system property
				// debugModeEclipseBuild is exactly "true". Putting the literal first also copes
				// with an unset property, for which getProperty returns null.
				if("true".equals(System.getProperty ("debugModeEclipseBuild"))){
					// Element 1 of the current stack trace is normally the frame of this method,
					// because element 0 is getStackTrace itself. Each label is padded to ten
					// characters, followed by the OS name, the target file path and the resolved
					// icon root.
					System.out.printf("\n%-10s: %s\n%-10s: Windows\n%-10s: %s\n%-10s: %s\n","class",Thread.currentThread().getStackTrace()[1],"OS","filePath",filePath,"root",root);
				}
			} else {
				// On other systems the URL path is already an absolute file path, such as
				// /opt/x/icons, so it is used unchanged.
				root = entryFileUrl.getPath();
				if("true".equals(System.getProperty ("debugModeEclipseBuild"))){
					System.out.printf("\n%-10s: %s\n%-10s: Linux\n%-10s: %s\n%-10s: %s\n","class",Thread.currentThread().getStackTrace()[1],"OS","filePath",filePath,"root",root);
				}
			}
			// The image name is appended after a slash to the folder path. Image.getInstance can
			// throw BadElementException, MalformedURLException or IOException, and each of these
			// is handled by the catch list at the end of the method.
			Image osabsImage = Image.getInstance(root+"/timing-sheet-header2.jpg") ;
			osabsImage.setAlignment(Image.MIDDLE);
			document.add(osabsImage);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			// Empty paragraphs and chunks placed between the header lines only add vertical space.
			// Each heading line is a chunk wrapped in its own paragraph so that it starts on a new
			// line.
			Chunk chunkDD = new Chunk("All Differential data document", fonts[1]); 
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("", fonts[1]);
			document.add(new Paragraph(chunkDD));
			String cDate = getDate();
			chunkDD = new Chunk("Report generated on: "+cDate, fonts[2]); 
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("", fonts[1]);
			document.add(new Paragraph(chunkDD));
			// Both paths are read from static fields set elsewhere. If either is still null,
			// string concatenation prints the word null instead of failing.
			chunkDD = new Chunk("File No: 1(PAL File) = "+(XmlUtil.firstFileAbsolutePath),fonts[2]);
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("", fonts[1]);
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("File No: 2(PAL File)= "+(ImportPALFileWizardPage.selectedPALFileAbsolutePath),fonts[2]);
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("",fonts[1]);
			document.add(new Paragraph(chunkDD));
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			//Application Information
			chunk = new Chunk("Application Information",fonts[1]);
			document.add(new Paragraph(chunk));
			// Three columns hold the property name, the first file's value and the second file's
			// value. The three header cells fill the first row, so each data row must add exactly
			// three cells to stay aligned.
			Table table = new Table(3); 
			Cell cell;
			cell = new Cell("Property");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			cell = new Cell("Value (PAL 1)");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
	
			cell = new Cell("Value (PAL 2)");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			// The two arrays are read with the same index, so position i must describe the same
			// property in both files. The second array must be at least as long as the first, or
			// indexing it throws ArrayIndexOutOfBoundsException, which none of the catch clauses
			// handle.
			String appInfo[] = XmlUtil.getInstance().getApplicationInfo();
			String appInfo2[] = XmlUtil2.getInstance().getApplicationInfo2();
			/*
			 * Skip null entries
			 */
			for(int i=0; i<appInfo.length; i++){
				// A property that is missing from either file is left out completely instead of
				// printing a partial row. This keeps every row at exactly three cells.
				if(appInfo[i]==null || appInfo2[i]==null){
					continue;
				}
				// Each entry has the form name,;,value. Split treats ,;, as a regular expression
				// with no special characters, so it splits on that literal text. For example,
				// "Version,;,2" gives property Version and value 2, and the second file's name
				// part is not read. An entry with nothing after the separator splits into one
				// element, because split drops trailing empty strings, and reading index 1 then
				// throws.
				String property = appInfo[i].split(",;,")[0];
				String value = appInfo[i].split(",;,")[1];
				String value2 = appInfo2[i].split(",;,")[1];
				cell = new Cell(property);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				cell = new Cell(value);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				cell = new Cell(value2);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
			}
			document.add(table);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			//Profiler Configuration
			chunk = new Chunk("Profiler Configuration",fonts[1]);
			document.add(new Paragraph(chunk));
			table = new Table(3); 
			cell = new Cell("Property");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			cell = new Cell("Value (PAL 1)");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
	
			cell = new Cell("Value (PAL 2)");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			// Follows the same pairing rule as the application table: entries are matched by
			// position, and each one in either array needs a value after the ,;, separator.
			String profilerInfo[] = XmlUtil.getInstance().getProfilerInfo();
			String profilerInfo2[] = XmlUtil2.getInstance().getProfilerInfo2();
			/*
			 * Skip null entries
			 */
			for(int i=0; i<profilerInfo.length; i++){
				if(profilerInfo[i]==null || profilerInfo2[i]==null){
					continue;
				}
				String property = profilerInfo[i].split(",;,")[0];
				String value = profilerInfo[i].split(",;,")[1];
				String value2 = profilerInfo2[i].split(",;,")[1];
				cell = new Cell(property);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				cell = new Cell(value);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				cell = new Cell(value2);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
			}
			document.add(table);
			chunk = new Chunk("");
			document.add(new Paragraph(chunk));
			chunk = new Chunk("");
			document.add(new Paragraph(chunk));
			//Timing information
			chunk = new Chunk("Timing Information",fonts[1]);
			document.add(new Paragraph(chunk));
			// Nine columns: the name column plus four figures for each file. The name header spans
			// two rows and the caption spans the other eight columns of the first row, so the
			// eight sub-headers that follow fill the second row exactly.
			table = new Table(9);
			table.setWidth(95.5f);
			para = new Paragraph("Platform \n API", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_MIDDLE);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setRowspan(2);
			table.addCell(cell);
			para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setColspan(8);
			table.addCell(cell);
			
			para = new Paragraph("Best \n (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("Worst \n (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("Average (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("No.of times func called (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			
			para = new Paragraph("Best \n (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Worst \n (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Average (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("No.of times func called (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			// This empty paragraph goes into the document before the table, which is added only
			// after all data rows are in place.
			para = new Paragraph();
			document.add(para);
			//get Data to be added to table
			HashMap<String, String> data = XmlUtil.getInstance().getAvgExeTime4PlatformApis();
			// Both maps are keyed by API name. Rows follow the iteration order of the first file's
			// HashMap key set, so they are sorted neither by name nor by their order in the file.
			HashMap<String, String> data1 = XmlUtil2.getInstance().getAvgExeTime4PlatformApis2();
			//Add content to table
			Set<String> list = data.keySet();
			Iterator<String> it = list.iterator();
			/*
			 * Iterate over all keys of the Map
			 */
			while(it!=null){
				// The loop ends through this hasNext check, so every key of the first file's map
				// is visited exactly once.
				if(!it.hasNext()){
					break;
				}
				String api = it.next();
				// Only APIs that have non-null values in both files are printed. An API found only
				// in the second file is never visited, because iteration runs over the first
				// file's keys.
				if(api == null || data.get(api)==null || data1.get(api)==null){
					continue;
				}
				String value = data.get(api);
				// Each value must split into at least four parts. The cells go out in the order
				// times[1], times[2], times[0], times[3], under the Best, Worst, Average and
				// call-count headers. For a value of "40,;,10,;,90,;,5" the row shows 10, 90, 40
				// and 5. The third cell of each file is right-aligned.
				String times[] = value.split(",;,");
				String times2[] = data1.get(api).split(",;,");
				cell = new Cell(api);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				para = new Paragraph(times[1]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(times[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(times[0]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(times[3]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				// The second file's four cells use the same index order, so each of its figures
				// sits under the header of the same kind as the matching first-file figure.
				para = new Paragraph(times2[1],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				para = new Paragraph(times2[2],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				para = new Paragraph(times2[0],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				para = new Paragraph(times2[3],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
			}
			// The table is added only after the loop, so the header rows and every data row appear
			// together as one block.
			document.add(table);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			
			//Application Function table
			table = new Table(9);
			// The application function table repeats the nine-column platform layout and cell
			// order, filled from the two files' user API maps.
			table.setWidth(95.5f); 
			
			para = new Paragraph("Application Function", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_MIDDLE);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setRowspan(2);
			table.addCell(cell);
			para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setColspan(8);
			table.addCell(cell);
			
			para = new Paragraph("Best \n (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("Worst \n (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("Average (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("No.of times func called (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			
			para = new Paragraph("Best \n (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Worst \n (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Average (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("No.of times func called (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			// Reuses the data, data1, list and it variables, with the user API maps replacing the
			// platform maps. The same rules apply: a row appears only for a name that has values
			// in both files.
			data = XmlUtil.getInstance().getAvgExeTime4UserApis();
			data1 = XmlUtil2.getInstance().getAvgExeTime4UserApis2();
			//Add content to table
			list = data.keySet();
			it = list.iterator();
			/*
			 * Iterate over all keys of the Map
			 */
			while(it!=null){
				if(!it.hasNext()){
					break;
				}
				String api = it.next();
				if(api == null || data.get(api)==null || data1.get(api)==null){
					continue;
				}
				String value = data.get(api);
				String times[] = value.split(",;,");
				String times2[] = data1.get(api).split(",;,");
				cell = new Cell(api);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				para = new Paragraph(times[1]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(times[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(times[0]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(times[3]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(times2[1],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				para = new Paragraph(times2[2],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				para = new Paragraph(times2[0],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				para = new Paragraph(times2[3],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
			}
			document.add(table);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			chunk = new Chunk("");
			document.add(new Paragraph(chunk));
			chunk = new Chunk("");
			document.add(new Paragraph(chunk));
			//Thread Information
			chunk = new Chunk("Threads Information",fonts[1]);
			document.add(new Paragraph(chunk));
			chunk = new Chunk("");
			document.add(new Paragraph(chunk));
			chunk = new Chunk("");
			document.add(new Paragraph(chunk));
			chunk = new Chunk("Timing Information",fonts[1]);
			document.add(new Paragraph(chunk));
			// Eleven columns: the name column plus five per file, with a Thread ID column before
			// each file's four figures. The caption spans ten columns, so the ten sub-headers fill
			// the second header row.
			table = new Table(11);
			table.setWidth(97.5f); 
			
			para = new Paragraph("Platform \n API", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_MIDDLE);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setRowspan(2);
			table.addCell(cell);
			para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setColspan(10);
			table.addCell(cell);
			
			para = new Paragraph("Thread ID", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("Best \n (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Worst \n (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("Average (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("No.of times func called (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("Thread ID", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			
			para = new Paragraph("Best \n (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Worst \n (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Average (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("No.of times func called (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph();
			document.add(para);
			//get Data to be added to table
			LinkedHashMap<String, String> threadData = XmlUtil.getInstance().getThreadAvgExeTime4PlatformApis();
			// The first file's map is a LinkedHashMap, so rows come out in the order it was
			// filled. Keys are a thread name and an API name joined by ,;, and must match exactly
			// in both files.
			LinkedHashMap<String, String> threadData1 = XmlUtil2.getInstance().getThreadAvgExeTime4PlatformApis2();
			//get all Key values
			list = threadData.keySet();
			it = list.iterator();
			String key;
			/*
			 * Iterate over all keys of the Map
			 */
			while(it!=null){
				if(!it.hasNext()){
					break;
				}
				key = it.next();
				//To get value from the MAP
				String value = threadData.get(key);
				// A key is skipped when either file has no value for it. Because the whole key is
				// compared, the thread part must be spelled the same in both files for a row to
				// appear.
				if(value == null || threadData1.get(key)==null){
					continue;
				}
				String times[] = value.split(",;,");
				String times2[] = threadData1.get(key).split(",;,");
				// Only the part after the first separator goes in the name column, so the key
				// worker,;,open shows as open.
				String tempApi[] = key.split(",;,");
				cell = new Cell(tempApi[1]);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				if(times==null || times2 ==null){
					continue;
				}
				// Each value must split into at least five parts. The cells go out as times[0],
				// times[2], times[3], times[1], times[4] under the Thread ID, Best, Worst, Average
				// and call-count headers. For "7,;,30,;,50,;,10,;,4" the row shows 7, 50, 10, 30
				// and 4.
				para = new Paragraph(times[0]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times[3]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times[1]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				// The second file's five cells follow the same index order, so both halves of a
				// row line up under matching headers.
				para = new Paragraph(times2[0]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times2[2], fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				
				para = new Paragraph(times2[3],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				
				para = new Paragraph(times2[1],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				
				para = new Paragraph(times2[4],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
			}
			document.add(table);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			//thread table Application Function
			table = new Table(11);
			// The thread application function table uses the same eleven-column layout and cell
			// order as the thread platform table, fed from the thread user API maps.
			table.setWidth(97.5f); 
			
			para = new Paragraph("Application Function", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_MIDDLE);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setRowspan(2);
			table.addCell(cell);
			para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setColspan(10);
			table.addCell(cell);
			
			para = new Paragraph("Thread ID", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("Best \n (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Worst \n (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("Average (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("No.of times func called (PAL 1)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			para = new Paragraph("Thread ID", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_MIDDLE);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			
			table.addCell(cell);
			
			para = new Paragraph("Best \n (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Worst \n (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Average (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("No.of times func called (PAL 2)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			//get Data to be added to table
			HashMap<String, String> threadAppData = XmlUtil.getInstance().getThreadAvgExeTime4UserApis();
			// The variable is declared as HashMap, but the selection-based report assigns the same
			// call to a LinkedHashMap. So this map also iterates in insertion order.
			HashMap<String, String> threadAppData1 = XmlUtil2.getInstance().getThreadAvgExeTime4UserApis2();
			//get all Key values
			list = threadAppData.keySet();
			it = list.iterator();
			/*
			 * Iterate over all keys of the Map
			 */
			while(it!=null){
				if(!it.hasNext()){
					break;
				}
				key = it.next();
				//To get value from the MAP
				String value = threadAppData.get(key);
				if(value == null || threadAppData1.get(key)==null){
					continue;
				}
				String times[] = value.split(",;,");
				String times2[] = threadAppData1.get(key).split(",;,");
				String tempApi[] = key.split(",;,");
				// As in the thread platform table, the name cell shows the API part of the
				// composite key, and the rest of the row is read from both values split on ,;,.
				cell = new Cell(tempApi[1]);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				if(times==null || times2 ==null){
					continue;
				}
				para = new Paragraph(times[0]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(times[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times[3]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times[1]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times2[0]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				
				para = new Paragraph(times2[2], fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				
				para = new Paragraph(times2[3],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				
				para = new Paragraph(times2[1],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[1]);
				table.addCell(cell);
				
				para = new Paragraph(times2[4],fonts[4]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
			}
			document.add(table);
			
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
		} catch (FileNotFoundException e) {
			// Reached when the output file cannot be opened, before anything has been added. Java
			// picks the first matching clause, so the IOException clause below never sees this
			// case.
			new AppCOEException(e);
			document.close();
		} catch (BadElementException e) {
			// BadElementException extends DocumentException, so its clause must come before the
			// DocumentException clause or the code would not compile.
			e.printStackTrace();
		} catch (MalformedURLException e) {
			// MalformedURLException and FileNotFoundException both extend IOException, which is
			// why their clauses come before the IOException clause.
			e.printStackTrace();
		} catch (IOException e) {
			new AppCOEException(e);
		} catch (DocumentException e) {
			new AppCOEException(e);
		}
		// Runs after the try block finishes and after any of the caught exceptions, closing the
		// document and the RTF writer bound to it.
		document.close();	
	}

	/**
	 * Writes a comparison driven by the selection to the RTF file at filePath. It prints the same
	 * header, application table and profiler table as the full report, and then scans
	 * selectedItems once to set a flag for each kind of tree item. Sections are then printed in a
	 * fixed order that does not depend on selection order. Summary sections show property tables
	 * for both files. Timing sections keep only rows whose figures differ and print No differences
	 * found when none do.
	 */
	public static void compareOnlyDiffAndWriteToRtfFile(String filePath, List<Object> selectedItems){
		Chunk chunk, chunk1;
		Paragraph para;
		Cell cell;
		Document document = new Document(PageSize.A4,50,50,50,50);
		/*
		 * fonts[1] - Font for section titles
		 * fonts[2] - Font for headers and PAL 1 values
		 * fonts[3] - Font for "No differences found"
		 * fonts[4] - Font for PAL 2 values
		 * fonts[5] - Font for property names
		 */
		Font fonts[] = new Font[6];
		/*
		 * colors[0] - Color for PAL 1 columns
		 * colors[1] - Color for PAL 2 columns
		 * colors[2] - Color for headers
		 * colors[3] - Color for API names
		 */
		Color colors[] = new Color[4];
		// The setup up to the profiler table follows the full report: the writer is bound before
		// open, the icons folder is resolved to a file path, and the header image, title, date and
		// both paths are printed.
		try {
			//creating stream to save rtf file
			RtfWriter2.getInstance(document, new FileOutputStream(filePath));
			//opening document
			document.open();
			//intialize fonts and colors
			fonts[0] = new Font(Font.COURIER, 16, Font.BOLD);
			fonts[1] = new Font(Font.COURIER, 12, Font.BOLD);
			fonts[2] = new Font(Font.COURIER, 10, Font.BOLD);
			fonts[3] = new Font(Font.HELVETICA, 8, Font.NORMAL);
			fonts[4] = new Font(Font.HELVETICA, 10, Font.BOLDITALIC);
			fonts[5] = new Font(Font.HELVETICA, 10, Font.NORMAL);
			//Initialize Colors
			colors[0] = new Color(234,241,221);
			colors[1] = new Color(219,229,241);
			colors[2] = new Color(21,99,255);
			colors[3]=new Color(242, 242, 242);
			URL entry = Activator.getDefault().getBundle().getEntry("/icons");
			String root = null;
			URL entryFileUrl = null;
			try {
				entryFileUrl = FileLocator.toFileURL(entry);
			} catch (IOException e) {
				new AppCOEException(e);
			}
			// The leading slash of a Windows file URL path is removed here as well, so the image
			// path can be opened from the file system.
			if (Platform.OS_WIN32.equals(Platform.getOS())) {
				root = (entryFileUrl.getPath()).substring(1);
				if("true".equals(System.getProperty ("debugModeEclipseBuild"))){
					System.out.printf("\n%-10s: %s\n%-10s: Windows\n%-10s: %s\n%-10s: %s\n","class",Thread.currentThread().getStackTrace()[1],"OS","filePath",filePath,"root",root);
				}
			} else {
				root = entryFileUrl.getPath();
				if("true".equals(System.getProperty ("debugModeEclipseBuild"))){
					System.out.printf("\n%-10s: %s\n%-10s: Linux\n%-10s: %s\n%-10s: %s\n","class",Thread.currentThread().getStackTrace()[1],"OS","filePath",filePath,"root",root);
				}
			}
			Image osabsImage = Image.getInstance(root+"/timing-sheet-header2.jpg") ;
			osabsImage.setAlignment(Image.MIDDLE);
			document.add(osabsImage);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			
			Chunk chunkDD = new Chunk("Differential data document", fonts[1]);
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("", fonts[1]);
			document.add(new Paragraph(chunkDD));
			String cDate = getDate();
			chunkDD = new Chunk("Report generated on: "+cDate, fonts[2]);
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("", fonts[1]);
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("File No: 1(PAL File)= "+(XmlUtil.firstFileAbsolutePath),fonts[2]);
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("", fonts[1]);
			document.add(new Paragraph(chunkDD));
			chunkDD = new Chunk("File No: 2(PAL File)= "+(ImportPALFileWizardPage.selectedPALFileAbsolutePath),fonts[2]);
			document.add(new Paragraph(chunkDD));
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			//Application Information
			chunk = new Chunk("Application Information",fonts[1]);
			document.add(new Paragraph(chunk));
			Table table = new Table(3); 
			
			para = new Paragraph("Property");
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Value (PAL 1)");
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Value (PAL 2)");
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			// chunk1 is used only for the No differences found blocks further down.
			chunk1 = null;
			String appInfo[] = XmlUtil.getInstance().getApplicationInfo();
			//Get Application Info from PAL file:2
			String appInfo2[] = XmlUtil2.getInstance().getApplicationInfo2();
			/*
			 * Skip null entries
			 */
			for(int i=0; i<appInfo.length; i++){
				// Rows are paired by index as in the full report. This table prints every paired
				// property whether or not the two values differ, and right-aligns both values.
				if(appInfo[i]==null || appInfo2[i]==null){
					continue;
				}
				String property = appInfo[i].split(",;,")[0];
				String value = appInfo[i].split(",;,")[1];
				String value2 = appInfo2[i].split(",;,")[1];
				para = new Paragraph(property,fonts[5]);
				para.setAlignment(Paragraph.ALIGN_LEFT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(value,fonts[2]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);			
				table.addCell(cell);
				
				para = new Paragraph(value2,fonts[4]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
			}
			document.add(table);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			//Profiler Configuration
			chunk = new Chunk("Profiler Configuration",fonts[1]);
			document.add(new Paragraph(chunk));
			table = new Table(3); 
			para = new Paragraph("Property");
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Value (PAL 1)");
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			para = new Paragraph("Value (PAL 2)");
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			String profilerInfo[] = XmlUtil.getInstance().getProfilerInfo();
			String profilerInfo2[] = XmlUtil2.getInstance().getProfilerInfo2();
			/*
			 * Skip null entries
			 */
			for(int i=0; i<profilerInfo.length; i++){
				// The profiler table uses the same position pairing and the same ,;, split as the
				// application table, so both arrays must line up entry by entry.
				if(profilerInfo[i]==null || profilerInfo2[i]==null){
					continue;
				}
				String property = profilerInfo[i].split(",;,")[0];
				String value = profilerInfo[i].split(",;,")[1];
				String value2 = profilerInfo2[i].split(",;,")[1];
				para = new Paragraph(property,fonts[5]);
				para.setAlignment(Paragraph.ALIGN_LEFT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(value,fonts[2]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
				para = new Paragraph(value2,fonts[4]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[0]);
				table.addCell(cell);
			}
			document.add(table);
			
			// There is one flag for each kind of tree item. A flag becomes true only if at least
			// one selected item is an instance of that kind.
			boolean isFunctionSelected = false, isPlatformAPISelected = false, isPlatformChildItemSelected = false, isAppFunctionChildItemSelected = false;
			boolean isAppFunSelected = false, isThreadSelected = false, isThreadsSelected = false, isThreadPlatformAPISelected = false; 
			boolean isThreadAppFunSelected = false, isThreadAppFunChildSelected = false, isThreadPlatformAPIChildSelected = false;
			//find out which kinds of tree items are selected
			for(Object sItems : selectedItems){
				if(sItems instanceof FunctionsTreeParent){
					isFunctionSelected = true;
				}else if(sItems instanceof FunctionsOSABSTreeParent){
					isPlatformAPISelected = true;
				}else if(sItems instanceof FunctionsUserTreeParent){
					isAppFunSelected = true;
				}else if(sItems instanceof FunctionsOSABSAPITreeObject){
					isPlatformChildItemSelected = true;
				}else if(sItems instanceof FunctionsUserAPITreeObject){
					isAppFunctionChildItemSelected = true;
				}else if(sItems instanceof ThreadsTreeParent){
					isThreadsSelected = true;
				}else if (sItems instanceof ThreadTreeParent) {
					isThreadSelected = true;
				}else if (sItems instanceof ThreadOSABSTreeParent) {
					isThreadPlatformAPISelected = true;
				}else if (sItems instanceof ThreadOSABSAPITreeObject) {
					isThreadPlatformAPIChildSelected = true;
				}else if (sItems instanceof ThreadUserTreeParent) {
					isThreadAppFunSelected = true;
				}else if (sItems instanceof ThreadUserAPITreeObject) {
					isThreadAppFunChildSelected = true;
				}
			}
			
			// The function summary pairs the four-element arrays from functionInfoFromPALFile1 and
			// functionInfoFromPALFile2, by index, with the descriptors of a new
			// FunctionPropertySource. Descriptor i labels values1[i] and values2[i], so more than
			// four descriptors would index past the end of the arrays.
			if (isFunctionSelected) {
				//Function
				para = new Paragraph();
				document.add(para);
				para = new Paragraph();
				document.add(para);
				chunk = new Chunk("Function", fonts[1]);
				document.add(new Paragraph(chunk));
				
				table = new Table(3);
				table.setWidth(95.5f);
				
				para = new Paragraph("Property");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 1)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 2)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				// Both arrays list the count first, then the highest-time result, the least-time
				// result and the average. That order must match the order of the
				// FunctionPropertySource descriptors.
				String values1[] = functionInfoFromPALFile1();
				String values2[] = functionInfoFromPALFile2();
				FunctionPropertySource fPS = new FunctionPropertySource();
				IPropertyDescriptor[] desc = fPS.getPropertyDescriptors();
				/*
				 * Skip null entries
				 */
				for(int i=0; i<desc.length; i++){
					// A row is dropped when its descriptor or either value is null, so every row
					// keeps exactly three cells.
					if(desc[i]==null || values1[i]==null || values2[i]==null){
						continue;
					}
					IPropertyDescriptor propertyDescriptor = desc[i];
					String name = propertyDescriptor.getDisplayName();
					para = new Paragraph(name,fonts[5]);
					para.setAlignment(Paragraph.ALIGN_LEFT);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);				
					table.addCell(cell);
					
					para = new Paragraph(values1[i], fonts[2]);
					para.setAlignment(Paragraph.ALIGN_RIGHT);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(values2[i],fonts[4]);
					para.setAlignment(Paragraph.ALIGN_RIGHT);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
				}
				document.add(table);
			}
			// The platform API summary reuses FunctionPropertySource for its labels. Its rows
			// carry the same display names as the function summary, while the values come from the
			// platform API helpers.
			if (isPlatformAPISelected) {
				//Platform API selection
				para = new Paragraph();
				document.add(para);
				para = new Paragraph();
				document.add(para);
				chunk = new Chunk("Platform API", fonts[1]);
				document.add(new Paragraph(chunk));
				
				table = new Table(3);
				table.setWidth(95.5f);
				
				para = new Paragraph("Property");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 1)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 2)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				// Both helpers return four entries in the same order, so platform API figures from
				// the two files line up row by row under the shared labels.
				String values1[] = platformAPIInfoPALFile1();
				String values2[] = platformAPIInfoPALFile2();
				FunctionPropertySource fPS = new FunctionPropertySource();
				IPropertyDescriptor[] desc = fPS.getPropertyDescriptors();
				/*
				 * Skip null entries
				 */
				for(int i=0; i<desc.length; i++){
					if(desc[i]==null || values1[i]==null || values2[i]==null){
						continue;
					}
					IPropertyDescriptor propertyDescriptor = desc[i];
					String name = propertyDescriptor.getDisplayName();
					para = new Paragraph(name,fonts[5]);
					para.setAlignment(Paragraph.ALIGN_LEFT);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);				
					table.addCell(cell);
					para = new Paragraph(values1[i],fonts[2]);
					para.setAlignment(Paragraph.ALIGN_RIGHT);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(values2[i],fonts[4]);
					para.setAlignment(Paragraph.ALIGN_RIGHT);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
				}
				document.add(table);
			}
			// These two spacing paragraphs are added whether or not any section around them was
			// printed.
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			// Builds timing rows for the selected platform API items. The table is finished before
			// deciding whether to add it, because whether any row differs is known only after the
			// loop.
			if(isPlatformChildItemSelected){
				chunk = new Chunk("Timing Information",fonts[1]);
				document.add(new Paragraph(chunk));
				table = new Table(9);
				table.setWidth(95.5f); 
				
				para = new Paragraph("Platform \n API", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_MIDDLE);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				cell.setRowspan(2);
				table.addCell(cell);
				para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				cell.setColspan(8);
				table.addCell(cell);
				
				para = new Paragraph("Best \n (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph("Worst \n (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				para = new Paragraph("Average (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				para = new Paragraph("No.of times func called (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				
				para = new Paragraph("Best \n (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Worst \n (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Average (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph("No.of times func called (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				// Starts true and turns false when the first row is printed. It ends true exactly
				// when no data row was added, including when no selected item names an API from
				// the first file.
				boolean compareToTimimg = true;
				//retrieve data from API
				HashMap<String, String> data = XmlUtil.getInstance().getAvgExeTime4PlatformApis();
				HashMap<String, String> data1 = XmlUtil2.getInstance().getAvgExeTime4PlatformApis2();
				for(Object sItems1 : selectedItems){
					// Only selected items whose trimmed text is a key in the first file's map are
					// used. Other selected items, such as section nodes, are skipped unless their
					// text happens to equal an API name.
					if(!data.containsKey(sItems1.toString().trim())){
						continue;
					}
					//Add content to table
					String api = sItems1.toString();
					if(api == null || data.get(api)==null || data1.get(api)==null){
						continue;
					}
					String nTimes[] = data.get(api).split(",;,");
					String nTimes2[] = data1.get(api).split(",;,");
					// A row is dropped when parts 0, 1 and 2 are equal in both files; part 3 is
					// not compared. For first-file value 40,;,10,;,90,;,5 and second-file value
					// 40,;,10,;,90,;,6, no row is printed. Changing part 2 from 90 to 95 in one
					// file makes the row appear.
					if(nTimes[1].equals(nTimes2[1]) && nTimes[2].equals(nTimes2[2]) && nTimes[0].equals(nTimes2[0])){
						continue;
					}else{
						compareToTimimg = false;
					}
					
					cell = new Cell(api);
					cell.setBackgroundColor(colors[3]);
					table.addCell(cell);
					// Cells follow the full report's index order, with parts 1, 2, 0 and 3 of each
					// file under Best, Worst, Average and call count. Here every figure is
					// centred.
					para = new Paragraph(nTimes[1]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(nTimes[2]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(nTimes[0]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(nTimes[3]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(nTimes2[1],fonts[4]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[1]);
					table.addCell(cell);
					para = new Paragraph(nTimes2[2],fonts[4]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[1]);
					table.addCell(cell);
					para = new Paragraph(nTimes2[0],fonts[4]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[1]);
					table.addCell(cell);
					para = new Paragraph(nTimes2[3],fonts[4]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[1]);
					table.addCell(cell);
				}
				// The Timing Information title is already in the document. So when nothing
				// differs, the header-only table is left out and only the message with its spacing
				// is added.
				if(compareToTimimg){
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("No differences found",fonts[3]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
				}else{
					document.add(table);
				}
			}
			// The application function summary uses the same three-column property layout. Its
			// values come from appFunctionInfoPALFile1 and appFunctionInfoPALFile2, labelled by
			// FunctionPropertySource descriptors and centred rather than right-aligned.
			if(isAppFunSelected){
				//App Fun
				para = new Paragraph();
				document.add(para);
				para = new Paragraph();
				document.add(para);
				chunk = new Chunk("Application Functions", fonts[1]);
				document.add(new Paragraph(chunk));
				
				table = new Table(3);
				table.setWidth(95.5f);
				
				para = new Paragraph("Property");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 1)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 2)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				//get values from PAL file 2 and PAL file 1
				String appValues2[] = appFunctionInfoPALFile2();
				String appValues1[] = appFunctionInfoPALFile1();
				// Descriptors pair with appValues1 and appValues2 by index, so the four-entry
				// helper arrays must keep the order count, highest, least, average.
				FunctionPropertySource fPS = new FunctionPropertySource();
				IPropertyDescriptor[] desc = fPS.getPropertyDescriptors();
				/*
				 * Skip null entries
				 */
				for(int i=0; i<desc.length; i++){
					if(desc[i]==null || appValues1[i]==null || appValues2[i]==null){
						continue;
					}
					IPropertyDescriptor propertyDescriptor = desc[i];
					String name = propertyDescriptor.getDisplayName();
					para = new Paragraph(name,fonts[5]);
					para.setAlignment(Paragraph.ALIGN_LEFT);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);				
					table.addCell(cell);
					para = new Paragraph(appValues1[i],fonts[2]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(appValues2[i],fonts[4]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
				}
				document.add(table);
				para = new Paragraph();
				document.add(para);
				para = new Paragraph();
				document.add(para);
			}
			// Builds timing rows for selected application function items. No title is added before
			// this table; the Application Function heading appears only in the no-difference
			// branch.
			if(isAppFunctionChildItemSelected){
				//timing
				table = new Table(9);
				table.setWidth(95.5f); 
				
				para = new Paragraph("Application Function", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_MIDDLE);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				cell.setRowspan(2);
				table.addCell(cell);
				para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				cell.setColspan(8);
				table.addCell(cell);
				
				para = new Paragraph("Best \n (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph("Worst \n (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				para = new Paragraph("Average (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				para = new Paragraph("No.of times func called (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				
				para = new Paragraph("Best \n (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Worst \n (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Average (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph("No.of times func called (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				//get Data to be added to table
				HashMap<String, String> data = XmlUtil.getInstance().getAvgExeTime4UserApis();
				// Both user API maps are keyed by function name. The selected items are checked
				// against the first file's keys, just as the platform timing section does.
				HashMap<String, String> data2 = XmlUtil2.getInstance().getAvgExeTime4UserApis2();
				boolean compareToApp = true;
				
				for(Object sItems : selectedItems){
					if(!data.containsKey(sItems.toString().trim())){
						continue;
					}
					//Add content to table
					String api = sItems.toString();
					if(api == null || data.get(api)==null || data2.get(api)==null){
						continue;
					}
					String nTimes[] = data.get(api).split(",;,");
					String nTimes2[] = data2.get(api).split(",;,");
					// All four parts 0 to 3 must match for a row to be dropped, which is stricter
					// than the platform timing check. The second file's cells here use the default
					// font.
					if(nTimes[1].equals(nTimes2[1]) && nTimes[2].equals(nTimes2[2])&& nTimes[0].equals(nTimes2[0]) && nTimes[3].equals(nTimes2[3])){
						continue;
					}else{
						compareToApp = false;
					}
					cell = new Cell(api);
					cell.setBackgroundColor(colors[3]);
					table.addCell(cell);
					para = new Paragraph(nTimes[1]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(nTimes[2]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(nTimes[0]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(nTimes[3]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(nTimes2[1]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[1]);
					table.addCell(cell);
					para = new Paragraph(nTimes2[2]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[1]);
					table.addCell(cell);
					para = new Paragraph(nTimes2[0]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[1]);
					table.addCell(cell);
					para = new Paragraph(nTimes2[3]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[1]);
					table.addCell(cell);
				}
				// When nothing differs, the section gets an Application Function heading followed
				// by the message, and the header-only table is not added.
				if(compareToApp){
					Chunk chunkAF = new Chunk("Application Function",fonts[1]);
					document.add(new Paragraph(chunkAF));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("No differences found", fonts[3]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					
				}else{
					document.add(table);
				}
			}
			// The threads summary pairs the four-element arrays from threadsInfoPALFile1 and
			// threadsInfoPALFile2 with ThreadsPropertySource descriptors by index.
			if (isThreadsSelected) {
				//Thread
				para = new Paragraph();
				document.add(para);
				chunk = new Chunk("Threads Information", fonts[1]);
				document.add(new Paragraph(chunk));
				
				table = new Table(3);
				table.setWidth(95.5f);
				
				para = new Paragraph("Property");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 1)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 2)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				// Both arrays hold the thread count, the highest-time result, the least-time
				// result and the average, in that order.
				String appValues1[] = threadsInfoPALFile1();
				String appValues2[] = threadsInfoPALFile2();
				ThreadsPropertySource tPS = new ThreadsPropertySource();
				IPropertyDescriptor[] desc = tPS.getPropertyDescriptors();
				/*
				 * Skip null entries
				 */
				for(int i=0; i<desc.length; i++){
					if(desc[i]==null || appValues1[i]==null || appValues2[i]==null){
						continue;
					}
					IPropertyDescriptor propertyDescriptor = desc[i];
					String name = propertyDescriptor.getDisplayName();
					para = new Paragraph(name,fonts[5]);
					para.setAlignment(Paragraph.ALIGN_LEFT);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);									
					table.addCell(cell);
					para = new Paragraph(appValues1[i],fonts[2]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
					para = new Paragraph(appValues2[i],fonts[4]);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					cell = new Cell(para);
					cell.setBackgroundColor(colors[0]);
					table.addCell(cell);
				}
				document.add(table);
				para = new Paragraph();
				document.add(para);
				para = new Paragraph();
				document.add(para);
			}
			// Prints a thread summary for each selected thread node, with all rows going into one
			// shared table. The part of a thread name after its first hyphen is compared with the
			// same part of every thread ID in the second file.
			if (isThreadSelected) {
				//Thread Information
				chunk = new Chunk("Thread Information", fonts[1]);
				document.add(new Paragraph(chunk));
				
				table = new Table(3);
				table.setWidth(95.5f);
				
				para = new Paragraph("Property");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 1)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 2)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				// The second file's thread IDs are searched for every selected thread, so the
				// lookup cost grows with the number of selected threads times the number of
				// second-file threads.
				String threadIds2[] = XmlUtil2.getInstance().getThreads2();
				String threadId1, threadId2;
				int index1, index2;
				String threadName2 = null, selThreadName = null;
				for(Object sItems : selectedItems){
					if(sItems instanceof ThreadTreeParent){
						ThreadTreeParent thread = (ThreadTreeParent)sItems;
						threadId1 = thread.getName();
						// indexOf returns -1 when there is no hyphen, so substring(0) keeps the
						// whole name. For 3-worker the compared part is worker.
						index1 = threadId1.indexOf("-");
						selThreadName = threadId1.substring(index1+1);
						for(String str: threadIds2){
							threadId2 = str;
							index2 = threadId2.indexOf("-");
							threadName2 = threadId2.substring(index2+1);
							// Each second-file ID with the same suffix adds its own group of rows.
							// With 7-worker and 9-worker in the second file, a selected 3-worker
							// gets two groups, and a thread with no match adds nothing.
							if(selThreadName.equals(threadName2)){
								// The first file's figures are fetched by the selected thread's
								// full name and the second file's by the matching second-file ID,
								// so the two IDs can differ before the hyphen. Both arrays hold
								// five entries: ID, average, highest, least and count.
								String appValues1[] = threadInfoPALFile1(threadId1);
								String appValues2[] = threadInfoPALFile2(threadId2);
								// Descriptors come from a ThreadPropertySource built for the first
								// file's thread, and they pair with both arrays by index.
								ThreadPropertySource tPS = new ThreadPropertySource(threadId1);
								IPropertyDescriptor[] desc = tPS.getPropertyDescriptors();
								/*
								 * Skip null entries
								 */
								for(int i=0; i<desc.length; i++){
									if(desc[i]==null || appValues1[i]==null || appValues2[i]==null){
										continue;
									}
									IPropertyDescriptor propertyDescriptor = desc[i];
									String name = propertyDescriptor.getDisplayName();
									para = new Paragraph(name,fonts[5]);
									para.setAlignment(Paragraph.ALIGN_LEFT);
									cell = new Cell(para);
									cell.setBackgroundColor(colors[0]);									
									table.addCell(cell);
									para = new Paragraph(appValues1[i],fonts[2]);
									para.setAlignment(Paragraph.ALIGN_CENTER);
									cell = new Cell(para);
									cell.setBackgroundColor(colors[0]);
									table.addCell(cell);
									para = new Paragraph(appValues2[i],fonts[4]);
									para.setAlignment(Paragraph.ALIGN_CENTER);
									cell = new Cell(para);
									cell.setBackgroundColor(colors[0]);
									table.addCell(cell);
								}
							}
						}
					}
				}
				document.add(table);
				para = new Paragraph();
				document.add(para);
			}
			// The thread platform API summary matches threads by suffix and lays out rows as in
			// the thread summary, using each thread's platform API figures from both files.
			if(isThreadPlatformAPISelected){
				//Thread Platform API
				chunk = new Chunk("Thread Platform API Information", fonts[1]);
				document.add(new Paragraph(chunk));
				
				table = new Table(3);
				table.setWidth(95.5f);
				
				para = new Paragraph("Property");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 1)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 2)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				// As in the thread summary, candidates for matching come from the second file's
				// thread list, and each match adds its own rows.
				String threadIds2[] = XmlUtil2.getInstance().getThreads2();
				String threadId1, threadId2;
				int index1, index2;
				String threadName2 = null, selThreadName = null;
				for(Object sItems : selectedItems){
					if(sItems instanceof ThreadOSABSTreeParent){
						ThreadOSABSTreeParent thread = (ThreadOSABSTreeParent)sItems;
						// getParent returns the thread node above the selected platform API group,
						// and its name carries the thread ID used for matching and lookups.
						threadId1 = thread.getParent().getName();
						index1 = threadId1.indexOf("-");
						selThreadName = threadId1.substring(index1+1);
						for(String str: threadIds2){
							threadId2 = str;
							index2 = threadId2.indexOf("-");
							threadName2 = threadId2.substring(index2+1);
							if(selThreadName.equals(threadName2)){
								String appValues1[] = threadPlatformAPIInfoPALFile1(threadId1);
								String appValues2[] = threadPlatformAPIInfoPALFile2(threadId2);
								ThreadPropertySource tPS = new ThreadPropertySource(threadId1);
								IPropertyDescriptor[] desc = tPS.getPropertyDescriptors();
								/*
								 * Skip null entries
								 */
								for(int i=0; i<desc.length; i++){
									if(desc[i]==null || appValues1[i]==null || appValues2[i]==null){
										continue;
									}
									IPropertyDescriptor propertyDescriptor = desc[i];
									String name = propertyDescriptor.getDisplayName();
									para = new Paragraph(name,fonts[5]);
									para.setAlignment(Paragraph.ALIGN_LEFT);
									cell = new Cell(para);
									cell.setBackgroundColor(colors[0]);
									table.addCell(cell);
									para = new Paragraph(appValues1[i],fonts[2]);
									para.setAlignment(Paragraph.ALIGN_CENTER);
									cell = new Cell(para);
									cell.setBackgroundColor(colors[0]);
									table.addCell(cell);
									para = new Paragraph(appValues2[i],fonts[4]);
									para.setAlignment(Paragraph.ALIGN_CENTER);
									cell = new Cell(para);
									cell.setBackgroundColor(colors[0]);
									table.addCell(cell);
								}
							}
						}
					}
				}
				document.add(table);
				para = new Paragraph();
				document.add(para);
				para = new Paragraph();
				document.add(para);
			}
			// Builds timing rows for platform API items selected under threads, in the
			// eleven-column layout of the full report's thread table.
			if (isThreadPlatformAPIChildSelected) {
				chunk = new Chunk("");
				document.add(new Paragraph(chunk));
				chunk = new Chunk("");
				document.add(new Paragraph(chunk));
				//timing
				chunk = new Chunk("Timing Information",fonts[1]);
				document.add(new Paragraph(chunk));
				table = new Table(11);
				table.setWidth(97.5f); 
				
				para = new Paragraph("Platform \n API", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_MIDDLE);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				cell.setRowspan(2);
				table.addCell(cell);
				para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				cell.setColspan(10);
				table.addCell(cell);
				
				para = new Paragraph("Thread ID", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph("Best \n (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Worst \n (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				para = new Paragraph("Average (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				para = new Paragraph("No.of times func called (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				
				para = new Paragraph("Thread ID", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				
				para = new Paragraph("Best \n (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Worst \n (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Average (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph("No.of times func called (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph();
				document.add(para);
				//get Data to be added to table
				boolean compareThreadPlatformAPI = true;
				// Both maps are keyed by thread name and API name joined with ,;, so a key has to
				// be built from the selection before either map can be read.
				LinkedHashMap<String, String> threadData = XmlUtil.getInstance().getThreadAvgExeTime4PlatformApis();
				LinkedHashMap<String, String> threadData1 = XmlUtil2.getInstance().getThreadAvgExeTime4PlatformApis2();
				String key;
				String sThreadId;
				int index;
				String threadName, sThreadName;
				// Thread IDs here come from the first file, unlike the summary sections, which
				// search the second file's IDs. The matched suffix then forms the key used for
				// both maps.
				String threadIds[] = XmlUtil.getInstance().getThreads();
				threadName = null;
				sThreadName = null;
				for (Object sItems : selectedItems) {
					if (sItems instanceof ThreadOSABSAPITreeObject) {
						ThreadOSABSAPITreeObject thread = (ThreadOSABSAPITreeObject)sItems;
						// The selected API node sits two levels below the thread node, so calling
						// getParent twice reaches the node whose name holds the thread ID.
						sThreadId = thread.getParent().getParent().getName();
						index = sThreadId.indexOf("-");
						sThreadName = sThreadId.substring(index+1);
						for (String str: threadIds) {
							sThreadId = str;
							index = sThreadId.indexOf("-");
							threadName = sThreadId.substring(index+1);
							if(sThreadName.equals(threadName)){
								// The key is the suffix, the separator and the trimmed item text.
								// Item open under thread 3-worker gives worker,;,open, which must
								// equal a key in both files' maps.
								key = new StringBuilder().append(threadName).append(",;,").append(sItems.toString().trim()).toString();
								// If several first-file IDs share a suffix, the same key is built
								// for each of them, so a differing row can be added more than
								// once.
								if(!threadData.containsKey(key)){
									continue;
								}
								//To get value from the MAP
								String value = threadData.get(key);
								if(value == null || threadData1.get(key)==null){
									continue;
								}
								String tempValue[] = key.split(",;,");
								String times[] = threadData.get(key).split(",;,");
								String times2[] = threadData1.get(key).split(",;,");
								// Only parts 1, 2 and 3 are compared, so a difference only in part
								// 0 or part 4 leaves the row out. For 7,;,30,;,50,;,10,;,4 against
								// 7,;,30,;,50,;,10,;,6, nothing is printed.
								if(times[1].equals(times2[1]) && times[2].equals(times2[2]) && times[3].equals(times2[3])){
									continue;
								}else{
									compareThreadPlatformAPI = false;
								}
								// The name cell shows the API part of the key. Each file's five
								// cells follow in the order parts 0, 2, 3, 1 and 4, matching the
								// header order Thread ID, Best, Worst, Average and call count.
								cell = new Cell(tempValue[1]);
								cell.setBackgroundColor(colors[3]);
								table.addCell(cell);
								para = new Paragraph(times[0]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times[2]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times[3]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times[1]);
								para.setAlignment(Paragraph.ALIGN_RIGHT);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times[4]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times2[0]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times2[2], fonts[4]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[1]);
								table.addCell(cell);
								
								para = new Paragraph(times2[3],fonts[4]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[1]);
								table.addCell(cell);
								
								para = new Paragraph(times2[1],fonts[4]);
								para.setAlignment(Paragraph.ALIGN_RIGHT);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[1]);
								table.addCell(cell);
								
								para = new Paragraph(times2[4],fonts[4]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
							}
						}
					}
				}
				// When no row differs, the table is dropped, and a Threads heading with the No
				// differences found message is printed instead.
				if(compareThreadPlatformAPI){
					Chunk chunkAF = new Chunk("Threads",fonts[1]);
					document.add(new Paragraph(chunkAF));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("No differences found", fonts[3]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					
				}else{
					document.add(table);
				}
			}
			// The thread application function summary handles selected ThreadUserTreeParent nodes.
			// It takes the thread name from the parent node, the figures from the app thread
			// helpers and the labels from a ThreadUserPropertySource.
			if(isThreadAppFunSelected){
				//App Function
				para = new Paragraph();
				document.add(para);
				para = new Paragraph();
				document.add(para);
				chunk = new Chunk("Application Functions", fonts[1]);
				document.add(new Paragraph(chunk));
				
				table = new Table(3);
				table.setWidth(95.5f);
				
				para = new Paragraph("Property");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 1)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Value (PAL 2)");
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				// Candidate matches come from the second file's thread list. A selected thread
				// whose suffix appears there twice produces two groups of rows.
				String threadIds2[] = XmlUtil2.getInstance().getThreads2();
				String threadId1, threadId2;
				int index1, index2;
				String threadName2 = null, selThreadName = null;
				for(Object sItems : selectedItems){
					if(sItems instanceof ThreadUserTreeParent){
						ThreadUserTreeParent thread = (ThreadUserTreeParent)sItems;
						// The selected node is the application function group, so its parent is
						// the thread node whose name holds the ID.
						threadId1 = thread.getParent().getName();
						index1 = threadId1.indexOf("-");
						selThreadName = threadId1.substring(index1+1);
						for(String str: threadIds2){
							threadId2 = str;
							index2 = threadId2.indexOf("-");
							threadName2 = threadId2.substring(index2+1);
							if(selThreadName.equals(threadName2)){
								String appValues1[] = appThreadFunctionInfoPALFile1(threadId1);
								String appValues2[] = appThreadFunctionInfoPALFile2(threadId2);
								ThreadUserPropertySource tPS = new ThreadUserPropertySource(threadId1);
								IPropertyDescriptor[] desc = tPS.getPropertyDescriptors();
								/*
								 * Skip null entries
								 */
								for(int i=0; i<desc.length; i++){
									if(desc[i]==null || appValues1[i]==null || appValues2[i]==null){
										continue;
									}
									IPropertyDescriptor propertyDescriptor = desc[i];
									String name = propertyDescriptor.getDisplayName();
									para = new Paragraph(name,fonts[5]);
									para.setAlignment(Paragraph.ALIGN_LEFT);
									cell = new Cell(para);
									cell.setBackgroundColor(colors[0]);									
									table.addCell(cell);
									para = new Paragraph(appValues1[i],fonts[2]);
									para.setAlignment(Paragraph.ALIGN_CENTER);
									cell = new Cell(para);
									cell.setBackgroundColor(colors[0]);
									table.addCell(cell);
									para = new Paragraph(appValues2[i],fonts[4]);
									para.setAlignment(Paragraph.ALIGN_CENTER);
									cell = new Cell(para);
									cell.setBackgroundColor(colors[0]);
									table.addCell(cell);
								}
							}
						}
					}
				}
				document.add(table);
				para = new Paragraph();
				document.add(para);
				para = new Paragraph();
				document.add(para);
			}
			// Builds timing rows for application function items selected under threads. It mirrors
			// the thread platform API timing section but reads the thread user API maps, and it
			// keeps the flag name compareThreadPlatformAPI.
			if(isThreadAppFunChildSelected){
				//Thread--Application function
				chunk = new Chunk("");
				document.add(new Paragraph(chunk));
				chunk = new Chunk("");
				document.add(new Paragraph(chunk));
				//timing
				chunk = new Chunk("Timing Information",fonts[1]);
				document.add(new Paragraph(chunk));
				table = new Table(11);
				table.setWidth(97.5f); 
				
				para = new Paragraph("Application Function", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_MIDDLE);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				cell.setRowspan(2);
				table.addCell(cell);
				para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				cell.setColspan(10);
				table.addCell(cell);
				
				para = new Paragraph("Thread ID", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph("Best \n (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Worst \n (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				para = new Paragraph("Average (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				para = new Paragraph("No.of times func called (PAL 1)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				
				para = new Paragraph("Thread ID", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				
				table.addCell(cell);
				
				para = new Paragraph("Best \n (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Worst \n (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				para = new Paragraph("Average (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph("No.of times func called (PAL 2)", fonts[2]);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[2]);
				table.addCell(cell);
				
				para = new Paragraph();
				document.add(para);
				//get Data to be added to table
				boolean compareThreadPlatformAPI = true;
				// Both calls return LinkedHashMap, but here rows follow the order of
				// selectedItems, because lookups are driven by the selection rather than by
				// iterating the maps.
				LinkedHashMap<String, String> threadData = XmlUtil.getInstance().getThreadAvgExeTime4UserApis();
				LinkedHashMap<String, String> threadData1 = XmlUtil2.getInstance().getThreadAvgExeTime4UserApis2();
				String key;
				String sThreadId;
				int index;
				String threadName, sThreadName;
				// The thread list is read from the first file, and the matched suffix becomes the
				// thread part of the key looked up in both maps.
				String threadIds[] = XmlUtil.getInstance().getThreads();
				threadName = null;
				sThreadName = null;
				for (Object sItems : selectedItems) {
					if (sItems instanceof ThreadUserAPITreeObject) {
						ThreadUserAPITreeObject thread = (ThreadUserAPITreeObject)sItems;
						sThreadId = thread.getParent().getParent().getName();
						index = sThreadId.indexOf("-");
						sThreadName = sThreadId.substring(index+1);
						for (String str: threadIds) {
							sThreadId = str;
							index = sThreadId.indexOf("-");
							threadName = sThreadId.substring(index+1);
							if(sThreadName.equals(threadName)){
								// For item parse under thread 3-worker, the key is worker,;,parse.
								// The item text is trimmed so that padding in the tree label does
								// not change the key.
								key = new StringBuilder().append(threadName).append(",;,").append(sItems.toString().trim()).toString();
								if(!threadData.containsKey(key)){
									continue;
								}
								//To get value from the MAP
								String value = threadData.get(key);
								// A key present in the first file but missing from the second is
								// skipped, so only functions profiled in both files can show a
								// difference.
								if(value == null || threadData1.get(key) == null){
									continue;
								}
								String tempValue[] = key.split(",;,");
								String times[] = threadData.get(key).split(",;,");
								String times2[] = threadData1.get(key).split(",;,");
								// The same check as the thread platform timing section: parts 1, 2
								// and 3 decide whether the row is kept.
								if(times[1].equals(times2[1]) && times[2].equals(times2[2]) && times[3].equals(times2[3])){
									continue;
								}else{
									compareThreadPlatformAPI = false;
								}
								cell = new Cell(tempValue[1]);
								cell.setBackgroundColor(colors[3]);
								table.addCell(cell);
								
								para = new Paragraph(times[0]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times[2]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times[3]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times[1]);
								para.setAlignment(Paragraph.ALIGN_RIGHT);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times[4]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times2[0]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
								
								para = new Paragraph(times2[2], fonts[4]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[1]);
								table.addCell(cell);
								
								para = new Paragraph(times2[3],fonts[4]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[1]);
								table.addCell(cell);
								
								para = new Paragraph(times2[1],fonts[4]);
								para.setAlignment(Paragraph.ALIGN_RIGHT);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[1]);
								table.addCell(cell);
								
								para = new Paragraph(times2[4],fonts[4]);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								cell = new Cell(para);
								cell.setBackgroundColor(colors[0]);
								table.addCell(cell);
							}
						}
					}
				}
				// This no-difference branch prints no heading of its own; only the Timing
				// Information title added above comes before the message.
				if(compareThreadPlatformAPI){
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("No differences found", fonts[3]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
					chunk1 = new Chunk("", fonts[1]);
					document.add(new Paragraph(chunk1));
				}else{
					document.add(table);
				}							
			}
		} catch (FileNotFoundException e) {
			// The output file could not be opened, so nothing was added before the document is
			// closed.
			new AppCOEException(e);
			document.close();
		} catch (BadElementException e) {
			// This clause has to come before the DocumentException clause, because
			// BadElementException is its subclass.
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			new AppCOEException(e);
		} catch (DocumentException e) {
			// Catches the remaining iText document errors not already handled by the
			// BadElementException clause.
			e.printStackTrace();
		}
		// Runs after normal completion and after any caught exception, closing the document
		// together with its RTF writer.
		document.close();
	}
	
	/**
	 * Builds the first file's five-element summary for one thread's application functions: the
	 * thread ID, the threadUser average, and the highest and least lookups over that thread's
	 * application function times. The last entry is the function count as a decimal string.
	 * getApisTimes is called twice with the same arguments, once for each lookup.
	 */
	private static String[] appThreadFunctionInfoPALFile1(String threadId){
		int noOfFunc = XmlUtil.getInstance().getFunctions(threadId,IOptimizerCategory.appFunction).length;
		String noOfFuncThreads = String.valueOf(noOfFunc);
		String highestValue = XmlUtil.getInstance().getObjWithHighestExecTime(XmlUtil.getInstance().getApisTimes(threadId,IOptimizerCategory.appFunction));
		String leastValue = XmlUtil.getInstance().getObjWithLeastExecTime(XmlUtil.getInstance().getApisTimes(threadId,IOptimizerCategory.appFunction));
		String avg = XmlUtil.getInstance().getObjAvgExecTime("threadUser", true, threadId);
		String values1[] = {threadId,avg, highestValue, leastValue, noOfFuncThreads};
		
		return values1;
	}
	
	/**
	 * The second-file counterpart of appThreadFunctionInfoPALFile1, reading XmlUtil2 with the same
	 * arguments. Both arrays share the same layout, so they can be paired by index.
	 */
	private static String[] appThreadFunctionInfoPALFile2(String threadId){
		int noOfFunc = XmlUtil2.getInstance().getFunctions2(threadId,IOptimizerCategory.appFunction).length;
		String noOfFuncThreads = String.valueOf(noOfFunc);
		String highestValue = XmlUtil2.getInstance().getObjWithHighestExecTime2(XmlUtil2.getInstance().getApisTimes2(threadId,IOptimizerCategory.appFunction));
		String leastValue = XmlUtil2.getInstance().getObjWithLeastExecTime2(XmlUtil2.getInstance().getApisTimes2(threadId,IOptimizerCategory.appFunction));
		String avg = XmlUtil2.getInstance().getObjAvgExecTime2("threadUser", true, threadId);
		String values2[] = {threadId, avg, highestValue, leastValue, noOfFuncThreads};
		
		return values2;
	}
	
	/**
	 * Builds the first file's four-element application function summary: the count as a string,
	 * then the highest-time lookup, the least-time lookup and the functionsUser average. The count
	 * is the length of the array getFunctions returns, so an empty result gives "0".
	 */
	private static String[] appFunctionInfoPALFile1(){
		//find highest execution time, least execution time
		int appFunLength1 = XmlUtil.getInstance().getFunctions("app",IOptimizerCategory.appFunction).length;
		String appFLength1 = String.valueOf(appFunLength1);
		String appBestValue1 = XmlUtil.getInstance().getObjWithHighestExecTime(XmlUtil.getInstance().getFunctionsApisTimes(IOptimizerCategory.appFunction));
		String appWorstValue1 = XmlUtil.getInstance().getObjWithLeastExecTime(XmlUtil.getInstance().getFunctionsApisTimes(IOptimizerCategory.appFunction));
		String appAvgValue1 = XmlUtil.getInstance().getObjAvgExecTime("functionsUser", true);
		String appValues1[] = {appFLength1, appBestValue1,appWorstValue1, appAvgValue1};
		
		return appValues1;
	}
	
	/**
	 * Mirrors appFunctionInfoPALFile1 for the second file with the same entry order, so rows pair
	 * correctly under the FunctionPropertySource labels.
	 */
	private static String[] appFunctionInfoPALFile2(){
		//find highest execution time, least execution time
		int appFunLength2 = XmlUtil2.getInstance().getFunctions2("app",IOptimizerCategory.appFunction).length;
		String appFLength2 = String.valueOf(appFunLength2);
		String appBestValue2 = XmlUtil2.getInstance().getObjWithHighestExecTime2(XmlUtil2.getInstance().getFunctionsApisTimes2(IOptimizerCategory.appFunction));
		String appWorstValue2 = XmlUtil2.getInstance().getObjWithLeastExecTime2(XmlUtil2.getInstance().getFunctionsApisTimes2(IOptimizerCategory.appFunction));
		String appAvgValue2 = XmlUtil2.getInstance().getObjAvgExecTime2("functionsUser", true);
		String appValues2[] = {appFLength2, appBestValue2, appWorstValue2, appAvgValue2};
		
		return appValues2;
	}
	
	/**
	 * Builds the second file's platform API summary in the same four-entry order as
	 * platformAPIInfoPALFile1: count, highest lookup, least lookup and functionsOsAbs average.
	 */
	private static String[] platformAPIInfoPALFile2(){
		int funLength2 = XmlUtil2.getInstance().getFunctions2("app",IOptimizerCategory.platfromapi).length;
		String fLength2 = String.valueOf(funLength2);
		String bestValue2 = XmlUtil2.getInstance().getObjWithHighestExecTime2(XmlUtil2.getInstance().getFunctionsApisTimes2(IOptimizerCategory.platfromapi));
		String worstValue2 = XmlUtil2.getInstance().getObjWithLeastExecTime2(XmlUtil2.getInstance().getFunctionsApisTimes2(IOptimizerCategory.platfromapi));
		String avgValue2 = XmlUtil2.getInstance().getObjAvgExecTime2("functionsOsAbs", true);
		String values2[] = {fLength2,bestValue2,worstValue2, avgValue2};
		
		return values2;
	}
	
	/**
	 * Builds the first file's four-entry thread summary: the total thread count as a string, the
	 * highest and least lookups over all thread times, and the Threads average.
	 * ThreadsPropertySource descriptors label these entries by position.
	 */
	private static String[] threadsInfoPALFile1(){
		//find highest execution time, least execution time
		int totalThreads = XmlUtil.getInstance().getTotalThreads();
		String tThreads = String.valueOf(totalThreads);
		String highestValue = XmlUtil.getInstance().getObjWithHighestExecTime(XmlUtil.getInstance().getThreadsTimes());
		String leastValue = XmlUtil.getInstance().getObjWithLeastExecTime(XmlUtil.getInstance().getThreadsTimes());
		String avg = XmlUtil.getInstance().getObjAvgExecTime("Threads", true);
		String values1[] = {tThreads, highestValue, leastValue, avg};
		
		return values1;
	}

	/**
	 * Mirrors threadsInfoPALFile1 using the second file's totals and thread times, with the same
	 * entry order.
	 */
	private static String[] threadsInfoPALFile2(){
		//find highest execution time, least execution time
		int totalThreads = XmlUtil2.getInstance().getTotalThreads2();
		String tThreads = String.valueOf(totalThreads);
		String highestValue = XmlUtil2.getInstance().getObjWithHighestExecTime2(XmlUtil2.getInstance().getThreadsTimes2());
		String leastValue = XmlUtil2.getInstance().getObjWithLeastExecTime2(XmlUtil2.getInstance().getThreadsTimes2());
		String avg = XmlUtil2.getInstance().getObjAvgExecTime2("Threads", true);
		String values2[] = {tThreads, highestValue, leastValue, avg};
		
		return values2;
	}
	
	/*
	 * returns thread info of a particular selected thread
	 * threadInfo[0] has Thread Id
	 * threadInfo[1] has average execution time
	 * threadInfo[2] has highest execution time
	 * threadInfo[3] has least execution time
	 * threadInfo[4] has number of functions used in the thread
	 */
	private static String[] threadInfoPALFile1(String threadId){
		//find highest execution time, least execution time
		int noOfFunc = XmlUtil.getInstance().getFunctions(threadId,IOptimizerCategory.appFunctionAndplatfromapi).length;
		String noOfFuncThreads = String.valueOf(noOfFunc);
		// The highest and least lookups use the same combined category as the count, so all three
		// figures are taken over application functions and platform APIs together.
		String highestValue = XmlUtil.getInstance().getObjWithHighestExecTime(XmlUtil.getInstance().getApisTimes(threadId,IOptimizerCategory.appFunctionAndplatfromapi));
		String leastValue = XmlUtil.getInstance().getObjWithLeastExecTime(XmlUtil.getInstance().getApisTimes(threadId,IOptimizerCategory.appFunctionAndplatfromapi));
		String avg = XmlUtil.getInstance().getObjAvgExecTime("Thread", true, threadId);
		String values1[] = {threadId, avg, highestValue, leastValue, noOfFuncThreads};
		
		return values1;
	}
	
	/**
	 * Builds the first file's platform API summary for one thread, in the five-entry layout ID,
	 * average, highest, least and count, with ThreadOsAbs as the average category.
	 */
	private static String[] threadPlatformAPIInfoPALFile1(String threadId){
		
		int noOfFunc = XmlUtil.getInstance().getFunctions(threadId,IOptimizerCategory.platfromapi).length;
		String noOfFuncThreads = String.valueOf(noOfFunc);
		String highestValue = XmlUtil.getInstance().getObjWithHighestExecTime(XmlUtil.getInstance().getApisTimes(threadId,IOptimizerCategory.platfromapi));
		String leastValue = XmlUtil.getInstance().getObjWithLeastExecTime(XmlUtil.getInstance().getApisTimes(threadId,IOptimizerCategory.platfromapi));
		String avg = XmlUtil.getInstance().getObjAvgExecTime("ThreadOsAbs", true, threadId);
		String values1[] = {threadId, avg, highestValue,leastValue,  noOfFuncThreads};
		
		return values1;
	}
	
	/**
	 * Builds the first file's platform API summary over the whole application: count, highest
	 * lookup, least lookup and functionsOsAbs average, in the order the platform API section pairs
	 * with descriptors.
	 */
	private static String[] platformAPIInfoPALFile1(){
		//find highest execution time, least execution time
		int funLength1 = XmlUtil.getInstance().getFunctions("app",IOptimizerCategory.platfromapi).length;
		String fLength1 = String.valueOf(funLength1);
		String bestValue1 = XmlUtil.getInstance().getObjWithHighestExecTime(XmlUtil.getInstance().getFunctionsApisTimes(IOptimizerCategory.platfromapi));
		String worstValue1 = XmlUtil.getInstance().getObjWithLeastExecTime(XmlUtil.getInstance().getFunctionsApisTimes(IOptimizerCategory.platfromapi));
		String avgValue1 = XmlUtil.getInstance().getObjAvgExecTime("functionsOsAbs", true);
		String values1[] = {fLength1,bestValue1, worstValue1, avgValue1};
		
		return values1;
	}
	
	/**
	 * Builds the second file's function summary over application functions and platform APIs
	 * together, in the order count, highest, least and functions average.
	 */
	private static String[] functionInfoFromPALFile2(){
		//find highest execution time, least execution time
		int funLength2 = XmlUtil2.getInstance().getFunctions2("app",IOptimizerCategory.appFunctionAndplatfromapi).length;
		String fLength2 = String.valueOf(funLength2);
		String bestValue2 = XmlUtil2.getInstance().getObjWithHighestExecTime2(XmlUtil2.getInstance().getFunctionsApisTimes2(IOptimizerCategory.appFunctionAndplatfromapi));
		String worstValue2 = XmlUtil2.getInstance().getObjWithLeastExecTime2(XmlUtil2.getInstance().getFunctionsApisTimes2(IOptimizerCategory.appFunctionAndplatfromapi));
		String avgValue2 = XmlUtil2.getInstance().getObjAvgExecTime2("functions", true);
		String values2[] = {fLength2,bestValue2,worstValue2, avgValue2};
		
		return values2;
	}
	
	/**
	 * 
	 * @return Total number of functions, Execution time of function with highest execution time, function with least execution time and average execution time of the functions
	 * Array includes all above mentioned info of functions
	 */
	private static String[] functionInfoFromPALFile1(){
		//find highest execution time, least execution time
		int funLength1 = XmlUtil.getInstance().getFunctions("app",IOptimizerCategory.appFunctionAndplatfromapi).length;
		// The count comes from the combined category, so 5 application functions and 7 platform
		// APIs would give "12" if getFunctions returns both kinds together.
		String fLength1 = String.valueOf(funLength1);
		String bestValue1 = XmlUtil.getInstance().getObjWithHighestExecTime(XmlUtil.getInstance().getFunctionsApisTimes(IOptimizerCategory.appFunctionAndplatfromapi));
		String worstValue1 = XmlUtil.getInstance().getObjWithLeastExecTime(XmlUtil.getInstance().getFunctionsApisTimes(IOptimizerCategory.appFunctionAndplatfromapi));
		String avgValue1 = XmlUtil.getInstance().getObjAvgExecTime("functions", true);
		String values1[] = {fLength1,bestValue1, worstValue1, avgValue1};
		
		return values1;
	}
	
	/**
	 * 
	 * @param threadId
	 * @return Thread Id, Avg execution time, function with highest execution time, function with least execution time and number of functions
	 * Array includes all above mentioned info of thread
	 */
	public static String[] threadInfoPALFile2(String threadId){
		//find highest execution time, least execution time
		int noOfFunc = XmlUtil2.getInstance().getFunctions2(threadId,IOptimizerCategory.appFunctionAndplatfromapi).length;
		// Uses the same five-entry layout as threadInfoPALFile1, which lets the thread summary
		// pair the two arrays by index under ThreadPropertySource labels.
		String noOfFuncThreads = String.valueOf(noOfFunc);
		String highestValue = XmlUtil2.getInstance().getObjWithHighestExecTime2(XmlUtil2.getInstance().getApisTimes2(threadId,IOptimizerCategory.appFunctionAndplatfromapi));
		String leastValue = XmlUtil2.getInstance().getObjWithLeastExecTime2(XmlUtil2.getInstance().getApisTimes2(threadId,IOptimizerCategory.appFunctionAndplatfromapi));
		String avg = XmlUtil2.getInstance().getObjAvgExecTime2("Thread", true, threadId);
		String values2[] = {threadId, avg, highestValue,leastValue, noOfFuncThreads};
		
		return values2;
	}
	
	/**
	 * The public second-file counterpart of threadPlatformAPIInfoPALFile1. It returns the thread
	 * ID, the ThreadOsAbs average, the highest and least lookups and the platform API count, in
	 * that order.
	 */
	public static String[] threadPlatformAPIInfoPALFile2(String threadId){
		//find highest execution time, least execution time
		
		int noOfFunc = XmlUtil2.getInstance().getFunctions2(threadId,IOptimizerCategory.platfromapi).length;
		String noOfFuncThreads = String.valueOf(noOfFunc);
		String highestValue = XmlUtil2.getInstance().getObjWithHighestExecTime2(XmlUtil2.getInstance().getApisTimes2(threadId,IOptimizerCategory.platfromapi));
		String leastValue = XmlUtil2.getInstance().getObjWithLeastExecTime2(XmlUtil2.getInstance().getApisTimes2(threadId,IOptimizerCategory.platfromapi));
		String avg = XmlUtil2.getInstance().getObjAvgExecTime2("ThreadOsAbs", true, threadId);
		String values1[] = {threadId, avg, highestValue, leastValue, noOfFuncThreads};
		
		return values1;
	}

	/**
	 * Formats the current time as a two-digit month, a two-digit day and a four-digit year
	 * separated by slashes, in the default time zone. A new formatter is created on each call, so
	 * no SimpleDateFormat instance, which is not thread-safe, is shared.
	 */
	private static String getDate(){
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		//get current date time with Date()
		Date date = new Date();
		return dateFormat.format(date);
	}
	
}
