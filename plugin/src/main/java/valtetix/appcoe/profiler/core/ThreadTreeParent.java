/*
 * Folder node for one thread, whose properties come from a ThreadPropertySource built from the
 * node's own name.
 */
package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.ThreadPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View - Threads. 
 */
public class ThreadTreeParent extends TreeParent
{
	public ThreadTreeParent(String name) 
	{
		super(name);
	}

	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{
			// A new property source is made on each lookup; other keys get null.
			return new ThreadPropertySource(getName());		
		}
		
		return null;
	}
}
