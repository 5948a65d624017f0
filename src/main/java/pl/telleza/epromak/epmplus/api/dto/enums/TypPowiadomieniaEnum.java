/*
 * Lists notification categories and checks whether a raw string is exactly one of their names.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypPowiadomieniaEnum {
    ZLECENIA,
    TRANSAKCJE,
    PRZELEWY,
    ZAPISY,
    INNE;
    
    /**
     * Compares case-sensitively with name(), so null or unknown input gives false instead of the
     * exception valueOf would throw.
     */
    public static boolean isInTypPowiadomieniaEnum(String value){
    	TypPowiadomieniaEnum[] values = TypPowiadomieniaEnum.values();

		for(TypPowiadomieniaEnum typ:values){
    		if(typ.name().equals(value)){
    			return true;
    		}
    	}
		return false;
    }
}
