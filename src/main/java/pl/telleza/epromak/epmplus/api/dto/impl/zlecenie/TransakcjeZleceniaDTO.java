/*
 * Groups a list of TradeBaseDTO entries with five aggregate values, a quantity and four BigDecimal
 * amounts, that are stored as given rather than computed from the list here. equals and hashCode
 * use exactly these six fields and never call the BaseDTO versions, so any state held by the
 * parent plays no part in comparisons. toString renders the same six fields.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class TransakcjeZleceniaDTO extends BaseDTO {

    /**
     * The setter keeps the caller's list reference, so later changes to that list also change this
     * object's equality and hash.
     */
    private List<TradeBaseDTO> transakcje;
    private Integer razemIlosc;
    private BigDecimal razemWartoscNetto;
    private BigDecimal razemProwizja;
    private BigDecimal srednaWazonaKursu;
    private BigDecimal srednaArytmetycznaKursu;

    public List<TradeBaseDTO> getTransakcje() {
        return transakcje;
    }

    public void setTransakcje(List<TradeBaseDTO> transakcje) {
        this.transakcje = transakcje;
    }

    public Integer getRazemIlosc() {
        return razemIlosc;
    }

    public void setRazemIlosc(Integer razemIlosc) {
        this.razemIlosc = razemIlosc;
    }

    public BigDecimal getRazemWartoscNetto() {
        return razemWartoscNetto;
    }

    public void setRazemWartoscNetto(BigDecimal razemWartoscNetto) {
        this.razemWartoscNetto = razemWartoscNetto;
    }

    public BigDecimal getRazemProwizja() {
        return razemProwizja;
    }

    public void setRazemProwizja(BigDecimal razemProwizja) {
        this.razemProwizja = razemProwizja;
    }

    public BigDecimal getSrednaWazonaKursu() {
        return srednaWazonaKursu;
    }

    public void setSrednaWazonaKursu(BigDecimal srednaWazonaKursu) {
        this.srednaWazonaKursu = srednaWazonaKursu;
    }

    public BigDecimal getSrednaArytmetycznaKursu() {
        return srednaArytmetycznaKursu;
    }

    public void setSrednaArytmetycznaKursu(BigDecimal srednaArytmetycznaKursu) {
        this.srednaArytmetycznaKursu = srednaArytmetycznaKursu;
    }

    /**
     * Combines the six fields in the same order that equals checks them, with null contributing 0.
     * When all six are null the chain yields 31^6 = 887503681. Equal objects therefore get equal
     * hashes, so instances work as HashMap or HashSet keys as long as they are not changed while
     * stored.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((razemIlosc == null) ? 0 : razemIlosc.hashCode());
        result = prime * result + ((razemProwizja == null) ? 0 : razemProwizja.hashCode());
        result = prime * result + ((razemWartoscNetto == null) ? 0 : razemWartoscNetto.hashCode());
        result = prime * result + ((srednaArytmetycznaKursu == null) ? 0 : srednaArytmetycznaKursu.hashCode());
        result = prime * result + ((srednaWazonaKursu == null) ? 0 : srednaWazonaKursu.hashCode());
        result = prime * result + ((transakcje == null) ? 0 : transakcje.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // TransakcjeZleceniaDTO, even with identical fields.
        if (getClass() != obj.getClass())
            return false;
        TransakcjeZleceniaDTO other = (TransakcjeZleceniaDTO) obj;
        if (razemIlosc == null) {
            if (other.razemIlosc != null)
                return false;
        } else if (!razemIlosc.equals(other.razemIlosc))
            return false;
        // BigDecimal.equals also compares scale, so razemProwizja values of 1.0 and 1.00 make two
        // objects unequal; the same holds for the other three BigDecimal fields.
        if (razemProwizja == null) {
            if (other.razemProwizja != null)
                return false;
        } else if (!razemProwizja.equals(other.razemProwizja))
            return false;
        if (razemWartoscNetto == null) {
            if (other.razemWartoscNetto != null)
                return false;
        } else if (!razemWartoscNetto.equals(other.razemWartoscNetto))
            return false;
        if (srednaArytmetycznaKursu == null) {
            if (other.srednaArytmetycznaKursu != null)
                return false;
        } else if (!srednaArytmetycznaKursu.equals(other.srednaArytmetycznaKursu))
            return false;
        if (srednaWazonaKursu == null) {
            if (other.srednaWazonaKursu != null)
                return false;
        } else if (!srednaWazonaKursu.equals(other.srednaWazonaKursu))
            return false;
        // List equality compares size and then each element pairwise in order via
        // TradeBaseDTO.equals, so the same trades in a different order make two objects unequal.
        if (transakcje == null) {
            if (other.transakcje != null)
                return false;
        } else if (!transakcje.equals(other.transakcje))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "TransakcjeZleceniaDTO [transakcje=" + transakcje + ", razemIlosc=" + razemIlosc + ", razemWartoscNetto="
                + razemWartoscNetto + ", razemProwizja=" + razemProwizja + ", srednaWazonaKursu=" + srednaWazonaKursu
                + ", srednaArytmetycznaKursu=" + srednaArytmetycznaKursu + "]";
    }

}
