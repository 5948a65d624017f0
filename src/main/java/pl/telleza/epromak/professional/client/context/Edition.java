/*
 * Holds one process-wide edition flag, PROFESSIONAL until setCurrent changes it, which isLite and
 * isProfessional compare against; passing null makes both return false.
 */
package pl.telleza.epromak.professional.client.context;

public enum Edition {
	LITE, PROFESSIONAL;

	private static Edition current = PROFESSIONAL;

	public static void setCurrent(Edition ed) {
		current = ed;
	}

	public static boolean isLite() {
		boolean result = false;

		if (LITE.equals(current)) {
			result = true;
		}

		return result;
	}

	public static boolean isProfessional() {
		boolean result = false;

		if (PROFESSIONAL.equals(current)) {
			result = true;
		}

		return result;
	}
}
