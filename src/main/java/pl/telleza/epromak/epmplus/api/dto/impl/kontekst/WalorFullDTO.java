/*
 * Bundles the descriptive and pricing data of one security. This covers its type, quotation group
 * character, code, shortcut, exchange, order markets and currency as text, BigDecimal minimum and
 * maximum price limits, and BigDecimal closing and current prices. It also holds an otp flag, an
 * XDP group and a nested XdpKrokNotowanDTO that pairs a step with a scale. No field is checked or
 * derived; each accessor pair reads and writes one field.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class WalorFullDTO extends BaseDTO {
    private TypPWEnum typPW;
    private Character grupaNotowan;
    private String kodPW;
    private String skrot;
    private String gielda;
    private String rynkiZlecen;
    private String waluta;
    /**
     * Limits and prices are BigDecimal, so compare them with compareTo rather than equals, which
     * also checks scale: 10.0 and 10.00 are compareTo-equal but not equals-equal.
     */
    private BigDecimal minimalnyLimitCeny;
    private BigDecimal maksymalnyLimitCeny;
    private BigDecimal kursZamkniecia;
    /**
     * Nullable Boolean; unboxing a null otp into boolean throws NullPointerException.
     */
    private Boolean otp;
    private String xdpGrupaPW;
    private XdpKrokNotowanDTO xdpKrokNotowaniaDTO;
    private BigDecimal currentPrice;

    public TypPWEnum getTypPW() {
        return typPW;
    }
    public void setTypPW(TypPWEnum typPW) {
        this.typPW = typPW;
    }
    public Character getGrupaNotowan() {
        return grupaNotowan;
    }
    public void setGrupaNotowan(Character grupaNotowan) {
        this.grupaNotowan = grupaNotowan;
    }
    public String getKodPW() {
        return kodPW;
    }
    public void setKodPW(String kodPW) {
        this.kodPW = kodPW;
    }
    public String getSkrot() {
        return skrot;
    }
    public void setSkrot(String skrot) {
        this.skrot = skrot;
    }
    public String getGielda() {
        return gielda;
    }
    public void setGielda(String gielda) {
        this.gielda = gielda;
    }
    public String getRynkiZlecen() {
        return rynkiZlecen;
    }
    public void setRynkiZlecen(String rynkiZlecen) {
        this.rynkiZlecen = rynkiZlecen;
    }
    public String getWaluta() {
        return waluta;
    }
    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }
    public BigDecimal getMinimalnyLimitCeny() {
        return minimalnyLimitCeny;
    }
    public void setMinimalnyLimitCeny(BigDecimal minimalnyLimitCeny) {
        this.minimalnyLimitCeny = minimalnyLimitCeny;
    }
    public BigDecimal getMaksymalnyLimitCeny() {
        return maksymalnyLimitCeny;
    }
    public void setMaksymalnyLimitCeny(BigDecimal maksymalnyLimitCeny) {
        this.maksymalnyLimitCeny = maksymalnyLimitCeny;
    }
    public Boolean getOtp() {
        return otp;
    }
    public void setOtp(Boolean otp) {
        this.otp = otp;
    }
    
    /**
     * The accessors spell XDPGrupaPW while the field is xdpGrupaPW, so bean tools expose the
     * property as XDPGrupaPW, because two leading capitals are kept.
     */
    public String getXDPGrupaPW() {
        return xdpGrupaPW;
    }
    
    public void setXDPGrupaPW(String xdpGrupaPW) {
        this.xdpGrupaPW = xdpGrupaPW;
    }
    
    /**
     * The property name comes from the accessors, xdpKrokNotowania, not from the field
     * xdpKrokNotowaniaDTO.
     */
    public XdpKrokNotowanDTO getXdpKrokNotowania() {
        return xdpKrokNotowaniaDTO;
    }
    
    public void setXdpKrokNotowania(XdpKrokNotowanDTO xdpKrokNotowaniaDTO) {
        this.xdpKrokNotowaniaDTO = xdpKrokNotowaniaDTO;
    }
    
    public BigDecimal getKursZamkniecia() {
        return kursZamkniecia;
    }

    public void setKursZamkniecia(BigDecimal kursZamkniecia) {
        this.kursZamkniecia = kursZamkniecia;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(BigDecimal currentPrice) {
        this.currentPrice = currentPrice;
    }
}
