/*
 * Exports the timing data held by XmlUtil to an RTF document: execute asks for a save path, and
 * writeToRtfFile builds the document with iText's RtfWriter2. The document holds a header image
 * from the plugin's icons folder, two four-column tables of best, worst and average times (one for
 * platform APIs, one for application functions), then two-column property tables for application
 * information and profiler configuration. Each XmlUtil value is a single string whose fields are
 * joined by ",;," and are split apart here.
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
import java.util.HashMap;

import valtetix.appcoe.core.util.AppCOEException;
import valtetix.appcoe.profiler.Activator;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class GenerateTimingReport extends AbstractHandler {
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		// Get the current window to pop up the FileDialog
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		
		// SWT.SAVE makes this a save dialog; open returns null when the user cancels, and the
		// chosen path is passed on as typed, with no .rtf suffix appended.
		FileDialog fd = new FileDialog(window.getShell(), SWT.SAVE);
		String[] extFilter = {"*.rtf"};
		fd.setFilterExtensions(extFilter);
		
		String fName = fd.open();
		
		if ( fName != null ) {
			writeToRtfFile(fName);
		}
		
		return null;
		
	}
	
	private void writeToRtfFile ( String filePath ) {
		
		// A4 page with 50-point margins on the left, right, top and bottom.
		Document document = new Document(PageSize.A4, 50, 50, 50, 50);
		
		try {
			
			
			// The RtfWriter2 must be bound to the document before open, so that all content added
			// afterwards is written to the file as RTF; a path that can't be opened throws
			// FileNotFoundException here, before any content is added.
			RtfWriter2.getInstance(document, new FileOutputStream(filePath));
			document.open();
			
			// Define font - first one Heading, second third Subheadings, rest normal
			Font[] fonts = new Font[4]; 
			fonts[0] = new Font(Font.COURIER, 16, Font.BOLD);
			fonts[1] = new Font(Font.COURIER, 12, Font.BOLD);
			fonts[2] = new Font(Font.COURIER, 10, Font.BOLD);
			fonts[3] = new Font(Font.HELVETICA, 8, Font.NORMAL);
			
			// Define color to be used in tables
			Color[] colors = new Color[4];
			colors[0] = new Color(255,51,255); // Magenta
			colors[1] = new Color(255, 255, 102); // Yellow
			colors[2] = new Color(75, 0, 130); // Indigo
			colors[3] = new Color(211, 211, 211); // Lightgray
			
			
			// read the images relative to the plugin
			URL entry = Activator.getDefault().getBundle().getEntry("/icons");
			String root = null, filePath2check = filePath;
			URL entryFileUrl = null;
			
			try {
				// toFileURL gives a file: URL for the bundle's icons folder, extracting it to disk
				// when the bundle is packed; if this fails, the exception is wrapped and
				// entryFileUrl stays null.
				entryFileUrl = FileLocator.toFileURL(entry);
			} catch (IOException e) {
				new AppCOEException(e);
			}
			
			// On Windows the URL path starts with a slash before the drive letter, e.g.
			// "/C:/x/icons", so the first character is dropped to give "C:/x/icons". On Linux and
			// other systems the path is used unchanged.
			if ( Platform.OS_WIN32.equals(Platform.getOS()) ) {
				root = entryFileUrl.getPath().substring(1);
				if ("true".equals(System.getProperty("debugModeEclipseBuild"))) {
					// Printed only when the system property debugModeEclipseBuild is exactly
					// "true"; stack frame 1 is this method, because frame 0 is getStackTrace
					// itself.
					System.out.printf("\n%-10s: %s\n%-10s: Windows\n%-10s: %s\n%-10s: %s\n", 
							"class", Thread.currentThread().getStackTrace()[1], "OS", "filePath", filePath2check, "root", root );
				}
			} else {
				root = entryFileUrl.getPath();
				if ("true".equals(System.getProperty("debugModeEclipseBuild"))) {
					System.out.printf("\n%-10s: %s\n%-10s: Linux\n%-10s: %s\n%-10s: %s\n", 
							"class", Thread.currentThread().getStackTrace()[1], "OS", "filePath", filePath2check, "root", root );
				}
			}
			
			// Add image
			Image osabsImage = Image.getInstance(root + "/timing-sheet-header2.jpg");
			// The header image is read from the icons root resolved above, so its path depends on
			// that OS handling; it is centred and added first, at the top of the document.
			osabsImage.setAlignment(Image.MIDDLE);
			 
			document.add(osabsImage);
				        
			// Empty paragraphs add blank lines between the header image and the heading.
			Paragraph para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			
			Chunk chunk = new Chunk("Timing Information", fonts[1]);
			document.add(new Paragraph(chunk));
			
			// Add Platform APIs
			
			// Create table
			Table table = new Table(4);
			

			// Adding cell
			
			para = new Paragraph("Platform API", fonts[2]);
			// The header takes two rows: this cell spans both rows of column one, and the next
			// cell spans the other three columns of row one, filling 1 + 3 = 4 columns. Best,
			// Worst and Average then fall into columns two to four of row two.
			para.setAlignment(Paragraph.ALIGN_MIDDLE);
			Cell cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setRowspan(2);
			table.addCell(cell);
			
			para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setColspan(3);
			table.addCell(cell);
			
			para = new Paragraph("Best", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("Worst", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("Average", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			HashMap<String, String> data = XmlUtil.getInstance().getAvgExeTime4PlatformApis();
			
			// HashMap iteration has no fixed order, so the API rows come out in no sorted order.
			for ( String api: data.keySet() ) { 
			
				String value = data.get(api);
				// Each value holds average, best and worst in that order and needs all three
				// fields. For example, "120,;,80,;,300" splits to Average 120, Best 80, Worst 300,
				// so the cells below are added as times[1], times[2], times[0] to line up under
				// Best, Worst, Average.
				String[] times = value.split(",;,");
				
				cell = new Cell(api);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				para = new Paragraph(times[1]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				para = new Paragraph(times[2]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				para = new Paragraph(times[0]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
			}
		
			// Add Table
			document.add(table);
			
			// Blank lines separate the platform table from the application table.
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			
			
			// Add Application APIs
			
			// Create table
			table = new Table(4);
			

			// Adding cell
			
			para = new Paragraph("Application Function", fonts[2]);
			// Same two-row, four-column header layout as the platform table.
			para.setAlignment(Paragraph.ALIGN_MIDDLE);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setRowspan(2);
			table.addCell(cell);
			
			para = new Paragraph("Time Value (in nano seconds)", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			cell.setColspan(3);
			table.addCell(cell);
			
			para = new Paragraph("Best", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("Worst", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			para = new Paragraph("Average", fonts[2]);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			cell = new Cell(para);
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			// User API values use the same average, best, worst field order as the platform ones,
			// so their cells are placed the same way.
			data = XmlUtil.getInstance().getAvgExeTime4UserApis();
			
			for ( String api: data.keySet() ) { 
			
				String value = data.get(api);
				String[] times = value.split(",;,");
				
				cell = new Cell(api);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				para = new Paragraph(times[1]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				para = new Paragraph(times[2]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				para = new Paragraph(times[0]);
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				cell = new Cell(para);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
			}
		
			// Add Table
			document.add(table);
			
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			
			// Add the Application Info
			
			chunk = new Chunk("Application Information", fonts[1]);
			document.add(new Paragraph(chunk));
			
			// Two columns, so each property and value pair below forms one row under the Property
			// and Value heading row.
			table = new Table(2);
			
			// Add Headings
			cell = new Cell("Property");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			cell = new Cell("Value");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			String[] appInfo = XmlUtil.getInstance().getApplicationInfo();
			
			for (int i = 0; i < appInfo.length; i++) {
				// Each entry is a property and a value joined by ",;,". For example, "name,;,demo"
				// gives property name and value demo; the entry is split once for each field.
				String property = appInfo[i].split(",;,")[0];
				String value = appInfo[i].split(",;,")[1];
				
				cell = new Cell(property);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				cell = new Cell(value);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
			}
			
			// Add Table
			document.add(table);
			
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);
			
			// Add Profiler Configuration
			
			chunk = new Chunk("Profiler Configuration", fonts[1]);
			document.add(new Paragraph(chunk));
			
			table = new Table(2);
			
			// Add Headings
			cell = new Cell("Property");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			cell = new Cell("Value");
			cell.setBackgroundColor(colors[2]);
			table.addCell(cell);
			
			String[] profilerInfo = XmlUtil.getInstance().getProfilerInfo();
			
			for (int i = 0; i < profilerInfo.length; i++) {
				// Profiler settings use the same property,;,value form as the application
				// information above.
				String property = profilerInfo[i].split(",;,")[0];
				String value = profilerInfo[i].split(",;,")[1];
				
				cell = new Cell(property);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
				
				cell = new Cell(value);
				cell.setBackgroundColor(colors[3]);
				table.addCell(cell);
			}
			
			// Add Table
			document.add(table);
			
			para = new Paragraph();
			document.add(para);
			para = new Paragraph();
			document.add(para);

			
		} catch ( FileNotFoundException e ) {
			
			// A file that can't be created, or an I/O failure, is wrapped in AppCOEException;
			// BadElementException, MalformedURLException and DocumentException only close the
			// document.
			new AppCOEException(e);
			document.close();
			
		} catch (BadElementException e) {
			
			document.close();

		} catch (MalformedURLException e) {
			
			document.close();

		} catch (IOException e) {
			
			new AppCOEException(e);
			document.close();
		} catch (DocumentException e) {
			
			document.close();
		}
		
		
		// Reached both after success and after each caught exception; closing the document
		// finishes the RTF output.
		document.close();
		
	}

}
