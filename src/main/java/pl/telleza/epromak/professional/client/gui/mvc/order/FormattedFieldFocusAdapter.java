package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JFormattedTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;

/**
 * Clears the validity field when focus is lost,
 * if the field is clearable. 
 * 
 */
public class FormattedFieldFocusAdapter extends FocusAdapter {
	
	private static final Log log = LogFactory.getLog(FormattedFieldFocusAdapter.class);
	private OrderFormView owner;
	public FormattedFieldFocusAdapter(OrderFormView owner) {
		this.owner = owner;
	}
	
	/**
	 * The validity field is emptied on focus loss only when it reports itself clearable; otherwise
	 * its value stays.
	 */
	public void focusLost(FocusEvent e) {
		// The validity field's component must be a JFormattedTextField, or the cast throws
		// ClassCastException.
		JFormattedTextField field = (JFormattedTextField)owner.getValidityTimeField().getTextField();
		if( owner.getValidityTimeField().isEmpty()) {
			// clear the field on epmzlecenie Validity date,
			// if the field has been set to be clearable
			field.setValue(null);
		}
	}
}
