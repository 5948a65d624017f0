/*
 * Maps a six-character execution-option string plus an optional expiry date to one of eight
 * validity types, and back again. convertToOpcjaReal writes the constant's three fixed characters
 * at indices 1, 4 and 5 between flag characters; parse reads index 5 first, and falls back to
 * indices 1 and 4 and the date only when index 5 is '-'.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Enumeracja zawierajaca wszystkie opcje wystepujace w obrebie poziomu Type Of
 * Validity, wraz z opcja trybu realizacji (OperationMode) dla WUA
 *
 */
public enum TypDatyWaznosciZleceniaUTP {

    DZIEN('-', '-', 'd', false),
    WDD('-', '-', 'D', false),
    WDA('-', '-', 'A', true),
    WIA('F', '-', 'F', true),
    WLA('-', 'f', 'f', true),
    WDC('-', '-', 'C', false),
    WNF('-', '-', 'z', true),
    WNZ('-', '-', 'Z', true);

    /**
     * Characters written at 1-based positions 2, 5 and 6 of the option string, that is indices 1,
     * 4 and 5.
     */
    private char opcjaRealPoz2;
    private char opcjaRealPoz5;
    private char opcjaRealPoz6;

    /**
     * Whether this type expects a missing expiry date when parse has to decide by the date.
     */
    private boolean dataWaznosciNull;

    public char getOpcjaRealPoz2() {
        return opcjaRealPoz2;
    }

    public void setOpcjaRealPoz2(char opcjaRealPoz2) {
        this.opcjaRealPoz2 = opcjaRealPoz2;
    }

    public char getOpcjaRealPoz5() {
        return opcjaRealPoz5;
    }

    public void setOpcjaRealPoz5(char opcjaRealPoz5) {
        this.opcjaRealPoz5 = opcjaRealPoz5;
    }

    public char getOpcjaRealPoz6() {
        return opcjaRealPoz6;
    }

    public void setOpcjaRealPoz6(char opcjaRealPoz6) {
        this.opcjaRealPoz6 = opcjaRealPoz6;
    }

    public boolean isDataWaznosciNull() {
        return dataWaznosciNull;
    }

    public void setDataWaznosciNull(boolean dataWaznosciNull) {
        this.dataWaznosciNull = dataWaznosciNull;
    }

    private TypDatyWaznosciZleceniaUTP(char opcjaRealPoz2, char opcjaRealPoz5, char opcjaRealPoz6, boolean dataWaznosciNull) {
        setOpcjaRealPoz2(opcjaRealPoz2);
        setOpcjaRealPoz5(opcjaRealPoz5);
        setOpcjaRealPoz6(opcjaRealPoz6);

        setDataWaznosciNull(dataWaznosciNull);

    }

    public static TypDatyWaznosciZleceniaUTP parse(String opcjaRealizacji,
            Date dataWaznosci) {
        if (opcjaRealizacji == null || opcjaRealizacji.trim().length() == 0) {
            return null;
        }

        // The string needs at least six characters; a shorter non-blank one makes the index 5 read
        // throw ArrayIndexOutOfBoundsException.
        char[] opcja_real = opcjaRealizacji.toCharArray();

        for (TypDatyWaznosciZleceniaUTP value : values()) {
            // All eight sixth-position characters differ, so any string built by
            // convertToOpcjaReal parses back here to the same constant, e.g. "-F---F" to WIA.
            if (value.getOpcjaRealPoz6() == opcja_real[5]) {
                return value;
            }
            // DZIEN is left out of the fallback. For "------" with a null date, WDD fails the date
            // check and WDA matches; with a date, WDD matches first. The 'F' or 'f' escape lets
            // WIA and WLA match whatever the date.
            if (opcja_real[5] == '-' && !value.equals(DZIEN)) {
                if (value.getOpcjaRealPoz2() == opcja_real[1]
                        && value.getOpcjaRealPoz5() == opcja_real[4]
                        && ((dataWaznosci == null) == value.isDataWaznosciNull()
                        || value.getOpcjaRealPoz5() == 'f'
                        || value.getOpcjaRealPoz2() == 'F')) {
                    return value;
                }
            }

        }

        throw new IllegalArgumentException("Nieprawid\u0142owy symbol: "
                + opcjaRealizacji + ".");
    }

    /**
     * Metoda zwracajaca opcje realizacji zlecenia odpowiadajaca typowi daty
     * waznosci i ograniczeniom zwiazanym z realizacja zlecenia
     *
     * @param limitAktywacji - limit aktywacji nie rowny zero oznacza A
     * @param iloscMinimalna - ilosc minimalna nie rowna zero oznacza M
     * @param iloscUjawniana - ilosc ujawniana nie rowna zero oznacza H
     * @return sformatowana opcja realizacji zlecenia
     */
    public String convertToOpcjaReal(BigDecimal limitAktywacji, Integer iloscMinimalna, Integer iloscUjawniana) {
        StringBuilder sb = new StringBuilder();
        sb.append((limitAktywacji != null && limitAktywacji.compareTo(BigDecimal.ZERO) != 0) ? "A" : "-");
        sb.append(getOpcjaRealPoz2());
        sb.append((iloscMinimalna != null && iloscMinimalna != 0) ? "M" : "-");
        sb.append((iloscUjawniana != null && iloscUjawniana != 0) ? "H" : "-");
        sb.append(getOpcjaRealPoz5());
        sb.append(getOpcjaRealPoz6());
        return sb.toString();
    }

}
