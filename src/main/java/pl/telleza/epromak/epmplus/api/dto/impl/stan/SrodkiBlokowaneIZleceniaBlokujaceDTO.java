/*
 * Bundles a ZleceniaBlokujaceSrodkiDTO, a SrodkiBlokowanePodsumowanieDTO and a waluta string into
 * one object. The nested objects are held by reference, so edits made to them after setting are
 * seen through the getters.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class SrodkiBlokowaneIZleceniaBlokujaceDTO extends BaseDTO {

	private ZleceniaBlokujaceSrodkiDTO zleceniaBlokujaceSrodki;
	private SrodkiBlokowanePodsumowanieDTO podsumowanie;
	/**
	 * One waluta covers the whole bundle, since SrodkiBlokowanePodsumowanieDTO has no currency
	 * field of its own.
	 */
	private String waluta;

	public ZleceniaBlokujaceSrodkiDTO getZleceniaBlokujaceSrodki() {
		return zleceniaBlokujaceSrodki;
	}

	public void setZleceniaBlokujaceSrodki(ZleceniaBlokujaceSrodkiDTO zleceniaBlokujaceSrodki) {
		this.zleceniaBlokujaceSrodki = zleceniaBlokujaceSrodki;
	}

	public SrodkiBlokowanePodsumowanieDTO getPodsumowanie() {
		return podsumowanie;
	}

	public void setPodsumowanie(SrodkiBlokowanePodsumowanieDTO podsumowanie) {
		this.podsumowanie = podsumowanie;
	}

	public String getWaluta() {
		return waluta;
	}

	public void setWaluta(String waluta) {
		this.waluta = waluta;
	}
	
}
