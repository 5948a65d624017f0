/*
 * Classifies an instrument status change by matching five incoming codes against a pattern row
 * held by each constant, together with a description in opis. findMatching walks the constants in
 * declaration order and returns the first row that passes matchesCase, or null when none does.
 * matchesPattern checks four of the codes, where a null pattern accepts anything; matchesSide
 * checks stronaZlec, where a blank value counts as 0. Because the first match wins, reordering
 * constants changes results.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Przypadki zmiany stanu instrumentu
 */
public enum PrzypadekZmianyStatusuEnum {
    PRZYPADEK_1("M", "M", "N", "0", "H", "Instrument standardowo zawieszony przez Zespół Nadzoru Sesji w trakcie fazy Notowań Ciągłych z dozwolonym składaniem zleceń"),
    PRZYPADEK_2("G", "M", "Y", "0", "H", "Instrument regulacyjnie zawieszony w trakcie fazy Notowań Ciągłych z zakazem składaniem zleceń"),
    /**
     * Shares every pattern with PRZYPADEK_5; being declared first, it is the one findMatching
     * returns for such input.
     */
    PRZYPADEK_3("C", "R", null, "0", "H", "Instrument zawieszony przez system na Fixingu z powodu przekroczenia widełek dynamicznych"),
    PRZYPADEK_4("S", "R", null, "0", "H", "Instrument zawieszony przez system na Fixingu z powodu przekroczenia widełek statycznych"),
    PRZYPADEK_5("C", "R", null, "0", "H", "Instrument zawieszony przez system na Fixingu z powodu obecności zlecenia PCR i braku zleceń po przeciwnej stronie w arkuszu zleceń"),
    PRZYPADEK_6("S", "M", null, "0", "H", "Instrument zawieszony przez system w trakcie fazy Notowań Ciągłych z powodu przekroczenia widełek statycznych"),
    PRZYPADEK_7("", "", "Y", "0", "H", "Instrument zawieszony przez system w trakcie fazy Notowań Ciągłych (zakaz składania zleceń)"),
    /**
     * Tried before PRZYPADEK_8_2: with zakazZlec Y it wins for any instrument status, while other
     * zakazZlec values fall through to PRZYPADEK_8_2, which also needs status H.
     */
    PRZYPADEK_8_1("", "N", "Y", "0", null, "Inicjacja Systemu Notującego (zakaz składania zleceń)"),
    PRZYPADEK_8_2("", "N", null, "0", "H", "Inicjacja Systemu Notującego (zakaz składania zleceń)"),
    PRZYPADEK_9("R", "R", null, "0", "H", "Instrument zawieszony przez system z powodu nieobecności zleceń animatora na Fixingu"),
    PRZYPADEK_10("R", "M", null, "0", "H", "Instrument zawieszony przez system z powodu nieobecności zleceń animatora w trakcie fazy Notowań Ciągłych"),
    PRZYPADEK_11("C", "M", null, "1", "H", "Instrument zawieszony przez system z powodu przekroczenia limitu wirtualnej ceny"),
    PRZYPADEK_12("W", "M", null, "0", "H", "Instrument zawieszony przez system z powodu osiągnięcia lub dezaktywacji bariery"),
    PRZYPADEK_13("X", "M", null, "0", "H", "Instrument zawieszony przez system z powodu zawieszenia jego instrumentu bazowego"),
    PRZYPADEK_19("", "P", null, "0", null, "Opóźnione Otwarcie"),
    PRZYPADEK_20("", "D", null, "0", null, "Anulowanie Opóźnionego Otwarcia"),
    PRZYPADEK_21("", "Y", null, "1", null, "Instrument rozpoczyna stan ‘Tylko Oferta Kupna’"),
    PRZYPADEK_22("", "Y", null, "2", null, "Instrument rozpoczyna stan ‘Tylko Oferta Sprzedaży’"),
    PRZYPADEK_23("", "Z", null, "1", null, "Koniec stanu ‘Tylko Oferta Kupna’"),
    PRZYPADEK_24("", "Z", null, "2", null, "Koniec stanu ‘Tylko Oferta Sprzedaży’");

