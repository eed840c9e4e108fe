/*
 * Supplies the Eclipse Properties view with five read-only rows about one named function inside
 * one thread, queried under the platfromapi category. getPropertyDescriptors builds the rows once,
 * keyed by string constants. getPropertyValue maps each key back to a query on XmlUtil for the
 * thread and function fixed at construction. Values are never cached, so each request reads
 * whatever XmlUtil holds at that moment.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ThreadOSABSAPIPropertySource implements IPropertySource {
	
	private String threadId;
	private XmlUtil xmlUtil;
	/**
	 * Row ids: each descriptor is created with one of these, and getPropertyValue tests the
	 * requested id against the same strings, so a key must change in both places.
	 */
	private static final String thread_id = "thread_id";
	private static final String no_of_times = "no_of_times";
	private static final String apiWithHighestExecTime = "apiWithHighestExecTime";
	private static final String apiWithLeastExecTime = "apiWithLeastExecTime";
	private static final String apiAvgExecTime = "apiAvgExecTime";
	private IPropertyDescriptor[] propertyDescriptors;
	private String apiName;
	
	
	

	public ThreadOSABSAPIPropertySource(String threadId, String apiName) {
		this.threadId = threadId;
		this.apiName = apiName;
		xmlUtil = XmlUtil.getInstance();
	}

	public Object getEditableValue() {
		return null;
	}
	
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Built on the first call and reused afterwards; a plain PropertyDescriptor has no cell
		// editor, so no row can be edited.
		if (propertyDescriptors == null) {
			
			PropertyDescriptor thread_idDescriptor = new PropertyDescriptor(thread_id, "Thread ID");
			PropertyDescriptor total_apisDescriptor = new PropertyDescriptor(no_of_times, "Total number of times function was called");
			PropertyDescriptor apiWithHighestExecTimeDescriptor = new PropertyDescriptor(apiWithHighestExecTime, "Instance with the longest execution time");
			PropertyDescriptor apiWithLeastExecTimeDescriptor = new PropertyDescriptor(apiWithLeastExecTime, "Instance with the shortest execution time");
			PropertyDescriptor apiAvgExecTimeDescriptor = new PropertyDescriptor(apiAvgExecTime, "Average execution time");
			
			propertyDescriptors = new IPropertyDescriptor[] {thread_idDescriptor, total_apisDescriptor, apiWithHighestExecTimeDescriptor, apiWithLeastExecTimeDescriptor, apiAvgExecTimeDescriptor};
		}
		return propertyDescriptors;
	}

	public Object getPropertyValue(
			Object id) {
		
		// id + "" compares by string form; a null id becomes "null", matches no key and falls
		// through to the final return.
		if ((id + "").equals(thread_id)) {
			return threadId;
		} else if ((id + "").equals(no_of_times)) {
			return xmlUtil.getApiNoOfTimes(threadId, apiName, IOptimizerCategory.platfromapi);
		}  else if ((id + "").equals(apiWithHighestExecTime)) {
			// Highest and lowest both choose from the list getApiTimes gives for this thread,
			// function and category, the same scope as the call count above.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getApiTimes(threadId, apiName, IOptimizerCategory.platfromapi));
		} else if ((id + "").equals(apiWithLeastExecTime)) {
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getApiTimes(threadId, apiName, IOptimizerCategory.platfromapi));
		} else if ((id + "").equals(apiAvgExecTime)) {
			return xmlUtil.getObjAvgExecTime("threadOsAbsApi", true, threadId, apiName);
		}
		return id;
	}

	public boolean isPropertySet(
			Object id) {
		return true;
	}

	public void resetPropertyValue(
			Object id) {

	}

	public void setPropertyValue(Object id,
			Object value) {
	}

}
