package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Enumeracja zawierajaca symbole opcji realizacji
 */
public enum TypLimituZlecenia {
    PKC("PKC"),
    PCR("PCR"),
    PCRO("PCRO"),
    /**
     * LIMIT accepts both "---" and "LIMIT"; the first entry is what convertToPMI returns.
     */
    LIMIT("---", "LIMIT"),
    PEG("PEG");

    private final String[] typLimitu;

    private TypLimituZlecenia(String... typLimitu) {
        this.typLimitu = typLimitu;
    }

    public String[] getTypLimitu() {
        return typLimitu;
    }

    /**
     * Null or blank returns null; trimmed input is matched case-sensitively against every alias,
     * and no match throws.
     */
    public static TypLimituZlecenia parse(String opcja) {
        if (opcja == null || opcja.trim().length() == 0) {
            return null;
        }

        for (TypLimituZlecenia value : values()) {
            for (String s : value.getTypLimitu()) {
                if (opcja.trim().equals(s)) {
                    return value;
                }
            }
        }

        throw new IllegalArgumentException("Nieprawid\u0142owy symbol: "
                + opcja + ".");
    }

    /**
     * Metoda zwracajaca odpowiednik opcji realizacji z aplikacji Promak
     * do formatu obslugiwanego przez PMI
     *
     * @return sformatowana opcja realizacji zlecenia
     */
    public String convertToPMI() {
        // First alias only, so LIMIT converts to "---".
        return typLimitu[0];
    }

}
