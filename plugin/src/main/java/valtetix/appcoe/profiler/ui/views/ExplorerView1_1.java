/*
 * Shows a profiling data file as a tree of threads, functions and system nodes, and routes each
 * tree selection to the shared DataSet so the chart views draw the matching records.
 * ViewContentProvider builds the tree lazily through XmlUtil the first time the viewer asks for
 * the view site's elements. setFilePath clears that tree, which makes the next call to setInput
 * build it again. The selection listener, the systemSelected flag and hideProfilerView work
 * together to hide the ProfilerView for system nodes and to reset the perspective on the selection
 * that follows. chartType is static, so ProfilerView reads the chart type that the context menu
 * actions choose.
 */
package valtetix.appcoe.profiler.ui.views;

import valtetix.appcoe.profiler.Activator;
import valtetix.appcoe.profiler.core.FunctionsOSABSAPITreeObject;
import valtetix.appcoe.profiler.core.FunctionsOSABSTreeParent;
import valtetix.appcoe.profiler.core.FunctionsTreeParent;
import valtetix.appcoe.profiler.core.FunctionsUserAPITreeObject;
import valtetix.appcoe.profiler.core.FunctionsUserTreeParent;
import valtetix.appcoe.profiler.core.RootTreeParent;
import valtetix.appcoe.profiler.core.SystemTreeParent;
import valtetix.appcoe.profiler.core.ThreadOSABSAPITreeObject;
import valtetix.appcoe.profiler.core.ThreadOSABSTreeParent;
import valtetix.appcoe.profiler.core.ThreadTreeParent;
import valtetix.appcoe.profiler.core.ThreadUserAPITreeObject;
import valtetix.appcoe.profiler.core.ThreadUserTreeParent;
import valtetix.appcoe.profiler.core.ThreadsTreeParent;
import valtetix.appcoe.profiler.core.TreeObject;
import valtetix.appcoe.profiler.core.TreeParent;
import valtetix.appcoe.profiler.core.data.DataSet;
import valtetix.appcoe.profiler.core.data.XmlUtil;
import valtetix.appcoe.profiler.ui.actions.ChangeChartAction;
import valtetix.appcoe.profiler.ui.charts.IChartConstants;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;

public class ExplorerView1_1 extends ViewPart {
	public static String ID_VIEW = "valtetix.appcoe.profiler.ui.views.ExplorerView1_1";
	/**
	 * Read by ProfilerView.createChart each time a chart is built; any value other than the four
	 * handled constants makes that method throw.
	 */
	public static int chartType = IChartConstants.LINE;
	private static ExplorerView1_1 view = null;
	public static int width = 0;
	public String filePath = "";
	
	/**
	 * createPartControl stores the workbench-created part in view, so after that this returns the
	 * live part; before then it creates a bare instance whose viewer is still null.
	 */
	public static ExplorerView1_1 getInstance(){
		if(view == null){
			view = new ExplorerView1_1();
		}
		return view;
	}

	public TreeViewer viewer;
	private XmlUtil xmlUtil;
	
	/**
	 * Picks an icon, colours and a font for each node from its runtime type.
	 */
	class ViewLabelProvider extends LabelProvider implements IColorProvider, IFontProvider {
		/** Icons and fonts of the labels, made once each and freed with this provider */
		private final LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources());

		public String getText(Object obj) {
			return obj.toString();
		}

