package valtetix.appcoe.profiler.core.data;

import java.util.HashMap;
import java.util.Set;

import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.ui.actions.OpenEditorAction;

/**
 * 
 * This class represents the data set required for representing the data, in a
 * suitable form, into the views.
 */
public class DataSet
{
	/** DataSet instance */
	private static DataSet instance = null;
	/** Records */
	public Record[] records = null;
	/** XmlUtil instance */
	private XmlUtil xmlUtil;
	/** X-axis caption */
	private String xLabel = "";
	/** Y-axis caption */
	private String yLabel = "";
	/** Average time */
	public long avgTime = 0;
	/** Representation values */
	private long timeUnits = 1;
	/**Object names **/
	private Object[] obj;
	/** Type */
	private String type = IOptimizerCategory.threads;

	/**
	 *Get the singleton instance for DataSet.
	 *@returns Instance of dataset
	 */
	public static DataSet getInstance()
	{
		// Created lazily on first use; the constructor loads the default threads data straight
		// away.
		if(instance == null)
			instance = new DataSet();

		return instance;
	}

	/**
	 * Constructor to instantiate the required data structures. 
	 */
	private DataSet()
	{
		// Field initializers have already run, so the default threads data is built with timeUnits
		// 1, reported as nanoseconds.
		xmlUtil = XmlUtil.getInstance();	
		// By default data for the threads category will be shown
		getThreadsCategoryData();
		avgTime = new Long(xmlUtil.getObjAvgExecTime(IOptimizerCategory.threads, false));
		instance = this;
	}

	/**
	 * @return Records
	 */
	private Record[] getRecords()
	{
		return records;
	} 

	/**
	 * Get x-axis values.
	 * @return x-axis values
	 */
	public String[] getXAxisValues()
	{
		int size = getRecords().length;

		String[] xValues = new String[size];

		for ( int i = 0; i < size; i++ )
		{
			Record record = records[i];
			xValues[i] = record.getXAxisValue();
		}

		return xValues;
	}

	/**
	 * Get y-axis values.
	 * @return y-axis values
	 */
	public double[] getYAxisValues()
	{	
		int size = getRecords().length;

		double[] yValues = new double[size];

		for ( int i = 0; i < size; i++ )
		{
			Record record = records[i];
			yValues[i] = record.getYAxisValue();
		}

		return yValues;
	}   

	/**
	 * Set records based on the type.
	 * @param type Type of records
	 * @param obj Objects names
	 */
	@SuppressWarnings("static-access")  
	public void setRecords(String type, Object... obj)
	{
		// type and obj are kept so setTimeUnits can rebuild the same view. Thread types read
		// obj[0] as the thread name; API types also read obj[1].
		this.type = type;
		this.obj =  obj;

		if(type.equals(IOptimizerCategory.threads))
		{
			getThreadsCategoryData();
			avgTime = new Long(xmlUtil.getObjAvgExecTime(IOptimizerCategory.threads, false));
		}
		else if(type.equals(IOptimizerCategory.thread))
		{
			String threadname = obj[0].toString();			
			getThreadCategoryData(threadname);
			avgTime = 0;// 0 for thread
		}
		else if(type.equals(IOptimizerCategory.threadOsAbs))
		{
			String threadname = obj[0].toString();			
			getThreadOsAbsOrUserCategoryData(threadname, IOptimizerCategory.platfromapi);
			avgTime = new Long(xmlUtil.getObjAvgExecTime(IOptimizerCategory.threadOsAbs, false, threadname));
		}
		else if(type.equals(IOptimizerCategory.threadUser))
		{
			String threadname = obj[0].toString();			
			getThreadOsAbsOrUserCategoryData(threadname, IOptimizerCategory.appFunction);
			avgTime = new Long(xmlUtil.getObjAvgExecTime(IOptimizerCategory.threadUser, false, threadname));

		}
		else if(type.equals(IOptimizerCategory.threadOsAbsApi))
		{
			String threadname = obj[0].toString();			
			String apiname = obj[1].toString();		
			getThreadOsAbsOrUserAPICategoryData(threadname,apiname, IOptimizerCategory.platfromapi);
			avgTime = new Long(xmlUtil.getObjAvgExecTime(IOptimizerCategory.threadOsAbsApi, false, threadname, apiname));
		}
		else if(type.equals(IOptimizerCategory.threadUserApi))
		{
			String threadname = obj[0].toString();			
			String apiname = obj[1].toString();
			getThreadOsAbsOrUserAPICategoryData(threadname,apiname, IOptimizerCategory.appFunction);
			avgTime = new Long(xmlUtil.getObjAvgExecTime(IOptimizerCategory.threadUserApi, false, threadname, apiname));

		}
		else if(type.equals(IOptimizerCategory.functions))
		{
			getFunctionsCategoryData();
			avgTime = new Long(xmlUtil.getObjAvgExecTime(IOptimizerCategory.functions, false));
		}
		else if(type.equals(IOptimizerCategory.functionsOsAbs))
		{
			getFunctionsOsAbsOrUserCategoryData(IOptimizerCategory.platfromapi);
			avgTime = 0;//no avg exec time for this
		}
		else if(type.equals(IOptimizerCategory.functionsUser))
		{
			getFunctionsOsAbsOrUserCategoryData(IOptimizerCategory.appFunction);
			avgTime = 0;// 0 for function user
		}
		else if(type.equals(IOptimizerCategory.functionsOsAbsApi))
		{
			// For the function API types obj[0] is the function name; it goes to the loader's
			// apiname parameter.
			String threadname = obj[0].toString();			
			getFunctionsOsAbsOrUserApiCategoryData(threadname,IOptimizerCategory.platfromapi);
			avgTime = new Long(xmlUtil.getObjAvgExecTime(IOptimizerCategory.functionsOsAbsApi, false, threadname));

		}
		else if(type.equals(IOptimizerCategory.functionsUserApi))
		{
			String threadname = obj[0].toString();			
			getFunctionsOsAbsOrUserApiCategoryData(threadname,IOptimizerCategory.appFunction);	
			avgTime = new Long(xmlUtil.getObjAvgExecTime(IOptimizerCategory.functionsUserApi, false, threadname));

		}

		// Runs after every call, including an unmatched type, which leaves records and avgTime as
		// they were.
		new OpenEditorAction().run();
	}

