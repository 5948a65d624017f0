package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

/**
 * Base for one securities account operation. Quantities and balances are Integer counts, unlike
 * the BigDecimal amounts of cash operations.
 */
public class OperacjaPWBaseDTO extends BaseDTO {

	private static final long serialVersionUID = -2698862878340815722L;
	
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * setters.
	 */
	OrderSideEnum typOferty;
	/**
	 * Holds the caller's SecurityBaseDTO instance itself, so later changes to it show through
	 * here.
	 */
	SecurityBaseDTO walor;
	Integer ilosc;
	String opis;
	Integer idZlecenia;
	Date dataKsiegowania;
	/**
	 * Null until set; unboxing an unset balance to int throws NullPointerException.
	 */
	Integer saldoPoczatkoweNaDzien;
	Integer saldoKoncoweNaDzien;
	
	Integer idOperacji;
	/**
	 * getRodzaj_zlecenia/setRodzaj_zlecenia expose this as the bean property rodzaj_zlecenia, not
	 * rodzajZlecenia. Renaming the accessors changes that property name for bean-based mapping.
	 */
	String rodzajZlecenia;
	
	/**
	 * @return ilosc
	 *  Ilosc
	 */
	public Integer getIlosc() {
		return ilosc;
	}
	
	/**
	 * @param ilosc
	 *  Ilosc przypisana do wartosci.
	 */
	public void setIlosc(Integer ilosc) {
		this.ilosc = ilosc;
	}
	
	/**
	 * 
	 * @return
	 *  Opis operacji
	 */
	public String getOpis() {
		return opis;
	}
	
	/**
	 *
	 * @param opis
	 *  Opis operacji
	 */
	public void setOpis(String opis) {
		this.opis = opis;
	}
	
	/**
	 * 
	 * @return
	 *  Id zlecenia
	 */
	public Integer getIdZlecenia() {
		return idZlecenia;
	}
	
	/**
	 * 
	 * @param idZlecenia
	 *  Id zlecenia
	 */
	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}
	
	/**
	 * 
	 * @return
	 * Data ksiegowania.
	 */
	public Date getDataKsiegowania() {
		return dataKsiegowania;
	}
	
	/**
	 * 
	 * @param dataKsiegowania
	 * Data ksiegowania.
	 */
	public void setDataKsiegowania(Date dataKsiegowania) {
		this.dataKsiegowania = dataKsiegowania;
	}
	
	/**
	 * 
	 * @return
	 * Typ oferty. Wartość dla operacji na transze.
	 */
	public OrderSideEnum getTypOferty() {
		return typOferty;
	}
	
	/**
	 * 
	 * @param typOferty
	 * Typ oferty. Wartość dla operacji na transze.
	 */
	public void setTypOferty(OrderSideEnum typOferty) {
		this.typOferty = typOferty;
	}
	
	/**
	 * 
	 * @return
	 *  Saldo poczatkowe.
	 */
	public Integer getSaldoPoczatkoweNaDzien() {
		return saldoPoczatkoweNaDzien;
	}
	
	/**
	 * 
	 * @param saldoPoczatkoweNaDzien
	 *  Saldo poczatkowe.
	 */
	public void setSaldoPoczatkoweNaDzien(Integer saldoPoczatkoweNaDzien) {
		this.saldoPoczatkoweNaDzien = saldoPoczatkoweNaDzien;
	}
	
	/**
	 * 
	 * @return
	 *  Saldo koncowe.
	 */
	public Integer getSaldoKoncoweNaDzien() {
		return saldoKoncoweNaDzien;
	}
	
	/**
	 * 
	 * @param saldoKoncoweNaDzien
	 *  Saldo koncowe.
	 */
	public void setSaldoKoncoweNaDzien(Integer saldoKoncoweNaDzien) {
		this.saldoKoncoweNaDzien = saldoKoncoweNaDzien;
	}
	
	/**
	 * 
	 * @return
	 *  Papier wartosciowy.
	 */
	public SecurityBaseDTO getWalor() {
		return walor;
	}
	
	/**
	 * 
	 * @param walor
	 *  Papier wartosciowy.
	 */
	public void setWalor(SecurityBaseDTO walor) {
		this.walor = walor;
	}

	/**
	 * 
	 * @param idOperacji
	 * Identyfikator operacji.
	 */
	public void setIdOperacji(Integer idOperacji) {
		this.idOperacji = idOperacji;
	}
	
	/**
	 * 
	 * @return
	 * Identyfikator operacji.
	 */
	public Integer getIdOperacji() {
		return idOperacji;
	}

	public String getRodzaj_zlecenia() {
		return rodzajZlecenia;
	}

	public void setRodzaj_zlecenia(String rodzaj_zlecenia) {
		this.rodzajZlecenia = rodzaj_zlecenia;
	}
}
