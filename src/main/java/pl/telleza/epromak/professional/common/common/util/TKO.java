/*
 * Amount extended with active and paused flags, readable through getters.
 */
package pl.telleza.epromak.professional.common.common.util;

public class TKO extends Amount {
	boolean active,paused;

	public boolean getActive() {
		return active;
	}

	public boolean getPaused() {
		return paused;
	}
}
