/*
 * A selectable paper-type entry that displays its label and value but reports the paper type as
 * its value.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPapieruViewEnum;

/**
 * Element wyboru typu papieru
 *
 */
public class PaperTypeItem extends ValueProvider {

	private TypPapieruViewEnum type;
	private String value;
	private String label;
	
	public PaperTypeItem(TypPapieruViewEnum type, String value, String label) 
	{
		this.type = type;
		this.value = value;
		this.label = label;
	}

	/**
	 * @return Typ papieru reprezentowany obiektem
	 */
	public TypPapieruViewEnum getPaperType() 
	{
		return type;
	}
	
	/**
	 * Wyświetlana wartość
	 */
	public String toString() 
	{
		// Example: label L and value V display as "L V".
		return label + " " + value;
	}

	@Override
	public Object getValue() {
		// Returns the enum, not the value string.
		return type;
	}
	
}
