package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.ThreadOSABSAPIPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View- Threads- Platform API's used thread.
 */
public class ThreadOSABSAPITreeObject extends TreeObject 
{	
	public ThreadOSABSAPITreeObject(String name) 
	{
		super(name);
	}

	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{
			// This node needs a parent and a grandparent: the grandparent's name is passed as the
			// thread name.
			return new ThreadOSABSAPIPropertySource(getParent().getParent().getName(), getName());		
		}
		
		return null;
	}
}
