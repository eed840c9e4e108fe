package valtetix.appcoe.profiler.ui.charts;

import valtetix.appcoe.profiler.core.data.DataSet;

import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;

/**
 * Supplies a chart with axes, so subclasses may cast chart to ChartWithAxes.
 */
public abstract class AbstractChartWithAxis extends AbstractChart {

	/**
	 * The XAxis of the chart.
	 */
	protected Axis xAxis = null;

	/**
	 * The Y Axis of the chart.
	 */
	protected Axis yAxis = null;

	/**
	 * Constructor.
	 * 
	 * @param dataSet Labels and values displayed on the chart.
	 */
	public AbstractChartWithAxis(DataSet dataSet) {
		super(dataSet);
	}

	/**
	 * Overrides should call this first so that chart exists.
	 */
	@Override
	protected void createChart() {
		// Create with axes
		this.chart = ChartWithAxesImpl.create();		
	}
}
