package pl.telleza.epromak.professional.client.utils;

import java.awt.Component;

import javax.swing.JOptionPane;

import pl.telleza.epromak.professional.client.gui.components.Dialogs;

/**
 * Static helpers for showing formatted messages in dialogs. The parent component is the dialog
 * owner and must be non-null.
 */
public class Messages {
	/**
	 * Wyświetla komunikat
	 * @param parent Komponent będący przedstawicielem obiektu rodzica
	 * @param title Tytuł
	 * @param messageMask Maska komunikatu
	 * @param params Parametry
	 */
	public static void showMessage(Component parent, String title, String messageMask, Object... params) {
		// An invisible parent means its window has already gone away, so the message is dropped
		// silently and the mask is never formatted.
		if(parent.isVisible() == false) {
			// Okno jest juz niewidoczne - komunikatu nie pokazujemy.
			return;
		}
		
		// The mask uses String.format syntax. A mismatch between placeholders and params throws
		// here, before any dialog is shown.
		String message = String.format(messageMask,params);
		
		Dialogs.showMessage(parent, message, title, JOptionPane.OK_OPTION);
	}
	
	/**
	 * Pokazuje ostrzezenie, jesli wprowadzona wartosc rozni sie od oryginalnej.
	 */
	public static void warnIfChanged(Component parent, String originalData, String enteredData) {
		// Both values must be non-null. They are passed, in the order original then entered, as
		// format arguments to the localized message mask.
		if(!originalData.toString().equals(enteredData.toString()))
			Messages.showMessage(parent, I18n.getMessage("EpmZlecenieView.warning"),I18n.getMessage("EpmZlecenieView.message7"),originalData,enteredData);
	}

}