		/**
		 * The checks run in order and the first match wins; FunctionsTreeParent and
		 * ThreadsTreeParent share one icon, and any other type returns null so the row shows no
		 * icon.
		 */
		public Image getImage(Object obj) {

			if (obj instanceof RootTreeParent) {
				return resources.createImage(Activator.imageDescriptorFromPlugin("valtetix.appcoe.profiler",
						"icons/appcoe_16x16_24bit.png"));
			}
			if (obj instanceof FunctionsTreeParent) {
				return resources.createImage(Activator.imageDescriptorFromPlugin(
						"valtetix.appcoe.profiler", "icons/thread.gif"));
			}
			if (obj instanceof FunctionsOSABSTreeParent) {
				return resources.createImage(Activator.imageDescriptorFromPlugin(
						"valtetix.appcoe.profiler", "icons/threadapis1.gif"));
			}
			if ((obj instanceof FunctionsOSABSAPITreeObject) || (obj instanceof ThreadOSABSAPITreeObject)
					|| (obj instanceof FunctionsUserAPITreeObject) || (obj instanceof ThreadUserAPITreeObject)) {
				return resources.createImage(Activator.imageDescriptorFromPlugin(
						"valtetix.appcoe.profiler", "icons/function2.gif"));
			}
			if (obj instanceof ThreadsTreeParent) {
				return resources.createImage(Activator.imageDescriptorFromPlugin(
						"valtetix.appcoe.profiler", "icons/thread.gif"));
			}
			if (obj instanceof ThreadTreeParent) {
				return resources.createImage(Activator.imageDescriptorFromPlugin(
						"valtetix.appcoe.profiler", "icons/thread2.gif"));
			}
			if (obj instanceof ThreadOSABSTreeParent) {
				return resources.createImage(Activator.imageDescriptorFromPlugin(
						"valtetix.appcoe.profiler", "icons/threadapis1.gif"));
			}
			if (obj instanceof SystemTreeParent) {
				return resources.createImage(Activator.imageDescriptorFromPlugin(
						"valtetix.appcoe.profiler", "icons/system.gif"));
			}
			if ((obj instanceof ThreadUserTreeParent) || (obj instanceof FunctionsUserTreeParent)) {
				return resources.createImage(Activator.imageDescriptorFromPlugin(
						"valtetix.appcoe.profiler", "icons/half-green-right.gif"));
			}
			return null;
		}

		public Color getBackground(Object obj) {
			return Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
		}

		/**
		 * The specific parent types come before the general TreeObject test so that they keep
		 * their own colour if they are also TreeObjects; objects of no listed type get null, which
		 * leaves the viewer's default colour.
		 */
		public Color getForeground(Object obj) {
			if (obj instanceof RootTreeParent) {
				return Display.getDefault().getSystemColor(SWT.COLOR_DARK_MAGENTA);
			}
			if (obj instanceof FunctionsTreeParent) {
				return Display.getDefault().getSystemColor(SWT.COLOR_DARK_BLUE);
			}
			if (obj instanceof ThreadTreeParent) {
				return Display.getDefault().getSystemColor(SWT.COLOR_DARK_RED);
			}
			if (obj instanceof TreeObject) {
				return Display.getDefault().getSystemColor(SWT.COLOR_BLACK);
			}
			return null;
		}

		/**
		 * Leaves (TreeObjects that are not TreeParents) get an 8 pt Century Gothic bold font, and
		 * every other node gets 10 pt Verdana bold.
		 */
		public Font getFont(Object obj) {
			Font font = null;
			if ((obj instanceof TreeObject) && (!(obj instanceof TreeParent))) {
				font = resources.createFont(FontDescriptor.createFrom("Century Gothic", 8,
						SWT.BOLD));
			} else {
				font = resources.createFont(FontDescriptor.createFrom("Verdana", 10, SWT.BOLD));
			}
			return font;
		}

