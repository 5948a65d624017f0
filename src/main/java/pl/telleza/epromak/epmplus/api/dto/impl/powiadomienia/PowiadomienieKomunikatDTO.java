/*
 * Adds a message text and a confirmation flag to an RPC notification.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

public class PowiadomienieKomunikatDTO extends PowiadomienieRPCDTO {

	private static final long serialVersionUID = 5034630949070282368L;

	private String tresc;

	/**
	 * A primitive boolean behind Boolean accessors: an unset flag reads false, and
	 * setPotwierdzony(null) throws NullPointerException on unboxing.
	 */
	private boolean potwierdzony;

	public String getTresc() {
		return tresc;
	}

	public void setTresc(String tresc) {
		this.tresc = tresc;
	}

	public Boolean isPotwierdzony() {
		return potwierdzony;
	}

	public void setPotwierdzony(Boolean potwierdzony) {
		this.potwierdzony = potwierdzony;
	}

}
