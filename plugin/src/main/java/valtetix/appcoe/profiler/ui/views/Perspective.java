package valtetix.appcoe.profiler.ui.views;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {
	public static String ID_PERSPECTIVE = "valtetix.appcoe.profiler.Perspective";
	private static final String PROJECTS_PERSPECTIVE_ID = "valtetix.appcoe.plugin.perspective";
	
	/**
	 * addView ratios are the share the reference part keeps on the new view's side. LEFT 0.25
	 * gives the explorer 25% of the width. RIGHT 0.77 leaves 23% for the property sheet. TOP 0.25
	 * gives the chart 25% of the height.
	 */
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);

		// Place the Explorer View to the left
		layout.addView(ExplorerView1_1.ID_VIEW,	IPageLayout.LEFT, 0.25f, IPageLayout.ID_EDITOR_AREA);
		
		//Place the Property Sheet view to the right
		layout.addView(IPageLayout.ID_PROP_SHEET, IPageLayout.RIGHT, 0.77f, IPageLayout.ID_EDITOR_AREA);
		
		// Place the Profiler View above the editor area
		layout.addView(ProfilerView.VIEW_ID, IPageLayout.TOP, 0.25f, IPageLayout.ID_EDITOR_AREA);
		
		// Add the Perspective to the ShowPerspective list
		layout.addPerspectiveShortcut(PROJECTS_PERSPECTIVE_ID);
	}
}
