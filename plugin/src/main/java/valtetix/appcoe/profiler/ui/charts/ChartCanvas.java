/*
 * Draws a BIRT chart model onto an SWT canvas through an off-screen image. On every paint it
 * builds and renders the chart into that image, then copies a client-sized window of it to the
 * screen. It starts from the horizontal offset kept in ProfilerView. The image, its GC and the
 * chart bounds are made again only while ProfilerView.firstTime is set. Moving or resizing the
 * canvas sets that flag, and each paint clears it. The selection-provider methods keep no
 * selection.
 */
package valtetix.appcoe.profiler.ui.charts;

import valtetix.appcoe.profiler.ui.views.ProfilerView;

import org.eclipse.birt.chart.api.ChartEngine;
import org.eclipse.birt.chart.device.IDeviceRenderer;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.GeneratedChartState;
import org.eclipse.birt.chart.factory.Generator;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.attribute.Bounds;
import org.eclipse.birt.chart.model.attribute.impl.BoundsImpl;
import org.eclipse.birt.core.framework.PlatformConfig;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class ChartCanvas extends Canvas implements ISelectionProvider {
	/**
	 * The chart model.
	 */
	protected Chart chart = null;
	protected GeneratedChartState state = null;
	
	private IDeviceRenderer idr;
	private Image imgChart;
	private GC gcImage;
	private Bounds bo;
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public ChartCanvas(Composite parent, int style) {
		super(parent, style);
		
		try {
			PlatformConfig config = new PlatformConfig();
			config.setBIRTHome("");
			// Gets the SWT device renderer from the chart engine. If that fails, the stack trace
			// is printed and idr stays null.
			idr = ChartEngine.instance(config).getRenderer("dv.SWT");
		} catch (ChartException pex) {
			pex.printStackTrace();
		}
		
		this.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Rectangle clientArea = getClientArea();
				// The image width only grows to the widest client width seen, while its height
				// always follows the client height. This lets a wider chart be scrolled through
				// horizontally.
				if(ProfilerView.p.x<clientArea.width)
					ProfilerView.p.x=clientArea.width;
				ProfilerView.p.y=clientArea.height;
				Rectangle rect=new Rectangle(0,0,ProfilerView.p.x,ProfilerView.p.y);
				if(ProfilerView.firstTime)
				{
					// Recreate the off-screen image and the chart bounds
					if(imgChart!=null&&!imgChart.isDisposed())
						imgChart.dispose();
					if(gcImage!=null&&!gcImage.isDisposed())
						gcImage.dispose();
					
					imgChart = new Image(e.display, rect);
					gcImage = new GC(imgChart);
					// The renderer must draw into the image's GC, so render below writes to
					// imgChart and not to the screen.
					idr.setProperty(IDeviceRenderer.GRAPHICS_CONTEXT, gcImage);
					
					bo = BoundsImpl.create(0, 0, rect.width, rect.height);
					// Converts pixel bounds into points (72 per inch) using the display's DPI,
					// since BIRT lays out charts in points.
					bo.scale(72d/idr.getDisplayServer().getDpiResolution());
				}
				Generator gr = Generator.instance();

				try {
					// The chart is built and rendered again on every paint, even when the image
					// and bounds are reused.
					state = gr.build(idr.getDisplayServer(), chart, bo, null, null,
							null);
					// Render the chart
					gr.render(idr, state);
					
					GC gc = e.gc;
					gc.setAntialias(SWT.ON);
					// Copies a client-sized region that starts widthStartBouds pixels into the
					// image, so that offset acts as the horizontal scroll position.
					gc.drawImage(imgChart, ProfilerView.widthStartBouds, 0, clientArea.width, clientArea.height, 0, 0, clientArea.width, clientArea.height); 
					
				} catch (ChartException ce) {
					ce.printStackTrace();
				}
				// Cleared after each paint, so later paints reuse the image until a move or resize
				// sets it again.
				ProfilerView.firstTime=false;
			}
		});

		this.addControlListener(new ControlAdapter() {
			@Override
			public void controlMoved(ControlEvent e) {
				ProfilerView.firstTime=true;
			}

			@Override
			public void controlResized(ControlEvent e) {
				ProfilerView.firstTime=true;
			}

		});
		this.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				ProfilerView.firstTime=true;				
			}});
	}

	/**
	 * Returns the current chart model.
	 * 
	 * @return Chart The chart model.
	 */
	public Chart getChart() {
		return this.chart;
	}

	/**
	 * Sets a new chart model and discards the cached chart image.
	 * 
	 * @param chart The new chart model.
	 */
	public void setChart(Chart chart) {
		if (imgChart != null) {
			imgChart.dispose();
		}
		imgChart = null;
		this.chart = chart;
		// Sets the shared offset back to zero, so a new chart is shown from its left edge.
		ProfilerView.widthStartBouds=0;
	}

	
	public void dispose() {
		if (gcImage != null) {
			gcImage.dispose();
		}
		if (imgChart != null) {
			imgChart.dispose();
		}
		super.dispose();
	}	
	
	public void addSelectionChangedListener(ISelectionChangedListener listener) {		
	}


	public ISelection getSelection() {
		return null;
	}


	public void removeSelectionChangedListener(
			ISelectionChangedListener listener) {
		
	}


	public void setSelection(ISelection selection) {
		
	}
}