    /**
     * Patterns are compared with trimmed input: a null entry accepts any value, and an empty
     * string requires the value to be null or blank.
     */
    private final String powodZawieszenia;
    private final String powodZmStatusu;
    private final String zakazZlec;
    /**
     * Non-null in every constant, which matchesSide depends on because it calls pattern.equals.
     */
    private final String stronaZlec;
    /**
     * Compared with the code of the supplied StatusInstrumentuEnum; H is the code of ZAWIESZONY,
     * and W_OBROCIE has a null code.
     */
    private final String statusInstrumentu;
    private final String opis;

    public static PrzypadekZmianyStatusuEnum[] copyAll() {
        return values().clone();
    }

    PrzypadekZmianyStatusuEnum(
            String powodZawieszenia,
            String powodZmStatusu,
            String zakazZlec,
            String stronaZlec,
            String statusInstrumentu,
            String opis
    ) {
        this.powodZawieszenia = powodZawieszenia;
        this.powodZmStatusu = powodZmStatusu;
        this.zakazZlec = zakazZlec;
        this.stronaZlec = stronaZlec;
        this.statusInstrumentu = statusInstrumentu;
        this.opis = opis;
    }

    /**
     * Example: ("S", "M", null, " ", ZAWIESZONY) first passes PRZYPADEK_6, since the blank side
     * counts as 0 and its zakazZlec pattern is null.
     */
    public static PrzypadekZmianyStatusuEnum findMatching(
            String powodZawieszenia,
            String powodZmStatusu,
            String zakazZlec,
            String stronaZlec,
            StatusInstrumentuEnum statusInstrumentu
    ) {
        PrzypadekZmianyStatusuEnum result = null;
        for (PrzypadekZmianyStatusuEnum currPrzypadekZmianyStatusu : PrzypadekZmianyStatusuEnum.copyAll()) {
            if (matchesCase(currPrzypadekZmianyStatusu, powodZawieszenia, powodZmStatusu, zakazZlec, stronaZlec, statusInstrumentu)) {
                result = currPrzypadekZmianyStatusu;
                break;
            }
        }
        return result;
    }

    /**
     * A null status is passed on as a null code, so it matches only rows whose status pattern is
     * null or empty.
     */
    private static boolean matchesCase(
            PrzypadekZmianyStatusuEnum currPrzypadekZmianyStatusu,
            String powodZawieszenia,
            String powodZmStatusu,
            String zakazZlec,
            String stronaZlec,
            StatusInstrumentuEnum statusInstrumentu
    ) {
        return matchesPattern(currPrzypadekZmianyStatusu.powodZawieszenia, powodZawieszenia)
                && matchesPattern(currPrzypadekZmianyStatusu.powodZmStatusu, powodZmStatusu)
                && matchesPattern(currPrzypadekZmianyStatusu.zakazZlec, zakazZlec)
                && matchesSide(currPrzypadekZmianyStatusu.stronaZlec, stronaZlec)
                && matchesPattern(currPrzypadekZmianyStatusu.statusInstrumentu, (statusInstrumentu != null ? statusInstrumentu.getStatusCode() : null));
    }

    /**
     * Examples: pattern M accepts " M"; pattern "" accepts null or "  " but rejects M; pattern M
     * rejects a blank value.
     */
    private static boolean matchesPattern(String pattern, String value) {
        return ((pattern == null)
                ||
                ((pattern != null)
                        && (((value != null) && !value.trim().isEmpty() && pattern.equals(value.trim()))
                        ||
                        (((value == null) || value.trim().isEmpty()) && pattern.isEmpty())
                )
        ));
    }

    /**
     * Unlike matchesPattern, a blank value is read as side 0: PRZYPADEK_11, with side 1, rejects a
     * blank side, while PRZYPADEK_10, with side 0, accepts it.
     */
    private static boolean matchesSide(String pattern, String value) {
        return (((value != null) && !value.trim().isEmpty() && pattern.equals(value.trim()))
                ||
                (((value == null) || value.trim().isEmpty()) && "0".equals(pattern))
        );
    }
}
