/*
 * Supplies the Eclipse Properties view with five read-only rows about one named function inside
 * one thread, using the appFunction category. The thread id and function name are set by the
 * constructor and never change. Descriptors are built once on demand. getPropertyValue maps each
 * row key to an XmlUtil query scoped to that pair, re-run on every request.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ThreadUserAPIPropertySource implements IPropertySource {
	
	private String threadId;
	/**
	 * Assigned in the constructor from XmlUtil.getInstance() and used by every value lookup.
	 */
	private XmlUtil xmlUtil;
	/**
	 * Row ids shared by the descriptors and the string comparisons in getPropertyValue; a key must
	 * stay identical in both.
	 */
	private static final String thread_id = "thread_id";
	private static final String no_of_times = "no_of_times";
	private static final String apiWithHighestExecTime = "apiWithHighestExecTime";
	private static final String apiWithLeastExecTime = "apiWithLeastExecTime";
	private static final String apiAvgExecTime = "apiAvgExecTime";
	private IPropertyDescriptor[] propertyDescriptors;
	private String apiName;
	
	
	

	public ThreadUserAPIPropertySource(String threadId, String apiName) {
		this.threadId = threadId;
		this.apiName = apiName;
		xmlUtil = XmlUtil.getInstance();
	}

	public Object getEditableValue() {
		return null;
	}
	
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Built on first use and kept, so every call returns the same read-only descriptor array.
		if (propertyDescriptors == null) {
			
			PropertyDescriptor thread_idDescriptor = new PropertyDescriptor(thread_id, "Thread ID");
			PropertyDescriptor total_apisDescriptor = new PropertyDescriptor(no_of_times, "Total number of times Application Function was called");
			PropertyDescriptor apiWithHighestExecTimeDescriptor = new PropertyDescriptor(apiWithHighestExecTime, "Instance with the longest execution time");
			PropertyDescriptor apiWithLeastExecTimeDescriptor = new PropertyDescriptor(apiWithLeastExecTime, "Instance with the shortest execution time");
			PropertyDescriptor apiAvgExecTimeDescriptor = new PropertyDescriptor(apiAvgExecTime, "Average execution time");
			
			propertyDescriptors = new IPropertyDescriptor[] {thread_idDescriptor, total_apisDescriptor, apiWithHighestExecTimeDescriptor, apiWithLeastExecTimeDescriptor, apiAvgExecTimeDescriptor};
		}
		return propertyDescriptors;
	}

	public Object getPropertyValue(
			Object id) {
		
		// id + "" lets any id type be compared as a string; a null id turns into "null" and
		// reaches the final return.
		if ((id + "").equals(thread_id)) {
			return threadId;
		} else if ((id + "").equals(no_of_times)) {
			// Call count for this function in this thread, restricted to the appFunction category.
			return xmlUtil.getApiNoOfTimes(threadId, apiName, IOptimizerCategory.appFunction);
		}  else if ((id + "").equals(apiWithHighestExecTime)) {
			// Highest and lowest pick from the same getApiTimes list for this thread and function,
			// fetched separately for each row.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getApiTimes(threadId, apiName, IOptimizerCategory.appFunction));
		} else if ((id + "").equals(apiWithLeastExecTime)) {
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getApiTimes(threadId, apiName, IOptimizerCategory.appFunction));
		} else if ((id + "").equals(apiAvgExecTime)) {
			// The literal "threadUserApi" and true are passed with both the thread id and the
			// function name.
			return xmlUtil.getObjAvgExecTime("threadUserApi", true, threadId, apiName);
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
