/*
 * Holds a set of order values as a flat mutable bean over BaseDTO: Integer quantities, BigDecimal
 * limits, Date values, a PriceTypeEnum, an OrderValidityTypeEnum and a currency string. Each
 * getter and setter only stores or returns the reference, with no validation and no link between
 * fields, so any field may be null and Date arguments stay shared with the caller.
 * PierwotnaPostacZleceniaDTO extends it with one more date.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ParametryZleceniaPodlegajaceModyfikacjiDTO extends BaseDTO {
    /**
     * The four Integer values are independent; nothing here checks them against each other, and
     * null stays distinct from 0.
     */
    private Integer iloscNaZleceniu;
    private Integer iloscNaDyspozycji;
    private Integer iloscMinimalna;
    private Integer iloscUjawniana;
    /**
     * typLimitu is an enum, so it is null when unset and otherwise one constant of PriceTypeEnum.
     */
    private PriceTypeEnum typLimitu;
    /**
     * limit, limitAktywacji and limitPeg keep whatever scale the caller gave, since they are
     * stored unchanged.
     */
    private BigDecimal limit;
    private BigDecimal limitAktywacji;
    /**
     * dataSesji, dataWaznosci and czasWaznosci are separate Date objects held by reference, so a
     * date and a time are never merged here.
     */
    private Date dataSesji;
    private Date dataWaznosci;
    private Date czasWaznosci;
    private OrderValidityTypeEnum typWaznosci;
    private BigDecimal limitPeg;
    /**
     * Plain String with no format check.
     */
    private String waluta;

    public Integer getIloscNaZleceniu() {
        return iloscNaZleceniu;
    }

    public void setIloscNaZleceniu(Integer iloscNaZleceniu) {
        this.iloscNaZleceniu = iloscNaZleceniu;
    }

    public Integer getIloscNaDyspozycji() {
        return iloscNaDyspozycji;
    }

    public void setIloscNaDyspozycji(Integer iloscNaDyspozycji) {
        this.iloscNaDyspozycji = iloscNaDyspozycji;
    }

    public Integer getIloscMinimalna() {
        return iloscMinimalna;
    }

    public void setIloscMinimalna(Integer iloscMinimalna) {
        this.iloscMinimalna = iloscMinimalna;
    }

    public Integer getIloscUjawniana() {
        return iloscUjawniana;
    }

    public void setIloscUjawniana(Integer iloscUjawniana) {
        this.iloscUjawniana = iloscUjawniana;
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

    public BigDecimal getLimitAktywacji() {
        return limitAktywacji;
    }

    public void setLimitAktywacji(BigDecimal limitAktywacji) {
        this.limitAktywacji = limitAktywacji;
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

    public Date getCzasWaznosci() {
        return czasWaznosci;
    }

    public void setCzasWaznosci(Date czasWaznosci) {
        this.czasWaznosci = czasWaznosci;
    }

    public void setTypWaznosci(OrderValidityTypeEnum typWaznosci) {
        this.typWaznosci = typWaznosci;
    }

    public OrderValidityTypeEnum getTypWaznosci() {
        return typWaznosci;
    }

    public BigDecimal getLimitPeg() {
        return this.limitPeg;
    }

    public void setLimitPeg(BigDecimal limitPeg) {
        this.limitPeg = limitPeg;
    }

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }
}
