/*
 * Feeds the Eclipse Properties view thirty read-only rows that describe the profiled run and the
 * application's configuration, split into the categories "Profiler Configuration" and "Application
 * Info". getPropertyDescriptors builds the descriptor array once and caches it. The view then
 * passes each id to getPropertyValue, which handles four ids itself and sends every other id
 * unchanged to XmlUtil.getSystemInfo as the lookup key. The descriptor ids therefore double as
 * keys into the profile data, so renaming a constant changes what is read. Setting and resetting
 * values have no effect.
 */
package valtetix.appcoe.profiler.ui.propertySources;

import valtetix.appcoe.profiler.core.data.XmlUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Takes no constructor arguments, so what it shows depends only on what XmlUtil reports when each
 * row is requested.
 */
public class SystemPropertySource implements IPropertySource
{
	//XML Util object to avoid creating multile objects
	private XmlUtil xmlUtil;

	//Property descriptors
	private IPropertyDescriptor[] propertyDescriptors;
	//Property Descriptor for attributes under SYSTEM_INFO node
	private static final String prof_file="prof_file";	
	/**
	 * Like prof_file, each of these strings is also the key given to getSystemInfo, except
	 * fileSize and totalTime, which have their own XmlUtil calls, and process_name, which is
	 * combined with a second lookup.
	 */
	private static final String proj_name="proj_name";	
	private static final String target_name="target_name";
	private static final String fileSize="fileSize";
	private static final String prof_ver="prof_ver";
	private static final String process_name="process_name";
	private static final String user_data="user_data";
	private static final String start_time="start_time";
	private static final String end_time="end_time";
	private static final String totalTime="totalTime";
	private static final String prof_msg_cnt="prof_msg_cnt";

	//Property descriptor for attributes under APP_INFO node
	private static final String total_sys_mem_limit="total_sys_mem_limit";
	/**
	 * These ids are looked up through getSystemInfo by their exact text, so each must match a key
	 * the profile data provides.
	 */
	private static final String sys_pool_size="sys_pool_size";
	private static final String min_mem_segment_size="min_mem_segment_size";
	private static final String os_changer_vxworks="os_changer_vxworks";
	private static final String os_changer_psos="os_changer_psos";
	private static final String os_changer_nucleus="os_changer_nucleus";
	private static final String os_changer_threadx="os_changer_threadx";
	private static final String os_changer_posix="os_changer_posix";
	private static final String uitron_os_abstractor="uitron_os_abstractor";
	private static final String windows_os_abstractor="windows_os_abstractor";
	/**
	 * Never read from the profile data; getPropertyValue answers it with a fixed text.
	 */
	private static final String base_os_abs="base_os_abs";
	private static final String process_mode="process_mode";
	private static final String task_pooling="task_pooling";
	private static final String ansi_mem="ansi_mem";
	private static final String ansi_fmt_io="ansi_fmt_io";
	private static final String ansi_io="ansi_io";
	private static final String debug_info="debug_info";
	private static final String error_check="error_check";
	private static final String fatal_error="fatal_error";

	/*
	 * Default Constructor
	 */
	public SystemPropertySource()
	{
		// The only setup step; every value lookup goes through this field.
		xmlUtil=XmlUtil.getInstance();

	}	

	/*
	 * Method getEditableValue
	 */
	public Object getEditableValue()
	{
		// No editable value object exists; all rows are display only.
		return null;
	}

