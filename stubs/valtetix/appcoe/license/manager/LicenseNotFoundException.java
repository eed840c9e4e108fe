/*
 * Stand-in for the licence manager's exception: no licence was found for a feature.
 */
package valtetix.appcoe.license.manager;

public class LicenseNotFoundException extends Exception
{
	private static final long serialVersionUID = 1L;

	public LicenseNotFoundException(String message)
	{
		super(message);
	}
}
