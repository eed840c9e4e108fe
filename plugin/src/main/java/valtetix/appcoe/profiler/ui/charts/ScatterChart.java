/*
 * Gives LineChart a BIRT scatter series and the title "Scatter Chart"; the cast holds because
 * BIRT's ScatterSeries is a subtype of LineSeries, so it fits where LineChart expects one.
 */
package valtetix.appcoe.profiler.ui.charts;

import valtetix.appcoe.profiler.core.data.DataSet;

import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.birt.chart.model.type.impl.ScatterSeriesImpl;

/**
 * A LineChart whose values are drawn by BIRT's scatter series.
 */
public class ScatterChart extends LineChart {

	public ScatterChart(DataSet dataSet) {
		super(dataSet);
		this.title = "Scatter Chart";
	}

	@Override
	protected LineSeries createSeries() {
		return (LineSeries) ScatterSeriesImpl.create();
	}
}
