/*
 * Order modification states, each carrying a fixed number from 1 to 4 in declaration order, read
 * through getOrdinalNumber.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Enumeracja zawierajaca statusy modyfikacji zlecenia
 */
public enum StanModyfikacjiZleceniaEnum {
	WYCOFANA(1),
	WYSLANA(2),
	OBSLUZONA(3),
	ODRZUCONA(4);
	
	private int ordinalNumber;
	
	private StanModyfikacjiZleceniaEnum(int ordinalNumberIn){
		ordinalNumber = ordinalNumberIn;
	}
	
	public int getOrdinalNumber(){
		return ordinalNumber;
	}
}
