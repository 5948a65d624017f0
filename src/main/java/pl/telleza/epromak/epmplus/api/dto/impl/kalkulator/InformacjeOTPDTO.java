/*
 * Groups three BigDecimal values: dostepnyLimitOTP, wymaganyUdzialSrodkowWlasnychWProwizji and
 * wymaganyUdzialSrodkowWlasnychWWartosci. It is held as otpInfo in
 * ParametryInicjalizacyjneKalkulatoraRKKupnoDTO, where getInformacjeOTP returns it. The setters
 * store the references as given, with no scale, range or null checks, so any normalisation must
 * happen before they are called.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class InformacjeOTPDTO extends BaseDTO{

	private BigDecimal dostepnyLimitOTP;
	private BigDecimal wymaganyUdzialSrodkowWlasnychWProwizji;
	private BigDecimal wymaganyUdzialSrodkowWlasnychWWartosci;
	
	public BigDecimal getDostepnyLimitOTP() {
		return dostepnyLimitOTP;
	}
	public void setDostepnyLimitOTP(BigDecimal dostepnyLimitOTP) {
		this.dostepnyLimitOTP = dostepnyLimitOTP;
	}
	public BigDecimal getWymaganyUdzialSrodkowWlasnychWProwizji() {
		return wymaganyUdzialSrodkowWlasnychWProwizji;
	}
	public void setWymaganyUdzialSrodkowWlasnychWProwizji(
			BigDecimal wymaganyUdzialSrodkowWlasnychWProwizji) {
		this.wymaganyUdzialSrodkowWlasnychWProwizji = wymaganyUdzialSrodkowWlasnychWProwizji;
	}
	public BigDecimal getWymaganyUdzialSrodkowWlasnychWWartosci() {
		return wymaganyUdzialSrodkowWlasnychWWartosci;
	}
	public void setWymaganyUdzialSrodkowWlasnychWWartosci(
			BigDecimal wymaganyUdzialSrodkowWlasnychWWartosci) {
		this.wymaganyUdzialSrodkowWlasnychWWartosci = wymaganyUdzialSrodkowWlasnychWWartosci;
	}
	
	
	
}
