/*
 * Pairs a settlement currency constant with its display label as a value key. Both are set once in
 * the constructor, have no setters, and together decide equality and the hash, so two keys with
 * the same currency but different labels are distinct.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import pl.telleza.epromak.epmplus.api.dto.enums.WalutaRozliczeniaZleceniaRNZEnum;

public class CurrencyKey {
    
    private WalutaRozliczeniaZleceniaRNZEnum currency;
    
    private String label;
    
    public CurrencyKey(WalutaRozliczeniaZleceniaRNZEnum currency, String label) {
        this.currency = currency;
        this.label = label;
    }
    
    public WalutaRozliczeniaZleceniaRNZEnum getCurrency() {
        return currency;
    }
    
    public String getLabel() {
        return label;
    }
    
    /**
     * Uses the same two fields as equals, and is null-safe. With both null the result is 31 * (31
     * * 1 + 0) + 0 = 961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        result = prime * result + ((currency == null) ? 0 : currency.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CurrencyKey other = (CurrencyKey) obj;
        if (label == null) {
            if (other.label != null)
                return false;
        } else if (!label.equals(other.label))
            return false;
        // Identity comparison is enough for enum constants, and it also treats two null currencies
        // as equal.
        if (currency != other.currency)
            return false;
        return true;
    }
    
}
