/*
 * Turns one profiler .pal file into timing tables for the tree views and reports. The constructor
 * picks the file, tries the serialized cache, always parses the XML and reads the clock frequency,
 * then publishes itself as the shared instance. On a cache miss, initValues() runs a job that
 * calls the lazy getters for every thread, function and category, then drops the DOM and writes
 * the cache. After that, the getters answer only from their maps. On first use, each timing getter
 * queries the DOM with XPath, converts tick spans through getTime, and stores the result under a
 * key that joins thread id, name and category.
 */
package valtetix.appcoe.profiler.core.data;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringBufferInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import valtetix.appcoe.core.util.AppCOEException;
import valtetix.appcoe.profiler.Activator;
import valtetix.appcoe.profiler.core.FunctionsOSABSAPITreeObject;
import valtetix.appcoe.profiler.core.FunctionsOSABSTreeParent;
import valtetix.appcoe.profiler.core.FunctionsTreeParent;
import valtetix.appcoe.profiler.core.FunctionsUserAPITreeObject;
import valtetix.appcoe.profiler.core.FunctionsUserTreeParent;
import valtetix.appcoe.profiler.core.IOptimizerCategory;
import valtetix.appcoe.profiler.core.RootTreeParent;
import valtetix.appcoe.profiler.core.SystemTreeParent;
import valtetix.appcoe.profiler.core.ThreadOSABSAPITreeObject;
import valtetix.appcoe.profiler.core.ThreadOSABSTreeParent;
import valtetix.appcoe.profiler.core.ThreadTreeParent;
import valtetix.appcoe.profiler.core.ThreadUserAPITreeObject;
import valtetix.appcoe.profiler.core.ThreadUserTreeParent;
import valtetix.appcoe.profiler.core.ThreadsTreeParent;
import valtetix.appcoe.profiler.core.TreeParent;
import valtetix.appcoe.profiler.ui.views.ExplorerView1_1;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads one profiler .pal XML file and builds per-thread and per-function timing tables from its
 * data records. The tables live in lazily filled maps and are written to a "<name>_<path hash>_oos"
 * file under the install location's "profiled" folder, so a later load of the same file can skip
 * the XPath work.
 */
@SuppressWarnings("unchecked")
public class XmlUtil
{

	/**
	 * The literal "app" is also compared directly in getFunctions, getApiNoOfTimes and
	 * getApiTimes. This value must stay equal to those checks, or application-level queries will
	 * not take the whole-file branch.
	 */
	private static final String APPLICATION_LEVEL = "app";
	/**
	 * This holds the shared instance. The constructor stores itself here on success and sets it to
	 * null when loading fails.
	 */
	public static XmlUtil instance = null;
	private Document dom;
	private XPath xPath;
	private XPathExpression xPathExpression;
	/**
	 * Ticks per second, which getTime divides by. It is read from the XML after any cache load, so
	 * the parsed value is the one used.
	 */
	private Double sysFreq;
	/**
	 * Opened by the constructor and read once by the parser; it is not reused afterwards.
	 */
	private FileInputStream is = null;
	private String appTotalTime = null;
	private long fileSize;
	/**
	 * Both counts are written to the cache, but initialize() sets them to zero and counts them
	 * again from the tree it builds.
	 */
	private Integer totalAPIs = 0;
	private Integer totalThreads = 0;
	/**
	 * Null means the thread ids have not been collected yet; getThreads fills this list and keeps
	 * it.
	 */
	private ArrayList<String> threadList = null;
	/**
	 * Function names keyed by thread id plus category, for example "app3" for every entry-record
	 * name in the file.
	 */
	private HashMap<String, ArrayList<String>> functions = null;
	/**
	 * Maps each thread id to the span from its first to its last record, in nanoseconds. It stays
	 * null until getThreadsTimes runs.
	 */
	private HashMap<String, Long> threadsTimes = null;
	/**
	 * Keyed by the category as text ("1", "2" or "3"). Each value maps a function name to its span
	 * across all threads.
	 */
	private HashMap<String, HashMap<String, Long>> funcApisTimes = null;
	/**
	 * Keyed by thread id plus category. Each value maps an API name to its span within that
	 * thread.
	 */
	private HashMap<String, HashMap<String, Long>> apisTimes = null;
	/**
	 * Keyed by thread id, API name and category joined, for example "appfoo2". Each value maps a
	 * call label to the time between one entry and its paired exit.
	 */
	private HashMap<String, HashMap<String, Long>> apiTimes = null;
	/**
	 * The merged <application> and <profiler> attributes. Once this is non-null, getSystemInfo
	 * answers from it alone.
	 */
	private HashMap<String, String> appInfo = null;
	/**
	 * Entry-record counts, keyed the same way as apiTimes: thread id, API name and category.
	 */
	private HashMap<String, Integer> apiNoOfTimes = null;
	/**
	 * This map is not part of the "_oos" cache, so averages are always recomputed in a new
	 * session. It stays null when the path is null or the file does not exist.
	 */
	private HashMap<String, String> avgTimes;
	/**
	 * True only when loadData() restored all fourteen cached objects; initValues() then does
	 * nothing.
	 */
	private boolean loadSuccess = false;
	private File file;
	/**
	 * The file name up to its last '.'. It labels the root node and starts the cache file name.
	 */
	public String selectedFileName;
	/**
	 * Absolute path of the file that the last XmlUtil() loaded, printed by the comparison report.
	 */
	public static String firstFileAbsolutePath = null;
	/**
	 * The default file that ships inside the plug-in, loaded when no path is chosen.
	 */
	private static final String DEFAULT_FILE = "/data/profiler_data.pal";

	/**
	 * The object built here depends on the explorer's file path at the moment of the first call.
	 * Later calls return the same object even if the path has changed since. Null when that file
	 * cannot be loaded.
	 */
	public static XmlUtil getInstance()
	{
		// The constructor stores itself through setInstance, so nothing needs to be assigned here.
		// After a failed load the instance stays null, and the next call tries to load again.
		if (instance == null)
		{
			new XmlUtil();
		}
		return instance;
	}

	/**
	 * Loads the file chosen in the explorer view, or the default file when none is chosen.
	 */
	public XmlUtil()
	{
		// A null path leaves an empty object, and an empty path loads the plug-in's bundled file.
		// Any other path is loaded as given.
		this(ExplorerView1_1.getInstance().getFilePath());
		// file is assigned before the existence check and before parsing, so the path is recorded
		// even when the file was missing or invalid. It stays null only for a null path or a
		// failed default-file lookup.
		if (file != null)
		{
			firstFileAbsolutePath = file.getAbsolutePath();
		}
	}

	/**
	 * Stores the shared instance of this class; XmlUtil2 keeps its own.
	 */
	protected void setInstance(XmlUtil util)
	{
		// Within this class, the loading constructor writes the static field only through this
		// method. A subclass that overrides it can keep its own shared instance while reusing that
		// constructor.
		instance = util;
	}

	/**
	 * Order matters here: selectedFileName must be set before loadData(), because the cache file
	 * name is derived from it and from the file's path. For example, "run1.pal" gives "run1" and the
	 * cache file "run1_<hash of its path>_oos".
	 * A file name without a '.' makes substring throw, which ends in the error dialog.
	 */
	protected XmlUtil(String filePath)
	{
		try
		{
			// With no path, every map stays null, so the getters cannot be used on this object.
			if (filePath == null) // filePath = null, Return default 0-values;
				return;
			if (filePath.length() == 0)
			{
				// The bundled entry is turned into a local file URL so java.io.File can open it.
				// This needs the plug-in to be started: Activator.getDefault() is null before
				// start(), and the resulting exception ends in the error dialog.
				filePath = FileLocator.toFileURL(Activator.getDefault().getBundle().getEntry(DEFAULT_FILE)).getPath();
			}
			file = new File(filePath);
			if (!file.exists()) // file doesnot exists: no shared instance, callers load the default file
			{
				setInstance(null);
				return;
			}
			is = new FileInputStream(file);
			// lastIndexOf keeps any inner dots, so "run.v2.pal" gives "run.v2".
			selectedFileName = file.getName().substring(0, file.getName().lastIndexOf("."));
			// The byte length of the file, shown in the profiler information table.
			fileSize = file.length();
			setFile(file);
			// Each loaded file gets a fresh average cache, because averages are never read from
			// disk.
			avgTimes = new HashMap<String, String>();
			loadSuccess = loadData(); // returns true, if data is loaded successfully from the previous runs
			// The XML is parsed even when the cache loaded. The clock frequency read from it below
			// replaces the cached value.
			dom = newDocumentBuilder().parse(is);
			// The DOM now holds all the data, so the stream is closed right after parsing.
			is.close();
			xPath = XPathFactory.newInstance().newXPath();
			xPathExpression = xPath.compile("//profiler/@sys_hwclk_freq");
			// A missing or non-numeric sys_hwclk_freq attribute makes the Double constructor
			// throw. That ends in the error dialog, not in a zero frequency.
			sysFreq = new Double((String) xPathExpression.evaluate(dom, XPathConstants.STRING));
			// On a cache miss, the maps are emptied so the lazy getters fill them from the DOM.
			// threadList, threadsTimes and appTotalTime are nulled because their getters treat
			// null as "not yet computed".
			if (!loadSuccess) // if data cannot be loaded from previous run, then initializes values again
			{
				xPathExpression = xPath.compile("//profiler/@sys_hwclk_freq");
				sysFreq = new Double((String) xPathExpression.evaluate(dom, XPathConstants.STRING));
				apisTimes = new HashMap<String, HashMap<String, Long>>();
				apiTimes = new HashMap<String, HashMap<String, Long>>();
				funcApisTimes = new HashMap<String, HashMap<String, Long>>();
				functions = new HashMap<String, ArrayList<String>>();
				apiNoOfTimes = new HashMap<String, Integer>();
				// These two maps are filled only by palDataInfo() and profilerInfo(). The
				// categorizing job does not call either one.
				palDataInfo = new LinkedHashMap<Long, String>();
				profilerInfo = new LinkedHashMap<String, String>();
				threadList = null;
				threadsTimes = null;
				appTotalTime = null;
			}
			// This line is reached only after the parse and the frequency read succeeded. An
			// instance is therefore published only once its XML has parsed and its clock frequency
			// is known.
			setInstance(this);
		}
		catch (Exception e)
		{
			// The exception is not rethrown, so callers only see the failure through the error
			// dialog and the instance field.
			MessageDialog.openError(new Shell(), "Invalid .pal File", "The .pal File Is Invalid. Loading Default File\n"
					+ " Error Message Is :" + e.getMessage());
			// Clears the shared instance so that the next getInstance() call tries to load again.
			setInstance(null);
		}
	}

