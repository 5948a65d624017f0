/*
 * Holds the inputs of one order as plain values: ids and codes as Integer and String, quantities
 * as Integer, limits as BigDecimal, three Date fields, two Boolean flags and five enum types.
 * Every accessor stores or returns its field unchanged, with no validation, defaults or
 * cross-field checks, so any of them can be null. limitCeny is the only field reachable through
 * two property names.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ZlecenieDyspozycjaDTO extends BaseDTO {
    private Integer idZlecenia;
    private String kodPW;
    /**
     * gielda and gieldaNazwa are separate strings set independently; neither is derived from the
     * other.
     */
    private String gielda;
    private OrderSideEnum oferta;
    private String portfel;
    private Integer iloscPW;
    /**
     * typLimitu is an enum stored apart from limitCeny, limitAktywacji and limitPeg; nothing here
     * checks that the limits that are set match the chosen type.
     */
    private PriceTypeEnum typLimitu;
    private BigDecimal limitCeny;
    private BigDecimal limitAktywacji;
    private BigDecimal limitPeg;
    private Integer iloscMinimalna;
    private Integer iloscOdkryta;
    private OrderValidityTypeEnum typDatyWaznosci;
    /**
     * dataWaznosci, dataSesji and czasWaznosci are set independently of typDatyWaznosci.
     * java.util.Date is mutable and the setters keep the caller's instance, so later changes to
     * that instance show through the getters.
     */
    private Date dataWaznosci;
    private Date dataSesji;
    private Date czasWaznosci;
    private String waluta;
    /**
     * waluta and walutaRozliczenia are two independent String codes; nothing copies one into the
     * other when only one is given.
     */
    private String walutaRozliczenia;
    private String gieldaNazwa;
    /**
     * These are Boolean wrappers, so otp and confirmFlag each tell null, meaning never set, apart
     * from false.
     */
    private Boolean otp;
    private Boolean confirmFlag;

    private ConfirmationKidEnum confirmationKid;
    private TargetMarketEnum targetMarket;

    public Date getCzasWaznosci() {
        return czasWaznosci;
    }

    public void setCzasWaznosci(Date czasWaznosci) {
        this.czasWaznosci = czasWaznosci;
    }

    public BigDecimal getLimitPeg() {
        return limitPeg;
    }

    public void setLimitPeg(BigDecimal limitPeg) {
        this.limitPeg = limitPeg;
    }

    public String getKodPW() {
        return kodPW;
    }

    public void setKodPW(String kodPW) {
        this.kodPW = kodPW;
    }

    public OrderSideEnum getOferta() {
        return oferta;
    }

    public void setOferta(OrderSideEnum oferta) {
        this.oferta = oferta;
    }

    public String getPortfel() {
        return portfel;
    }

    public void setPortfel(String portfel) {
        this.portfel = portfel;
    }

    public Integer getIloscPW() {
        return iloscPW;
    }

    public void setIloscPW(Integer iloscPW) {
        this.iloscPW = iloscPW;
    }

    public BigDecimal getLimitAktywacji() {
        return limitAktywacji;
    }

    public void setLimitAktywacji(BigDecimal limitAktywacji) {
        this.limitAktywacji = limitAktywacji;
    }

    public Integer getIloscMinimalna() {
        return iloscMinimalna;
    }

    public void setIloscMinimalna(Integer iloscMinimalna) {
        this.iloscMinimalna = iloscMinimalna;
    }

    public Date getDataWaznosci() {
        return dataWaznosci;
    }

    public void setDataWaznosci(Date dateWaznosci) {
        this.dataWaznosci = dateWaznosci;
    }

    public Date getDataSesji() {
        return dataSesji;
    }

    public void setDataSesji(Date dataSesji) {
        this.dataSesji = dataSesji;
    }

    public Boolean getOtp() {
        return otp;
    }

    public void setOtp(Boolean otp) {
        this.otp = otp;
    }

    public PriceTypeEnum getTypLimitu() {
        return typLimitu;
    }

    public OrderValidityTypeEnum getTypDatyWaznosci() {
        return typDatyWaznosci;
    }

    public BigDecimal getLimitCeny() {
        return limitCeny;
    }

    public void setLimitCeny(BigDecimal limitCeny) {
        this.limitCeny = limitCeny;
    }

    public Integer getIloscOdkryta() {
        return iloscOdkryta;
    }

    public void setIloscOdkryta(Integer iloscOdkryta) {
        this.iloscOdkryta = iloscOdkryta;
    }

    /**
     * getLimit and setLimit read and write the same limitCeny field as getLimitCeny and
     * setLimitCeny, so bean tools expose both limit and limitCeny. When input carries both,
     * whichever setter runs last decides the stored value.
     */
    public BigDecimal getLimit() {
        return limitCeny;
    }

    public void setLimit(BigDecimal limit) {
        this.limitCeny = limit;
    }

    /**
     * The setters for typDatyWaznosci and typLimitu sit here, away from their getters above; they
     * behave like every other accessor pair.
     */
    public void setTypDatyWaznosci(OrderValidityTypeEnum typDatyWaznosci) {
        this.typDatyWaznosci = typDatyWaznosci;
    }

    public void setTypLimitu(PriceTypeEnum typLimitu) {
        this.typLimitu = typLimitu;
    }

    public Integer getIdZlecenia() {
        return idZlecenia;
    }

    public void setIdZlecenia(Integer idZlecenia) {
        this.idZlecenia = idZlecenia;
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

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }

    public String getGieldaNazwa() {
        return gieldaNazwa;
    }

    public void setGieldaNazwa(String gieldaNazwa) {
        this.gieldaNazwa = gieldaNazwa;
    }

    public String getWalutaRozliczenia() {
        return walutaRozliczenia;
    }

    public void setWalutaRozliczenia(String walutaRozliczenia) {
        this.walutaRozliczenia = walutaRozliczenia;
    }

    public ConfirmationKidEnum getConfirmationKid() {
        return confirmationKid;
    }

    public void setConfirmationKid(ConfirmationKidEnum confirmationKid) {
        this.confirmationKid = confirmationKid;
    }

    public TargetMarketEnum getTargetMarket() {
        return targetMarket;
    }

    public void setTargetMarket(TargetMarketEnum targetMarket) {
        this.targetMarket = targetMarket;
    }
}
