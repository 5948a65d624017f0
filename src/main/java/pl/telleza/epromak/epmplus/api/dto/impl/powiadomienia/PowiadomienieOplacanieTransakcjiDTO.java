/*
 * Adds a transaction number, kept as a String, to the order-payment notification it extends.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

public class PowiadomienieOplacanieTransakcjiDTO extends PowiadomienieOplacenieZleceniaDTO {

	private String numerTransakcji;

	public String getNumerTransakcji() {
		return numerTransakcji;
	}

	public void setNumerTransakcji(String numerTransakcji) {
		this.numerTransakcji = numerTransakcji;
	}
}
