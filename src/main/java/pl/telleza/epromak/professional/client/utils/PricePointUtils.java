/*
 * Chooses the unit label shown beside a security price from its TypPWEnum type. Types J, F and R
 * show a localized point abbreviation, B shows "%", and any other type, or null, shows the
 * quotation currency.
 */
package pl.telleza.epromak.professional.client.utils;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PricePointUtils {
	
	public static String displayUnit(TypPWEnum tpw, String currencyQtn) {
		String defUnit;		
		if (tpw != null) {
			switch (tpw) {							
				case J:
				case F:
				case R:
					defUnit = I18n.getMessage("PriceRepresentation.pointAbbreviation");			 
				break;
				case B:
					defUnit = "%";
				break;
				default:
					defUnit = currencyQtn;	
				break;
			}
		} else {
			defUnit = currencyQtn;
		}
		return defUnit;
	}		
	/**
	 * Point-based types give null here, so J with isIndex false gives null, while J with isIndex
	 * true falls through to the point abbreviation. displayUnitFor works the same way but gives ""
	 * instead of null.
	 */
	public static String displayUnitOrNull(TypPWEnum tpw, String currencyQtn,boolean isIndex) {
		return isPointBased(tpw,isIndex) == false ? displayUnit(tpw,currencyQtn):null;						 		
	}	
	public static String displayUnitFor(SecurityBaseDTO symbolContext,boolean isIndex) {
		return isPointBased(symbolContext.getPWType(),isIndex) == false ? 
			   displayUnit(symbolContext.getPWType(),symbolContext.getQuotationCurrency()):
		       "";					
	}			
	public static boolean isPointBased(TypPWEnum tpw,boolean isIndex) {		
		if (tpw != null) {
			boolean pointType = tpw.equals(TypPWEnum.F) || tpw.equals(TypPWEnum.R) || tpw.equals(TypPWEnum.J);
			return pointType == true && isIndex == false  ? true : false;
		} else {
			return false;
		}		
	}	
}
