/*
 * Threads folder node whose IPropertySource adapter is a new ThreadsPropertySource, built without
 * any name.
 */
package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.ThreadsPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View - Threads folder.
 */
public class ThreadsTreeParent extends TreeParent
{
	public ThreadsTreeParent(String name) 
	{
		super(name);
	}

	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{
			return new ThreadsPropertySource();		
		}
		
		// Any other key yields null, so callers must handle a missing adapter.
		return null;
	}
}
