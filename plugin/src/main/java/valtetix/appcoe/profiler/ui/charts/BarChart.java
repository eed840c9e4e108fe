/*
 * Builds a bar chart, drawn in two dimensions with depth, from a DataSet. The inherited build
 * order creates the axes chart, hides the category legend, styles a text X axis and a linear Y
 * axis, then adds the X values as categories and the Y values as bars. buildXAxis must run before
 * buildYAxis and both series steps, because they all read xAxis. With exactly one Y value, the Y
 * step comes from that value's size, and a non-zero average time adds a thick marker line.
 */
package valtetix.appcoe.profiler.ui.charts;

import valtetix.appcoe.profiler.core.data.DataSet;

import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.FontDefinition;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.LegendItemType;
import org.eclipse.birt.chart.model.attribute.Position;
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
import org.eclipse.birt.chart.model.type.BarSeries;
import org.eclipse.birt.chart.model.type.impl.BarSeriesImpl;

public class BarChart extends AbstractChartWithAxis {

	public BarChart(DataSet dataSet) {
		super(dataSet);
		this.title = "Bar Chart"; //$NON-NLS-1$		
	}

	@Override
	protected void createChart() {
		// The parent creates the ChartWithAxes, and chart stays null until it does, so this call
		// must come before setDimension.
		super.createChart();
		chart.setDimension(ChartDimension.TWO_DIMENSIONAL_WITH_DEPTH_LITERAL);
	}

	@Override
	protected void buildLegend() {
		// The legend is set to list categories but is hidden, so no legend is drawn.
		chart.getLegend().setItemType(LegendItemType.CATEGORIES_LITERAL);
		chart.getLegend().setVisible(false);
	}

	@Override
	protected void buildXAxis() {
		// Takes the first primary base axis and keeps it in xAxis, because buildYAxis looks up its
		// orthogonal axis through it and buildXSeries attaches the categories to it.
		this.xAxis = ((ChartWithAxes) this.chart).getPrimaryBaseAxes()[0];
		
		FontDefinition titleFont = xAxis.getTitle().getCaption().getFont();
		titleFont.setBold(true);
		titleFont.setSize(11f);
		titleFont.setName(FONT_NAME);
		
		xAxis.getTitle().setVisible(true);
		xAxis.getTitle().getCaption().setValue(xTitle);
		
		FontDefinition lableFont = xAxis.getLabel().getCaption().getFont();
		lableFont.setSize(8f);
		lableFont.setName(FONT_NAME);
		lableFont.setRotation(90);
		
		xAxis.getMajorGrid().setTickStyle(TickStyle.BELOW_LITERAL);
		// The TEXT type places each category string as its own label instead of on a numeric
		// scale.
		xAxis.setType(AxisType.TEXT_LITERAL);
		xAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);
	}

	@Override
	protected void buildYAxis() {
		
		this.yAxis = ((ChartWithAxes) this.chart)
				.getPrimaryOrthogonalAxis(this.xAxis);
		// Only a single Y value sets the step here; with more values this method sets no step.
		if(dataSet.getYAxisValues().length==1)
		{
			// Derive the scale step from the magnitude of the single value
			Double value=dataSet.getYAxisValues()[0];
			long lValue=value.longValue();
			long temp1=lValue;
			long temp2=1;
			// The loop stops once temp1 is 10 or less, so a value of exactly 10 leaves temp2 at 1
			// and yields a step of 1.1; a value under 10, such as 2, gives a step of 0.3.
			while(temp1>10)
			{
				temp1/=10;
				temp2*=10;
			}
			// The leading digit plus one, times the power of ten, is split into ten steps. For
			// 250, the loop leaves temp2 at 100, so res is 2, temp2 becomes 300 and the step is
			// 30.
			int res=(int)(lValue/temp2);
			temp2*=(res+1);
			yAxis.getScale().setStep(temp2/10d);
		}
		yAxis.getTitle().getCaption().setValue(yTitle);
		
		Label yAxisTitle = yAxis.getTitle();
		FontDefinition titleFont = yAxisTitle.getCaption().getFont();
		titleFont.setBold(true);
		titleFont.setSize(11f);
		titleFont.setName(FONT_NAME);
		
		yAxis.getTitle().setVisible(true);
		
		yAxis.getMajorGrid().setTickStyle(TickStyle.LEFT_LITERAL);
		yAxis.setType(AxisType.LINEAR_LITERAL);
		yAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		
		// The marker line is added only when avgTime is non-zero, and it sits at avgTime divided
		// by getTimeUnits().
		if(dataSet.avgTime!=0)
		{
			MarkerLine ml = MarkerLineImpl.create(yAxis, NumberDataElementImpl.create(dataSet.avgTime/dataSet.getTimeUnits()));
			
			ml.getLineAttributes().setThickness(5);
			
			ml.getLabel().getCaption().getFont().setSize(15);
			ml.getLabel().getCaption().getFont().setBold(true);
			// A transparent shadow keeps the large bold marker label free of a shaded backdrop.
			ml.getLabel().setShadowColor(ColorDefinitionImpl.TRANSPARENT());
			
			yAxis.getMarkerLines().add(ml);
		}
	}

	@Override
	protected void buildXSeries() {
		// Each X value becomes one category, and the bars in buildYSeries pair with these
		// categories by position.
		TextDataSet categoryValues = TextDataSetImpl.create(dataSet.getXAxisValues());
		Series seCategory = SeriesImpl.create();
		seCategory.setDataSet(categoryValues);
		SeriesDefinition sdX = SeriesDefinitionImpl.create();
		sdX.getSeriesPalette().update(1);
		xAxis.getSeriesDefinitions().add(sdX);
		sdX.getSeries().add(seCategory);
	}

	@Override
	protected void buildYSeries() {
		NumberDataSet orthoValuesDataSet = NumberDataSetImpl.create(dataSet.getYAxisValues());

		// Bar values are shown on each bar, turned 90 degrees and placed outside it.
		BarSeries bs = (BarSeries) BarSeriesImpl.create();
		bs.setDataSet(orthoValuesDataSet);
		bs.getLabel().setVisible(true);
		bs.getLabel().getCaption().getFont().setRotation(90);
		bs.getLabel().getCaption().getFont().setName(FONT_NAME);
		bs.setLabelPosition(Position.OUTSIDE_LITERAL);

		SeriesDefinition sdY = SeriesDefinitionImpl.create();
		// The bars go on the Y axis, so they are measured on the linear scale and step set in
		// buildYAxis.
		yAxis.getSeriesDefinitions().add(sdY);
		sdY.getSeries().add(bs);
	}
}
