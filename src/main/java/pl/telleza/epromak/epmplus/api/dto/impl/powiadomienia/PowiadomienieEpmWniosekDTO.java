/*
 * Adds a request id and a name, both Strings, to an RPC notification. The id is not parsed or
 * checked as a number.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

public class PowiadomienieEpmWniosekDTO extends PowiadomienieRPCDTO {

	private String idWniosku;
	private String nazwa;

	public String getIdWniosku() {
		return idWniosku;
	}

	public void setIdWniosku(String idWniosku) {
		this.idWniosku = idWniosku;
	}

	public String getNazwa() {
		return nazwa;
	}

	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}
}
