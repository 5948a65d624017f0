/*
 * Holds six values next to the header inherited from PowiadomienieRPCDTO, in a mutable bean built
 * by the implicit no-argument constructor. Every field starts as null. Each getter returns exactly
 * what the matching setter last stored. No method checks, converts or derives a value, so null,
 * zero or negative numbers pass through unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PowiadomienieOplacenieZleceniaDTO extends PowiadomienieRPCDTO {
    private Integer        idZlecenia;
    /**
     * The setter keeps the caller's SecurityBaseDTO reference and the getter returns that same
     * object, so changes made to it later through either side show up here.
     */
    private SecurityBaseDTO walor;
    private Integer        ilosc;
    private BigDecimal     kwota;

    /**
     * No method ties these two fields to idZlecenia or kwota, and pozostaloDoOplacenia is not
     * computed from kwota, so both groups have to be filled separately.
     */
    private Integer        idZleceniaMaklerskiego;
    private BigDecimal     pozostaloDoOplacenia;

    public Integer getIdZlecenia() {
        return idZlecenia;
    }

    public void setIdZlecenia(Integer idZlecenia) {
        this.idZlecenia = idZlecenia;
    }

    public SecurityBaseDTO getWalor() {
        return walor;
    }

    public void setWalor(SecurityBaseDTO walor) {
        this.walor = walor;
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

    public Integer getIdZleceniaMaklerskiego() {
        return idZleceniaMaklerskiego;
    }

    public void setIdZleceniaMaklerskiego(Integer idZleceniaMaklerskiego) {
        this.idZleceniaMaklerskiego = idZleceniaMaklerskiego;
    }

    public BigDecimal getPozostaloDoOplacenia() {
        return pozostaloDoOplacenia;
    }

    public void setPozostaloDoOplacenia(BigDecimal pozostaloDoOplacenia) {
        this.pozostaloDoOplacenia = pozostaloDoOplacenia;
    }
}
