/*
 * Notifies the form of a new session date, then copies that date into the validity date. For DAY
 * this happens once the form is activated; for GTD only when the date is later than the current
 * validity date or none is set.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.common.common.util.DateTime;

class ValidityDateActionListener implements ActionListener {
	final OrderEntryController form;
	
	ValidityDateActionListener(OrderEntryController form) {
		this.form = form;
	}
	
	public void actionPerformed(ActionEvent event) {
		// Read before onSessionDateChanged, so the GTD branch compares this earlier value while
		// the DAY branch reads the field again.
		Date validityDate =  (Date)form.view.getSessionDateField().getValue();
		new Date(new DateTime(form.memDb.getSessionDay()).toMillis());
		
		form.onSessionDateChanged((Date)form.view.getSessionDateField().getValue());
		
		OrderValidityTypeEnum validityType = (OrderValidityTypeEnum)form.view.getValidityTypeCombo().getValue();
		if (OrderValidityTypeEnum.DAY.equals(validityType) && form.activated) {
			form.view.getValidityDateField().setValue((Date)form.view.getSessionDateField().getValue());
		} else if (OrderValidityTypeEnum.GTD.equals(validityType)) {
			Date handledDate = (Date)form.view.getValidityDateField().getValue();
			if (validityDate != null && (handledDate == null || validityDate.after(handledDate))) {
				form.view.getValidityDateField().setValue(validityDate);
			}
		}
	}
}