	/*
	 * Method getPropertyDescriptors
	 */
	public IPropertyDescriptor[] getPropertyDescriptors()
	{
		// Built on the first call and cached. The category set on each descriptor lets the view
		// group rows under the two headings.
		if (propertyDescriptors==null)
		{
			//Attributes under SYSTEM_INFO node
			PropertyDescriptor fileNameDescriptor= new PropertyDescriptor(prof_file,"File name");
			// Grouping goes by this exact string, so a descriptor with a differently spelled
			// category would appear under a heading of its own.
			fileNameDescriptor.setCategory("Profiler Configuration");

			PropertyDescriptor projNameDescriptor= new PropertyDescriptor(proj_name,"Project name");
			projNameDescriptor.setCategory("Profiler Configuration");

			PropertyDescriptor targetNameDescriptor= new PropertyDescriptor(target_name,"Target name");
			targetNameDescriptor.setCategory("Profiler Configuration");			

			PropertyDescriptor fileSizeDescriptor= new PropertyDescriptor(fileSize,"File size");
			fileSizeDescriptor.setCategory("Profiler Configuration");

			PropertyDescriptor versionDescriptor= new PropertyDescriptor(prof_ver,"Profiler XML format");
			versionDescriptor.setCategory("Profiler Configuration");			

			PropertyDescriptor processDescriptor= new PropertyDescriptor(process_name,"Process name and ID");
			processDescriptor.setCategory("Profiler Configuration");

			PropertyDescriptor userDataDescriptor= new PropertyDescriptor(user_data,"User Data");
			userDataDescriptor.setCategory("Profiler Configuration");			

			PropertyDescriptor startTimeDescriptor= new PropertyDescriptor(start_time,"Profiling start time ");
			startTimeDescriptor.setCategory("Profiler Configuration");			

			PropertyDescriptor endTimeDescriptor= new PropertyDescriptor(end_time,"Profiling stop time ");
			endTimeDescriptor.setCategory("Profiler Configuration");			

			PropertyDescriptor totalTimeDescriptor= new PropertyDescriptor(totalTime,"Total time profiled ");
			totalTimeDescriptor.setCategory("Profiler Configuration");			

			PropertyDescriptor messagesDescriptor= new PropertyDescriptor(prof_msg_cnt,"Number of profiling messages");
			messagesDescriptor.setCategory("Profiler Configuration");			

			//Attributes under APP_DETAILS node
			PropertyDescriptor sysMemLimitDescriptor= new PropertyDescriptor(total_sys_mem_limit,"Total system memory limit");
			// Every configuration row below uses this same category text so that they stay
			// together.
			sysMemLimitDescriptor.setCategory("Application Info");

			PropertyDescriptor sysMempoolSizeDescriptor= new PropertyDescriptor(sys_pool_size,"Size of the system memory pool");
			sysMempoolSizeDescriptor.setCategory("Application Info");			

			PropertyDescriptor minMempoolSegSizeDescriptor= new PropertyDescriptor(min_mem_segment_size,"Minimum memory pool segment size");
			minMempoolSegSizeDescriptor.setCategory("Application Info");			

			PropertyDescriptor oscVxworksDescriptor= new PropertyDescriptor(os_changer_vxworks,"VxWorks Interface");
			oscVxworksDescriptor.setCategory("Application Info");			

			PropertyDescriptor oscPsosDescriptor= new PropertyDescriptor(os_changer_psos,"pSOS Interface");
			oscPsosDescriptor.setCategory("Application Info");	

			PropertyDescriptor oscThreadxDescriptor= new PropertyDescriptor(os_changer_threadx,"ThreadX Interface");
			oscThreadxDescriptor.setCategory("Application Info");

			PropertyDescriptor oscNucleusDescriptor= new PropertyDescriptor(os_changer_nucleus,"Nucleus Interface");
			oscNucleusDescriptor.setCategory("Application Info");	

			PropertyDescriptor oscPosixDescriptor= new PropertyDescriptor(os_changer_posix,"POSIX Interface");
			oscPosixDescriptor.setCategory("Application Info");	

			PropertyDescriptor oscUitronDescriptor= new PropertyDescriptor(uitron_os_abstractor,"micro-ITRON Interface");
			oscUitronDescriptor.setCategory("Application Info");

			PropertyDescriptor oscWindowsDescriptor= new PropertyDescriptor(windows_os_abstractor,"Windows Interface");
			oscWindowsDescriptor.setCategory("Application Info");

			// Created here but placed last in the array below, so it follows the fatal error row
			// in array order.
			PropertyDescriptor base_os_absDescriptor= new PropertyDescriptor(base_os_abs,"OS Abstractor Interface");
			base_os_absDescriptor.setCategory("Application Info");

			PropertyDescriptor processModeDescriptor= new PropertyDescriptor(process_mode,"Process mode");
			processModeDescriptor.setCategory("Application Info");	

			PropertyDescriptor taskPoolingDescriptor= new PropertyDescriptor(task_pooling,"Task pooling");
			taskPoolingDescriptor.setCategory("Application Info");	

			PropertyDescriptor ansiMemoryDescriptor= new PropertyDescriptor(ansi_mem,"ANSI Memory");
			ansiMemoryDescriptor.setCategory("Application Info");	

			PropertyDescriptor ansiFormatIODescriptor= new PropertyDescriptor(ansi_fmt_io,"ANSI format IO");
			ansiFormatIODescriptor.setCategory("Application Info");	

			PropertyDescriptor ansiIODescriptor= new PropertyDescriptor(ansi_io,"ANSI IO");
			ansiIODescriptor.setCategory("Application Info");	

			PropertyDescriptor debugInfoLevelDescriptor= new PropertyDescriptor(debug_info,"Debug Information level");
			debugInfoLevelDescriptor.setCategory("Application Info");	

			PropertyDescriptor errorCheckingDescriptor= new PropertyDescriptor(error_check,"Error checking ");
			errorCheckingDescriptor.setCategory("Application Info");	

			PropertyDescriptor fatalErrorDescriptor= new PropertyDescriptor(fatal_error,"Fatal Error");
			fatalErrorDescriptor.setCategory("Application Info");	

			// Eleven rows in the first category and nineteen in the second, thirty in all. This
			// array order, not the creation order above, is what the view receives; nucleus
			// precedes threadx here, and the base OS row comes last.
			propertyDescriptors=new IPropertyDescriptor[]
			                                           {
					fileNameDescriptor,projNameDescriptor,targetNameDescriptor,fileSizeDescriptor,
					versionDescriptor,processDescriptor,userDataDescriptor,startTimeDescriptor,
					endTimeDescriptor,totalTimeDescriptor,messagesDescriptor,
					sysMemLimitDescriptor,sysMempoolSizeDescriptor,minMempoolSegSizeDescriptor,
					oscVxworksDescriptor,oscPsosDescriptor,
					oscNucleusDescriptor,oscThreadxDescriptor,
					oscPosixDescriptor,oscUitronDescriptor,
					oscWindowsDescriptor,processModeDescriptor,
					taskPoolingDescriptor,ansiMemoryDescriptor,
					ansiFormatIODescriptor,ansiIODescriptor,
					debugInfoLevelDescriptor,errorCheckingDescriptor,
					fatalErrorDescriptor,base_os_absDescriptor
			                                           };		
		}

		// The same cached array is returned on every call.
		return propertyDescriptors;
	}

