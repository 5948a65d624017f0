/*
 * Detects Windows from the os.name system property, and a missing property counts as not Windows.
 */
package pl.telleza.epromak.professional.client.context;

/**
 * Informacje o systemie operacyjnym, na którym działa klient.
 */
public final class SystemInfo {

	private SystemInfo() {
	}

	public static boolean isWindows() {
		String osName = System.getProperty("os.name");
		return osName != null && osName.startsWith("Windows");
	}
}
