/*
 * Supplies the Eclipse Properties view with five read-only rows about one thread, covering both
 * application functions and platform calls through the appFunctionAndplatfromapi category. The
 * descriptor array is built once on demand. getPropertyValue answers each row by querying XmlUtil
 * afresh with the thread id stored at construction. No result is kept between requests, so the
 * rows follow XmlUtil's current data.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ThreadPropertySource implements IPropertySource {
	
	private static final String thread_id = "thread_id";
	private static final String total_apis = "total_apis";
	private static final String apiWithHighestExecTime = "apiWithHighestExecTime";
	private static final String apiWithLeastExecTime = "apiWithLeastExecTime";
	private static final String apiAvgExecTime = "apiAvgExecTime";
	private IPropertyDescriptor[] propertyDescriptors;
	private String threadId;
	/**
	 * Obtained once when the instance is created and shared by all lookups in getPropertyValue.
	 */
	private XmlUtil xmlUtil = XmlUtil.getInstance();
	
	
	
	
	
	public ThreadPropertySource(String threadId) {
		this.threadId = threadId;
		
	}

	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Lazily created on the first call; later calls return the same array, and plain
		// PropertyDescriptor rows offer no editor.
		if (propertyDescriptors == null) {
			
			PropertyDescriptor thread_idDescriptor = new PropertyDescriptor(thread_id, "Thread ID");
			PropertyDescriptor total_apisDescriptor = new PropertyDescriptor(total_apis, "Number of functions used by this thread");
			PropertyDescriptor apiWithHighestExecTimeDescriptor = new PropertyDescriptor(apiWithHighestExecTime, "Instance with the longest total execution time");
			PropertyDescriptor apiWithLeastExecTimeDescriptor = new PropertyDescriptor(apiWithLeastExecTime, "Instance with the shortest total execution time");
			PropertyDescriptor apiAvgExecTimeDescriptor = new PropertyDescriptor(apiAvgExecTime, "Average Function execution time");
			
			propertyDescriptors = new IPropertyDescriptor[] {thread_idDescriptor, total_apisDescriptor, apiWithHighestExecTimeDescriptor, apiWithLeastExecTimeDescriptor, apiAvgExecTimeDescriptor};
		}
		return propertyDescriptors;
	}

	public Object getPropertyValue(
			Object id) {
		// The id is compared by its string form; null becomes "null", which matches no key, so it
		// falls through to the final return.
		if ((id + "").equals(thread_id)) {
			return threadId;
		} else if ((id + "").equals(total_apis)) {
			// Shows the length of the array getFunctions returns, so a thread with no recorded
			// functions shows 0.
			return xmlUtil.getFunctions(threadId, IOptimizerCategory.appFunctionAndplatfromapi).length;
		} else if ((id + "").equals(apiWithHighestExecTime)) {
			// Every lookup uses appFunctionAndplatfromapi. Change them together to keep the rows consistent.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getApisTimes(threadId, IOptimizerCategory.appFunctionAndplatfromapi));
		} else if ((id + "").equals(apiWithLeastExecTime)) {
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getApisTimes(threadId, IOptimizerCategory.appFunctionAndplatfromapi));
		} else if ((id + "").equals(apiAvgExecTime)) {
			// The literal "Thread" and the flag true are passed with the thread id; each sibling
			// class passes its own literal here.
			return xmlUtil.getObjAvgExecTime("Thread", true, threadId);
		}
		// Unmatched ids are handed back unchanged.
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
