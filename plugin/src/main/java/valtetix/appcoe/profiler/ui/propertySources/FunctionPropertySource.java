/*
 * Supplies the Eclipse Properties view with four read-only summary figures over the profiled
 * functions in the category IOptimizerCategory.appFunctionAndplatfromapi. getPropertyDescriptors
 * builds the ids and labels once and caches them. The view hands each id back to getPropertyValue,
 * which matches its string form against the four key constants and queries the XmlUtil obtained in
 * the constructor. Values are recomputed on every call, and the edit methods do nothing.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class FunctionPropertySource implements IPropertySource 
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
	public FunctionPropertySource()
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
		// Built on the first call and kept in the field, so later calls return the same array;
		// each id here must equal a constant that getPropertyValue tests.
		if (propertyDescriptors==null)
		{
			PropertyDescriptor total_apisDescriptor= new PropertyDescriptor(total_apis,"Number of Functions called in application");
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
		// Appending the id instead of calling id.equals turns a null id into the text "null",
		// which matches no key, so null falls through to the last return rather than throwing.
		if(new StringBuilder().append(id).toString().equals(total_apis))
		{
			// The count is the length of the array returned for scope "app", boxed to an Integer;
			// for example, three entries give 3.
			int noOfApis=xmlUtil.getFunctions("app", IOptimizerCategory.appFunctionAndplatfromapi).length;
			return noOfApis;
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithHighestExecTime))
		{
			// Two steps: fetch the times for the whole category, then select the entry with the
			// highest time; the next branch does the same for the lowest.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getFunctionsApisTimes(IOptimizerCategory.appFunctionAndplatfromapi));
		}
		else if (new StringBuilder().append(id).toString().equals(apiWithLeastExecTime))
		{
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getFunctionsApisTimes(IOptimizerCategory.appFunctionAndplatfromapi));
		}
		else if (new StringBuilder().append(id).toString().equals(apiAvgExecTime))
		{
			// The average comes from a separate XmlUtil call keyed by the string "functions", not
			// from the times fetched above.
			return xmlUtil.getObjAvgExecTime("functions", true);
		}
		// Any other id is returned as its own value.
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
