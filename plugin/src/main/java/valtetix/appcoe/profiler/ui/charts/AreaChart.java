/*
 * Gives LineChart a BIRT area series and the title "Area Chart"; the cast holds because BIRT's
 * AreaSeries is a subtype of LineSeries, so it fits where LineChart expects one.
 */
package valtetix.appcoe.profiler.ui.charts;

import valtetix.appcoe.profiler.core.data.DataSet;

import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.birt.chart.model.type.impl.AreaSeriesImpl;

/**
 * A LineChart whose values are drawn by BIRT's area series.
 */
public class AreaChart extends LineChart {

	public AreaChart(DataSet dataSet) {
		super(dataSet);
		this.title = "Area Chart";
	}

	@Override
	protected LineSeries createSeries() {
		return (LineSeries) AreaSeriesImpl.create();
	}
}
