package valtetix.appcoe.profiler.core;

import valtetix.appcoe.profiler.ui.propertySources.FunctionsOSABSPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * 
 * Tree viewer objects used in Resource View- Functions - OS abstration APIs called.
 */
public class FunctionsOSABSTreeParent extends TreeParent
{
	public FunctionsOSABSTreeParent(String name) 
	{
		super(name);
	}

	/**
	 * Only IPropertySource is answered; other keys return null. A fresh source is built per call
	 * and ignores the name.
	 */
	public  Object getAdapter(Class key) 
	{		
		if (key.equals(IPropertySource.class)) 
		{
			return new valtetix.appcoe.profiler.ui.propertySources.FunctionsOSABSPropertySource();		
		}
		
		return null;
	}
}
