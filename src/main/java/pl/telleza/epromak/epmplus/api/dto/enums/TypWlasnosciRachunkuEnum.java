/*
 * Codes an account-ownership role and offers two checks that group the roles.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypWlasnosciRachunkuEnum {
    /**
     * WLASCICIEL
     */
    R,
    /**
     * WSPOLWLASCICIEL
     */
    W, 
    /**
     * PELNOMOCNIK
     */
    P,
    /**
     * UPOWAZNIONY
     */
    U;

    /**
     * True only for P or R; null gives false because equals is called on the constant.
     */
    public static final boolean czyPelnomocnikLubWlasciciel(TypWlasnosciRachunkuEnum typWlasnosci){
        return P.equals(typWlasnosci) || R.equals(typWlasnosci);
    }
    
    /**
     * True for W or R, so a co-owner counts as well as the owner; P, U and null give false.
     */
    public static final boolean czyWlasciciel(TypWlasnosciRachunkuEnum typWlasnosci){
        return W.equals(typWlasnosci) || R.equals(typWlasnosci);
    }

}
