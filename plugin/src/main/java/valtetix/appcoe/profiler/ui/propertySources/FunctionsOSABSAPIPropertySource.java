/*
 * Shows four read-only figures for one platform API, whose name is given to the constructor: its
 * call count, the entries with the highest and lowest time, and the average time.
 * getPropertyDescriptors caches the ids and labels on first use. getPropertyValue maps each id
 * back to an XmlUtil query scoped to "app", this API name and IOptimizerCategory.platfromapi. Only
 * the descriptors are cached, and the edit methods are empty.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class FunctionsOSABSAPIPropertySource implements IPropertySource
{
	private XmlUtil xmlUtil;

	private IPropertyDescriptor[] propertyDescriptors;
	/**
	 * Fixed at construction and passed to every query, so one instance serves a single API;
	 * showing another API needs a new instance.
	 */
	private String apiName;
	/**
	 * These four strings are the property ids; getPropertyValue compares against them, so the
	 * descriptor ids and the comparisons must change together.
	 */
	private static final String no_of_times="no_of_times";
	private static final String apiWithHighestExecTime="apiWithHighestExecTime";
	private static final String apiWithLeastExecTime="apiWithLeastExecTime";
	private static final String apiAvgExecTime="apiAvgExecTime";
	
	/*
	 * Constructor
	 */
	public FunctionsOSABSAPIPropertySource(String apiName)
	{
		this.apiName=apiName;
		xmlUtil=XmlUtil.getInstance();
	}

	/*
	 * Method getEditableValue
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
		// Created once and reused by every later call.
		if (propertyDescriptors==null)
		{
			PropertyDescriptor total_apisDescriptor= new PropertyDescriptor(no_of_times,"Total number of times function was called");
			PropertyDescriptor apiWithHighestExecTimeDescriptor= new PropertyDescriptor(apiWithHighestExecTime,"Instance with the longest execution time");
			PropertyDescriptor apiWithLeastExecTimeDescriptor= new PropertyDescriptor(apiWithLeastExecTime,"Instance with the shortest execution time");
			PropertyDescriptor apiAvgExecTimeDescriptor= new PropertyDescriptor(apiAvgExecTime,"Average execution time");
			propertyDescriptors=new IPropertyDescriptor[]
			                                           {
					total_apisDescriptor,apiWithHighestExecTimeDescriptor,
					apiWithLeastExecTimeDescriptor,apiAvgExecTimeDescriptor
			                                           };
		}

		return propertyDescriptors;
	}

	/*
	 * Method getPropertyValue
	 */
	public Object getPropertyValue(Object id)
	{
		// Comparing the appended text rather than calling id.equals means a null id becomes
		// "null", matches nothing and is returned unchanged.
		if(new StringBuilder().append(id).toString().equals(no_of_times))
		{
			return xmlUtil.getApiNoOfTimes("app", apiName, IOptimizerCategory.platfromapi);
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithHighestExecTime))
		{
			// The times are fetched again for this branch and for the lowest-time branch, so each
			// value reflects what XmlUtil holds at that moment.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getApiTimes("app", apiName, IOptimizerCategory.platfromapi));
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithLeastExecTime))
		{
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getApiTimes("app", apiName, IOptimizerCategory.platfromapi));
		}
		else if (new StringBuilder().append(id).toString().equals(apiAvgExecTime))
		{
			// The average uses its own call keyed by "functionsOsAbsApi" plus the API name, not
			// the times list used above.
			return xmlUtil.getObjAvgExecTime("functionsOsAbsApi", true,apiName);
		}
		// Unknown ids are echoed back as their own value.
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
