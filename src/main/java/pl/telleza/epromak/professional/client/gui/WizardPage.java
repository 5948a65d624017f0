package pl.telleza.epromak.professional.client.gui;

import javax.swing.JComponent;

/**
 * <P>
 * Abstrakcyjna klasa bazowa dla wszystkich ekranów Kreatora. W zasadzie jest to
 * pojedyncza strona kreatora, która dziedziczy po JComponent.
 *  
 * </P>
 * 
 * 
 *
 */
public abstract class WizardPage extends JComponent {

	

	/**
	 * Określa czy bieżąca strona pozwala się wycofać.
	 *
	 */
	public abstract boolean canGoBack();
	
	/**
	 * Określa czy bieżąca strona pozwala przejść dalej.
	 *
	 */
	public abstract boolean canGoNext();
	
	/**
	 * Określa czy na bieżącej stronie wprowadzono komplet danych i można zakończyć kreatora.
	 *
	 */
	public abstract boolean isComplete();
	
	
	
	
}
