/*
 * Flat bean of order attributes: an id, an OrderSideEnum side, a SecurityBaseDTO, Integer
 * quantities, BigDecimal limits with a PriceTypeEnum, Date fields with an OrderValidityTypeEnum,
 * Boolean flags, and strings for portfel, gielda and walutaRozliczenia. PotwDyspZlecDTO holds one
 * instance of it, and PotwDyspModZlecDTO holds two. There is no constructor, so unlike
 * UstawieniaRachunkuDTO, whose defaults are DAY and false, every field here starts null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

/**
 * Potwierdzenie dopuszczenia dyspozycji zlecenia
 */
public class PotwDyspZlecAtrybutyDyspDTO extends BaseDTO {

	private Integer idDyspozycji;
    private OrderSideEnum typOferty;
	private SecurityBaseDTO walor;
	/**
	 * The quantities are Integer objects, so an unset value is null and unboxing it to int throws
	 * NullPointerException.
	 */
	private Integer iloscNaDyspozycji;
	private BigDecimal limit;
	private PriceTypeEnum typLimitu;
	/**
	 * java.util.Date is mutable and the getters return the stored instance. A caller calling
	 * setTime on the result changes this object, and the same holds for dataWaznosci and
	 * czasWaznosci.
	 */
	private Date dataSesji;
	private OrderValidityTypeEnum typWaznosciZlecenia;
	private Date dataWaznosci;
	private Integer iloscMinimalna;
	private Integer iloscUjawniana;
	private BigDecimal limitAktywacji;
	/**
	 * otp and confirmFlag are nullable Booleans with no default, so there are three states: true,
	 * false and null.
	 */
	private Boolean otp;
	private Boolean confirmFlag; 
	private String portfel;
	private String gielda;
	private BigDecimal limitPeg;
	private Date czasWaznosci;
	/**
	 * This is a String, while the account default is a WalutaRozliczeniaZleceniaRNZEnum, so
	 * copying that default in here needs an explicit conversion.
	 */
	private String walutaRozliczenia;

	public Integer getIdDyspozycji() {
    	return idDyspozycji;
    }

	public void setIdDyspozycji(Integer idDyspozycji) {
    	this.idDyspozycji = idDyspozycji;
    }
    
    public OrderSideEnum getTypOferty() {
		return typOferty;
	}

	public void setTypOferty(OrderSideEnum typOferty) {
		this.typOferty = typOferty;
	}
    
	public SecurityBaseDTO getWalor() {
		return walor;
	}

	public void setWalor(SecurityBaseDTO walor) {
		this.walor = walor;
	}

	public Integer getIloscNaDyspozycji() {
		return iloscNaDyspozycji;
	}

	public void setIloscNaDyspozycji(Integer iloscNaDyspozycji) {
		this.iloscNaDyspozycji = iloscNaDyspozycji;
	}

	public BigDecimal getLimit() {
		return limit;
	}

	public void setLimit(BigDecimal limit) {
		this.limit = limit;
	}

	public PriceTypeEnum getTypLimitu() {
		return typLimitu;
	}

	public void setTypLimitu(PriceTypeEnum typLimitu) {
		this.typLimitu = typLimitu;
	}

	public Date getDataSesji() {
    	return dataSesji;
    }

	public void setDataSesji(Date dataSesji) {
    	this.dataSesji = dataSesji;
    }
    
	public OrderValidityTypeEnum getTypWaznosciZlecenia() {
		return typWaznosciZlecenia;
	}

	public void setTypWaznosciZlecenia(OrderValidityTypeEnum typWaznosciZlecenia) {
		this.typWaznosciZlecenia = typWaznosciZlecenia;
	}

	public Date getDataWaznosci() {
		return dataWaznosci;
	}

	public void setDataWaznosci(Date dataWaznosci) {
		this.dataWaznosci = dataWaznosci;
	}

	public Integer getIloscMinimalna() {
		return iloscMinimalna;
	}

	public Integer getIloscUjawniana() {
		return iloscUjawniana;
	}

	public BigDecimal getLimitAktywacji() {
		return limitAktywacji;
	}

	/**
	 * The accessors are named getOTP/setOTP while the field is otp. java.beans.Introspector keeps
	 * a name whose first two letters are capitals, so tools using it see the property as OTP, not
	 * otp.
	 */
	public Boolean getOTP() {
		return otp;
	}

	public String getPortfel() {
		return portfel;
	}

	/**
	 * These setters are grouped apart from their getters; the order of declaration has no effect
	 * on behaviour.
	 */
	public void setIloscMinimalna(Integer iloscMinimalna) {
		this.iloscMinimalna = iloscMinimalna;
	}

	public void setIloscUjawniana(Integer iloscUjawniana) {
		this.iloscUjawniana = iloscUjawniana;
	}

	public void setLimitAktywacji(BigDecimal limitAktywacji) {
		this.limitAktywacji = limitAktywacji;
	}

	public void setOTP(Boolean otp) {
		this.otp = otp;
	}

	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}

	public BigDecimal getLimitPeg() {
		return limitPeg;
	}

	public void setLimitPeg(BigDecimal limitPeg) {
		this.limitPeg = limitPeg;
	}

	public Date getCzasWaznosci() {
		return czasWaznosci;
	}

	public void setCzasWaznosci(Date czasWaznosci) {
		this.czasWaznosci = czasWaznosci;
	}

    public Boolean getConfirmFlag() {
    	return confirmFlag;
    }

    public void setConfirmFlag(Boolean confirmFlag) {
    	this.confirmFlag = confirmFlag;
    }

	public String getGielda() {
		return gielda;
	}

	public void setGielda(String gielda) {
		this.gielda = gielda;
	}

	/**
	 * Returns the raw string or null; no value is checked against a currency list here.
	 */
	public String getWalutaRozliczenia() {
		return walutaRozliczenia;
	}

	public void setWalutaRozliczenia(String walutaRozliczenia) {
		this.walutaRozliczenia = walutaRozliczenia;
	}
}
