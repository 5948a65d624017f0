/*
 * Drag export for PaymentTypeList: getText returns the code of the selected PaymentTypeItem, or
 * null when nothing is selected, and the import and after-export hooks do nothing.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.JComponent;
import javax.swing.JList;

class PaymentTypeTransferHandler extends StringTransferHandler {

	@Override
	protected String getText(JComponent component) {
		// The component must be a JList holding PaymentTypeItem values, or the casts throw.
		PaymentTypeItem selected = (PaymentTypeItem) ((JList) component).getSelectedValue();
		if (selected == null)
			return null;
		return selected.code;
	}

	@Override
	protected void setText(JComponent component, java.lang.String text) {
		// nie opracowane
	}

	@Override
	protected void finishExport(JComponent component, boolean moved) {
		// nie opracowane
	}

}
