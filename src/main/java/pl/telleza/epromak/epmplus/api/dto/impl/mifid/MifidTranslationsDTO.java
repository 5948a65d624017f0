/*
 * Serializable holder for one map from parametrized translation keys to text; getter and setter
 * hand over the same map reference.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.mifid;

import java.io.Serializable;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.MifidParametrizedTranslationsEnum;

/**
 * 
 * DTO klasy tlumaczen tresci rozni
 */
public class MifidTranslationsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Enum keys mean each constant maps to at most one string.
	 */
	Map<MifidParametrizedTranslationsEnum, String> mifidTranslations;
	
	public Map<MifidParametrizedTranslationsEnum, String> getMifidTranslations(){
		return mifidTranslations;
	}

	public void setMifidTranslations(
			final Map<MifidParametrizedTranslationsEnum, String> mifidTranslations) {
		this.mifidTranslations = mifidTranslations;
	}
}
