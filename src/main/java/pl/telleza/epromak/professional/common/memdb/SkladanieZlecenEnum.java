package pl.telleza.epromak.professional.common.memdb;

/**
 * Stany cechy BYM - skladanie zlecen dozwolone lub zabronione
 */
public enum SkladanieZlecenEnum {
    /**
     * The codes are the BYM flag values: "N" allows orders and "Y" forbids them.
     */
    DOZWOLONE("N", "Dozwolone"),
    ZABRONIONE("Y", "Zabronione");

    private final String stan;
    private final String opis;

    public static SkladanieZlecenEnum[] copyAll() {
        return values().clone();
    }

    SkladanieZlecenEnum(String stan, String opis) {
        this.stan = stan;
        this.opis = opis;
    }

    /**
     * A null status gives null, and ZAMKNIETY gives null whatever the flag. W_OBROCIE with a blank
     * flag gives DOZWOLONE. Otherwise a trimmed "N" or "Y" maps to its state, and any other or
     * blank flag gives null.
     */
    public static SkladanieZlecenEnum resolveFor(String zakazZlecen, StatusInstrumentuEnum statusInstrumentu) {
        SkladanieZlecenEnum skladanieZlecen = null;
        if (statusInstrumentu != null) {
            if (StatusInstrumentuEnum.W_OBROCIE.equals(statusInstrumentu) && ((zakazZlecen == null) || zakazZlecen.trim().isEmpty())) {
                //gdy instrument w obrocie i brak stanu cechy BYM, to uznaj ze skladanie zlecen jest DOZWOLONE
                skladanieZlecen = SkladanieZlecenEnum.DOZWOLONE;
            } else if (StatusInstrumentuEnum.ZAMKNIETY.equals(statusInstrumentu)) {
                //gdy instrument zamkniety, to nie mozna ustalic: ani DOZWOLONE, ani ZABRONIONE
                skladanieZlecen = null;
            } else if ((zakazZlecen != null) && !zakazZlecen.trim().isEmpty()) {
                //gdy istnieje stan cechy BYM instrumentu, to zwroc decyzje
                String zakazZlecenTrim = zakazZlecen.trim();
                for (SkladanieZlecenEnum perm : SkladanieZlecenEnum.copyAll()) {
                    if (perm.stan.equals(zakazZlecenTrim)) {
                        skladanieZlecen = perm;
                        break;
                    }
                }
            }
        }
        //zwroc decyzje
        return skladanieZlecen;
    }
}
