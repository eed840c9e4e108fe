/*
 * Supplies the Eclipse Properties view with five read-only rows that summarise one thread under
 * the platfromapi category. Descriptors are built lazily, once per instance. getPropertyValue
 * turns each row key into a fresh XmlUtil query for the thread id given to the constructor.
 * Nothing is cached, so the rows reflect XmlUtil's data at the time of each request.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ThreadOSABSPropertySource implements IPropertySource {
	
	private static final String thread_id = "thread_id";
	private static final String total_apis = "total_apis";
	private static final String apiWithHighestExecTime = "apiWithHighestExecTime";
	private static final String apiWithLeastExecTime = "apiWithLeastExecTime";
	private static final String apiAvgExecTime = "apiAvgExecTime";
	private IPropertyDescriptor[] propertyDescriptors;
	private String threadId;
	/**
	 * Fetched once per instance when the field is initialised, then used by every value lookup.
	 */
	private XmlUtil xmlUtil = XmlUtil.getInstance();
	
	
	
	
	
	public ThreadOSABSPropertySource(String threadId) {
		this.threadId = threadId;
		
	}

	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Created on the first call and returned unchanged afterwards, so each instance keeps a
		// single descriptor array.
		if (propertyDescriptors == null) {
			
			PropertyDescriptor thread_idDescriptor = new PropertyDescriptor(thread_id, "Thread ID");
			PropertyDescriptor total_apisDescriptor = new PropertyDescriptor(total_apis, "Number of Platform APIs Called In This Thread");
			PropertyDescriptor apiWithHighestExecTimeDescriptor = new PropertyDescriptor(apiWithHighestExecTime, "Instance with the longest total execution time");
			PropertyDescriptor apiWithLeastExecTimeDescriptor = new PropertyDescriptor(apiWithLeastExecTime, "Instance with the shortest total execution time");
			PropertyDescriptor apiAvgExecTimeDescriptor = new PropertyDescriptor(apiAvgExecTime, "Average Function execution time");
			
			propertyDescriptors = new IPropertyDescriptor[] {thread_idDescriptor, total_apisDescriptor, apiWithHighestExecTimeDescriptor, apiWithLeastExecTimeDescriptor, apiAvgExecTimeDescriptor};
		}
		return propertyDescriptors;
	}

	public Object getPropertyValue(
			Object id) {
		if ((id + "").equals(thread_id)) {
			return threadId;
		} else if ((id + "").equals(total_apis)) {
			// The count is the length of the array getFunctions returns for this thread and
			// category, so an empty array shows 0.
			return xmlUtil.getFunctions(threadId, IOptimizerCategory.platfromapi).length;
		} else if ((id + "").equals(apiWithHighestExecTime)) {
			// getApisTimes takes no function name, so highest and lowest are chosen across this
			// thread's data for the category rather than one function's calls.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getApisTimes(threadId, IOptimizerCategory.platfromapi));
		} else if ((id + "").equals(apiWithLeastExecTime)) {
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getApisTimes(threadId, IOptimizerCategory.platfromapi));
		} else if ((id + "").equals(apiAvgExecTime)) {
			return xmlUtil.getObjAvgExecTime("ThreadOsAbs", true, threadId);
		} 
		// Any id that matches no key, including null, is returned as given.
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
