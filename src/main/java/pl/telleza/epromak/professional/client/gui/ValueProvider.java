package pl.telleza.epromak.professional.client.gui;

/**
 * 
 * Klasa abstrakcyjna sluzaca do dostarczenia panelowi wymaganych atrybutow procedury, przy pokazywaniu dialogu.
 *
 */
public abstract class ValueProvider {

	/**
	 * metoda zwraca obiekt do umieszczenia na panelu
	 */
	public abstract Object getValue();
}
