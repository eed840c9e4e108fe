package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.ThreadOSABSPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View- Threads- Platform API's used.
 */
public class ThreadOSABSTreeParent extends TreeParent
{
	public ThreadOSABSTreeParent(String name) 
	{
		super(name);
	}

	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{
			// The parent's name is passed as the thread name, so this folder must be attached
			// under a thread.
			return new ThreadOSABSPropertySource(getParent().getName());		
		}
		
		return null;
	}
}
