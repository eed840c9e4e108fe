/*
 * Stand-in for the licence server's client. There is no licence server here, so every
 * check is refused.
 */
package valtetix.appcoe.license.manager;

public class LicenseManagerClient
{
	private static LicenseManagerClient instance = new LicenseManagerClient();

	public static LicenseManagerClient getInstance()
	{
		return instance;
	}

	public boolean checkLicense(String featureKey) throws LicenseNotFoundException
	{
		throw new LicenseNotFoundException("No licence server: " + featureKey + " is not licensed");
	}
}
