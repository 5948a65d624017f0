package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;

/**
 * Listener obslugujacy dane z kalendarza
 * 
 */
class CalendarObserver implements Observer {

	final OrderEntryController form;
	
	CalendarObserver(OrderEntryController form) {
		this.form = form;
	}
	
	/**
	 * arg must be a Calendar. DAY takes the picked date directly; GTD takes it only when it is
	 * later than the current validity date, or when no validity date is set yet.
	 */
	@Override
	public void update(Observable o, Object arg) {
		OrderValidityTypeEnum validityType = (OrderValidityTypeEnum)form.view.getValidityTypeCombo().getValue();				
		Date selectedDate = ((Calendar) arg).getTime();
		
		if (OrderValidityTypeEnum.DAY.equals(validityType)) {
			form.view.getValidityDateField().setValue(selectedDate);
		} else if (OrderValidityTypeEnum.GTD.equals(validityType)) {
			Date handledDate = (Date)form.view.getValidityDateField().getValue();
			if ((selectedDate != null) && ((handledDate == null) || selectedDate.after(handledDate))) {
				form.view.getValidityDateField().setValue(selectedDate);
			}
		}
	}
	
}
