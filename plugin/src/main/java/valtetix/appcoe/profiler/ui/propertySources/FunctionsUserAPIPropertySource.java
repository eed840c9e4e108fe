/*
 * Shows four read-only figures for one application function, named by the string given to the
 * constructor: its call count, the entries with the highest and lowest time, and the average.
 * getPropertyDescriptors creates and caches the ids and labels. getPropertyValue answers each id
 * with an XmlUtil query scoped to "app", this name and IOptimizerCategory.appFunction. Each value
 * is fetched on request, and the methods for editing do nothing.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class FunctionsUserAPIPropertySource implements IPropertySource
{
	private XmlUtil xmlUtil;

	private IPropertyDescriptor[] propertyDescriptors;
	/**
	 * Set once by the constructor and used as the lookup key in every query, so an instance
	 * describes one function only.
	 */
	private String apiName;
	private static final String no_of_times="no_of_times";//Property descriptor for number of times the API was called
	private static final String apiWithHighestExecTime="apiWithHighestExecTime";//Property descriptor for API with highest execution time
	private static final String apiWithLeastExecTime="apiWithLeastExecTime";//Property descriptor for API with least execution time
	private static final String apiAvgExecTime="apiAvgExecTime";//Property descriptor for average API execution time

	/*
	 * Constructor
	 */
	public FunctionsUserAPIPropertySource(String apiName)
	{
		// A null name is stored as given and passed on to every XmlUtil query.
		this.apiName=apiName;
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
		// First call builds the array; every later call returns the stored one.
		if (propertyDescriptors==null)
		{
			PropertyDescriptor total_apisDescriptor= new PropertyDescriptor(no_of_times,"Total number of times Application Function was called");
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

	public Object getPropertyValue(Object id)
	{
		// The id is turned into text before comparing, so a null id becomes "null", matches no key
		// and is returned as is.
		if(new StringBuilder().append(id).toString().equals(no_of_times))
		{
			// The count for this name comes straight from XmlUtil.
			return xmlUtil.getApiNoOfTimes("app", apiName, IOptimizerCategory.appFunction);
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithHighestExecTime))
		{
			// Each of this branch and the next fetches the times for this name afresh, then picks
			// the highest or the lowest entry.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getApiTimes("app", apiName, IOptimizerCategory.appFunction));
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithLeastExecTime))
		{
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getApiTimes("app", apiName, IOptimizerCategory.appFunction));
		}
		else if (new StringBuilder().append(id).toString().equals(apiAvgExecTime))
		{
			// The average has its own call, keyed by "functionsUserApi" and the name, rather than
			// reusing the times list.
			return xmlUtil.getObjAvgExecTime("functionsUserApi", true, apiName);
		}
		// Any other id is shown as its own value.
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
