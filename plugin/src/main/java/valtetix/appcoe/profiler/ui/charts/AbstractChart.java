package valtetix.appcoe.profiler.ui.charts;

import valtetix.appcoe.profiler.core.data.DataSet;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.attribute.Text;
import org.eclipse.core.runtime.Platform;

/**
 * Subclasses supply createChart and override only the build steps they need; build() fixes the
 * order in which those steps run.
 */
public abstract class AbstractChart {
	String platform=Platform.getOS();
	protected static String FONT_NAME="sans-serif";
	
	/**
	 * Labels, values of XAxis-YAxis and etc., which will be displayed on the
	 * chart
	 */
	protected DataSet dataSet = null;

	/**
	 * The chart that the instance of this class will be processed.
	 */
	protected Chart chart = null;

	/**
	 * The title of the chart.
	 */
	protected String title = null;

	/**
	 * The label of XAxis of the chart.
	 */
	protected String xTitle;

	/**
	 * The label of Yaxis of the chart.
	 */
	protected String yTitle;

	/**
	 * Constructor. Picks the font name for the current platform and takes
	 * the axis labels from the data set.
	 * 
	 * @param dataSet Values of XAxis and YAxis, and etc.
	 */
	public AbstractChart(DataSet dataSet) {
		// FONT_NAME is static, so every construction rewrites it for all chart instances on the
		// current OS.
		if(Platform.OS_WIN32.equals(platform))
			FONT_NAME="sans-serif";
		else
			FONT_NAME="ms sans serif";
		this.dataSet=dataSet;
		// dataSet must not be null, because its labels are read here.
		this.xTitle = dataSet.getXLabel();
		this.yTitle = dataSet.getYLabel();
	}

	/**
	 * Template method
	 */
	public void build() {
		// createChart runs first because every later step uses chart. The X axis is built before
		// the Y axis, which is looked up from it, and both come before the series attached to
		// them.
		createChart();
		buildPlot();
		buildLegend();
		buildTitle();
		buildXAxis();
		buildYAxis();
		buildXSeries();
		buildYSeries();
	}

	protected abstract void createChart();
	/**
	 * Build the plot area of the chart. Does nothing unless overridden.
	 */
	protected void buildPlot() {
		// do nothing currently
	}

	/**
	 * Build the X Axis of the chart. Does nothing unless overridden.
	 */
	protected void buildXAxis() {
		// do nothing in this class
	}

	/**
	 * Build the Y Axis of the chart. Does nothing unless overridden.
	 */
	protected void buildYAxis() {
		// do nothing in this class
	}

	/**
	 * Build the X series of the chart. Does nothing unless overridden.
	 */
	protected void buildXSeries() {
		// do nothing
	}

	/**
	 * Build the Y series of the chart. Does nothing unless overridden.
	 */
	protected void buildYSeries() {
		// do nothing
	}
	
	/**
	 * Build the legend of the chart. Does nothing unless overridden.
	 */
	protected void buildLegend() {
		//do nothing currently
	}

	/**
	 * Build the title of the chart with a placeholder caption of zero size.
	 */
	protected void buildTitle() {
		Text text = chart.getTitle().getLabel().getCaption();
		text.setValue(".             .");
		text.getFont().setSize(0);
		text.getFont().setName(FONT_NAME);
		text.getFont().setRotation(90);
	}
	
	/**
	 * Returns the chart that was built.
	 * 
	 * @return The Chart object.
	 */
	public Chart getChart() {
		// This is null until build() has run.
		return this.chart;
	}
}
