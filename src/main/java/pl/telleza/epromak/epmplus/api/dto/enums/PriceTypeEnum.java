/*
 * Price types with Promak-side codes: getValueForTxt matches constant names, while the two convert
 * methods map to and from the Promak codes.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum PriceTypeEnum {
	MO(1),			//MO - odpowiednik PKC
	MTL(2),			//MTL - odpowiednik PCR
	MTLO(3),		//MTLO - odpowiednik PCRO
	LIMIT(4),		//LIMIT - zlecenie z podanym limitem ceny
	PEG(3),			//PEG - odpowiednik PEG
	;
	
	private int ordinalNumber;
	
	private PriceTypeEnum(int ordinalNumberIn){
		ordinalNumber = ordinalNumberIn;
	}
	
	public int getOrdinalNumber(){
		return ordinalNumber;
	}
	
	/**
	 * Matches the exact constant name, case-sensitive, so "LIMIT" gives LIMIT but "PKC" or "limit"
	 * gives null.
	 */
	public static PriceTypeEnum getValueForTxt(String txt) {
		PriceTypeEnum value = null;
		for (PriceTypeEnum en : values()) {
			if (en.name().equals(txt)) {
				value = en;
				break;
			}
		}
		return value;
	}
	public static PriceTypeEnum convertToEnum(String name) {
		PriceTypeEnum idSubgrupy = null;
		// Translates Promak codes, e.g. "PKC" to MO and "PCR" to MTL; unknown or null input
		// returns null.
		if("PKC".equals(name)) idSubgrupy = MO;
		else if("PCR".equals(name)) idSubgrupy = MTL;
		else if("PCRO".equals(name)) idSubgrupy = MTLO;
		else if("PEG".equals(name)) idSubgrupy = PEG;
		else if("LIMIT".equals(name)) idSubgrupy = LIMIT;
		return idSubgrupy;
	}

	/**
	 * Inverse of convertToEnum, so convertToEnum(convertFromEnum(x)) returns x for every constant.
	 */
	public static String convertFromEnum(PriceTypeEnum name) {
		if(MO.equals(name)) return "PKC";
		else if(MTL.equals(name)) return "PCR";
		else if(MTLO.equals(name)) return "PCRO";
		else if(PEG.equals(name)) return "PEG";
		else if(LIMIT.equals(name)) return "LIMIT";
		return null;
	}
}
