package pl.telleza.epromak.professional.client.gui.components.scrolled_text;

/**
 * Interface wykorzystywany do obsługi kliknięcia 
 * przycisku menu paska komunikatów.
 */
public interface ButtonClickListener {

	/**
	 * Metoda wywoływana po kliknięciu przycisku menu.
	 */
	public void onButtonClick();
}
