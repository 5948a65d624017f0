package pl.telleza.epromak.professional.common.memdb;

public enum StatusInstrumentuEnum {
    FIXING("A"),
    ZAWIESZONY("H"),
    ZAMKNIETY("C"),
    /**
     * W_OBROCIE has no code, so fromStatusCode never matches it from a code. It comes only from a
     * blank code or from resolveStatus.
     */
    W_OBROCIE(null);

    private final String statusInstrumentu;

    public static StatusInstrumentuEnum[] copyAll() {
        return values().clone();
    }

    StatusInstrumentuEnum(String statusInstrumentu) {
        this.statusInstrumentu = statusInstrumentu;
    }

    public String getStatusCode() {
        return statusInstrumentu;
    }

    /**
     * A null or blank code means no IM flag and yields W_OBROCIE. A non-blank unknown code yields
     * null, not W_OBROCIE.
     */
    public static StatusInstrumentuEnum fromStatusCode(String code) {
        StatusInstrumentuEnum statusInstrumentu = null;
        if ((code != null) && !code.trim().isEmpty()) {
            for (StatusInstrumentuEnum currStatusInstrumentu : StatusInstrumentuEnum.copyAll()) {
                if ((currStatusInstrumentu.statusInstrumentu != null) && code.trim().equals(currStatusInstrumentu.statusInstrumentu)) {
                    statusInstrumentu = currStatusInstrumentu;
                    break;
                }
            }
        } else {
            //gdy brak stanu cechy IM, to uznaj ze instrument w obrocie
            statusInstrumentu = W_OBROCIE;
        }
        //zwroc przekodowane dane
        return statusInstrumentu;
    }

    /**
     * Wynikowy stan instrumentu wyznaczony na podstawie stanu instrumentu na liscie i stanu grupy
     */
    public static StatusInstrumentuEnum resolveStatus(StatusInstrumentuEnum instrumentStatusListy, StatusGrupyEnum statusGrupy) {
        //gdy grupa zamknieta lub zawieszona, to decyduje stan grupy
        //w pozostalych przypadkach przyjmuje sie stan instrumentu na liscie
        StatusInstrumentuEnum statusInstrumentuTabelka = null;
        // statusGrupy must not be null, because a switch on a null enum throws
        // NullPointerException. A closed or halted group overrides the list status; for example,
        // list FIXING in a HALT group gives ZAWIESZONY.
        switch (statusGrupy) {
            case ZAMKNIETY:
                statusInstrumentuTabelka = ZAMKNIETY;
                break;
            case ZAWIESZONY:
                statusInstrumentuTabelka = ZAWIESZONY;
                break;
            default:
                if (instrumentStatusListy == null) {
                    //gdy nie ma stanu instrumentu na liscie, to instrument rozpatrywany jako w obrocie
                    statusInstrumentuTabelka = W_OBROCIE;
                } else {
                    //gdy jest stan instrumentu na liscie, to przyjmuje sie ten stan
                    statusInstrumentuTabelka = instrumentStatusListy;
                }
                break;
        }
        return statusInstrumentuTabelka;
    }
}
