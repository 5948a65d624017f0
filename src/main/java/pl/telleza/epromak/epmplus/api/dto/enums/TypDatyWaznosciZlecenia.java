package pl.telleza.epromak.epmplus.api.dto.enums;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Enumeracja zawierajaca wszystkie opcje wystepujace w obrebie poziomu Type Of
 * Validity, wraz z opcja trybu realizacji (OperationMode) dla WUA
 *
 */
public enum TypDatyWaznosciZlecenia {

    DATA("-", "-", false),
    DOM("-", "-", true),
    WIN("F", "-", true),
    WUA("-", "f", true);

    /**
     * win is the character at option position 2 and wua at position 5, matching what convertToPMI
     * writes and parse reads.
     */
    private String win;
    private String wua;
    private boolean dataWaznosciNull;

    public boolean isDataWaznosciNull() {
        return dataWaznosciNull;
    }

    /**
     * Setters change the single shared constant, so a change affects every later parse and
     * convertToPMI call.
     */
    public void setDataWaznosciNull(boolean dataWaznosciNull) {
        this.dataWaznosciNull = dataWaznosciNull;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getWua() {
        return wua;
    }

    public void setWua(String wua) {
        this.wua = wua;
    }

    private TypDatyWaznosciZlecenia(String win, String wua,
            boolean dataWaznosciNull) {

        setWin(win);
        setWua(wua);
        setDataWaznosciNull(dataWaznosciNull);

    }

    /**
     * The option string needs at least five characters; index 1 must equal win and index 4 wua.
     * Constants are tried in declaration order.
     */
    public static TypDatyWaznosciZlecenia parse(String opcjaRealizacji,
            Date dataWaznosci) {
        if (opcjaRealizacji == null || opcjaRealizacji.trim().length() == 0) {
            return null;
        }

        char[] opcja_real = opcjaRealizacji.toCharArray();

        for (TypDatyWaznosciZlecenia value : values()) {

            // The date only decides between DATA (date present) and DOM (date null); WIN and WUA
            // match whatever the date, e.g. "-F----" gives WIN.
            if (value.getWin().charAt(0) == opcja_real[1]
                    && value.getWua().charAt(0) == opcja_real[4]
                    && ((dataWaznosci == null) == value.isDataWaznosciNull()
                    || value.getWua().charAt(0) == 'f'
                    || value.getWin().charAt(0) == 'F')) {
                return value;
            }
        }

        throw new IllegalArgumentException("Nieprawid\u0142owy symbol: "
                + opcjaRealizacji + ".");
    }

    /**
     * Metoda zwracajaca odpowiednik typu daty waznosci i ograniczen
     * zwiazanych z realizacja zlecenia z aplikacji Promak do formatu
     * obslugiwanego przez PMI
     *
     * @param limitAktywacji - limit aktywacji nie rowny zero oznacza A
     * @param iloscMinimalna - ilosc minimalna nie rowna zero oznacza M
     * @param iloscUjawniana - ilosc ujawniana nie rowna zero oznacza H
     * @param otp - wartosc true oznacza O
     * @return sformatowana opcja realizacji zlecenia
     */
    public String convertToPMI(BigDecimal limitAktywacji, Integer iloscMinimalna, Integer iloscUjawniana, Boolean otp) {
        // Six characters: A, win, M, H, wua, O. Example: DOM with limit 10, minimum 0, disclosed
        // 100, otp true gives "A--H-O".
        StringBuilder sb = new StringBuilder();
        sb.append((limitAktywacji != null && limitAktywacji.compareTo(BigDecimal.ZERO) != 0) ? "A" : "-");
        sb.append(getWin());
        sb.append((iloscMinimalna != null && iloscMinimalna != 0) ? "M" : "-");
        sb.append((iloscUjawniana != null && iloscUjawniana != 0) ? "H" : "-");
        sb.append(getWua());
        sb.append((otp != null && otp) ? "O" : "-");
        return sb.toString();
    }

}
