package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.FunctionsUserAPIPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View- Functions - Filtered functions called functions.
 */
public class FunctionsUserAPITreeObject extends TreeObject
{	
	public FunctionsUserAPITreeObject(String name) 
	{
		super(name);
	}

	/**
	 * Each IPropertySource request builds a new source keyed by this node's name; any other key
	 * yields null.
	 */
	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{		
			return new valtetix.appcoe.profiler.ui.propertySources.FunctionsUserAPIPropertySource(getName());		
		}
		
		return null;
	}
}
