/*
 * Shows the Profiler perspective and puts the explorer back on its start file, since tests share
 * one workbench. Then it checks the three-level tree, that the Property Sheet is open, and that
 * the Profiler view draws a line chart titled for the threads.
 */
package valtetix.appcoe.profiler.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import valtetix.appcoe.profiler.ui.views.ExplorerView1_1;
import valtetix.appcoe.profiler.ui.views.Perspective;
import valtetix.appcoe.profiler.ui.views.ProfilerView;

/**
 * The workbench opens the Profiler perspective on the default .pal file: its tree, the Property
 * Sheet and a line chart of the threads' times.
 */
public class WorkbenchStartTest {

	@Test
	public void perspectiveShowsDefaultFile() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().showPerspective(Perspective.ID_PERSPECTIVE,
				PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		// back to the start's state when another test loaded a file first
		ExplorerView1_1.getInstance().setFilePath("");
		// Resetting restores the perspective's layout, and settle lets the views rebuild before
		// they are read.
		page.resetPerspective();
		Fixtures.settle();

		ExplorerView1_1 explorer = (ExplorerView1_1) page.findView(ExplorerView1_1.ID_VIEW);
		TreeItem root = explorer.viewer.getTree().getItem(0);
		assertEquals("profiler_data", root.getText());
		// Expanding every node first makes sure the child items are there to read.
		explorer.viewer.expandAll();
		assertEquals("[System, Functions, Threads]", Fixtures.texts(root.getItems()));
		assertEquals("[Platform APIs, Application Functions]", Fixtures.texts(root.getItem(1).getItems()));
		// These thread names come from the start file, not from a fixture.
		assertEquals("[101-main, 102-worker, 103-logger]", Fixtures.texts(root.getItem(2).getItems()));

		assertNotNull(page.findView(IPageLayout.ID_PROP_SHEET));
		ProfilerView profiler = (ProfilerView) page.findView(ProfilerView.VIEW_ID);
		// The cast to ChartWithAxes gives access to the base axis, which holds the title, and to
		// its orthogonal axis.
		ChartWithAxes chart = (ChartWithAxes) profiler.canvas.getChart();
		assertEquals("Threads In Application",
				chart.getPrimaryBaseAxes()[0].getTitle().getCaption().getValue());
		// Only the first series of the first series definition is checked to be a LineSeries.
		assertTrue(chart.getPrimaryOrthogonalAxis(chart.getPrimaryBaseAxes()[0]).getSeriesDefinitions().get(0)
				.getSeries().get(0) instanceof LineSeries);
	}
}
