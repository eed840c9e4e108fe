/*
 * System folder node; looking it up as an IPropertySource yields a new SystemPropertySource.
 */
package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.SystemPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View - System
 */
public class SystemTreeParent extends TreeParent 
{
	public SystemTreeParent(String name) 
	{
		super(name);
	}

	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{
			return new SystemPropertySource();		
		}
		
		// Keys other than IPropertySource get null, so no other adapter is offered.
		return null;
	}
}
