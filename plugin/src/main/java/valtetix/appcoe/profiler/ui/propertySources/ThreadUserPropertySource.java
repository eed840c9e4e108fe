/*
 * Supplies the Eclipse Properties view with five read-only rows that summarise one thread's
 * application functions under the appFunction category. The constructor fixes the thread id.
 * getPropertyDescriptors builds the rows once. getPropertyValue answers each row key with a fresh
 * XmlUtil query for that thread, so the values are never stored in the object.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ThreadUserPropertySource implements IPropertySource {
	
	private static final String thread_id = "thread_id";
	private static final String total_apis = "total_apis";
	private static final String apiWithHighestExecTime = "apiWithHighestExecTime";
	private static final String apiWithLeastExecTime = "apiWithLeastExecTime";
	private static final String apiAvgExecTime = "apiAvgExecTime";
	private IPropertyDescriptor[] propertyDescriptors;
	private String threadId;
	/**
	 * Fetched once at field initialisation and used for every lookup.
	 */
	private XmlUtil xmlUtil = XmlUtil.getInstance();
	
	
	
	
	
	public ThreadUserPropertySource(String threadId) {
		this.threadId = threadId;
		
	}

	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Created on the first call and reused; plain PropertyDescriptor rows cannot be edited in
		// the view.
		if (propertyDescriptors == null) {
			
			PropertyDescriptor thread_idDescriptor = new PropertyDescriptor(thread_id, "Thread ID");
			PropertyDescriptor total_apisDescriptor = new PropertyDescriptor(total_apis, "Number of Application Functions Profiled");
			PropertyDescriptor apiWithHighestExecTimeDescriptor = new PropertyDescriptor(apiWithHighestExecTime, "Instance with the longest total execution time");
			PropertyDescriptor apiWithLeastExecTimeDescriptor = new PropertyDescriptor(apiWithLeastExecTime, "Instance with the shortest total execution time");
			PropertyDescriptor apiAvgExecTimeDescriptor = new PropertyDescriptor(apiAvgExecTime, "Average Application Function execution time");
			
			propertyDescriptors = new IPropertyDescriptor[] {thread_idDescriptor, total_apisDescriptor, apiWithHighestExecTimeDescriptor, apiWithLeastExecTimeDescriptor, apiAvgExecTimeDescriptor};
		}
		return propertyDescriptors;
	}

	public Object getPropertyValue(
			Object id) {
		// String comparison of the id; null becomes "null" and falls through to the final return.
		if ((id + "").equals(thread_id)) {
			return threadId;
		} else if ((id + "").equals(total_apis)) {
			// The count is the length of the array getFunctions returns, so 0 means none were
			// recorded for this thread in this category.
			return xmlUtil.getFunctions(threadId, IOptimizerCategory.appFunction).length;
		} else if ((id + "").equals(apiWithHighestExecTime)) {
			// getApisTimes takes no function name, so highest and lowest are chosen across the
			// thread's appFunction data.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getApisTimes(threadId, IOptimizerCategory.appFunction));
		}  else if ((id + "").equals(apiWithLeastExecTime)) {
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getApisTimes(threadId, IOptimizerCategory.appFunction));
		} else if ((id + "").equals(apiAvgExecTime)) {
			return xmlUtil.getObjAvgExecTime("threadUser", true, threadId);
		}
		// Unmatched ids are returned unchanged.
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
