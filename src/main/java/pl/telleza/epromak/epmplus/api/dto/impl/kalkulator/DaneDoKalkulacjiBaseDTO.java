/*
 * Carries the order values a calculation works from: security code, amount or quantity, limit type
 * and price, validity type, date and time, session date, exchange, broker order id and a peg
 * limit. DaneDoKalkulacjiRKDTO and DaneDoKalkulacjiRTDTO extend it with their own flags and
 * fields. Every field is an object type, so null marks a value not supplied, and no setter checks
 * or converts its input.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class  DaneDoKalkulacjiBaseDTO  extends BaseDTO{
	private String kodPW;
	private BigDecimal kwota; //wartosc zlecenia np. PLN
	private Integer ilosc; //liczba pap. wartosciowych w zleceniu
	/**
	 * Describes how limit is to be read; the two fields are set independently, so nothing here
	 * keeps them consistent.
	 */
	private PriceTypeEnum typLimitu;
	private BigDecimal limit;
	/**
	 * Validity is spread over three separate fields (typWaznosci, dataWaznosci and czasWaznosci),
	 * which are stored independently with no cross-check.
	 */
	private OrderValidityTypeEnum typWaznosci;
	private Date dataWaznosci;
	private Date czasWaznosci;
	private Date dataSesji;
	private String gielda;
	private Integer idZleceniaBrokerskiego;
	/**
	 * Kept apart from limit; the two BigDecimal values are stored independently and neither is
	 * derived from the other.
	 */
	private BigDecimal limitPeg;
	
	public OrderValidityTypeEnum getTypWaznosci() {
		return typWaznosci;
	}
	public void setTypWaznosci(OrderValidityTypeEnum typWaznosci) {
		this.typWaznosci = typWaznosci;
	}
	public Date getDataWaznosci() {
		return dataWaznosci;
	}
	public void setDataWaznosci(Date dataWaznosci) {
		this.dataWaznosci = dataWaznosci;
	}
	public Date getDataSesji() {
		return dataSesji;
	}
	public void setDataSesji(Date dataSesji) {
		this.dataSesji = dataSesji;
	}
	public Integer getIdZleceniaBrokerskiego() {
		return idZleceniaBrokerskiego;
	}
	public void setIdZleceniaBrokerskiego(Integer idZleceniaBrokerskiego) {
		this.idZleceniaBrokerskiego = idZleceniaBrokerskiego;
	}
	public String getKodPW() {
		return kodPW;
	}
	public void setKodPW(String kodPWP) {
		this.kodPW = kodPWP;
	}
	public Integer getIlosc() {
		return ilosc;
	}
	public void setIlosc(Integer ilosc) {
		this.ilosc = ilosc;
	}
	public BigDecimal getKwota() {
		return kwota;
	}
	public void setKwota(BigDecimal kwota) {
		this.kwota = kwota;
	}
	public PriceTypeEnum getTypLimitu() {
		return typLimitu;
	}
	public void setTypLimitu(PriceTypeEnum typLimitu) {
		this.typLimitu = typLimitu;
	}
	public BigDecimal getLimit() {
		return limit;
	}
	public void setLimit(BigDecimal limit) {
		this.limit = limit;
	}
	public String getGielda() {
		return gielda;
	}
	public void setGielda(String gielda) {
		this.gielda = gielda;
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
}
