package valtetix.appcoe.profiler.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.viewers.CheckboxTreeViewer;

/**
 * 
 * This class needs to be extended for each kind of folder tree view in the Resource view of the profiler.
 */
public class TreeParent extends TreeObject 
{
	/** Collection of tree objects */
	private ArrayList<TreeObject> children;
	/** Tree item object */
	private TreeObject item = null;
	/** Tree parent object */
	public TreeParent parent = null;

	/**
	 * Constructor
	 * @param name Name
	 */
	public TreeParent(String name) 
	{
		super(name);
		children = new ArrayList<TreeObject>();		
	}
	
	/**
	 * Constructor
	 * @param name Name
	 * @param parent Parent
	 */
	public TreeParent(String name, TreeParent parent) 
	{
		super(name);
		children = new ArrayList<TreeObject>();
		setParent(parent);		
	}
	
	/**
	 * Add a child.
	 * @param child
	 */
	public void addChild(TreeObject child) 
	{
		// Duplicates are not checked, so adding the same child twice lists it twice.
		children.add(child);
		child.setParent(this);	
	}
	
	/**
	 * Remove a child.
	 * @param child
	 */
	public void removeChild(TreeObject child) 
	{
		// Removes only the first matching entry, and clears the child's parent link even if it was
		// not listed.
		children.remove(child);
		child.setParent(null);
	}
	
	/**
	 * Get the children.
	 * @return Child tree object
	 */
	public TreeObject [] getChildren() 
	{
		// A new array is returned on each call; changing it does not change the child list.
		return (TreeObject [])children.toArray(new TreeObject[children.size()]);
	}
	
	/**
	 * Get the folders above this one.
	 * @return Tree parents, nearest first
	 */
	public Collection<TreeParent> getParents()
	{
		ArrayList<TreeParent> parents = new ArrayList<TreeParent>();
		for(TreeParent folder = getParent(); folder != null; folder = folder.getParent())
			parents.add(folder);
		
		return parents;
	}
	
	/**
	 * Is it having children
	 * @return Boolean value
	 */
	public boolean hasChildren() 
	{
		if(children.size() > 0)
			return true;
		
		return false;
	}
	
	/**
	 * Are the children checked
	 * @param tree CheckboxTreeViewer
	 * @return Boolean value
	 */
	public boolean areChildrenChecked(CheckboxTreeViewer tree)
	{	
		// An empty folder counts as all checked; a grayed child counts as not fully checked.
		Iterator iterator = children.iterator();
	
		while(iterator.hasNext())
		{
			TreeObject item = (TreeObject)iterator.next();

			if(!tree.getChecked(item) || tree.getGrayed(item))
				return false;	
			
		}
			
		return true;		
		
	}
	
	/**
	 * Are the children un-checked
	 * @param tree CheckboxTreeViewer
	 * @return Boolean value
	 */
	public boolean areChildrenUnchecked(CheckboxTreeViewer tree)
	{
		// Also true for an empty folder; any checked or grayed child makes it false.
		Iterator iterator = children.iterator();
			
		while(iterator.hasNext())
		{
			TreeObject item = (TreeObject)iterator.next();
			
			if(tree.getChecked(item) || tree.getGrayed(item))
				return false;
					
		}
		
		return true;		
		
	}
	
	/**
	 * Set the tree object gray and checked state.
	 * @param tree CheckboxTreeViewer
	 * @param grayState Gray state
	 * @param checkState Checked state
	 */
	private void setGrayChecked(CheckboxTreeViewer tree, boolean grayState, boolean checkState)
	{
		tree.setGrayed(this, grayState);
		tree.setChecked(this, checkState);
	}
	
	/**
	 * Update menu category checked/unchecked state based on its children state.
	 * @param tree CheckboxTreeViewer
	 */
	public void updateMenuCategoryCheckedState(CheckboxTreeViewer tree)
	{	
		// Test order matters: an empty folder passes the first test and becomes checked. Mixed
		// children give grayed plus checked.
		if(areChildrenChecked(tree))
		{			
			setGrayChecked(tree,false,true);		
		}
		else if(areChildrenUnchecked(tree))
		{
			setGrayChecked(tree,false,false);	
		}
		else
		{
			setGrayChecked(tree,true,true);	
		}
			
		
		// Climbs through the folders above, up to the root.
		if(getParent() != null)
		{				
			getParent().updateMenuCategoryCheckedState(tree);
		}	
		
	}

	/**
	 * Set checked state.
	 * @param tree CheckboxTreeViewer
	 * @param list Collection of tree parent
	 */
	public void setChecked(CheckboxTreeViewer tree, Collection<TreeParent> list)
	{
		if(list.contains(this))
		{			
			setGrayChecked(tree,false,true);
		}
		
		for(TreeObject child: children)
		{			
			if(child instanceof TreeParent)
			{
				TreeParent treeChild = (TreeParent)child;
				treeChild.setChecked(tree,list);
				treeChild.updateMenuCategoryCheckedState(tree);		
			}
		}	
		
	}
}
