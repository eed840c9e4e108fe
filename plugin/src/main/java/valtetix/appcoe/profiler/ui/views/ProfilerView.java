/*
 * Draws the current DataSet as a chart on a horizontally scrolling ChartCanvas, using the chart
 * type set in ExplorerView1_1.chartType. createPartControl and refresh share the same steps: size
 * the chart from the record count, build it, attach it only when there are Y values, and wire the
 * scroll bar. The scroll listener writes the static widthStartBouds and reads the static size p.
 * refresh replaces the canvas with a new one instead of updating the old one.
 */
package valtetix.appcoe.profiler.ui.views;

import valtetix.appcoe.profiler.core.data.DataSet;
import valtetix.appcoe.profiler.ui.charts.AbstractChart;
import valtetix.appcoe.profiler.ui.charts.AreaChart;
import valtetix.appcoe.profiler.ui.charts.BarChart;
import valtetix.appcoe.profiler.ui.charts.ChartCanvas;
import valtetix.appcoe.profiler.ui.charts.IChartConstants;
import valtetix.appcoe.profiler.ui.charts.LineChart;
import valtetix.appcoe.profiler.ui.charts.ScatterChart;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.part.ViewPart;

public class ProfilerView extends ViewPart {
	
	public static String VIEW_ID = "valtetix.appcoe.profiler.ui.views.ProfilerView";
	public ChartCanvas canvas = null;
	public static int widthStartBouds = 0;
	public static int heightStartBouds = 0;
	public static Point p;
	private DataSet dataSet = null;
	public static boolean firstTime = true;

	
	public void createPartControl(Composite parent) {		
		// get Dataset
		dataSet = DataSet.getInstance();
		
		// The chart is 25 pixels wide per record and a fixed 500 pixels high; for example, 40
		// records give a 1000 by 500 point.
		int width = dataSet.records.length * 25;
		int height = 500;

		// define canvas sizes 
		p = new Point(width, height);
		
		// create Chart
		Chart chart = createChart();		
		
		canvas = new ChartCanvas(parent, SWT.H_SCROLL);
		
		// With no Y values the canvas stays empty and no scroll handling is added.
		if(dataSet.getYAxisValues().length != 0) {

			// init Scrollbar
			canvas.setChart(chart);
			ScrollBar hBar = canvas.getHorizontalBar();
			// With a maximum of 110 and SWT's default thumb of 10, the selection runs from 0 to
			// 100, so it reads as a percentage.
			hBar.setMaximum(110);
			hBar.setIncrement(10);
			hBar.setSelection(0);
			hBar.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) 
				{
					int sel = ((ScrollBar)e.getSource()).getSelection();
					// res is how far the chart is wider than the visible area; for example, p.x
					// 1000 and a client width of 600 give res 400, and a selection of 50 gives an
					// offset of 200. When the chart fits, the offset is not changed.
					int res = p.x - canvas.getClientArea().width;
					if (res > 0) 
					{
							widthStartBouds = res*sel/100;		
							
							canvas.redraw();
					}
				}
			});
	
			canvas.redraw();
		}
        
		hookContextMenu();
	

	}

	/**
	 * Builds the chart on the DataSet stored in the field, so the field must be set first; an
	 * unknown chart type throws a RuntimeException.
	 */
	private Chart createChart() {
		
		AbstractChart builder = null;
		
		switch (ExplorerView1_1.chartType) {
		
		case IChartConstants.BAR:
			builder = new BarChart(dataSet);
			break;
		case IChartConstants.LINE:
			builder = new LineChart(dataSet);
			break;
		case IChartConstants.AREA:
			builder = new AreaChart(dataSet);
			break;
		case IChartConstants.SCATTER:
			builder = new ScatterChart(dataSet);
			break;
		
		default:
			throw new RuntimeException("Unknow requested chart type.");
		}

		builder.build();
		return builder.getChart();
	}
	
	public void setFocus() {
	}
	
	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				ProfilerView.this.fillContextMenu(manager);
			}
		});
		
		Menu menu = menuMgr.createContextMenu(canvas);
		canvas.setMenu(menu);
		getSite().registerContextMenu(menuMgr, canvas);
	}


	private void fillContextMenu(IMenuManager manager) {
		
		// Other plug-ins can contribute their actions to the "additions" group
		manager.add(new Separator());
		manager.add(new Separator("additions"));
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Rebuilds the chart for the current DataSet and the current chart type, replacing the old
	 * canvas.
	 */
	public void refresh() {
		
		// get Dataset
		dataSet = DataSet.getInstance();
		
		// The parent is taken before the old canvas is disposed, because it is needed to create
		// the new one.
		Composite parent = canvas.getParent();
		
		int width = dataSet.records.length * 25;
		int height = 500;

		// define canvas sizes 
		p = new Point(width, height);
		// create Chart
		Chart chart = createChart();		
		
		canvas.dispose();
		
		canvas = new ChartCanvas(parent, SWT.H_SCROLL);
		
		if(dataSet.getYAxisValues().length != 0) {
			// init Scrollbar
			canvas.setChart(chart);
			ScrollBar hBar = canvas.getHorizontalBar();
			hBar.setMaximum(110);
			hBar.setIncrement(10);
			hBar.setSelection(0);
			hBar.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) 
				{
					int sel = ((ScrollBar)e.getSource()).getSelection();
					// This reads the canvas field, so it always measures the current canvas.
					int res = p.x - canvas.getClientArea().width;
					if (res > 0) 
					{
							widthStartBouds = res*sel/100;		
							
							canvas.redraw();
					}
				}
			});
		}
		canvas.redraw();
		canvas.update();
		// The parent lays out its children again so the new canvas takes the place of the disposed
		// one.
		canvas.getParent().layout(true);
		// The old context menu belonged to the disposed canvas, so a new one is attached.
		hookContextMenu();
	}
	
}
