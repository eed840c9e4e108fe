package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.ThreadUserPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View- Threads- Application functions called.
 */
public class ThreadUserTreeParent extends TreeParent
{
	public ThreadUserTreeParent(String name) 
	{
		super(name);
	}

	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{
			// Needs a parent: its name is passed as the thread name, so a detached folder cannot
			// answer.
			return new ThreadUserPropertySource(getParent().getName());		
		}
		
		return null;
	}
}