	/*
	 * Method getPropertyValue
	 */
	public Object getPropertyValue(Object id)
	{
		// Unlike the function sources, this compares with id.equals, so the id must not be null;
		// the view passes back the ids from the descriptors above.
		if(id.equals(base_os_abs))
		{
			// A constant answer that does not depend on the profile data.
			return "Enabled";
		} 
		else if(id.equals(totalTime))
		{
			// The total time comes from its own XmlUtil method rather than getSystemInfo.
			return xmlUtil.getAppTotalTime();
		}
		else if(id.equals(fileSize))
		{
			// Appends the unit to the reported size; a size of 2048 shows as "2048 Bytes".
			return xmlUtil.getFileSize()+" Bytes";
		}
		else if(id.equals(process_name))
		{
			// Combines two getSystemInfo lookups, the process_name key and the literal "pid" key,
			// into "< name > [ pid ]". A name of init and a pid of 12 give "< init > [ 12 ]". If a
			// lookup returns null, append writes "null" into the text.
			return new StringBuilder("< ").append(xmlUtil.getSystemInfo(process_name)).append(" > [ ").append(xmlUtil.getSystemInfo("pid")).append(" ]").toString();
		}
		else
		{
			// Every other id, including one not in the descriptor list, is used unchanged as the
			// key.
			return xmlUtil.getSystemInfo(id);
		}
	}

	/*
	 * Method isPropertySet
	 */
	public boolean isPropertySet(Object id)
	{
		// Reports every property as set, whatever the id.
		return true;
	}

	/*
	 * Method resetPropertyValue
	 */
	public void resetPropertyValue(Object id){}

	/*
	 * Method setPropertyValue
	 */
	public void setPropertyValue(Object id, Object value)
	{

	}
}
