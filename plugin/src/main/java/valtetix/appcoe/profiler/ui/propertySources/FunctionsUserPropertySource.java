/*
 * Gives the Eclipse Properties view four read-only totals over all functions in the category
 * IOptimizerCategory.appFunction. getPropertyDescriptors builds and caches the ids and labels.
 * When the view passes an id back, getPropertyValue compares its text with the four constants and
 * asks the XmlUtil kept since construction for the figure. Values are recomputed on every request,
 * and the setter and reset are empty.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Takes no constructor arguments, so what it shows depends only on what XmlUtil reports when each
 * value is requested.
 */
public class FunctionsUserPropertySource implements IPropertySource {

	/*
	 *API SOURCES
	 */

	//XML Util object to avoid creating multile objects
	private XmlUtil xmlUtil;

	//Property descriptors
	private IPropertyDescriptor[] propertyDescriptors;
	private static final String total_apis="total_apis";//Property descriptor for total number of APIs
	private static final String apiWithHighestExecTime="apiWithHighestExecTime";//Property descriptor for API with highest execution time
	private static final String apiWithLeastExecTime="apiWithLeastExecTime";//Property descriptor for API with least execution time
	private static final String apiAvgExecTime="apiAvgExecTime";//Property descriptor for average API execution time

	/*
	 * Constructor
	 */
	public FunctionsUserPropertySource()
	{
		// Only setup needed; every value lookup dereferences this field.
		xmlUtil=XmlUtil.getInstance();
	}

	/*
	 * Method returns editable value
	 */
	public Object getEditableValue()
	{
		// No editable value object exists for this source.
		return null;
	}

	/*
	 * Method getPropertyDescriptors
	 */
	public IPropertyDescriptor[] getPropertyDescriptors()
	{
		// Built on the first call, then reused, so the ids seen by the view always match the
		// constants tested in getPropertyValue.
		if (propertyDescriptors==null)
		{
			PropertyDescriptor total_apisDescriptor= new PropertyDescriptor(total_apis,"Number of Application Functions Profiled");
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

	/**
	 * Each request recomputes its figure; no value is cached between calls.
	 */
	public Object getPropertyValue(Object id)
	{
		// Appending the id avoids calling methods on it, so a null id becomes "null", matches no
		// key and falls through.
		if(new StringBuilder().append(id).toString().equals(total_apis))
		{
			// The count is the length of the array returned for scope "app"; four entries give 4.
			int noOfApis=xmlUtil.getFunctions("app", IOptimizerCategory.appFunction).length;
			return noOfApis;
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithHighestExecTime))
		{
			// Times for the category are fetched, then the highest entry is chosen; the following
			// branch fetches again and chooses the lowest.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getFunctionsApisTimes(IOptimizerCategory.appFunction));
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithLeastExecTime))
		{
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getFunctionsApisTimes(IOptimizerCategory.appFunction));
		}
		else if (new StringBuilder().append(id).toString().equals(apiAvgExecTime))
		{
			// The average comes from a separate XmlUtil call keyed by "functionsUser", not from
			// the times list.
			return xmlUtil.getObjAvgExecTime("functionsUser", true);
		}
		// Unknown ids are returned as their own value.
		return id;

	}

	/*
	 * Method isPropertySet
	 */
	public boolean isPropertySet(Object propId)
	{
		// Every property counts as set, whatever the id.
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