	/**
	 * Get x-axis caption.
	 * @return X-axis caption
	 */
	public String getXLabel()
	{
		return xLabel;
	}

	/**
	 * Get y-axis caption.
	 * @return Y-axis caption
	 */
	public String getYLabel()
	{
		// Any label containing "Time" is replaced wholesale, so "Average Time" also becomes e.g.
		// "Time (Micro Seconds)". Units other than the four listed leave the label untouched.
		if(yLabel.contains("Time"))
		{
			if(timeUnits == 1)
				yLabel = "Time (Nano Seconds)";
			else if(timeUnits == 1000L)
				yLabel = "Time (Micro Seconds)";
			else if(timeUnits == 1000000L)
				yLabel = "Time (Milli Seconds)";
			else if(timeUnits == 1000000000L)
				yLabel = "Time (Seconds)";
		}

		return yLabel;	
	}

	/** Set the dataset instance 
	 * @param instance DataSet
	 */
	public static void setInstance(DataSet instance) {
		DataSet.instance = instance;
	}

	/**
	 * Get data for the category ie. Threads category.This is shown by default as soon as Optimizer opens up. 
	 */
	@SuppressWarnings("static-access")
	private void getThreadsCategoryData()
	{
		xLabel = "Threads In Application";
		yLabel = "Time";

		HashMap<String,Long> threadTimes = xmlUtil.getThreadsTimes();
		String[] threads = xmlUtil.getThreads();
		records = new Record[threads.length];

		// Each thread needs an entry in threadTimes, since a missing one unboxes null and throws.
		// Long division truncates, e.g. 2,500 ns at timeUnits 1000 gives 2.
		for(int i=0; i<threads.length; i++)
			records[i] = new Record(threads[i], threadTimes.get(threads[i]) / timeUnits);
	}

	// data for the thread category ie. all api functions called by thread
	@SuppressWarnings("static-access")
	private void getThreadCategoryData(String threadname)
	{
		xLabel = "Functions";
		yLabel = "Function Iterations";

		String[] functions = null;
		functions = xmlUtil.getFunctions(threadname, IOptimizerCategory.appFunctionAndplatfromapi);

		records = new Record[functions.length];

		for(int i=0; i<functions.length; i++)
		{
			// Call counts are not scaled by timeUnits; only time values are.
			int times = xmlUtil.getApiNoOfTimes(threadname, functions[i], IOptimizerCategory.appFunctionAndplatfromapi);
			records[i] = new Record(functions[i], times);
		}
	}

