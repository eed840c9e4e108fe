/*
 * A named node for the profiler tree views that keeps a back-link to its parent folder. toString
 * returns the name, which gives the node its label. getAdapter returns null here, so a plain node
 * offers no property source.
 */
package valtetix.appcoe.profiler.core;

import org.eclipse.core.runtime.IAdaptable;

/**
 * 
 * Base of every node in the tree views of the profiler. The node kinds override getAdapter so
 * the Property Sheet finds their IPropertySource.
 */
public class TreeObject implements IAdaptable
{
	/** Name */
	private String name;
	/** Parent folder */
	private TreeParent parent;

	/**
	 * Constructor
	 * @param name Name
	 */
	public TreeObject(String name)
	{
		this.name = name;
	}

	/**
	 * Get the name.
	 * @return Name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Set the parent.
	 * @param parent Parent
	 */
	public void setParent(TreeParent parent)
	{
		this.parent = parent;
	}

	/**
	 * Get the parent.
	 * @return Parent
	 */
	public TreeParent getParent()
	{
		return parent;
	}

	public String toString()
	{
		return getName();
	}

	public Object getAdapter(Class key)
	{
		return null;
	}
}
