/*
 * Parses a display setting, accepting older stored forms too, and decides per client type whether
 * to show.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum ZyskStrataShowEnum {

    ALL, NP, NONE;
    
    /**
     * Null or empty gives null. A trimmed exact constant name wins first; then the untrimmed "OF"
     * gives NP, "true" in any letter case gives ALL, and anything else, e.g. "false" or "x", gives
     * NONE.
     */
    public static ZyskStrataShowEnum parseValue(String atrybut) {
	if(atrybut == null || atrybut.length() == 0){
	    return null;
	}
	
	for(ZyskStrataShowEnum value: ZyskStrataShowEnum.values()){
	    if (atrybut.trim().equals(value.name())) {
		return value;
	    }
	}
	
	// starsze wartosci atrybutu: "OF" oraz true/false
	if (new String(atrybut).equals("OF")) {
	    return ZyskStrataShowEnum.NP;
	}
	if (new Boolean(atrybut)) {
	    return ZyskStrataShowEnum.ALL;
	}
	return ZyskStrataShowEnum.NONE;
    }
    
    /**
     * ALL always shows, NP only when isOsobaPrawna is false, and NONE never; with NP a null
     * isOsobaPrawna throws on unboxing.
     */
    public Boolean getShow(Boolean isOsobaPrawna){
	if (ZyskStrataShowEnum.ALL.name().equals(this.name())) {
	    return true;
	}
	if (ZyskStrataShowEnum.NP.name().equals(this.name()) && !isOsobaPrawna) {
	    return true;
	}
	return false;
    }
}
