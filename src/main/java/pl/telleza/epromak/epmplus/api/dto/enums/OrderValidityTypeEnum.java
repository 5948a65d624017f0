/*
 * Maps order validity types between the English constants and the Polish codes used on the Promak
 * side, and gives each constant a fixed number from 1 to 8 in declaration order. Conversions go
 * both ways, so convertToEnum("WDC") gives GTT and convertFromEnum(GTT) gives back "WDC".
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum OrderValidityTypeEnum {
	GTD(1),
	GTC(2),
	IOC(3),
	FOK(4),
	DAY(5),
	GTT(6),
	VFA(7),
	VFC(8);

	private int ordinalNumber;

	private OrderValidityTypeEnum(int ordinalNumberIn){
		ordinalNumber = ordinalNumberIn;
	}

	public int getOrdinalNumber(){
		return ordinalNumber;
	}

	public static OrderValidityTypeEnum convertToEnum(String name) {
		// Null or any unlisted code leaves the result null instead of throwing.
		OrderValidityTypeEnum idSubgrupy = null;
		if("WDD".equals(name)) idSubgrupy = GTD;
		else if("WDA".equals(name)) idSubgrupy = GTC;
		else if("WIA".equals(name)) idSubgrupy = IOC;
		else if("WLA".equals(name)) idSubgrupy = FOK;
		else if("DZIEN".equals(name)) idSubgrupy = DAY;
		else if("WDC".equals(name)) idSubgrupy = GTT;
		else if("WNF".equals(name)) idSubgrupy = VFA;
		else if("WNZ".equals(name)) idSubgrupy = VFC;
		return idSubgrupy;
	}

	public static String convertFromEnum(OrderValidityTypeEnum name) {
		if(GTD.equals(name)) return "WDD";
		else if(GTC.equals(name)) return "WDA";
		else if(IOC.equals(name)) return "WIA";
		else if(FOK.equals(name)) return "WLA";
		else if(DAY.equals(name)) return "DZIEN";
		else if(GTT.equals(name)) return "WDC";
		else if(VFA.equals(name)) return "WNF";
		else if(VFC.equals(name)) return "WNZ";
		// Reached for a null argument, since GTD.equals(null) and the other checks are false.
		return null;
	}
	
}
