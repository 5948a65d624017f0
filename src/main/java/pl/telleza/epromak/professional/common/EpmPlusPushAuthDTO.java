/*
 * Plain mutable holder for three strings: a token, a system identifier and a locale. Each is read
 * and written through its own getter and setter, with no validation.
 */
package pl.telleza.epromak.professional.common;

public class EpmPlusPushAuthDTO {

    private String TOKEN;
    private String SYSTEM_ID;
    private String LOCALE;

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String tOKEN) {
        TOKEN = tOKEN;
    }

    public String getSYSTEM_ID() {
        return SYSTEM_ID;
    }

    public void setSYSTEM_ID(String sYSTEM_ID) {
        SYSTEM_ID = sYSTEM_ID;
    }

    public String getLOCALE() {
        return LOCALE;
    }

    public void setLOCALE(String lOCALE) {
        LOCALE = lOCALE;
    }

}