	/**
	 * Creates a document builder that does not resolve external entities or DTDs.
	 */
	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException
	{
		// A new factory is made on each call, so these feature settings apply only to builders
		// made here.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// These features switch off external general entities, external parameter entities and the
		// loading of an external DTD, so the parser does not fetch outside resources named in a
		// .pal file.
		String[] features = { "http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		// Each feature is set on its own, so a parser that rejects one feature still gets the
		// others.
		for (String feature : features)
		{
			try
			{
				factory.setFeature(feature, false);
			}
			catch (ParserConfigurationException e)
			{
				// feature not supported by this parser
			}
		}
		// Entity references stay as reference nodes instead of being replaced by their text.
		factory.setExpandEntityReferences(false);
		// Each call returns its own builder. Both the constructor and updateThreadIdReuse use this
		// method.
		return factory.newDocumentBuilder();
	}

	/**
	 * Reads the cache written by serialize(). The objects must be read in exactly the order they
	 * were written (indices 0 to 13). A null at any step stops reading and returns false, but
	 * fields read before that point keep their cached values. A truncated file ends in an
	 * EOFException and also returns false.
	 */
	public boolean loadData()
	{
		boolean ret = false;
		try
		{
			// The cache folder sits under the platform install location, not under a workspace, so
			// every workspace that runs from this install shares the same caches.
			Location loc = Platform.getInstallLocation();
			String path = loc.getURL().getPath();
			if (Platform.OS_WIN32.equals(Platform.getOS()))
			{
				// On Windows the URL path has a slash before the drive letter; "/C:/app/" becomes
				// "C:/app/".
				path = path.substring(1);
			}
			// Ensures exactly one slash before "profiled/", whether or not the URL path already
			// ended with one.
			if (!path.endsWith("/"))
			{
				path += "/";
			}
			path += "profiled/";
			// The name must match the one serialize() writes; both get it from cacheFileName().
			String pathOos = path + cacheFileName();
			File oosFile = new File(pathOos);
			// With no cache file, no stream is opened and false is returned, so the constructor
			// prepares empty maps.
			if (oosFile.exists())
			{
				ObjectInputStream ois = new ObjectInputStream(new FileInputStream(oosFile));
				// These index numbers match the write order in serialize().
				sysFreq = (Double) ois.readObject(); // 0
				// Each read happens only if the previous object was non-null. The nesting
				// therefore enforces the write order and stops at the first missing value.
				if (sysFreq != null)
				{
					totalThreads = (Integer) ois.readObject(); // 1
					if (totalThreads != null)
					{
						totalAPIs = (Integer) ois.readObject(); // 2
						if (totalAPIs != null)
						{
							appTotalTime = (String) ois.readObject(); // 3
							if (appTotalTime != null)
							{
								threadList = (ArrayList<String>) ois.readObject(); // 4
								if (threadList != null)
								{
									functions = (HashMap<String, ArrayList<String>>) ois.readObject(); // 5
									if (functions != null)
									{
										threadsTimes = (HashMap<String, Long>) ois.readObject(); // 6
										if (threadsTimes != null)
										{
											funcApisTimes = (HashMap<String, HashMap<String, Long>>) ois.readObject(); // 7
											if (funcApisTimes != null)
											{
												apisTimes = (HashMap<String, HashMap<String, Long>>) ois.readObject(); // 8
												if (apisTimes != null)
												{
													apiTimes = (HashMap<String, HashMap<String, Long>>) ois.readObject(); // 9
													if (apiTimes != null)
													{
														appInfo = (HashMap<String, String>) ois.readObject(); // 10
														if (appInfo != null)
														{
															apiNoOfTimes = (HashMap<String, Integer>) ois.readObject(); // 11
															if (apiNoOfTimes != null)
															{
																palDataInfo = (LinkedHashMap<Long, String>) ois.readObject(); // 12
																if (palDataInfo != null)
																{
																	profilerInfo = (LinkedHashMap<String, String>) ois.readObject(); // 13
																	if (profilerInfo != null)
																	{
																		// Only a full set of fourteen non-null objects
																		// counts as a cache hit.
																		ret = true;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				ois.close();
			}
		}
		catch (EOFException e)
		{
			// A cache file cut short ends here. The constructor's cache-miss branch then resets
			// the maps, but appInfo and the two counts keep whatever was read until buildAppInfo()
			// and initialize() replace them.
			ret = false;
		}
		catch (FileNotFoundException e)
		{
			// The AppCOEException is built but not thrown, so the method still returns false.
			new AppCOEException(e);
			ret = false;
		}
		catch (IOException e)
		{
			new AppCOEException(e);
			ret = false;
		}
		catch (ClassNotFoundException e)
		{
			// This is raised when the class of a cached object cannot be resolved while reading;
			// it is treated as a cache miss.
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Does nothing when the cache loaded. Otherwise it schedules a background job and returns at
	 * once, so callers reading the maps before the job ends see partial data.
	 */
	public void initValues()
	{
		if (loadSuccess) // if loading from the previous loads are done, then return function immediately
			return;

		Job job = new Job("Categorizing Profiler Data...")
		{
			protected IStatus run(IProgressMonitor monitor)
			{
				try
				{
					// All lists are fetched before beginTask because the total work is threads +
					// all APIs + platform APIs + user functions + 2. The 2 is one unit for
					// function totals and one for thread totals. For example, 2 threads with 5, 3
					// and 2 APIs gives 14 units.
					buildAppInfo();
					// Called while the DOM still exists, so the total time is computed, cached and
					// later serialized. Its return value is not used here.
					getAppTotalTime();
					String[] threads = getThreads();
					// Category 3 lists every name seen on an _ENT record, so the names in the two
					// lists below also appear here. Such a name is timed once per category.
					String[] apisAll = getFunctions(APPLICATION_LEVEL, IOptimizerCategory.appFunctionAndplatfromapi);
					String[] apisOsabs = getFunctions(APPLICATION_LEVEL, IOptimizerCategory.platfromapi);
					String[] apisUser = getFunctions(APPLICATION_LEVEL, IOptimizerCategory.appFunction);
					monitor.beginTask("Categorizing Profiler Data...", threads.length + apisAll.length + apisOsabs.length
							+ apisUser.length + 2);
					for (String api : apisAll)
					{
						monitor.setTaskName("Categorizing API '" + api + "' data");
						// Each call fills apiTimes and apiNoOfTimes for one application-level API.
						// Cancellation is checked only between APIs, so a query already started
						// runs to its end.
						getApiTimes(APPLICATION_LEVEL, api, IOptimizerCategory.appFunctionAndplatfromapi);
						// A cancelled run returns before serialize(), so no cache file is written
						// and the next load computes everything again.
						if (monitor.isCanceled())
						{
							throw new OperationCanceledException();
						}
						monitor.worked(1);
					}

					for (String api : apisOsabs)
					{
						monitor.setTaskName("Categorizing API '" + api + "' data");
						getApiTimes(APPLICATION_LEVEL, api, IOptimizerCategory.platfromapi);
						if (monitor.isCanceled())
						{
							throw new OperationCanceledException();
						}
						monitor.worked(1);
					}

					for (String api : apisUser)
					{
						monitor.setTaskName("Categorizing API '" + api + "' data");
						getApiTimes(APPLICATION_LEVEL, api, IOptimizerCategory.appFunction);
						if (monitor.isCanceled())
						{
							throw new OperationCanceledException();
						}
						monitor.worked(1);
					}
					// The three function-total maps together count as one work unit.
					getFunctionsApisTimes(IOptimizerCategory.appFunctionAndplatfromapi);
					getFunctionsApisTimes(IOptimizerCategory.platfromapi);
					getFunctionsApisTimes(IOptimizerCategory.appFunction);
					monitor.worked(1);
					// Fills threadsTimes before the per-thread loop; this is the last work unit
					// before the threads.
					getThreadsTimes();
					monitor.worked(1);
					// Each thread counts as a single work unit, whatever the number of its APIs.
					for (String tId : threads)
					{
						// Fills the per-thread API span maps for all three categories, so the
						// thread views can read them after the DOM is gone.
						getApisTimes(tId, IOptimizerCategory.appFunctionAndplatfromapi);
						getApisTimes(tId, IOptimizerCategory.platfromapi);
						getApisTimes(tId, IOptimizerCategory.appFunction);
						// These per-API steps check for cancellation but report no work; the whole
						// thread counts as one unit at the end.
						for (String api : getFunctions(tId, IOptimizerCategory.appFunctionAndplatfromapi))
						{
							monitor.setTaskName("Categorizing thread '" + tId + "' API '" + api + "' data");
							getApiTimes(tId, api, IOptimizerCategory.appFunctionAndplatfromapi);
							if (monitor.isCanceled())
							{
								throw new OperationCanceledException();
							}
						}
						for (String api : getFunctions(tId, IOptimizerCategory.platfromapi))
						{
							monitor.setTaskName("Categorizing thread '" + tId + "' API '" + api + "' data");
							getApiTimes(tId, api, IOptimizerCategory.platfromapi);
							if (monitor.isCanceled())
							{
								throw new OperationCanceledException();
							}
						}
						for (String api : getFunctions(tId, IOptimizerCategory.appFunction))
						{
							monitor.setTaskName("Categorizing thread '" + tId + "' API '" + api + "' data");
							getApiTimes(tId, api, IOptimizerCategory.appFunction);
							if (monitor.isCanceled())
							{
								throw new OperationCanceledException();
							}
						}
						monitor.worked(1);
					}
					monitor.done();
					// After this point, getters can only answer from their caches. A key not
					// computed above has no DOM left to query.
					dom = null;
					xPath = null;
					xPathExpression = null;
					// System.gc() is only a request; it does not make the dropped DOM be freed at
					// once.
					System.gc();
					// palDataInfo and profilerInfo are saved as they are here. On a cache miss
					// they are empty maps unless their builders ran first.
					serialize();
				}
				catch (OperationCanceledException e)
				{
					// Cancellation happens before the DOM is dropped. The object keeps its DOM and
					// any maps filled so far, and later getters can still query the file.
					return Status.CANCEL_STATUS;
				}
				finally
				{
					// Runs on every exit path, including cancellation, so the progress display
					// always ends.
					monitor.done();
				}
				return Status.OK_STATUS;
			}
		};
		// Marks the job as user-initiated, which lets Eclipse show it in a progress dialog and not
		// only in the progress view.
		job.setUser(true);
		// INTERACTIVE is the highest job priority, so this job runs ahead of routine background
		// jobs.
		job.setPriority(Job.INTERACTIVE);
		// Returns at once; the job runs later on a worker thread.
		job.schedule();
	}

	/**
	 * Merges the attributes of the first <application> and <profiler> elements into one map. A
	 * profiler attribute replaces an application attribute with the same name. If either element
	 * is missing, node is null and the NullPointerException is not caught here.
	 */
	private void buildAppInfo()
	{
		// Replaces any appInfo restored from a partial cache with a fresh map built from the DOM.
		appInfo = new HashMap<String, String>();
		try
		{
			// A new XPath object replaces the field, and the later getters reuse it.
			xPath = XPathFactory.newInstance().newXPath();
			String exp = "//application";
			xPathExpression = xPath.compile(exp);
			// XPathConstants.NODE yields the first matching element in document order, so only the
			// first <application> is read.
			Node node = (Node) xPathExpression.evaluate(dom, XPathConstants.NODE);
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
			{
				String key = attrs.item(i).getNodeName();
				String value = attrs.item(i).getNodeValue();
				appInfo.put(key, value);
			}
			// The same XPath object is reset and reused for the second query.
			xPath.reset();
			xPathExpression = xPath.compile("//profiler");
			node = (Node) xPathExpression.evaluate(dom, XPathConstants.NODE);
			attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
			{
				String key = attrs.item(i).getNodeName();
				String value = attrs.item(i).getNodeValue();
				// Because this loop runs second, a <profiler> attribute wins over an <application>
				// attribute with the same name.
				appInfo.put(key, value);
			}
		}
		catch (XPathExpressionException e)
		{
			// Failures are only printed, and appInfo keeps whatever was merged before the error.
			e.printStackTrace();
		}
		catch (DOMException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The write order must match loadData() exactly. A new field must go into both methods at the
	 * same position. The trailing boolean is never read by loadData(). mkdir creates only the
	 * last folder level.
	 */
	private void serialize()
	{
		try
		{
			// The folder is computed the same way as in loadData(). The two must stay in step, or
			// the cache is written where it is never read.
			Location loc = Platform.getInstallLocation();
			String path = loc.getURL().getPath();
			if (Platform.OS_WIN32.equals(Platform.getOS()))
			{
				path = path.substring(1);
			}
			if (!path.endsWith("/"))
			{
				path += "/";
			}
			path += "profiled/";
			File profFile = new File(path);
			if (!profFile.exists())
			{
				// If the folder cannot be created, opening the stream below throws
				// FileNotFoundException and no cache is written.
				profFile.mkdir();
			}
			// An existing cache file for the same path is overwritten.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path + cacheFileName()));
			oos.writeObject(sysFreq);// 0
			oos.writeObject(totalThreads);// 1
			oos.writeObject(totalAPIs);// 2
			oos.writeObject(appTotalTime);// 3
			oos.writeObject(threadList);// 4
			oos.writeObject(functions);// 5
			oos.writeObject(threadsTimes);// 6
			oos.writeObject(funcApisTimes);// 7
			oos.writeObject(apisTimes);// 8
			oos.writeObject(apiTimes);// 9
			oos.writeObject(appInfo);// 10
			oos.writeObject(apiNoOfTimes);// 11
			oos.writeObject(palDataInfo);// 12
			oos.writeObject(profilerInfo);// 13
			oos.writeBoolean(true);
			// If a write fails part way, the cache file is left short, and loadData() later reads
			// it as a miss through EOFException.
			oos.flush();
			oos.close();
		}
		catch (FileNotFoundException e)
		{
			// As in loadData(), the exception is only built and not thrown. A failed write leaves
			// no usable cache, and the next load recomputes everything.
			new AppCOEException(e);
		}
		catch (IOException e)
		{
			new AppCOEException(e);
		}
	}

	/**
	 * The name of this file's cache in the "profiled" folder, read by loadData() and written by
	 * serialize().
	 */
	private String cacheFileName()
	{
		// The hash tells apart files with the same name in different folders. For example, if the
		// absolute path's hashCode is 255 the name is "run1_ff_oos", and a negative hash gives
		// eight hex digits. A file moved to a new path gets a new cache.
		return selectedFileName + "_" + Integer.toHexString(file.getAbsolutePath().hashCode()) + "_oos";
	}

	/**
	 * Converts ticks to nanoseconds as ticks / frequency * 1e9, truncated. For example, 5000 ticks
	 * at 1,000,000 per second gives 5,000,000 ns. A zero frequency gives Infinity, which the cast
	 * turns into Long.MAX_VALUE.
	 */
	private long getTime(String hw)
	{
		// A tick string that is not a number throws NumberFormatException, which getPointTime and
		// getApiTimes catch.
		Double hwclk_tick = new Double(hw);
		return ((long) ((hwclk_tick / sysFreq) * 1000000000));
	}

	/**
	 * Returns the span from the first matching record's hw_tick to the last matching one, in
	 * document order; ticks 100, 400 and 900 give 800 ticks. With a single match, the end is the
	 * last data record in the whole file. With no match, the result is 0.
	 */
	public long getPointTime(String expression)
	{
		try
		{
			// Resets the shared XPath object before compiling, because every getter reuses it.
			xPath.reset();
			// Callers pass an element path, and this appends the attribute step so only hw_tick
			// values come back.
			xPathExpression = xPath.compile(expression + "/@hw_tick");
			NodeList list = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			// An empty result means no record matched, so the span is zero.
			if(list.item(0) == null){
				return 0;
			}
			// new Long accepts only whole numbers, so a tick such as "12.5" goes to the
			// NumberFormatException handler and returns 0.
			Long startTime = new Long(list.item(0).getNodeValue());
			if (list.getLength() == 1)
			{
				xPath.reset();
				xPathExpression = xPath.compile("//data/@hw_tick");
				list = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			}
			// The last node in document order is taken as the end, so the span relies on ticks
			// growing through the file.
			Long exitTime = new Long(list.item(list.getLength() - 1).getNodeValue());
			// The tick difference goes through getTime as a string. For example, a start of 100
			// and an end of 900 at 1,000 ticks per second gives 800,000,000 ns.
			return (getTime(exitTime - startTime + ""));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			return 0;
		}
		catch (XPathExpressionException e)
		{
			e.printStackTrace();
			return 0;
		}
		catch (DOMException e)
		{
			e.printStackTrace();
			return 0;
		}

	}

	/**
	 * This method will initialize the Tree with it's categories
	 * 
	 * @param invisibleRoot
	 * @return {@link TreeParent} i.e. Populated Tree
	 */
	public TreeParent initialize(TreeParent invisibleRoot)
	{
		// The argument is ignored, and a new root is always built.
		invisibleRoot = new TreeParent(""); // Creating Invisible root
		// The totals are counted anew with each tree, replacing those loaded from the cache.
		totalAPIs = 0;
		totalThreads = 0;

		// The root is labelled with the file name without its extension. The System, Functions and
		// Threads nodes go under it in that order.
		RootTreeParent rootTreeParent = new RootTreeParent(selectedFileName);
		invisibleRoot.addChild(rootTreeParent);

		// System level profiling information
		SystemTreeParent sysTreeParent = new SystemTreeParent("System");
		// No children are added to the System node here.
		rootTreeParent.addChild(sysTreeParent);

		// Application Level Profiling for All functions
		FunctionsTreeParent funcTreeParent = new FunctionsTreeParent("Functions");
		rootTreeParent.addChild(funcTreeParent);

		// Application Level Profiling for OSABS functions
		String[] platformApis = getFunctions(APPLICATION_LEVEL, IOptimizerCategory.platfromapi);
		// The category node is added only when it has entries, but the "Functions" node is always
		// present.
		if (platformApis.length > 0)
		{
			FunctionsOSABSTreeParent funcsOsabsTreeParent = new FunctionsOSABSTreeParent("Platform APIs");
			funcTreeParent.addChild(funcsOsabsTreeParent);
			for (String func : platformApis)
			{
				// The totals count platform and user functions only.
				totalAPIs++;
				FunctionsOSABSAPITreeObject leaf = new FunctionsOSABSAPITreeObject(func);
				funcsOsabsTreeParent.addChild(leaf);
			}
		}

		// Application Level Profiling for user functions
		String[] appFuncs = getFunctions(APPLICATION_LEVEL, IOptimizerCategory.appFunction);
		if (appFuncs.length > 0)
		{
			FunctionsUserTreeParent funcsUserTreeParent = new FunctionsUserTreeParent("Application Functions");
			funcTreeParent.addChild(funcsUserTreeParent);
			for (String func : appFuncs)
			{
				totalAPIs++;
				FunctionsUserAPITreeObject leaf = new FunctionsUserAPITreeObject(func);
				funcsUserTreeParent.addChild(leaf);
			}
		}

		// Threads Parent Node
		ThreadsTreeParent threadsTreeParent = new ThreadsTreeParent("Threads");
		rootTreeParent.addChild(threadsTreeParent);

		// Threads' Platform APIs and User Functions
		String[] threads = getThreads();
		for (String threadId : threads)
		{
			// Counts every thread node, including those left with no category children.
			totalThreads++;
			// Thread Level Parent Node
			ThreadTreeParent threadTreeParent = new ThreadTreeParent(threadId);
			threadsTreeParent.addChild(threadTreeParent);

			// Threads' Platform APIs
			String[] osApis = getFunctions(threadId, IOptimizerCategory.platfromapi);
			if (osApis.length > 0)
			{
				ThreadOSABSTreeParent threadOsabsTreeParent = new ThreadOSABSTreeParent("Platform APIs");
				threadTreeParent.addChild(threadOsabsTreeParent);
				for (String api : osApis)
				{
					ThreadOSABSAPITreeObject leaf = new ThreadOSABSAPITreeObject(api);
					threadOsabsTreeParent.addChild(leaf);
				}
			}

			// Threads' User Functions
			String[] userApis = getFunctions(threadId, IOptimizerCategory.appFunction);
			if (userApis.length > 0)
			{
				ThreadUserTreeParent threadUserTreeParent = new ThreadUserTreeParent("Application Functions");
				threadTreeParent.addChild(threadUserTreeParent);
				for (String api : userApis)
				{
					ThreadUserAPITreeObject leaf = new ThreadUserAPITreeObject(api);
					threadUserTreeParent.addChild(leaf);
				}
			}
		}

		// Callers get the new invisible root, not the object they passed in.
		return invisibleRoot;
	}

	/**
	 * This method returns the Number of Total APIs profiled in the file.
	 * 
	 * @return {@link Integer} vaule, i.e. Total APIs Profiled in the XML file
	 */
	public int getTotalAPIs()
	{
		return totalAPIs;
	}

	/**
	 * This method returns the Number of Total Threads profiled in the file.
	 * 
	 * @return {@link Integer} vaule, i.e. Total Threads Profiled in the XML file
	 */
	public int getTotalThreads()
	{
		return totalThreads;
	}

	/**
	 * This method returns the size of the .pal file
	 * 
	 * @return {@link Long} vaule, i.e. {@link #fileSize} vaule
	 */
	public Object getFileSize()
	{
		// The long is boxed into a Long, so string concatenation prints the plain byte count.
		return fileSize;
	}

	/**
	 * This method will retrieve function names from the xml for a given thread id and category
	 * 
	 * @param threadId
	 *          i.e. for which functions Names are to be retrieved. If "app" is specified, then system-level
	 *          function names are retrieved.
	 * @param category
	 *          i.e. which function names are to be retrieved, Possible values are
	 *          3 (all functions), 2 (platform APIs) and 1 (user functions)
	 * @return A String Array of {@link String} values
	 */
	public String[] getFunctions(String threadId, int category)
	{
		// The cache key is the thread id joined with the category, e.g. "app2". Names are
		// deduplicated and keep the order of their first appearance. A category other than 1 to 3
		// leaves the expression empty, the compile fails, and null is returned.
		ArrayList<String> list = functions.get(threadId + category);
		// On a cache hit, the stored list is copied into a new array, so callers cannot change the
		// cached list through it.
		if (list != null)
		{
			return (list.toArray(new String[list.size()]));
		}
		try
		{
			xPath.reset();
			String exp = "";
			// "app" queries every data record; any other value limits the query to records whose
			// tid equals it.
			if (threadId.equals("app"))
			{
				// Categories 1 and 2 each match one exact entry type. Category 3 matches any type
				// containing "_ENT", which covers both.
				if (category == IOptimizerCategory.appFunction)
					exp = "//data/info[@type='OS_USR_FUNC_ENT']/@name";
				else if (category == IOptimizerCategory.platfromapi)
					exp = "//data/info[@type='OS_API_ENT']/@name";
				else if (category == IOptimizerCategory.appFunctionAndplatfromapi)
					exp = "//data/info[contains(@type,'_ENT')]/@name";
			}
			else
			{
				if (category == IOptimizerCategory.appFunction)
					exp = "//data[@tid='" + threadId + "']/info[@type='OS_USR_FUNC_ENT']/@name";
				else if (category == IOptimizerCategory.platfromapi)
					exp = "//data[@tid='" + threadId + "']/info[@type='OS_API_ENT']/@name";
				else if (category == IOptimizerCategory.appFunctionAndplatfromapi)
					exp = "//data[@tid='" + threadId + "']/info[contains(@type,'_ENT')]/@name";
			}
			xPathExpression = xPath.compile(exp);
			NodeList nodeList = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			String apiType;
			ArrayList<String> apiList = new ArrayList<String>();
			for (int k = 0; k < nodeList.getLength(); k++)
			{
				// Each node is a name attribute, and its value is the function name.
				apiType = nodeList.item(k).getNodeValue();
				if (!apiList.contains(apiType))
					apiList.add(apiType);
			}
			// Only successful queries are cached, so a failed query is tried again on the next
			// call.
			functions.put(threadId + category, apiList);
			return (apiList.toArray(new String[apiList.size()]));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This method will retrive the Thread Ids from the xml
	 * 
	 * @return A String Array of {@link String} values
	 */
	public String[] getThreads()
	{
		// Thread id "0" is excluded. Ids keep the order of their first appearance.
		if (threadList != null)
		{
			return (threadList.toArray(new String[threadList.size()]));
		}
		try
		{
			// The list is cached before the query runs. If the query throws, later calls return
			// whatever was collected.
			threadList = new ArrayList<String>();
			xPath.reset();
			String exp = "//data/@tid";
			xPathExpression = xPath.compile(exp);
			NodeList nodeList = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			String thread_id;
			for (int j = 0; j < nodeList.getLength(); j++)
			{
				thread_id = nodeList.item(j).getNodeValue();
				if (!threadList.contains(thread_id) && !thread_id.equals("0"))
					threadList.add(thread_id);
			}
			return (threadList.toArray(new String[threadList.size()]));
		}
		catch (XPathExpressionException e)
		{
			e.printStackTrace();
		}
		catch (DOMException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This method retrieves all the threads execution along with times from the xml.
	 * 
	 * @return A {@link HashMap}, with Threads Ids as Keys and Execution Times as Values
	 */
	public HashMap<String, Long> getThreadsTimes()
	{
		// A thread's time is the span from its first to its last data record, taken from
		// getPointTime.
		if (threadsTimes != null)
			return threadsTimes;
		// The map is stored before the loop, so a later call returns it even if filling stopped
		// part way.
		threadsTimes = new HashMap<String, Long>();
		String[] labels = getThreads();
		for (String threadId : labels)
		{
			// Selects every record of the thread; getPointTime measures from its first hw_tick to
			// its last.
			String exp = "//data[@tid='" + threadId + "']";
			threadsTimes.put(threadId, new Long(getPointTime(exp)));
		}
		return threadsTimes;
	}

	/**
	 * This method retrieves times taken by "threadId" This method retrieves times taken by "threadId" by APIs, it'll
	 * depend on the category that what kind of APIs (System or User level) that wanted to display.
	 * 
	 * @param threadId
	 *          i.e. for which thread time is to be retrieved.
	 * @param category
	 *          i.e. what kind of APIs time is to be retrieved, Possible values are
	 *          3 (all functions), 2 (platform APIs) and 1 (user functions)
	 * @return A {@link HashMap}, with API Names as Keys and Execution Times as Values
	 */
	public HashMap<String, Long> getApisTimes(String threadId, int category)
	{
		// Each API's time is the span from the first to the last record of this thread that names
		// it. Categories 1 and 2 also filter on the record type; category 3 does not.
		if (apisTimes.get(threadId + category) != null)
			return apisTimes.get(threadId + category);
		// Names come from the cached function list for the same thread and category, so both maps
		// share their keys.
		String[] labels = getFunctions(threadId, category);
		HashMap<String, Long> map = new HashMap<String, Long>();
		for (String api : labels)
		{
			String exp = "";
			// For categories 1 and 2, contains on the type prefix matches both entry and exit
			// records, so the span reaches the last exit record.
			if (category == IOptimizerCategory.appFunction)
				exp = "//data[@tid='" + threadId + "'][info[@name='" + api + "'][contains(@type,'USR_FUNC_')]]";
			else if (category == IOptimizerCategory.platfromapi)
				exp = "//data[@tid='" + threadId + "'][info[@name='" + api + "'][contains(@type,'OS_API_')]]";
			else if (category == IOptimizerCategory.appFunctionAndplatfromapi)
				exp = "//data[@tid='" + threadId + "'][info[@name='" + api + "']]";
			// getPointTime returns 0 when no record matches, so such an API still gets an entry,
			// with zero.
			map.put(api, new Long(getPointTime(exp)));
		}
		apisTimes.put(threadId + category, map);
		return map;
	}

	/**
	 * This method values in the given {@link HashMap}, and retrieves the one which is having the Highest Execution Time
	 * 
	 * @param map
	 *          this parameters as a {@link HashMap} object
	 * @return a String value of Key, containing highest values.
	 */
	public String getObjWithHighestExecTime(HashMap<String, Long> map)
	{
		// An empty map returns "". The first key is taken up front so some key is returned even
		// when no value exceeds Long.MIN_VALUE. On ties, the first key in HashMap iteration order
		// wins, because the comparison is strict.
		long current = Long.MIN_VALUE;
		String requiredKey = "";
		for (String key : map.keySet())
		{
			Long value = map.get(key);
			if (requiredKey.equals(""))
			{
				requiredKey = key;
			}
			// For values 40 and 70 under keys "1" and "2", the result is "2" in either iteration
			// order, because 70 replaces 40.
			if (value > current)
			{
				current = value;
				requiredKey = key;
			}
		}
		return requiredKey;
	}

	/**
	 * This method values in the given {@link HashMap}, and retrieves the one which is having the Least Execution Time
	 * 
	 * @param map
	 *          this parameters as a {@link HashMap} object
	 * @return a String value of Key, containing least values.
	 */
	public String getObjWithLeastExecTime(HashMap<String, Long> map)
	{
		// This mirrors getObjWithHighestExecTime. An empty map returns "", and ties keep the
		// first key in iteration order.
		long current = Long.MAX_VALUE;
		String requiredKey = "";
		for (String key : map.keySet())
		{
			Long value = map.get(key);
			if (requiredKey.equals(""))
			{
				requiredKey = key;
			}
			if (value < current)
			{
				current = value;
				requiredKey = key;
			}
		}
		return requiredKey;
	}

	/**
	 * This method retrieves the average time of the given object (Threads/Functions/Thread/APIs)
	 * 
	 * @param category
	 *          i.e. for which functions average time to be retrieved, Possible values are
	 *          "Threads","functions","functionsOsAbs", "functionsUser", "ThreadOsAbs", "threadUser","Thread",
	 *          "functionsOsAbsApi","functionsUserApi",
	 *          "threadOsAbsApi","threadUserApi"
	 * @param format
	 *          to get the value with or without formatted i.e true to get with format or false if without format
	 * @param array
	 *          of objects what are the additional values (like category, threadId, etc.) based on the Category
	 *          parameter passed
	 */
	public String getObjAvgExecTime(String category, boolean format, Object... array)
	{
		// The cache key joins the category, the format flag and the extra arguments. For example,
		// "threadUserApi", true, "t1" and "foo" give "threadUserApitruet1foo". Categories that
		// take arguments read array[0], and also array[1] for the two thread API categories.
		String key = null;
		if (category.equals("Threads") || category.equals("functions") || category.equals("functionsOsAbs")
				|| category.equals("functionsUser"))
			key = category + format;
		else if (category.equals("ThreadOsAbs") || category.equals("threadUser") || category.equals("Thread")
				|| category.equals("functionsOsAbsApi") || category.equals("functionsUserApi"))
			key = category + format + array[0];
		else if (category.equals("threadOsAbsApi") || category.equals("threadUserApi"))
			key = category + format + array[0] + array[1];
		// A category not listed above leaves the key null. HashMap accepts a null key, so this
		// lookup itself does not fail.
		if (avgTimes.containsKey(key))
			return avgTimes.get(key);
		long current = 0;
		int count = 0;
		HashMap<String, Long> map = null;
		// Each category reads the map built by its matching getter, which fills it first if
		// needed.
		if (category.equals("Threads"))
			map = getThreadsTimes();
		else if (category.equals("Thread"))
			map = getApisTimes(array[0] + "", IOptimizerCategory.appFunctionAndplatfromapi);
		else if (category.equals("ThreadOsAbs"))
			map = getApisTimes(array[0] + "", IOptimizerCategory.platfromapi);
		else if (category.equals("threadUser"))
			map = getApisTimes(array[0] + "", IOptimizerCategory.appFunction);
		else if (category.equals("threadOsAbsApi"))
			map = getApiTimes(array[0] + "", array[1] + "", IOptimizerCategory.platfromapi);
		else if (category.equals("threadUserApi"))
			map = getApiTimes(array[0] + "", array[1] + "", IOptimizerCategory.appFunction);
		else if (category.equals("functions"))
			map = getFunctionsApisTimes(IOptimizerCategory.appFunctionAndplatfromapi);
		else if (category.equals("functionsOsAbs"))
			map = getFunctionsApisTimes(IOptimizerCategory.platfromapi);
		else if (category.equals("functionsUser"))
			map = getFunctionsApisTimes(IOptimizerCategory.appFunction);
		else if (category.equals("functionsOsAbsApi"))
			map = getApiTimes(APPLICATION_LEVEL, array[0] + "", IOptimizerCategory.platfromapi);
		else if (category.equals("functionsUserApi"))
			map = getApiTimes(APPLICATION_LEVEL, array[0] + "", IOptimizerCategory.appFunction);

		// An unlisted category leaves map null, and this loop throws.
		for (String key1 : map.keySet())
		{
			// Each value is unboxed and added into a long sum of nanoseconds.
			current += map.get(key1);
			count++;
		}
		long avgTime = 0;
		// This is integer division, so the result is truncated: 10, 20 and 25 give 55 / 3 = 18.
		if (count > 0)
			avgTime = current / count;
		String retValue;
		// For an avgTime of 18, the formatted value is "0,000,000,018 Nano Seconds".
		if (format)
			retValue = formatDate(avgTime + "");
		else
			retValue = avgTime + "";
		// Each format flag has its own entry, so the same average can be cached both raw and
		// formatted.
		avgTimes.put(key, retValue);
		return retValue;
	}

	/**
	 * This method will retrieve the system-information from the xml, which profiled during the test.
	 * 
	 * @param id
	 *          attribute of a XML Tag, i.e. the contents it stored in.
	 * @return Returns the {@link String} value of the given Id
	 */
	public String getSystemInfo(Object id)
	{
		// Once appInfo exists, even if empty or partly filled, lookups use only that map and never
		// query the DOM again.
		if (appInfo != null)
		{
			return appInfo.get(id);
		}
		appInfo = new HashMap<String, String>();
		try
		{
			xPath.reset();
			String exp = "//application";
			xPathExpression = xPath.compile(exp);
			Node node = (Node) xPathExpression.evaluate(dom, XPathConstants.NODE);
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
			{
				String key = attrs.item(i).getNodeName();
				String value = attrs.item(i).getNodeValue();
				appInfo.put(key, value);
			}
			xPath.reset();
			xPathExpression = xPath.compile("//profiler");
			node = (Node) xPathExpression.evaluate(dom, XPathConstants.NODE);
			attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
			{
				String key = attrs.item(i).getNodeName();
				String value = attrs.item(i).getNodeValue();
				appInfo.put(key, value);
			}
			return appInfo.get(id);
		}
		catch (Exception e)
		{
			// Any failure, including a missing element, returns null for this id.
			return null;
		}
	}

	/**
	 * This method will retrieve the Application's Total Execution Time, derived from the last hw_tick value
	 * 
	 * @return {@link String} value of the Application Execution Time
	 */
	public Object getAppTotalTime()
	{
		// This is the tick of the last data record in the file, converted from tick 0, not from
		// the first record. With no data records, item(-1) is null and the NullPointerException is
		// not caught.
		if (appTotalTime != null)
		{
			return appTotalTime;
		}
		String exp;
		String hw;
		try
		{
			xPath.reset();
			exp = "//data/@hw_tick";
			xPathExpression = xPath.compile(exp);
			NodeList nodeList = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			// This is the last hw_tick in document order, measured from tick 0. For example,
			// 2,000,000 ticks at 1,000,000 per second gives "2,000,000,000 Nano Seconds".
			hw = nodeList.item(nodeList.getLength() - 1).getNodeValue();
			appTotalTime = formatDate(getTime(hw) + "");
		}
		catch (XPathExpressionException e)
		{
			e.printStackTrace();
		}
		catch (DOMException e)
		{
			e.printStackTrace();
		}
		return appTotalTime;
	}

	/**
	 * This method pads the number to ten digits, groups the digits with commas and appends the unit
	 */
	public String formatDate(String val)
	{
		// Pads to at least ten digits, then inserts a comma every three digits from the right. For
		// example, "1234567" becomes "0001234567", then "0,001,234,567 Nano Seconds". Longer
		// values are not padded.
		if (val.length() < 10)
		{
			for (int i = val.length(); i < 10; i++)
			{
				val = "0" + val;
			}
		}
		int counter = 0;
		String newVal = val;
		// The loop stops before index 0, so no comma is put in front of the first digit.
		for (int i = val.length() - 1; i > 0; i--)
		{
			counter++;
			// Trace for "0001234567", whose length is 10: i runs from 9 down to 1, and commas go
			// in at i = 7, 4 and 1. Working right to left means each insert leaves the indices
			// still to visit unchanged.
			if (counter % 3 == 0)
				newVal = newVal.substring(0, i) + "," + newVal.substring(i);
		}
		return newVal + " Nano Seconds";
	}

	/**
	 * This method will find out how many times an API executed, using thread id.
	 * 
	 * @param threadId
	 *          i.e. what's the id, for which number of times of exection has to be found out, "app" if used for
	 *          Application level functions
	 * @param apiName
	 *          i.e. what's the api name, for which number of times of exection has to be found out
	 * @return an <code>int</code> value, representing number of times it's been executed
	 */
	public int getApiNoOfTimes(String threadId, String apiName, int category)
	{
		// Counts entry records only. The cache key joins thread, name and category, e.g.
		// "appfoo2".
		if (apiNoOfTimes.get(threadId + apiName + category) != null)
			return apiNoOfTimes.get(threadId + apiName + category);
		String exp = null;
		// The application branch counts matching records from all threads; the thread branch
		// counts only records carrying that tid.
		if (threadId.equals("app"))
		{
			if (category == IOptimizerCategory.appFunction)
				exp = "//data[info[@name='" + apiName + "'][@type='OS_USR_FUNC_ENT']]";
			else if (category == IOptimizerCategory.platfromapi)
				exp = "//data[info[@name='" + apiName + "'][@type='OS_API_ENT']]";
			else if (category == IOptimizerCategory.appFunctionAndplatfromapi)
				exp = "//data[info[@name='" + apiName + "'][contains(@type,'_ENT')]]";
		}
		else
		{
			if (category == IOptimizerCategory.appFunction)
				exp = "//data[@tid='" + threadId + "'][info[@name='" + apiName + "'][@type='OS_USR_FUNC_ENT']]";
			else if (category == IOptimizerCategory.platfromapi)
				exp = "//data[@tid='" + threadId + "'][info[@name='" + apiName + "'][@type='OS_API_ENT']]";
			else if (category == IOptimizerCategory.appFunctionAndplatfromapi)
				exp = "//data[@tid='" + threadId + "'][info[@name='" + apiName + "'][contains(@type,'_ENT')]]";
		}
		try
		{
			xPath.reset();
			xPathExpression = xPath.compile(exp);
			NodeList list = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			// The count is the number of matched records, and zero when the name never appears.
			int total = list.getLength();
			// Only successful counts are cached.
			apiNoOfTimes.put(threadId + apiName + category, total);
			return total;
		}
		catch (XPathExpressionException e)
		{
			e.printStackTrace();
		}
		// A failed query returns 0 without caching anything.
		return 0;
	}

	/**
	 * This method will retrieve time taken by an API.<br>
	 * The returned {@link HashMap}'s key contains an combination of noofInstance and Api Name and it's Integer value of
	 * executioin time.
	 * 
	 * @param threadId
	 *          i.e. for what ThreadId, we have to retrieve API Time. Pass "app" as threadId for Application level
	 *          functions.
	 * @param apiName
	 *          i.e. what's the api name, for which number of times of exection has to be found out
	 * @param category
	 *          i.e. what kind of API it belong to, Possible values are
	 *          3 (all functions), 2 (platform APIs) and 1 (user functions)
	 * @return a {@link HashMap} object, key contains Noofinstances and Api Name, value contains Execution Time of the
	 *         Api
	 */
	public HashMap<String, Long> getApiTimes(String threadId, String apiName, int category)
	{
		// Builds one time per entry record, keyed "1", "2", and so on. For application-level
		// categories 1 and 2, the entry's tid is appended to the key, e.g. "2 [t5]".
		if (apiTimes.get(threadId + apiName + category) != null)
			return apiTimes.get(threadId + apiName + category);
		// The count sizes the two label arrays below.
		int numberOfTimes = getApiNoOfTimes(threadId, apiName, category);
		// The label array is sized from getApiNoOfTimes, whose entry expression is the same as
		// exp1, so it matches the number of entries found below.
		String labels[] = new String[numberOfTimes];
		String labelThreadId[] = new String[numberOfTimes];
		for (int i = 0; i < numberOfTimes; i++)
		{
			// Labels number the calls from 1, in entry order.
			labels[i] = (i + 1) + "";
		}
		HashMap<String, Long> map = new HashMap<String, Long>();
		try
		{
			String exp1 = null;
			String exp2 = null;
			// Only application-level categories 1 and 2 tag labels with a thread id, because those
			// lists mix records from several threads.
			boolean isLabelRequired = false;
			if (threadId.equals("app"))
			{
				if (category == IOptimizerCategory.appFunction)
				{
					exp1 = "//data[info[@name='" + apiName + "'][@type='OS_USR_FUNC_ENT']]";
					exp2 = "//data[info[@name='" + apiName + "'][@type='OS_USR_FUNC_EXT']]";
					isLabelRequired = true;
				}
				else if (category == IOptimizerCategory.platfromapi)
				{
					exp1 = "//data[info[@name='" + apiName + "'][@type='OS_API_ENT']]";
					exp2 = "//data[info[@name='" + apiName + "'][@type='OS_API_EXT']]";
					isLabelRequired = true;
				}
				else if (category == IOptimizerCategory.appFunctionAndplatfromapi)
				{
					// Category 3 at application level has no thread tag, so its labels stay plain
					// numbers.
					exp1 = "//data[info[@name='" + apiName + "'][contains(@type,'_ENT')]]";
					exp2 = "//data[info[@name='" + apiName + "'][contains(@type,'_EXT')]]";
				}
			}
			else
			{
				if (category == IOptimizerCategory.appFunction)
				{
					exp1 = "//data[@tid='" + threadId + "'][info[@name='" + apiName + "'][@type='OS_USR_FUNC_ENT']]";
					exp2 = "//data[@tid='" + threadId + "'][info[@name='" + apiName + "'][@type='OS_USR_FUNC_EXT']]";
				}
				else if (category == IOptimizerCategory.platfromapi)
				{
					exp1 = "//data[@tid='" + threadId + "'][info[@name='" + apiName + "'][@type='OS_API_ENT']]";
					exp2 = "//data[@tid='" + threadId + "'][info[@name='" + apiName + "'][@type='OS_API_EXT']]";
				}
				else if (category == IOptimizerCategory.appFunctionAndplatfromapi)
				{
					exp1 = "//data[@tid='" + threadId + "'][info[@name='" + apiName + "'][contains(@type,'_ENT')]]";
					exp2 = "//data[@tid='" + threadId + "'][info[@name='" + apiName + "'][contains(@type,'_EXT')]]";
				}
			}
			xPath.reset();
			// The entry ticks of every matching call, in document order.
			xPathExpression = xPath.compile(exp1 + "/@hw_tick");
			NodeList listEntry = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			if (isLabelRequired)
			{
				xPath.reset();
				xPathExpression = xPath.compile(exp1 + "/@tid");
				NodeList listLabel = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
				for (int i = 0; i < listLabel.getLength(); i++)
				{
					// Each tid is at the same index as its entry's hw_tick, because both lists
					// come from the same exp1 in document order.
					labelThreadId[i] = listLabel.item(i).getNodeValue();
				}
			}
			xPath.reset();
			xPathExpression = xPath.compile(exp2 + "/@hw_tick");
			// The exit ticks, also in document order; the i-th exit is paired with the i-th entry.
			NodeList listExit = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			String lastHw_tick = "";

			xPath.reset();
			// exp2 is reused here for the file's last tick, which closes any call that has no exit
			// record.
			exp2 = "//data/@hw_tick";
			xPathExpression = xPath.compile(exp2);
			NodeList nodeList3 = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			lastHw_tick = nodeList3.item(nodeList3.getLength() - 1).getNodeValue();

			// Worked pairing: entries at 100 and 300 with one exit at 200 give call 1 = 100 ticks,
			// and call 2 = the last tick minus 300.
			for (int i = 0; i < listEntry.getLength(); i++)
			{
				Long startTime = 0L;
				Long exitTime = 0L;
				if (listEntry.item(i) != null)
				{
					startTime = new Long(listEntry.item(i).getNodeValue());
				}
				if (i >= listExit.getLength())
				{
					exitTime = new Long(lastHw_tick);
				}
				else
				{
					exitTime = new Long(listExit.item(i).getNodeValue());
				}

				if (isLabelRequired)
				{
					String s = labels[i];
					labels[i] = s + " [" + labelThreadId[i] + "]";
				}
				// Recursive calls are paired by order as well. Entries at 100 and 200 with exits
				// at 300 and 400 give 200 ticks each.
				map.put(labels[i], getTime((exitTime - startTime) + ""));
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (XPathExpressionException e)
		{
			e.printStackTrace();
		}
		catch (DOMException e)
		{
			e.printStackTrace();
		}
		// The map is cached even when a query failed part way, so later calls return the partial
		// result.
		apiTimes.put(threadId + apiName + category, map);
		return map;
	}

	/**
	 * This method will retrive the time taken by Functions
	 * 
	 * @param category
	 *          which function names are to be retrieved, Possible values are
	 *          3 (all functions), 2 (platform APIs) and 1 (user functions)
	 * @return a {@link HashMap}, with Keys as FuncionNames and Value as Execution Time
	 */
	public HashMap<String, Long> getFunctionsApisTimes(int category)
	{
		// The cache key is the category as a string, "1", "2" or "3". Each function's time is the
		// span from the first to the last record naming it, across all threads and record types.
		if (funcApisTimes != null)
		{
			// The cached map for this category is returned when present.
			if (funcApisTimes.get(category + "") != null)
			{
				return funcApisTimes.get(category + "");
			}
		}

		// Names come from the application-level list, so only names with entry records in this
		// category are timed.
		String[] labels = getFunctions(APPLICATION_LEVEL, category);
		HashMap<String, Long> funcApisTimesLocal = new HashMap<String, Long>();
		for (String api : labels)
		{
			String exp = "//data[info[@name='" + api + "']]";
			funcApisTimesLocal.put(api, new Long(getPointTime(exp)));
		}
		funcApisTimes.put(category + "", funcApisTimesLocal);
		return funcApisTimesLocal;
	}

	/**
	 * Finds threads whose id has more than one OS_Create_Task entry record and renames each later
	 * use of that id. Lines from the i-th creation tick (i >= 1) up to, but not including, the
	 * line with the next creation tick (or the file's last tick) get tid="id(i)". For example, tid
	 * 7 created at ticks 100, 500 and 900 gives "7(1)" from 500 and "7(2)" from 900. The first run
	 * keeps its id. Only the DOM is rebuilt, and the file on disk is unchanged. This needs dom,
	 * so it must run before the categorizing job clears it. Caches filled before this call still
	 * hold the old ids.
	 */
	public void updateThreadIdReuse()
	{
		boolean found = false;
		String lastHw_tick = "";
		HashMap<String, ArrayList<String>> hw_tickMap2 = new HashMap<String, ArrayList<String>>();

		try
		{
			// A local list is used, so the cached threadList is left unchanged.
			ArrayList<String> threadList2 = new ArrayList<String>();
			// If the categorizing job has already cleared xPath, a new one is created here.
			if (xPath != null)
				xPath.reset();
			else
				xPath = XPathFactory.newInstance().newXPath();
			String exp = "//data/@tid";
			xPathExpression = xPath.compile(exp);
			NodeList nodeList = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			String thread_id;
			for (int j = 0; j < nodeList.getLength(); j++)
			{
				thread_id = nodeList.item(j).getNodeValue();
				if (!threadList2.contains(thread_id) && !thread_id.equals("0"))
					threadList2.add(thread_id);
			}

			// for each thread id, find OS_Create_Task_ENT
			for (String threadId : threadList2)
			{
				if (xPath != null)
					xPath.reset();
				else
					xPath = XPathFactory.newInstance().newXPath();

				// Counts OS_Create_Task entry records logged under this thread's own id.
				String exp2 = "//data[@tid='" + threadId + "'][info[@name='" + "OS_Create_Task"
						+ "'][contains(@type,'_ENT')]]/@hw_tick";
				xPathExpression = xPath.compile(exp2);
				NodeList nodeList2 = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
				// One creation is normal; only ids created two or more times are renamed.
				if (nodeList2.getLength() > 1)
				{
					ArrayList<String> hw_tickList = new ArrayList<String>();
					for (int j = 0; j < nodeList2.getLength(); j++)
					{
						found = true;
						String hw_tick = nodeList2.item(j).getNodeValue();
						hw_tickList.add(hw_tick);
					}
					hw_tickMap2.put(threadId, hw_tickList);
				}
			}
			if (xPath != null)
				xPath.reset();
			else
				xPath = XPathFactory.newInstance().newXPath();
			String exp2 = "//data/@hw_tick";
			xPathExpression = xPath.compile(exp2);
			NodeList nodeList3 = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
			// The file's last tick closes the final run of each reused id.
			lastHw_tick = nodeList3.item(nodeList3.getLength() - 1).getNodeValue();
		}
		catch (Exception e)
		{
			// Any failure leaves found and the tick map as far as they got. If found is still
			// false, nothing is rewritten.
			e.printStackTrace();
		}

		// The rewrite runs only when some thread id was created more than once.
		if (found && file.exists())
		{
			BufferedReader br = null;
			String line = null;
			ArrayList<String> lines = new ArrayList<String>();
			try
			{
				// The text is read from the file on disk and edited line by line. Each record's
				// tid and hw_tick must therefore sit on the same line, in double quotes.
				br = new BufferedReader(new FileReader(file));
				while ((line = br.readLine()) != null)
				{
					lines.add(line);
				}
				br.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			for (String tid : hw_tickMap2.keySet())
			{
				ArrayList<String> list = hw_tickMap2.get(tid);
				// Starting at 1 leaves the first run under the original id.
				for (int i = 1; i < list.size(); i++)
				{
					String value1 = list.get(i);
					String value2 = "";
					if (i == (list.size() - 1))
					{
						value2 = lastHw_tick;
					}
					else
					{
						value2 = list.get(i + 1);
					}
					boolean start = false;
					boolean stop = false;
					for (int k = 0; k < lines.size(); k++)
					{
						String currentLine = lines.get(k);
						// Once start is true, it stays true for the rest of this pass.
						if (currentLine.contains("hw_tick=\"" + value1 + "\""))
						{
							start = true;
						}
						// stop is set before the rename check, so the line that carries the next
						// creation tick keeps its id in this pass. The next pass then renames it.
						if (currentLine.contains("hw_tick=\"" + value2 + "\""))
						{
							stop = true;
						}

						if (start && !stop)
						{
							String match = "tid=\"" + tid + "\"";
							String replacer = "tid=\"" + tid + "(" + i + ")" + "\"";
							if (currentLine.contains(match))
							{
								// Every occurrence of the attribute on the line is rewritten.
								// Lines renamed in an earlier pass no longer match the plain id.
								String newLine = currentLine.replaceAll(match, replacer);
								lines.set(k, newLine);
							}
						}
					}
				}
			}
			StringBuilder sb = new StringBuilder();
			// Lines are joined with the platform line separator before parsing again.
			String ls = System.getProperty("line.separator");
			for (String tempLine : lines)
			{
				sb.append(tempLine + ls);
			}
			StringBufferInputStream sbis = new StringBufferInputStream(sb.toString());
			try
			{
				// The new DOM replaces the old one; if parsing fails, the old DOM stays.
				dom = newDocumentBuilder().parse(sbis);
			}
			catch (SAXException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (ParserConfigurationException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method retrieves Avg execution times of Platform APIs of Application Level
	 * 
	 * @return a {@link HashMap}, with keys as Api Name and value as Execution Time
	 */
	public HashMap<String, String> getAvgExeTime4PlatformApis()
	{
		String[] functions = getFunctions(APPLICATION_LEVEL, IOptimizerCategory.platfromapi);
		HashMap<String, String> data = new HashMap<String, String>();
		for (String key : functions)
		{
			// This is an application-level count, taken across all threads.
			int nTimes = getApiNoOfTimes(APPLICATION_LEVEL, key, IOptimizerCategory.platfromapi);
			String noOfTimes = String.valueOf(nTimes);
			// The raw average in nanoseconds, also cached in avgTimes under
			// "functionsOsAbsApifalse" followed by the name.
			String avg = getObjAvgExecTime("functionsOsAbsApi", false, key);
			// Min and max come from the same cached apiTimes map the average used.
			String[] minMax = getObjMinMaxExecTimes(IOptimizerCategory.platfromapi, key);
			// The value has the form "avg,;,min,;,max,;,count", all as raw nanosecond numbers
			// without formatting.
			data.put(key, avg + ",;," + minMax[0] + ",;," + minMax[1] + ",;," + noOfTimes);
		}
		return data;
	}

	/**
	 * This method retrieves Avg execution times of User Functions of Application Level
	 * 
	 * @return a {@link HashMap}, with keys as Api Name and value as Execution Time
	 */
	public HashMap<String, String> getAvgExeTime4UserApis()
	{
		// Same layout as the platform table, but for category 1.
		String[] functions = getFunctions(APPLICATION_LEVEL, IOptimizerCategory.appFunction);
		HashMap<String, String> data = new HashMap<String, String>();
		for (String key : functions)
		{
			int nTimes = getApiNoOfTimes(APPLICATION_LEVEL, key, IOptimizerCategory.appFunction);
			String noOfTimes = String.valueOf(nTimes);
			String avg = getObjAvgExecTime("functionsUserApi", false, key);
			String[] minMax = getObjMinMaxExecTimes(IOptimizerCategory.appFunction, key);
			data.put(key, avg + ",;," + minMax[0] + ",;," + minMax[1] + ",;," + noOfTimes);
		}
		return data;
	}

	/**
	 * This method retrieves Avg execution times of Platform APIs of Thread Level
	 * 
	 * @return a {@link LinkedHashMap}, with keys as Thread Name and Api Name and value as Execution Time
	 */
	public LinkedHashMap<String, String> getThreadAvgExeTime4PlatformApis()
	{
		String[] threads = getThreads();
		LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
		for (String threadId : threads)
		{
			String[] osApis = getFunctions(threadId, IOptimizerCategory.platfromapi);
			if (osApis.length > 0)
			{
				for (String api : osApis)
				{
					int nOfTimes = getApiNoOfTimes(threadId, api, IOptimizerCategory.platfromapi);
					String noOfTimes = String.valueOf(nOfTimes);
					String avg = getObjAvgExecTime("threadOsAbsApi", true, threadId, api);
					String highValue = getObjWithHighestExecTime(getApiTimes(threadId, api, IOptimizerCategory.platfromapi));
					String leastValue = getObjWithLeastExecTime(getApiTimes(threadId, api, IOptimizerCategory.platfromapi));
					// Unlike the application-level tables, min and max here are the instance
					// labels with the least and highest time, not the times. The average is
					// formatted.
					String[] minMax = { leastValue, highValue };
					// The thread name is the part after the first '-', or the whole id when there
					// is no '-'. For example, "12-worker" gives "worker".
					int index = threadId.indexOf('-');
					String threadName = threadId.substring(index + 1);
					// Two ids with the same part after '-' and the same API share a key. The later
					// thread's row then replaces the earlier values but keeps the earlier
					// position.
					data.put(threadName + ",;," + api, threadId + ",;," + avg + ",;," + minMax[0] + ",;," + minMax[1] + ",;,"
							+ noOfTimes);
				}
			}
		}
		return data;
	}

	/**
	 * This method retrieves Avg execution times of User Functions of Thread Level
	 * 
	 * @return a {@link LinkedHashMap}, with keys as Thread Name and Api Name and value as Execution Time
	 */
	public LinkedHashMap<String, String> getThreadAvgExeTime4UserApis()
	{
		String[] threads = getThreads();
		LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
		for (String threadId : threads)
		{
			// An empty list simply skips the inner loop, so no length check is needed here.
			String[] osApis = getFunctions(threadId, IOptimizerCategory.appFunction);
			for (String key : osApis)
			{
				int nOfTimes = getApiNoOfTimes(threadId, key, IOptimizerCategory.appFunction);
				String noOfTimes = String.valueOf(nOfTimes);
				String avg = getObjAvgExecTime("threadUserApi", true, threadId, key);
				String highValue = getObjWithHighestExecTime(getApiTimes(threadId, key, IOptimizerCategory.appFunction));
				String leastValue = getObjWithLeastExecTime(getApiTimes(threadId, key, IOptimizerCategory.appFunction));
				String[] minMax = { leastValue, highValue };
				int index = threadId.indexOf('-');
				String threadName = threadId.substring(index + 1);
				data.put(threadName + ",;," + key, threadId + ",;," + avg + ",;," + minMax[0] + ",;," + minMax[1] + ",;,"
						+ noOfTimes);
			}
		}
		return data;
	}

	/**
	 * Calculates the Minimum and Maximum Execution Time of the Function what has been passed
	 * 
	 * @param category
	 *          i.e. for which category's function average time to be retrieved, Possible values are
	 *          3 (all functions), 2 (platform APIs) and 1 (user functions)
	 * @param api
	 *          i.e. this parameter represents the Function/Api Name for which minimum and maximum values are to be
	 *          calculated.
	 * @return an Array containing Minimum and Maximum(respectively) values in String format
	 */
	private String[] getObjMinMaxExecTimes(int category, String api)
	{
		// With no recorded calls, the loop never runs, and the strings are Long.MAX_VALUE and
		// Long.MIN_VALUE.
		HashMap<String, Long> map = getApiTimes(APPLICATION_LEVEL, api, category);
		long minValue = Long.MAX_VALUE;
		long maxValue = Long.MIN_VALUE;
		for (String keyField : map.keySet())
		{
			long currentValue = map.get(keyField);
			if (currentValue < minValue)
				minValue = currentValue;
			if (currentValue > maxValue)
				maxValue = currentValue;
		}
		String[] minMax = new String[2];
		minMax[0] = minValue + "";
		minMax[1] = maxValue + "";
		return minMax;
	}

	/**
	 * This method will retrieve Profiler Information i.e. Files's Size, File's name, Project Name, Total Profiled Time,
	 * Target name, Process Name, Start Time, End Time etc
	 * 
	 * @return a String[] value, with Profiler Information
	 */
	public String[] getProfilerInfo()
	{
		// ids and names are paired by index, so both arrays must keep the same length and order.
		// Each row is "label,;,value". A key missing from appInfo shows as "null".
		String[] ids = new String[] { "prof_file", "proj_name", "target_name", "fileSize", "prof_ver", "process_name",
				"user_data", "start_time", "end_time", "totalTime", "prof_msg_cnt" };
		String[] names = new String[] { "File name", "Project name", "Target name", "File size", "Profiler XML format",
				"Process name and ID", "User Data", "Profiling start time ", "Profiling stop time", "Total time profiled",
				"Number of profiling messages" };
		String[] result = new String[ids.length];
		for (int i = 0; i < result.length; i++)
		{
			// Two rows are computed here instead of being read from appInfo.
			if (names[i].equals("Total time profiled"))
			{
				// getAppTotalTime already returns a formatted value.
				result[i] = names[i] + ",;," + getAppTotalTime();
			}
			else if (names[i].equals("File size"))
			{
				result[i] = names[i] + ",;," + getFileSize() + " bytes";
			}
			else
			{
				result[i] = names[i] + ",;," + getSystemInfo(ids[i]);
			}
		}
		return result;
	}

	/**
	 * This method will retrieve Application Output Peramaters like Total Memory Limit, Size of Pool, Task Pooling,
	 * ANSI Mem, Task Stack Size etc
	 * 
	 * @return a String[] value, with Profiler Information
	 */
	public String[] getApplicationInfo()
	{
		// ids and names are paired by index. The OS Abstractor row is always "Enabled" and does
		// not read its id.
		String[] ids = new String[] { "total_sys_mem_limit", "sys_pool_size", "min_mem_segment_size", "vxworks_interface",
				"psos_interface", "threadx_interface", "nucleus_interface", "posix_interface", "uitron_interface",
				"windows_interface", "base_os_abs", "process_mode", "task_pooling", "ansi_mem", "ansi_fmt_io", "ansi_io",
				"debug_info", "error_check", "fatal_error" };
		String[] names = new String[] { "Total system memory limit", "Size of the system memory pool",
				"Minimum memory pool segment size", "VxWorks Interface", "pSOS Interface", "ThreadX Interface",
				"Nucleus Interface", "POSIX Interface", "micro-ITRON Interface", "Windows Interface", "OS Abstractor Interface",
				"Process mode", "Task pooling", "ANSI Memory", "ANSI format IO", "ANSI IO", "Debug Information level",
				"Error checking ", "Fatal Error" };
		String[] result = new String[ids.length];
		for (int i = 0; i < result.length; i++)
		{
			if (names[i].equals("OS Abstractor Interface"))
			{
				result[i] = names[i] + ",;," + "Enabled";
			}
			else
			{
				result[i] = names[i] + ",;," + getSystemInfo(ids[i]);
			}
		}
		return result;
	}

	/**
	 * This method will returns the Current .pal File Selected By the User
	 * 
	 * @return {@link File} value of the File using methods.
	 */
	public File getFile()
	{
		return file;
	}

	/**
	 * Sets the Current .pal File
	 * 
	 * @param file
	 *          , the File object, which has been selected by the user
	 */
	public void setFile(File file)
	{
		this.file = file;
	}

	// Get Data Information starts//////////
	private LinkedHashMap<Long, String> palDataInfo;

	/**
	 * Maps each hw_tick to the thread that logged it, in per-thread order, not global time order.
	 * When two threads share a tick, the later thread replaces the value, but the entry keeps its
	 * first position.
	 */
	public LinkedHashMap<Long, String> palDataInfo()
	{
		// A new map is built on each call, replacing the field that serialize() writes.
		palDataInfo = new LinkedHashMap<Long, String>();
		try
		{
			xPath.reset();
			String[] threadIds = getThreads();
			for (String threadId : threadIds)
			{
				String exp = "//data[@tid='" + threadId + "']" + "/@hw_tick";
				xPathExpression = xPath.compile(exp);
				NodeList nodeList = (NodeList) xPathExpression.evaluate(dom, XPathConstants.NODESET);
				for (int j = 0; j < nodeList.getLength(); j++)
				{
					String key = nodeList.item(j).getNodeValue();
					// A tick that is not a whole number throws here, and the map keeps what was
					// added before it.
					long newKey = Long.parseLong(key);
					// Keys are Long, so a tick shared by two threads keeps a single entry.
					palDataInfo.put(newKey, threadId);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return palDataInfo;
	}

	// Get Data Information ends//////////

	// Get Profiler Information starts////
	private LinkedHashMap<String, String> profilerInfo;

	/**
	 * Holds only the <profiler> attributes, in the order the attribute map returns them.
	 */
	public LinkedHashMap<String, String> profilerInfo()
	{
		// Rebuilt on each call, replacing the map that serialize() writes.
		profilerInfo = new LinkedHashMap<String, String>();
		try
		{
			xPath.reset();
			xPathExpression = xPath.compile("//profiler");
			Node node = (Node) xPathExpression.evaluate(dom, XPathConstants.NODE);
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
			{
				String key = attrs.item(i).getNodeName();
				String value = attrs.item(i).getNodeValue();
				profilerInfo.put(key, value);
			}
		}

		catch (XPathExpressionException e)
		{
			e.printStackTrace();
		}
		catch (DOMException e)
		{
			e.printStackTrace();
		}
		return profilerInfo;
	}

	// Get Profiler Information ends////////

}
