/*
 * Holds a notification error as a numeric code, a message text and an error type, with no checks
 * between them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.enums.TypBleduPowiadomieniaEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class PowiadomienieBladDTO extends BaseDTO {

	/**
	 * Primitive int, so an error built without setKodBledu reports code 0 rather than null.
	 */
	private int kodBledu;

	private String trescBledu;

	private TypBleduPowiadomieniaEnum typBledu;

	public int getKodBledu() {
		return kodBledu;
	}

	public void setKodBledu(int kodBledu) {
		this.kodBledu = kodBledu;
	}

	public String getTrescBledu() {
		return trescBledu;
	}

	public void setTrescBledu(String trescBledu) {
		this.trescBledu = trescBledu;
	}

	public TypBleduPowiadomieniaEnum getTypBledu() {
		return typBledu;
	}

	public void setTypBledu(TypBleduPowiadomieniaEnum typBledu) {
		this.typBledu = typBledu;
	}

}
