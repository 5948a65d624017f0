/*
 * Holds the details of one order beside the inherited header: ids, security, side, limit price and
 * its type, quantity, portfel, session and validity dates, validity type and quoting currency.
 * Every member is a plain getter and setter pair with no validation. Related fields, such as the
 * limit and its type or the validity type and its dates, are not checked against each other.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PowiadomienieZlecenieDTO extends PowiadomienieRPCDTO {
	private Integer idZleceniaMaklerskiego;
	private SecurityBaseDTO walor;
	private Integer idZlecenia;
	private OrderSideEnum typOferty;
	/**
	 * limit and typLimitu are independent. A limit can be stored with any PriceTypeEnum, or with
	 * none, and typLimitu does not clear or require it.
	 */
	private BigDecimal limit;
	private Integer iloscNaZleceniu;
	private PriceTypeEnum typLimitu;
	private String portfel;
	/**
	 * java.util.Date is mutable and the setters store the caller's reference, so changing that
	 * Date after the call also changes the value held here.
	 */
	private Date dataSesji;
	private Date dataWaznosci;
	/**
	 * typWaznosci is not checked against dataWaznosci or czasWaznosci, so any combination,
	 * including all null, can be stored.
	 */
	private OrderValidityTypeEnum typWaznosci;
	private Date czasWaznosci;
    /**
     * walutaNotowania is a free-form String with no currency-code check.
     */
    private String walutaNotowania;

	public Integer getIdZleceniaMaklerskiego() {
		return idZleceniaMaklerskiego;
	}

	public void setIdZleceniaMaklerskiego(Integer idZleceniaMaklerskiego) {
		this.idZleceniaMaklerskiego = idZleceniaMaklerskiego;
	}

	public SecurityBaseDTO getWalor() {
		return walor;
	}

	public void setWalor(SecurityBaseDTO walor) {
		this.walor = walor;
	}

	public Integer getIdZlecenia() {
		return idZlecenia;
	}

	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}

	public OrderSideEnum getTypOferty() {
		return typOferty;
	}

	public void setTypOferty(OrderSideEnum typOferty) {
		this.typOferty = typOferty;
	}

	public BigDecimal getLimit() {
		return limit;
	}

	public void setLimit(BigDecimal limit) {
		this.limit = limit;
	}

	public Integer getIloscNaZleceniu() {
		return iloscNaZleceniu;
	}

	public void setIloscNaZleceniu(Integer iloscNaZleceniu) {
		this.iloscNaZleceniu = iloscNaZleceniu;
	}

	public PriceTypeEnum getTypLimitu() {
		return typLimitu;
	}

	public void setTypLimitu(PriceTypeEnum typLimitu) {
		this.typLimitu = typLimitu;
	}

	public String getPortfel() {
		return portfel;
	}

	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}

	public Date getDataSesji() {
		return dataSesji;
	}

	public void setDataSesji(Date dataSesji) {
		this.dataSesji = dataSesji;
	}

	public Date getDataWaznosci() {
		return dataWaznosci;
	}

	public void setDataWaznosci(Date dataWaznosci) {
		this.dataWaznosci = dataWaznosci;
	}

	public OrderValidityTypeEnum getTypWaznosci() {
		return typWaznosci;
	}

	public void setTypWaznosci(OrderValidityTypeEnum typWaznosci) {
		this.typWaznosci = typWaznosci;
	}

	public Date getCzasWaznosci() {
		return czasWaznosci;
	}

	public void setCzasWaznosci(Date czasWaznosci) {
		this.czasWaznosci = czasWaznosci;
	}

    public String getWalutaNotowania() {
        return walutaNotowania;
    }

    public void setWalutaNotowania(String walutaNotowania) {
        this.walutaNotowania = walutaNotowania;
    }

}
