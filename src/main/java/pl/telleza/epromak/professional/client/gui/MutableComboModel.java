/*
 * Adds nothing to Swing's mutable combo box model.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.MutableComboBoxModel;

public interface MutableComboModel extends MutableComboBoxModel {
	
	
}
