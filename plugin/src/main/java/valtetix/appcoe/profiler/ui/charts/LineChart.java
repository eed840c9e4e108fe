/*
 * Builds a line chart from a DataSet using the inherited axes chart, without changing its
 * dimension. The X axis shows the X values as category text. The Y axis is linear, with an orange
 * dashed grid, blue labels and, when avgTime is non-zero, a thin marker line. buildXAxis must run
 * before buildYAxis and both series steps, because they read xAxis. buildYSeries gets its series
 * from createSeries, so a subclass can supply a different LineSeries and keep the styling applied
 * here.
 */
package valtetix.appcoe.profiler.ui.charts;

import valtetix.appcoe.profiler.core.data.DataSet;

import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.FontDefinition;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.LineStyle;
import org.eclipse.birt.chart.model.attribute.Marker;
import org.eclipse.birt.chart.model.attribute.MarkerType;
import org.eclipse.birt.chart.model.attribute.TickStyle;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.component.Label;
import org.eclipse.birt.chart.model.component.MarkerLine;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.MarkerLineImpl;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.TextDataSet;
import org.eclipse.birt.chart.model.data.impl.NumberDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TextDataSetImpl;
import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.birt.chart.model.type.impl.LineSeriesImpl;

public class LineChart extends AbstractChartWithAxis {

	public LineChart(DataSet dataSet) {
		super(dataSet);
		this.title = "Line Chart";
	}

	@Override
	protected void buildXAxis() {
		
		// Keeps the first primary base axis in xAxis, because the Y axis lookup and the category
		// series both depend on it.
		xAxis = ((ChartWithAxes) chart).getPrimaryBaseAxes()[0];		
				
		Label xAxisTitle=xAxis.getTitle();
		xAxisTitle.setVisible(true);
		xAxisTitle.getCaption().setValue(xTitle);
		
		FontDefinition titleFont=xAxisTitle.getCaption().getFont();
		titleFont.setBold(true);
		titleFont.setSize(11f);
		titleFont.setName(FONT_NAME);
		
		Label xAxisLabel=xAxis.getLabel();
		FontDefinition labelFont=xAxisLabel.getCaption().getFont();
		labelFont.setSize(8);
		labelFont.setName(FONT_NAME);
		labelFont.setRotation(90);
		xAxisLabel.setVisible(true);
		// Blue axis label text, set to the same color as the Y axis labels in buildYAxis.
		xAxisLabel.getCaption().setColor(ColorDefinitionImpl.create(0,55,255));
		
		xAxis.getMajorGrid().setTickStyle(TickStyle.BELOW_LITERAL);
		xAxis.setType(AxisType.TEXT_LITERAL);
		xAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);
	}

	/**
	 * Build the Y Axis of the chart, with a dashed grid and a marker line
	 * at the average time if one is set.
	 */
	protected void buildYAxis() {
		
		yAxis = ((ChartWithAxes) chart).getPrimaryOrthogonalAxis(this.xAxis);
		
		// Only a single Y value gets a derived step; with more values this method sets no step.
		if(dataSet.getYAxisValues().length==1)
		{
			// Derive the scale step from the magnitude of the single value
			Double value=dataSet.getYAxisValues()[0];
			long lValue=value.longValue();
			long temp1=lValue;
			long temp2=1;
			while(temp1>10)
			{
				temp1/=10;
				temp2*=10;
			}
			// Multiplying the leading digit plus one by the power of ten gives the span, and the
			// step is a tenth of it. For 3400, the loop ends with temp2 at 1000, res is 3, temp2
			// becomes 4000 and the step is 400. For 7.9, longValue gives 7, the loop is skipped,
			// and the step is 0.8.
			int res=(int)(lValue/temp2);
			temp2*=(res+1);
			yAxis.getScale().setStep(temp2/10d);
		}
		
		Label yAxisTitle=yAxis.getTitle();
		yAxisTitle.setVisible(true);
		yAxisTitle.getCaption().setValue(yTitle);
		
		FontDefinition titleFont=yAxisTitle.getCaption().getFont();
		titleFont.setBold(true);
		titleFont.setRotation(90);
		titleFont.setSize(11f);
		titleFont.setName(FONT_NAME);
		
		Label yAxisLabel=yAxis.getLabel();
		yAxisLabel.setVisible(true);
		yAxisLabel.getCaption().setColor(ColorDefinitionImpl.create(0,55,255));
		
		FontDefinition labelFont=yAxisLabel.getCaption().getFont();		
		labelFont.setSize(8);
		labelFont.setName(FONT_NAME);
		
		// A visible orange dashed major grid draws a reference line at each Y step.
		yAxis.getMajorGrid().getLineAttributes().setVisible(true);
		yAxis.getMajorGrid().getLineAttributes().setColor(ColorDefinitionImpl.ORANGE());		
		yAxis.getMajorGrid().getLineAttributes().setStyle(LineStyle.DASHED_LITERAL);
		yAxis.getMajorGrid().setTickStyle(TickStyle.LEFT_LITERAL);
		yAxis.setType(AxisType.LINEAR_LITERAL);
		yAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		if (dataSet.avgTime != 0) {
			// The marker sits at avgTime divided by getTimeUnits() and is thinner, with smaller
			// text, than the bar chart's marker.
			MarkerLine ml = MarkerLineImpl.create(yAxis, NumberDataElementImpl.create(dataSet.avgTime/dataSet.getTimeUnits()));
			
			ml.getLineAttributes().setThickness(2);
			ml.getLabel().getCaption().getFont().setSize(8);
			
			yAxis.getMarkerLines().add(ml);
		}
	}

	/**
	 * Build the X series of the chart from the X axis values of the data set.
	 */
	protected void buildXSeries() {
		TextDataSet categoryValues = TextDataSetImpl.create(dataSet.getXAxisValues());
		Series seCategory = SeriesImpl.create();
		seCategory.setDataSet(categoryValues);
		SeriesDefinition sdX = SeriesDefinitionImpl.create();
		// The category palette is updated with the value 1 before the definition is added to the X
		// axis.
		sdX.getSeriesPalette().update(1);
		xAxis.getSeriesDefinitions().add(sdX);
		sdX.getSeries().add(seCategory);
	}

	/**
	 * Create the series that draws the Y values.
	 */
	protected LineSeries createSeries() {
		// Hook that buildYSeries calls to get its series. An override must return a LineSeries
		// with at least one marker, because buildYSeries sets the first marker's type.
		return (LineSeries) LineSeriesImpl.create();
	}

	// Create a data set for Y-series
	protected void buildYSeries() {
		NumberDataSet orthoValuesDataSet1 = NumberDataSetImpl.create(dataSet.getYAxisValues());

		// The series comes from createSeries, so every style set below also applies to a
		// subclass's series.
		LineSeries ls = createSeries();
		ls.setDataSet(orthoValuesDataSet1);
		ls.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());
		((Marker) ls.getMarkers().get(0)).setType(MarkerType.TRIANGLE_LITERAL);
		ls.getLabel().getCaption().getFont().setSize(10);
		ls.getLabel().getCaption().getFont().setName(FONT_NAME);
		ls.getLabel().getCaption().getFont().setRotation(90);
		ls.getLabel().setVisible(true);

		SeriesDefinition sdY = SeriesDefinitionImpl.create();
		// The line goes on the Y axis and pairs with the categories by position, so there should
		// be as many Y values as X values.
		yAxis.getSeriesDefinitions().add(sdY);
		sdY.getSeries().add(ls);
	}
}
