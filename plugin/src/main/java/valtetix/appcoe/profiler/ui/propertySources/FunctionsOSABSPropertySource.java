/*
 * Gives the Eclipse Properties view four read-only totals over every function in the category
 * IOptimizerCategory.platfromapi, with no single API chosen. getPropertyDescriptors builds the ids
 * and labels once and caches them. getPropertyValue turns each id into text, compares it with the
 * key constants and asks the XmlUtil held since construction for the figure. Nothing but the
 * descriptor array is cached, and setting or resetting a value has no effect.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class FunctionsOSABSPropertySource implements IPropertySource
{
	private XmlUtil xmlUtil;
	
	private IPropertyDescriptor[] propertyDescriptors;
	private static final String total_apis="total_apis";//Property descriptor for total number of APIs
	private static final String apiWithHighestExecTime="apiWithHighestExecTime";//Property descriptor for API with highest execution time
	private static final String apiWithLeastExecTime="apiWithLeastExecTime";//Property descriptor for API with least execution time
	private static final String apiAvgExecTime="apiAvgExecTime";//Property descriptor for average API execution time
	
	/*
	 * Constructor
	 */
	public FunctionsOSABSPropertySource()
	{
		xmlUtil=XmlUtil.getInstance();
	}
	
	/*
	 * Method returns editable value
	 */
	public Object getEditableValue()
	{
		return null;
	}

	/*
	 * Method getPropertyDescriptors
	 */
	public IPropertyDescriptor[] getPropertyDescriptors()
	{
		// Lazily built and stored; each id must match one of the constants compared in
		// getPropertyValue, or its row shows the id itself.
		if (propertyDescriptors==null)
		{
			PropertyDescriptor total_apisDescriptor= new PropertyDescriptor(total_apis,"Number of Platform APIs Called In Application");
			PropertyDescriptor apiWithHighestExecTimeDescriptor= new PropertyDescriptor(apiWithHighestExecTime,"Function with the longest execution time");
			PropertyDescriptor apiWithLeastExecTimeDescriptor= new PropertyDescriptor(apiWithLeastExecTime,"Function with the shortest execution time");
			PropertyDescriptor apiAvgExecTimeDescriptor= new PropertyDescriptor(apiAvgExecTime,"Average Function execution time");
			propertyDescriptors=new IPropertyDescriptor[]
			                                           {
					total_apisDescriptor,apiWithHighestExecTimeDescriptor,
					apiWithLeastExecTimeDescriptor,apiAvgExecTimeDescriptor
			                                           };
		}

		return propertyDescriptors;
	}

	public Object getPropertyValue(Object id)
	{
		// String conversion through append makes a null id the text "null", which equals no key,
		// so it reaches the final return.
		if(new StringBuilder().append(id).toString().equals(total_apis))
		{
			// Counts entries of the array for scope "app" in this category; an array of five gives
			// 5.
			int noOfApis=xmlUtil.getFunctions("app", IOptimizerCategory.platfromapi).length;
			return noOfApis;
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithHighestExecTime))
		{
			// The times for the category are fetched first, then the highest one is picked; the
			// next branch repeats the fetch and picks the lowest.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getFunctionsApisTimes(IOptimizerCategory.platfromapi));
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithLeastExecTime))
		{
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getFunctionsApisTimes(IOptimizerCategory.platfromapi));
		}
		else if (new StringBuilder().append(id).toString().equals(apiAvgExecTime))
		{
			// The average is computed by a separate call keyed by "functionsOsAbs", independent of
			// the times lists above.
			return xmlUtil.getObjAvgExecTime("functionsOsAbs", true);
		}
		// Ids outside the four keys come back unchanged as their value.
		return id;

	}

	/*
	 * Method isPropertySet
	 */
	public boolean isPropertySet(Object propId)
	{
		return true;
	}

	/*
	 * Method resetPropertyValue
	 */
	public void resetPropertyValue(Object propId){}

	/*
	 * Method setPropertyValue
	 */
	public void setPropertyValue(Object propId, Object value){}

}
