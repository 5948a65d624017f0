/*
 * Orders cash-market paper DTOs by currency and then by code, so that papers in the same currency
 * sort together.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;

class CurrencyComparator implements Comparator {

    final CashMarketCurrencyPanel panel;

    CurrencyComparator(CashMarketCurrencyPanel panel) {
        this.panel = panel;
    }
    
    /**
     * For example, EUR/XYZ sorts before PLN/ABC because currency is compared first, and code
     * decides only between equal currencies. Both fields must be non-null.
     */
    public int compareDtos(StanPWKasowyDTO o1, StanPWKasowyDTO o2) {
        int result = o1.getWaluta().compareTo(o2.getWaluta());
        if (result != 0) {
            return result;
        }
        
        return o1.getKodPW().compareTo(o2.getKodPW());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareDtos((StanPWKasowyDTO)obj, (StanPWKasowyDTO)obj1);
    }

}
