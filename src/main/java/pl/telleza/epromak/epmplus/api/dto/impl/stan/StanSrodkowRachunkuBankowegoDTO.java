package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Klasa DTO prezentująca dane o aktualnych środkach na rachunku bankowym.
 */
public class StanSrodkowRachunkuBankowegoDTO extends BaseDTO {

    /**
     * Keep this value fixed while the class changes compatibly. A new value makes forms serialized
     * under the old one fail to deserialize.
     */
    private static final long serialVersionUID = 1028741583954766203L;

    /** Data odczytania stanu środków */
    private Date              dataOdczytuStanuSrodkow;

    /** Saldo wolnych (własnych) środków klienta */
    private BigDecimal        srodkiWlasne;

    /** Środki dostępne */
    private BigDecimal        srodkiDostepne;

    /**
     * Metoda zwraca datę odczytania stanu środków
     * 
     * @return {@link #dataOdczytuStanuSrodkow}
     */
    public Date getDataOdczytuStanuSrodkow() {
        // Returns the held Date itself, so a caller calling setTime on it changes this DTO's read
        // date.
        return dataOdczytuStanuSrodkow;
    }

    /**
     * Metoda ustawiająca datę odczytania stanu środków
     * 
     * @param dataOdczytuStanuSrodkow -
     *            nowa wartość daty odczytu salda
     */
    public void setDataOdczytuStanuSrodkow(Date dataOdczytuStanuSrodkow) {
        this.dataOdczytuStanuSrodkow = dataOdczytuStanuSrodkow;
    }

    /**
     * Metoda zwraca saldo wolnych (własnych) środków klienta
     * 
     * @return {@link #srodkiWlasne}
     */
    public BigDecimal getSrodkiWlasne() {
        return srodkiWlasne;
    }

    /**
     * Metoda ustawiająca saldo wolnych (własnych) środków klienta
     * 
     * @param srodkiWlasne -
     *            nowa wartość saldo wolnych (własnych) środków klienta
     */
    public void setSrodkiWlasne(BigDecimal srodkiWlasne) {
        // The two balances are set independently. Nothing here relates srodkiWlasne to
        // srodkiDostepne.
        this.srodkiWlasne = srodkiWlasne;
    }

    /**
     * Metoda zwraca środki dostępne klienta
     * 
     * @return {@link #srodkiDostepne}
     */
    public BigDecimal getSrodkiDostepne() {
        return srodkiDostepne;
    }

    /**
     * Metoda ustawiająca środki dostępne klienta
     * 
     * @param srodkiDostepne -
     *            nowa wartość środków dostępnych klienta
     */
    public void setSrodkiDostepne(BigDecimal srodkiDostepne) {
        this.srodkiDostepne = srodkiDostepne;
    }
}
