package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.FunctionsOSABSAPIPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View- Functions - OS abstration APIs called functions.
 */
public class FunctionsOSABSAPITreeObject extends TreeObject 
{
	public FunctionsOSABSAPITreeObject(String name) 
	{
		super(name);
	}

	/**
	 * Only IPropertySource is answered, with a new source keyed by this node's name; other keys
	 * return null.
	 */
	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{		
			return new valtetix.appcoe.profiler.ui.propertySources.FunctionsOSABSAPIPropertySource(getName());		
		}
		
		return null;
	}
}