		public void dispose() {
			// Frees the icons and fonts made by this provider before the base provider is
			// disposed.
			resources.dispose();
			super.dispose();
		}
	}

	/**
	 * Serves the tree from a hidden root whose children are the top-level rows, so the root itself
	 * never appears.
	 */
	class ViewContentProvider implements IStructuredContentProvider,
			ITreeContentProvider {
		/**
		 * Stays null until the first getElements call for the view site; setInvisibleRoot(null)
		 * sets it back to null so that the tree is built again.
		 */
		private TreeParent invisibleRoot;

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		public void dispose() {
		}

		/**
		 * The viewer's input is the view site, so a match here means the top level is being asked
		 * for; any other parent is handled like getChildren.
		 */
		public Object[] getElements(Object parent) {
			if (parent.equals(getViewSite())) {
				// Builds the tree only once per root; a fresh XmlUtil updates the thread id reuse
				// and then fills the root, and the XmlUtil stays in the field for setFilePath.
				if (invisibleRoot == null) {
					xmlUtil = new XmlUtil();
					// When XmlUtil's static instance is still null, the stored file path is
					// cleared before the tree is built.
					if (XmlUtil.instance == null) {
						filePath = "";
						xmlUtil = new XmlUtil();
					}
					xmlUtil.updateThreadIdReuse();
					invisibleRoot = xmlUtil.initialize(invisibleRoot);
				}
				return getChildren(invisibleRoot);
			}
			return getChildren(parent);
		}

		public Object getParent(Object child) {
			if (child instanceof TreeObject) {
				return ((TreeObject) child).getParent();
			}
			return null;
		}

		/**
		 * Objects that are not TreeParents count as leaves and return an empty array rather than
		 * null.
		 */
		public Object[] getChildren(Object parent) {
			if (parent instanceof TreeParent) {
				return ((TreeParent) parent).getChildren();
			}
			return new Object[0];
		}

		public boolean hasChildren(Object parent) {
			if (parent instanceof TreeParent)
				return ((TreeParent) parent).hasChildren();
			return false;
		}
		
		//For changing the contents while loading new file.
		public void setInvisibleRoot(TreeParent invisibleRoot) {
			this.invisibleRoot = invisibleRoot;
		}
	}
	
	/**
	 * Setting view here makes getInstance return this workbench-created part instead of a detached
	 * copy.
	 */
	public void createPartControl(Composite parent) {
		view = this;
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		new DrillDownAdapter(viewer);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		// Setting the view site as input makes the viewer call getElements, which builds the tree
		// from XmlUtil.
		viewer.setInput(getViewSite());
		
		// Publishes the viewer's selection to the workbench so that other views, such as the
		// property sheet, can follow it.
		getSite().setSelectionProvider(viewer);
		// Add listener to viewer
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {

				if (event.getSelection() instanceof TreeSelection) {
					// The work is deferred with asyncExec and reads the selection from the event
					// when it runs; only the first selected element is used.
					Display.getCurrent().asyncExec(new Runnable() {
						public void run() {
							TreeSelection selection = (TreeSelection) event
									.getSelection();
							Object obj = selection.getFirstElement();
							// Nothing happens for an empty selection or for the root node.
							if ((obj != null)
									&& !(obj instanceof RootTreeParent)) {

								IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

								// After a system node has been selected, or after a new file has
								// been loaded, the next handled selection first resets the
								// perspective and clears the flag.
								if (systemSelected) {
									page.resetPerspective();
									systemSelected = false;
 								}
								
								// A system node hides the ProfilerView and sets the flag that
								// triggers the reset on the next selection.
								if (obj instanceof SystemTreeParent) {
									systemSelected = true;
									
									if (page != null) {
										ProfilerView view = (ProfilerView)page.findView(ProfilerView.VIEW_ID);
										if(view != null){
											page.hideView(view);
										}	
									}
								} else if (obj instanceof ThreadsTreeParent) {
									
									DataSet.getInstance().setRecords("Threads");

								} else if (obj instanceof ThreadTreeParent) {

									String threadId = ((ThreadTreeParent) obj).getName();
									
									DataSet.getInstance().setRecords("Thread", threadId);
									
								} else if (obj instanceof ThreadOSABSTreeParent) {

									// For the group nodes under a thread, the thread id is the
									// name of the parent thread node.
									String threadId = ((ThreadOSABSTreeParent) obj).getParent().getName();
									
									DataSet.getInstance().setRecords("ThreadOsAbs", threadId);
									
								} else if (obj instanceof ThreadUserTreeParent) {

									String threadId = ((ThreadUserTreeParent) obj).getParent().getName();
									
									DataSet.getInstance().setRecords("threadUser", threadId);
								} else if((obj instanceof ThreadOSABSAPITreeObject)) {

									// API leaves sit two levels below the thread, so the thread id
									// is the grandparent's name; for example, a leaf under a
									// thread node named 12 sends ("threadOsAbsApi", "12", its own
									// name).
									String threadId = ((ThreadOSABSAPITreeObject)obj).getParent().getParent().getName();
									String apiName = ((ThreadOSABSAPITreeObject)obj).getName();
									
									DataSet.getInstance().setRecords("threadOsAbsApi", threadId, apiName);
									
								} else if((obj instanceof ThreadUserAPITreeObject)) {

									String threadId = ((ThreadUserAPITreeObject)obj).getParent().getParent().getName();
									String apiName = ((ThreadUserAPITreeObject)obj).getName();
									
									DataSet.getInstance().setRecords("threadUserApi", threadId, apiName);
									
								} else if (obj instanceof FunctionsTreeParent) {
									
									DataSet.getInstance().setRecords("functions");
								} else if (obj instanceof FunctionsOSABSTreeParent) {
									
									DataSet.getInstance().setRecords("functionsOsAbs");
								
								} else if (obj instanceof FunctionsUserTreeParent) {
									
									DataSet.getInstance().setRecords("functionsUser");
									
								} else if((obj instanceof FunctionsOSABSAPITreeObject)) {
									// Function API leaves are not tied to a thread, so only the
									// API name is passed.
									String apiName = ((FunctionsOSABSAPITreeObject)obj).getName();

									DataSet.getInstance().setRecords("functionsOsAbsApi", apiName);
								} else if((obj instanceof FunctionsUserAPITreeObject)) {
									String apiName = ((FunctionsUserAPITreeObject)obj).getName();

									DataSet.getInstance().setRecords("functionsUserApi", apiName);
								}
							}
						}
					});
				}
			}
		});
		
		hookContextMenu();
	}

	/**
	 * Expands the first two levels and asks the viewer to select and reveal an element equal to
	 * the string "Threads"; whether any node matches depends on how the tree nodes compare to that
	 * string.
	 */
	public void setFocus() {
		viewer.setAutoExpandLevel(2);
		viewer.expandToLevel(2);
		viewer.setSelection(new StructuredSelection("Threads"), true);
	}
	
	/**
	 * setRemoveAllWhenShown empties the menu before each display, so fillContextMenu builds it
	 * again every time; registering it lets other plug-ins add entries.
	 */
	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				ExplorerView1_1.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, viewer);
	}

	/**
	 * Adds one ChangeChartAction for each chart type handled by ProfilerView.createChart, followed
	 * by the "additions" group for contributed actions.
	 */
	private void fillContextMenu(IMenuManager manager) {
		
		// Other plug-ins can contribute their actions to the "additions" group
		
		ChangeChartAction action = new ChangeChartAction(IChartConstants.LINE);
		action.setText("Line Chart");
		action.setImageDescriptor(Activator.imageDescriptorFromPlugin("valtetix.appcoe.profiler",
		"icons/linechart16x16.png"));
		
		manager.add(action);
		
		action = new ChangeChartAction(IChartConstants.BAR);
		action.setText("Bar Chart");
		action.setImageDescriptor(Activator.imageDescriptorFromPlugin("valtetix.appcoe.profiler",
		"icons/barchart16x16.png"));
		
		manager.add(action);
		
		action = new ChangeChartAction(IChartConstants.AREA);
		action.setText("Area Chart");
		action.setImageDescriptor(Activator.imageDescriptorFromPlugin("valtetix.appcoe.profiler",
		"icons/areachart16x16.png"));
		
		manager.add(action);
				
		action = new ChangeChartAction(IChartConstants.SCATTER);
		action.setText("Scatter Chart");
		action.setImageDescriptor(Activator.imageDescriptorFromPlugin("valtetix.appcoe.profiler",
		"icons/scatterchart16x16.png"));
		
		manager.add(action);
		
		manager.add(new Separator());
		manager.add(new Separator("additions"));
	}
	
	/**
	 * True after a system node is selected or a new file is loaded; the next handled selection
	 * resets the perspective and sets it back to false.
	 */
	private boolean systemSelected = false;
	
	/**
	 * filePath must not be null, and createPartControl must have run so that viewer exists;
	 * loading the same path again does nothing.
	 */
	public void setFilePath(String filePath){
		// Reload only when a different file is selected.
		if(!filePath.equals(this.filePath)){
			this.filePath = filePath;
			//Clean existing dataset.
			DataSet.setInstance(null);
	
			((ViewContentProvider)viewer.getContentProvider()).setInvisibleRoot(null);
			// Clearing the root and then setting the input again makes getElements build a new
			// tree, so the xmlUtil used below is the instance made during that build.
			viewer.setInput(getViewSite());
			hideProfilerView();
			
			systemSelected = true;
			
			xmlUtil.initValues();
		}
	}
	
	public String getFilePath(){
		return filePath;
	}
	
	/**
	 * Each lookup is checked for null, so this does nothing when there is no active window, no
	 * active page or no open ProfilerView.
	 */
	private void hideProfilerView(){
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = null;
		if (window != null) {
			page = window.getActivePage();
			if (page != null) {
				ProfilerView view = (ProfilerView)page.findView(ProfilerView.VIEW_ID);
				if(view != null){
					page.hideView(view);
				}			
			}
		}

	}

}
