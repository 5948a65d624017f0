package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Enumerator reprezentujacy rodzaj raportu
 */
public enum RodzajRaportuSpolkiEnum {
	/**
	 * No symbol or number is attached; the constant name is the only text form.
	 */
	EBI, ESPI, PAP;
}
