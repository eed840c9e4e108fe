/*
 * Serves the root node's Property Sheet with three read-only rows. The descriptors are built on
 * the first request and then reused. Each value is looked up by descriptor id in XmlUtil when it
 * is asked for, so it follows the file that instance holds.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Read-only properties of the loaded .pal file, shown for the root node. Values are read from
 * XmlUtil when the view asks.
 */
public class RootPropertySource implements IPropertySource {
	
	/**
	 * Taken once, when this source is created; if XmlUtil's shared instance is later replaced,
	 * this field does not see it.
	 */
	private XmlUtil xmlUtil = XmlUtil.getInstance();
	private static final String fileName = "fileName";
	private static final String filePath = "filePath";
	private static final String fileSize = "fileSize";
	private IPropertyDescriptor[] propertyDescriptors;
	
	
	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null) {
			
			PropertyDescriptor fileNameDescriptor = new PropertyDescriptor(fileName, "File name");
			PropertyDescriptor filePathDescriptor = new PropertyDescriptor(filePath, "File location");
			PropertyDescriptor fileSizeDescriptor = new PropertyDescriptor(fileSize, "File size");
			
			propertyDescriptors = new IPropertyDescriptor[] {fileNameDescriptor, filePathDescriptor, fileSizeDescriptor};
		}
		return propertyDescriptors;
	}

	public Object getPropertyValue(
			Object id) {
		// A null id becomes "null" and, like any unknown id, is returned unchanged.
		if ((id + "").equals(fileName)) {
			return xmlUtil.getFile().getName();
		} else if ((id + "").equals(filePath)) {
			return xmlUtil.getFile().getAbsolutePath();
		} else if ((id + "").equals(fileSize)) {
			return xmlUtil.getFileSize() + " Bytes";
		} else {
			return id;
		}
	}

	public boolean isPropertySet(
			Object id) {
		// Every row counts as set, and the two methods below ignore their input.
		return true;
	}

	public void resetPropertyValue(
			Object id) {

	}

	public void setPropertyValue(Object id,
			Object value) {
	}

}
