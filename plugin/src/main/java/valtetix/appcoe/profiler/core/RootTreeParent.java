/*
 * Root folder node whose adapter lookup supplies a RootPropertySource for the properties view.
 */
package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.RootPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View.
 */
public class RootTreeParent extends TreeParent
{
	public RootTreeParent(String name) 
	{
		super(name);
	}
	
	public  Object getAdapter(Class key) 
	{
		if (key.equals(IPropertySource.class)) 
		{
			// A new instance is built on every lookup; nothing is cached on the node.
			return new RootPropertySource();		
		}
		
		return null;
	}
}
