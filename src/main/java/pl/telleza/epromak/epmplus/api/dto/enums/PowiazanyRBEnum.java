/*
 * Three link modes; isEnabled is true for every constant except NONE.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum PowiazanyRBEnum {
	GLOBUS,
	STANDARD,
	NONE;
	
	public Boolean isEnabled() {
		return !equals(NONE);
	}
}
