/*
 * When focus leaves the session date field, an empty field is filled with a default date. The date
 * is then mirrored into the validity date: always for DAY, and for GTD only when it is later than
 * the current validity date or none is set. Gaining focus does nothing.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.utils.SessionDates;

class ValidityDateFocusListener implements FocusListener {
	final OrderEntryController form;
	
	ValidityDateFocusListener(OrderEntryController form) {
		this.form = form;
	}
	
	public void focusGained(FocusEvent event) {
		// nie robimy nic po wejsciu w kontrolke
	}
	
	/*
	 * obslugujemy focus out i ustawiamy jesli puste 
	 * domyslna date sesji
	 */
	public void focusLost(FocusEvent event) {
		
		
		Date value =  (Date)form.view.getSessionDateField().getValue();
		if (value == null) {
			value = defaultDate();
			form.view.getSessionDateField().setValue(value);
		} 
		
		OrderValidityTypeEnum validityType = (OrderValidityTypeEnum)form.view.getValidityTypeCombo().getValue();
		if (OrderValidityTypeEnum.DAY.equals(validityType)) {
			form.view.getValidityDateField().setValue((Date)form.view.getSessionDateField().getValue());
		} else if (OrderValidityTypeEnum.GTD.equals(validityType)) {
			Date handledDate = (Date)form.view.getValidityDateField().getValue();
			// value cannot be null here, because an empty field was filled from defaultDate, which
			// always returns a date.
			if (handledDate == null || value.after(handledDate)) {
				form.view.getValidityDateField().setValue(value);
			}
		}
	}

	
	
	/**
	 * Zwraca wartosc domyslna daty waznosci 
	 * zlecenia
	 */
	private Date defaultDate() {
		// Fallback chain: the order's session date, then the group session date for the order's
		// KodPW, then the current time.
		Date defaultGTDValue = form.orderDto.getDataSesji();
		
		if (defaultGTDValue == null) {
			String marketSegment = form.orderDto.getKodPW();			
			defaultGTDValue = SessionDates.getInstance().getGroupSessionDate(marketSegment);
		}
		if(defaultGTDValue == null) {
			defaultGTDValue = new Date();
		}		
		return defaultGTDValue;
	}


}
