/*
 * Adds four order flags and a settlement currency to the base calculation input. The booleans are
 * primitive, so each reads false until it is set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

public class DaneDoKalkulacjiRKDTO extends DaneDoKalkulacjiBaseDTO {
	private boolean sprzedazPWKredytowanych;
	private boolean otp;
	private boolean kredyt;
	private String walutaRozliczenia;
	
	public boolean isKredyt() {
		return kredyt;
	}
	/**
	 * Stores its argument in kredyt, which isKredyt reads back.
	 */
	public void setKredyt(boolean niestandardowa) {
		this.kredyt = niestandardowa;
	}
	public boolean isOtp() {
		return otp;
	}
	public void setOtp(boolean otp) {
		this.otp = otp;
	}
	public boolean isSprzedazPWKredytowanych() {
		return sprzedazPWKredytowanych;
	}
	public void setSprzedazPWKredytowanych(boolean sprzedazPWKredytowanych) {
		this.sprzedazPWKredytowanych = sprzedazPWKredytowanych;
	}

	/**
	 * Nullable String, stored with no format check.
	 */
	public void setWalutaRozliczenia(String walutaRozliczenia) {
		this.walutaRozliczenia = walutaRozliczenia;		
	}
	
	public String getWalutaRozliczenia() {
		return walutaRozliczenia;
	}
}
