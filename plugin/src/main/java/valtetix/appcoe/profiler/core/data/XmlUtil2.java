package valtetix.appcoe.profiler.core.data;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The second .pal file of a timing comparison. It loads filePath2 with the logic of XmlUtil and
 * keeps its own shared instance, so loading one file never replaces the other. The ...2 methods
 * answer for this file.
 */
public class XmlUtil2 extends XmlUtil
{
	/**
	 * This holds the shared instance. The constructor stores itself here on success and sets it to
	 * null when loading fails.
	 */
	public static XmlUtil2 instance = null;
	/**
	 * Set this before the first getInstance() call. The constructor reads it only once.
	 */
	public static String filePath2 = null;

	/**
	 * The object built here depends on filePath2 at the moment of the first call. Later calls
	 * return the same object even if filePath2 has changed since. Null when that file cannot be
	 * loaded.
	 */
	public static XmlUtil2 getInstance()
	{
		if (instance == null)
		{
			new XmlUtil2();
		}
		return instance;
	}

	public XmlUtil2()
	{
		super(filePath2);
	}

	protected void setInstance(XmlUtil util)
	{
		instance = (XmlUtil2) util;
	}

	public HashMap<String, Long> getApisTimes2(String threadId, int category)
	{
		return getApisTimes(threadId, category);
	}

	public Object getAppTotalTime2()
	{
		return getAppTotalTime();
	}

	public String[] getApplicationInfo2()
	{
		return getApplicationInfo();
	}

	public HashMap<String, String> getAvgExeTime4PlatformApis2()
	{
		return getAvgExeTime4PlatformApis();
	}

	public HashMap<String, String> getAvgExeTime4UserApis2()
	{
		return getAvgExeTime4UserApis();
	}

	public File getFile2()
	{
		return getFile();
	}

	public String[] getFunctions2(String threadId, int category)
	{
		return getFunctions(threadId, category);
	}

	public HashMap<String, Long> getFunctionsApisTimes2(int category)
	{
		return getFunctionsApisTimes(category);
	}

	public String getObjAvgExecTime2(String category, boolean format, Object... array)
	{
		return getObjAvgExecTime(category, format, array);
	}

	public String getObjWithHighestExecTime2(HashMap<String, Long> map)
	{
		return getObjWithHighestExecTime(map);
	}

	public String getObjWithLeastExecTime2(HashMap<String, Long> map)
	{
		return getObjWithLeastExecTime(map);
	}

	public String[] getProfilerInfo2()
	{
		return getProfilerInfo();
	}

	public LinkedHashMap<String, String> getThreadAvgExeTime4PlatformApis2()
	{
		return getThreadAvgExeTime4PlatformApis();
	}

	public LinkedHashMap<String, String> getThreadAvgExeTime4UserApis2()
	{
		return getThreadAvgExeTime4UserApis();
	}

	public String[] getThreads2()
	{
		return getThreads();
	}

	public HashMap<String, Long> getThreadsTimes2()
	{
		return getThreadsTimes();
	}

	public int getTotalThreads2()
	{
		return getTotalThreads();
	}

	public LinkedHashMap<Long, String> palDataInfo2()
	{
		return palDataInfo();
	}

	public LinkedHashMap<String, String> profilerInfo2()
	{
		return profilerInfo();
	}

	public void setFile2(File file2)
	{
		setFile(file2);
	}
}
