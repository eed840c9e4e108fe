/*
 * Drives the explorer and the profiler view as a user would. It loads a generated .pal file,
 * selects tree nodes, switches chart types through ChangeChartAction and switches time units
 * through the workbench's command and handler services. It then reads the resulting BIRT chart
 * model and the shared DataSet. Every step that changes the UI is followed by Fixtures.settle
 * before anything is read. DataSet is one shared instance, so the last test sets its time unit
 * back to 1 before it ends.
 */
package valtetix.appcoe.profiler.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.core.commands.Command;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import valtetix.appcoe.profiler.core.TreeParent;
import valtetix.appcoe.profiler.core.data.DataSet;
import valtetix.appcoe.profiler.ui.actions.ChangeChartAction;
import valtetix.appcoe.profiler.ui.charts.IChartConstants;
import valtetix.appcoe.profiler.ui.views.ExplorerView1_1;
import valtetix.appcoe.profiler.ui.views.ProfilerView;

/**
 * The explorer's chart types and the time-unit commands.
 */
public class ChartsTest {

	@TempDir
	File dir;

	/**
	 * Expects the profiler view to be open on the page and showing a chart with axes; otherwise
	 * the lookup or the cast fails.
	 */
	private static ChartWithAxes chartOf(IWorkbenchPage page) {
		return (ChartWithAxes) ((ProfilerView) page.findView(ProfilerView.VIEW_ID)).canvas.getChart();
	}

	private static Axis yAxis(ChartWithAxes chart) {
		return chart.getPrimaryOrthogonalAxis(chart.getPrimaryBaseAxes()[0]);
	}

	/**
	 * Gives the class name of the first series of the first series definition on the value axis,
	 * for example "BarSeriesImpl".
	 */
	private static String series(ChartWithAxes chart) {
		Series series = yAxis(chart).getSeriesDefinitions().get(0).getSeries().get(0);
		return series.getClass().getSimpleName();
	}

	private static TreeParent select(ExplorerView1_1 explorer, String... path) {
		TreeParent node = (TreeParent) Fixtures.node(Fixtures.root(explorer), path);
		explorer.viewer.setSelection(new StructuredSelection(node), true);
		Fixtures.settle();
		return node;
	}

	@Test
	public void eachChartTypeRedrawsTheCurrentRecords() throws Exception {
		ExplorerView1_1 explorer = Fixtures.load(Fixtures.pal(new File(dir, "charts.pal"), "p", Fixtures.TWO_THREADS));
		select(explorer, "Threads");
		IWorkbenchPage page = Fixtures.page();
		int[] codes = { IChartConstants.BAR, IChartConstants.AREA, IChartConstants.SCATTER, IChartConstants.LINE };
		String[] types = { "BarSeriesImpl", "AreaSeriesImpl", "ScatterSeriesImpl", "LineSeriesImpl" };
		// The codes and the expected series classes are paired by index, so each chart type must
		// produce the class at the same position.
		for (int i = 0; i < codes.length; i++) {
			new ChangeChartAction(codes[i]).run();
			Fixtures.settle();
			ChartWithAxes chart = chartOf(page);
			assertEquals(types[i], series(chart));
			assertEquals("Threads In Application", chart.getPrimaryBaseAxes()[0].getTitle().getCaption().getValue());
			assertEquals("Time (Nano Seconds)", yAxis(chart).getTitle().getCaption().getValue());
			// 225000 is the mean of the two thread times, 200000 and 250000 ns, so the average
			// marker must survive every change of chart type.
			assertEquals(225000.0, ((org.eclipse.birt.chart.model.data.NumberDataElement) yAxis(chart).getMarkerLines()
					.get(0).getValue()).getValue());
		}
	}

	@Test
	public void singleValueGetsAnAxisStepFromItsLeadingDigit() throws Exception {
		ExplorerView1_1 explorer = Fixtures.load(Fixtures.pal(new File(dir, "single.pal"), "p", Fixtures.TWO_THREADS));
		IWorkbenchPage page = Fixtures.page();
		// The chart type is chosen before each selection, so the selection redraws in that type,
		// and the step must not depend on the type.
		for (int code : new int[] { IChartConstants.BAR, IChartConstants.LINE }) {
			new ChangeChartAction(code).run();
			// 100000 ns: leading part 10 rounds up to 110000, a tenth of it is the step
			select(explorer, "Threads", "t1-main", "Application Functions");
			assertEquals(11000.0, yAxis(chartOf(page)).getScale().getStep());
			// two calls: a value under 10 still gets a step above 0
			select(explorer, "Functions", "Application Functions");
			assertEquals(0.3, yAxis(chartOf(page)).getScale().getStep(), 1e-9);
		}
	}

	@Test
	public void timeUnitCommandsRescaleTimesOnly() throws Exception {
		ExplorerView1_1 explorer = Fixtures.load(Fixtures.pal(new File(dir, "units.pal"), "p",
				"t1 1000 OS_API_ENT OS_Sleep", "t1 3500 OS_API_EXT OS_Sleep", "t2 4000 OS_API_ENT OS_Sleep",
				"t2 4001 OS_API_EXT OS_Sleep"));
		select(explorer, "Threads");
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
		String prefix = "valtetix.appcoe.profiler.commands.";
		String[] units = { "microSeconds", "milliSeconds", "seconds", "nanoSeconds" };
		String[] captions = { "Time (Micro Seconds)", "Time (Milli Seconds)", "Time (Seconds)", "Time (Nano Seconds)" };
		// The two intervals are 2500 and 1 ticks, that is 2500000 and 1000 ns. Each unit divides
		// and drops the fraction, so 2500000 ns becomes 2.0 ms, and both intervals become 0.0 s.
		String[] values = { "[2500.0, 1.0]", "[2.0, 0.0]", "[0.0, 0.0]", "[2500000.0, 1000.0]" };
		for (int i = 0; i < units.length; i++) {
			Command command = commands.getCommand(prefix + units[i]);
			assertTrue(command.isEnabled());
			handlers.executeCommand(prefix + units[i], null);
			Fixtures.settle();
			assertEquals(captions[i], DataSet.getInstance().getYLabel());
			assertEquals(values[i], Arrays.toString(DataSet.getInstance().getYAxisValues()));
		}
		// Keeps the instance the loop left behind, to show that running nanoSeconds a second time
		// does not change its values.
		DataSet before = DataSet.getInstance();
		handlers.executeCommand(prefix + "nanoSeconds", null);
		assertEquals("[2500000.0, 1000.0]", Arrays.toString(before.getYAxisValues()));

		// counts are not times: the commands are disabled and nothing is rescaled
		select(explorer, "Threads", "t1");
		Command micro = commands.getCommand(prefix + "microSeconds");
		// setEnabled(null) makes the command ask its handler again, now that a thread's count
		// chart is selected.
		micro.setEnabled(null);
		assertFalse(micro.isEnabled());
		assertEquals("Function Iterations", DataSet.getInstance().getYLabel());
		// Setting a unit directly on count data must leave the count at 1. The unit is then put
		// back to 1 because DataSet is shared with later tests.
		DataSet.getInstance().setTimeUnits(1000L);
		assertEquals("[1.0]", Arrays.toString(DataSet.getInstance().getYAxisValues()));
		DataSet.getInstance().setTimeUnits(1L);
	}
}
