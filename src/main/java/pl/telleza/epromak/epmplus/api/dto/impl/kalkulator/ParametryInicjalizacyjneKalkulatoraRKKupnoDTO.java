/*
 * Gathers a current price, available funds, OTP information, the order's quantities and two flags.
 * The four-argument constructor fills only kursBiezacy, dostepneSrodki and otpInfo.
 * ilosciZeZlecenia stays null and both flags stay false until their setters run.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.IlosciZleceniaDTO;

public class ParametryInicjalizacyjneKalkulatoraRKKupnoDTO extends BaseDTO {
	private BigDecimal kursBiezacy;
	private DostepneSrodkiDlaKupnaRKDTO dostepneSrodki;
	private InformacjeOTPDTO otpInfo;
	/**
	 * Nullable; no constructor sets it, so it is filled only through setIlosciZeZlecenia.
	 */
	private IlosciZleceniaDTO ilosciZeZlecenia;
	
	private boolean pwKredytowany;

	/**
	 * Primitive flag, false until setDostKredyt is called.
	 */
	private boolean dostKredyt;
	
	public boolean isPwKredytowany() {
		return pwKredytowany;
	}
	public void setPwKredytowany(boolean pwKredytowany) {
		this.pwKredytowany = pwKredytowany;
	}
	/**
	 * Leaves every field at its default: object fields null, flags false.
	 */
	public ParametryInicjalizacyjneKalkulatoraRKKupnoDTO(){}
	public ParametryInicjalizacyjneKalkulatoraRKKupnoDTO(
			BigDecimal kursBiezacy, DostepneSrodkiDlaKupnaRKDTO dostepneSrodki, InformacjeOTPDTO otpInfo, SecurityBaseDTO walor) {
		this.kursBiezacy = kursBiezacy;
		this.dostepneSrodki = dostepneSrodki;
		this.otpInfo = otpInfo;
	}
	
	public void setKursBiezacy(BigDecimal kursBiezacy) {
		this.kursBiezacy = kursBiezacy;
	}
	public void setDostepneSrodki(DostepneSrodkiDlaKupnaRKDTO dostepneSrodki) {
		this.dostepneSrodki = dostepneSrodki;
	}
	public void setOtpInfo(InformacjeOTPDTO otpInfo) {
		this.otpInfo = otpInfo;
	}
	public DostepneSrodkiDlaKupnaRKDTO getDostepneSrodki() {
		return dostepneSrodki;
	}
	
	/**
	 * Returns the otpInfo field, the same field setOtpInfo writes, even though the getter and
	 * setter carry different names.
	 */
	public InformacjeOTPDTO getInformacjeOTP() {
		return otpInfo;
	}
	public BigDecimal getKursBiezacy() {
		return kursBiezacy;
	}
	public IlosciZleceniaDTO getIlosciZeZlecenia() {
		return ilosciZeZlecenia;
	}
	public void setIlosciZeZlecenia(IlosciZleceniaDTO ilosciZeZlecenia) {
		this.ilosciZeZlecenia = ilosciZeZlecenia;
	}
	public boolean isDostKredyt() {
		return dostKredyt;
	}
	public void setDostKredyt(boolean dostKredyt) {
		this.dostKredyt = dostKredyt;
	}	
	
	
}
