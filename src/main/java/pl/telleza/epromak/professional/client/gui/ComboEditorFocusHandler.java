/*
 * Reformats the text of an editable numeric combo box as focus moves, working on the editorField,
 * model, formatter, valueConstructor and updating fields of the NumericDocument2 it was built
 * with. On focus gain it moves the caret to 0 and strips everything except letters, digits, commas
 * and dots. On focus loss it reparses the text as a number and writes it back through the
 * formatter, or falls back to the model's selected item.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.JComboBox;

class ComboEditorFocusHandler extends FocusAdapter {
	
	final JComboBox comboBox;
	final NumericDocument2 owner;
	
	ComboEditorFocusHandler(NumericDocument2 helper, JComboBox box) {
		owner = helper;
		comboBox = box;
	}

	@Override
	public void focusGained(FocusEvent e) {

		owner.moveCaret(0);
		String editorText = owner.editorField.getText();

		if (editorText != null) {
			String replacer = editorText.replaceAll("[^a-zA-Z0-9,.]", "");
			owner.replaceText(replacer);
		}

	}

	@Override
	public void focusLost(FocusEvent e) {

		if (owner.updating) comboBox.setPopupVisible(false);

		if (owner.valueConstructor != null) {
			try {
				String editorText = owner.editorField.getText();
				if (editorText != null && editorText.length() > 0) {
					// Commas become dots and minus signs are stripped before parsing, so "1,5"
					// parses as 1.5 and "-3" as 3; a value equal to zero, such as "0.00", clears
					// the text instead of being formatted.
					BigDecimal bigDecimal = new BigDecimal(editorText.replace(",", ".").replaceAll("[^0-9,.]", ""));
					if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
						owner.replaceText(null);
					} else {
						String repText = owner.formatter.valueToString(bigDecimal.doubleValue());
						owner.replaceText(repText);
					}
				}
			} catch (Exception noop) {
				// Any parse or formatting failure restores the selected item's text, or empties
				// the editor when nothing is selected.
				if (owner.model.getSelectedItem() == null) {
					owner.editorField.setText(null);
				} else {
					owner.editorField.setText(owner.model.getSelectedItem().toString());
				}
			}
		} else {
			if (owner.model.getSelectedItem() == null) {
				owner.editorField.setText(null);
			} else {
			owner.editorField.setText(owner.model.getSelectedItem().toString());
			}
		}
	}

}
