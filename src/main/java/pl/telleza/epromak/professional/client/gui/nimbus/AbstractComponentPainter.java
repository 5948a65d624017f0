package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.Component;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Implementacja interfejsu Painter, ułatwiający pracę.
 * Podklasy powinny przesłonić i uzyc metody paintComponent.
 */
abstract class AbstractComponentPainter<T extends Component> implements Painter {

	/**
	 * Metoda rysująca, której nie porzeba przesłaniać.
	 * 
	 * @param g2d grafika
	 * @param c komponent do rysowania
	 * @param width szerokość
	 * @param height wysokość
	 */
	public final void paint(Graphics2D g2d, Object c, int width, int height) {
		// The object must be of the subclass's type T; otherwise a ClassCastException is thrown
		// before any drawing starts.
		paintComponent(g2d, (T) c, width, height);
	}

	/**
	 * Metoda rysująca.
	 * 
	 * @param g2d grafika
	 * @param c komponent do rysowania
	 * @param width szerokość
	 * @param height wysokość
	 */
	public abstract void paintComponent(Graphics2D g2d, T c, int width, int height);

}
