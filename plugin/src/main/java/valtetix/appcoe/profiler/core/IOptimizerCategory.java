package valtetix.appcoe.profiler.core;

/**
 * 
 * Interface to maintain all category labels used in profiler tool.
 */
public interface IOptimizerCategory 
{
	/** Application label */
	public String application = "Application";
	/** Process label */
	public String process = "Process";	
	/** Thread label */
	public String thread = "Thread";	
	/** API label */
	public String api = "API";
	/** Threads label */
	public String threads = "Threads";
	/** Threads Operating system abstraction label */
	public String threadOsAbs = "ThreadOsAbs";
	/** Threads Operating system abstraction API */
	public String threadOsAbsApi = "threadOsAbsApi";
	/** Functions label */
	public String functions = "functions";	
	/** Functions Operating system abstraction label */
	public String functionsOsAbs = "functionsOsAbs";
	/** Functions Operating system abstraction APIs */
	public String functionsOsAbsApi = "functionsOsAbsApi";
	/** Threads user function label */
	public String threadUser = "threadUser";
	/** Threads user function API */
	public String threadUserApi = "threadUserApi";
	/** Functions user function label */
	public String functionsUser = "functionsUser";
	/** Functions user function API */
	public String functionsUserApi = "functionsUserApi";	
	/** Application function  */
	public int appFunction = 1;
	/**Platform API */
	public int platfromapi = 2;
	/**Application function and Platform API  */
	public int appFunctionAndplatfromapi = 3;
}
