package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.FunctionsUserPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View- Functions - Filtered functions called.
 */
public class FunctionsUserTreeParent extends TreeParent
{	
	public FunctionsUserTreeParent(String name) 
	{
		super(name);
	}

	/**
	 * The property source does not depend on this folder's name; keys other than IPropertySource
	 * return null.
	 */
	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{
			return new valtetix.appcoe.profiler.ui.propertySources.FunctionsUserPropertySource();		
		}
		
		return null;
	}
}
