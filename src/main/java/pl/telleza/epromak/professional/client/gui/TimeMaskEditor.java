/*
 * Masked ##:##:## field that also acts as the combo box editor for TimeField. It converts between
 * Date items and mask text with TimeField's shared format.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

class TimeMaskEditor extends JFormattedTextField implements ComboBoxEditor {

	final TimeField outer;

	TimeMaskEditor(TimeField outer) throws ParseException {
		super(new MaskFormatter("##:##:##"));
		this.outer = outer;

	}

	@Override
	public Component getEditorComponent() {
		return this;
	}

	@Override
	public void setItem(Object val) {
		setValue((val != null) ? TimeField.TIME_FORMAT.format(val) : null);
	}

	@Override
	public Object getItem() {
		Object newVal = null;
		try {
			// A null value becomes the text "null", which fails to parse. Any parse failure prints
			// a stack trace and returns null.
			newVal = TimeField.TIME_FORMAT.parse("" + getValue());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newVal;
	}
}
