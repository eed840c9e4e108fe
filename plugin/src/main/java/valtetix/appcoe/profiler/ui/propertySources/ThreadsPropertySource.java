/*
 * Supplies the Eclipse Properties view with four read-only rows that summarise all threads rather
 * than one. There is no constructor state: every value comes from a fresh XmlUtil query made on
 * each getPropertyValue call. The descriptor array is built once on demand and reused afterwards.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ThreadsPropertySource implements IPropertySource {
	
	/**
	 * Fetched once per instance when the field is initialised.
	 */
	private XmlUtil xmlUtil = XmlUtil.getInstance();
	private static final String totalThreads = "totalThreads";
	private static final String highestExecTime = "highestExecTime";
	private static final String leastExecTime = "leastExecTime";
	private static final String avgExecTime = "avgExecTime";
	private IPropertyDescriptor[] propertyDescriptors;
	
	
	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Lazily created and then reused; plain PropertyDescriptor rows have no editor, so the
		// view cannot change them.
		if (propertyDescriptors == null) {
			
			PropertyDescriptor totalThreadsDescriptor = new PropertyDescriptor(totalThreads, "Number of threads");
			PropertyDescriptor highestExecTimeDescriptor = new PropertyDescriptor(highestExecTime, "Thread with the longest execution time");
			PropertyDescriptor leastExecTimeDescriptor = new PropertyDescriptor(leastExecTime, "Thread with the shortest execution time");
			PropertyDescriptor avgExecTimeDescriptor = new PropertyDescriptor(avgExecTime, "Average thread execution time");
			
			propertyDescriptors = new IPropertyDescriptor[] {totalThreadsDescriptor, highestExecTimeDescriptor, leastExecTimeDescriptor, avgExecTimeDescriptor};
		}
		return propertyDescriptors;
	}

	public Object getPropertyValue(
			Object id) {
		// The id is compared by its string form; a null id becomes "null" and takes the else
		// branch.
		if ((id + "").equals(totalThreads)) {
			return xmlUtil.getTotalThreads();
		} else if ((id + "").equals(highestExecTime)) {
			// Highest and lowest both choose from the list getThreadsTimes returns, fetched anew
			// for each row.
			return xmlUtil.getObjWithHighestExecTime(xmlUtil.getThreadsTimes());
		} else if ((id + "").equals(leastExecTime)) {
			return xmlUtil.getObjWithLeastExecTime(xmlUtil.getThreadsTimes());
		} else if ((id + "").equals(avgExecTime)) {
			// Unlike the thread-scoped classes, no thread id is passed; only the literal "Threads"
			// and true.
			return xmlUtil.getObjAvgExecTime("Threads", true);
		} else {
			return id;
		}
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
