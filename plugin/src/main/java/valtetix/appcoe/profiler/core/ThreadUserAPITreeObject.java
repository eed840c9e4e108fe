package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.ThreadUserAPIPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View- Threads- Application Functions Called.
 */
public class ThreadUserAPITreeObject extends TreeObject
{
	public ThreadUserAPITreeObject(String name) 
	{
		super(name);
	}

	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{		
			// The grandparent's name is passed as the thread and this node's name as the function;
			// both ancestors must exist.
			return new ThreadUserAPIPropertySource(getParent().getParent().getName(), getName());	
		}
		
		return null;
	}
}
