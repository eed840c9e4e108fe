/*
 * Folder node for the Functions category, whose adapter lookup gives the properties view a fresh
 * FunctionPropertySource.
 */
package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.FunctionPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View - Functions.
 */
public class FunctionsTreeParent extends TreeParent
{
	public FunctionsTreeParent(String name) 
	{
		super(name);
	}
	
	public  Object getAdapter(Class key) 
	{		
		// Only the IPropertySource key is served; any other class key yields null.
		if (key.equals(IPropertySource.class)) 
		{
			return new valtetix.appcoe.profiler.ui.propertySources.FunctionPropertySource();		
		}
		
		return null;
	}
}
