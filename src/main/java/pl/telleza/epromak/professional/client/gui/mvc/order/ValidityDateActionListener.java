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
	
	/**
	 * The controller is told about the new session date first, then the validity date is
	 * synchronised with it.
	 */
	public void actionPerformed(ActionEvent event) {
		Date validityDate =  (Date)form.view.getSecondPriceField().getValue();
		new Date(new DateTime(form.memDb.getStartDate()).toMillis());
		
		form.onSessionDateChanged((Date)form.view.getSecondPriceField().getValue());
		
		OrderValidityTypeEnum validityType = (OrderValidityTypeEnum)form.view.getSecondPortfolio().getValue();
		// For DAY the copy happens only once the form is activated. For GTD the validity date is
		// replaced only by a later session date.
		if (OrderValidityTypeEnum.DAY.equals(validityType) && form.activated) {
			form.view.getPriceField().setValue((Date)form.view.getSecondPriceField().getValue());
		} else if (OrderValidityTypeEnum.GTD.equals(validityType)) {
			Date handledDate = (Date)form.view.getPriceField().getValue();
			if (validityDate != null && (handledDate == null || validityDate.after(handledDate))) {
				form.view.getPriceField().setValue(validityDate);
			}
		}
	}
}
