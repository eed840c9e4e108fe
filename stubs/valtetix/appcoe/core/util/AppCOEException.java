/*
 * Stand-in for the core library's exception, which is not to be had here: creating one
 * records the exception it wraps in the plug-in's log.
 */
package valtetix.appcoe.core.util;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class AppCOEException extends Exception
{
	private static final long serialVersionUID = 1L;

	public AppCOEException(Throwable cause)
	{
		super(cause);
		ILog.of(AppCOEException.class).log(new Status(IStatus.ERROR, "valtetix.appcoe.profiler", cause.getMessage(), cause));
	}
}
