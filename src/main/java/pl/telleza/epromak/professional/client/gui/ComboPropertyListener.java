/*
 * Keeps the owner document tied to the combo's current parts: a new "editor" property value is
 * handed to bindEditor, and a new "model" value replaces the owner's stored model. All other
 * property names are ignored.
 */
package pl.telleza.epromak.professional.client.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;

class ComboPropertyListener implements PropertyChangeListener {
	
	final NumericDocument2 owner;
	
	ComboPropertyListener(final NumericDocument2 owner) {
		this.owner = owner;
	}
	
	
	 public void propertyChange(final PropertyChangeEvent evt) {
	      if (evt.getPropertyName().equals("editor"))
	        this.owner.bindEditor ((ComboBoxEditor) evt.getNewValue());
	      if (evt.getPropertyName().equals("model")) {
	        this.owner.model = (ComboBoxModel) evt.getNewValue();
	      }
	    }
}