	// data for the thread category ie. all api functions called by thread
	@SuppressWarnings("static-access")
	private void getThreadOsAbsOrUserCategoryData(String threadname,int osabsuserall)
	{
		xLabel = "Platform APIs Called In This Thread";//for osabsuserall = 2
		// Any value other than appFunction keeps the platform API caption.
		if(osabsuserall == IOptimizerCategory.appFunction)//for osabsuserall = 1
		{
			xLabel = "Application Functions Profiled";
		}
		yLabel = "Average Time";
	
		HashMap<String,Long> threadApiTimes = xmlUtil.getApisTimes(threadname, osabsuserall);
		String[] functions = null;
		functions = xmlUtil.getFunctions(threadname, osabsuserall);

		records = new Record[functions.length];

		for(int i=0; i<functions.length; i++)
			records[i] = new Record(functions[i], threadApiTimes.get(functions[i]) / timeUnits);
	}

	// data for the threads api ie. all instances of that particular api functions called by thread
	@SuppressWarnings("static-access")
	private void getThreadOsAbsOrUserAPICategoryData(String threadname,String apiname,int osabsuserall)
	{		
		xLabel = "Instances of '" +apiname + "' called by '"+ threadname + "' Thread";		
		yLabel = "Time";

		HashMap<String,Long> apitimes = xmlUtil.getApiTimes(threadname,apiname,osabsuserall);
		records = new Record[apitimes.size()];

		// Keys are 1-based instance numbers
		Set<String> keyList = apitimes.keySet();	
		for(String key:keyList)
		{
			// Key "3" lands in records[2]. Keys must cover 1 to size() with no gaps, otherwise an
			// index is out of range or a slot stays null; a non-numeric key throws
			// NumberFormatException.
			records[new Integer(key)-1] = new Record(key,apitimes.get(key) / timeUnits);			
		}
	}

	// data for functions category ie. api functions in application
	@SuppressWarnings("static-access")
	private void getFunctionsCategoryData()
	{
		xLabel = "Functions In Application";
		yLabel = "Time";

		String[] functions = xmlUtil.getFunctions("app", IOptimizerCategory.appFunctionAndplatfromapi);
		HashMap<String,Long> functionsTimes = xmlUtil.getFunctionsApisTimes(IOptimizerCategory.appFunctionAndplatfromapi);
		records = new Record[functions.length];

		for(int i=0; i<functions.length; i++)
		{
			// Every function returned must have a time entry, or unboxing null throws.
			records[i] = new Record(functions[i], functionsTimes.get(functions[i]) / timeUnits);
		}
	}

	// data for the functions category ie. all api functions called in application
	@SuppressWarnings("static-access")
	private void getFunctionsOsAbsOrUserCategoryData(int osabsuserall)
	{
		xLabel = "Platform APIs Called In Application";//for osabsuserall = 2
		if(osabsuserall == IOptimizerCategory.appFunction)//for osabsuserall = 1
		{
			xLabel = "Application Functions Profiled";
		}
		yLabel = "Function Iterations";

		String[] functions = xmlUtil.getFunctions("app", osabsuserall);

		records = new Record[functions.length];

		for(int i=0; i<functions.length; i++)
		{
			int times = xmlUtil.getApiNoOfTimes("app", functions[i], osabsuserall);		
			records[i] = new Record(functions[i], times);		
		}

	}

	// data for the functions api ie. all instances of that particular api function called in application
	@SuppressWarnings("static-access")
	private void getFunctionsOsAbsOrUserApiCategoryData(String apiname,int osabsuserall)
	{		
		xLabel = "Instances of '" +apiname + "' Function.\nX-axis shows 'Api Iteration [Thread Name]'";		
		yLabel = "Time";

		HashMap<String,Long> apitimes = xmlUtil.getApiTimes("app",apiname,osabsuserall);
		records = new Record[apitimes.size()];

		Set<String> keyList = apitimes.keySet();
		for(String key:keyList)
		{	
			String xaxis = null;
			// Keys may carry a thread suffix, e.g. "3 [main]"; only the number before "[" picks
			// the slot, while the full key stays as the x-axis label.
			if(key.contains("["))
				xaxis = key.split("\\[")[0].trim();
			else
				xaxis = key;	

			// Instance numbers must run from 1 to size() across all threads together, since they
			// index one shared array.
			records[new Integer(xaxis)-1] = new Record(key,apitimes.get(key) / timeUnits);			
		}	
	}

	/**
	 * Set time units.
	 * @param timeUnits
	 */
	public void setTimeUnits(long timeUnits)
	{
		// Must be non-zero, because every time loader divides by it. Setting it reloads the last
		// type and objects at the new scale and reopens the editor.
		this.timeUnits = timeUnits;

		// Before any setRecords call obj is null, which works only because the default threads
		// type never reads obj.
		setRecords(type, obj);	
	}

	/**
	 * Get time units.
	 * @return Time unit
	 */
	public long getTimeUnits()
	{
		return timeUnits;
	}
}
