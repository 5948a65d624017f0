package pl.telleza.epromak.professional.client.gui.historia_rachunku.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import pl.telleza.epromak.epmplus.api.dto.enums.OkresyEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.WyborEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.professional.client.utils.DateUtils2;

/**
 * Klasa kontrolera do formularza filtrowania danych historii rachunku.
 */
public class FilterController implements ActionListener, FocusListener, Observer {

	/**
	 * Panel filtrowania.
	 */
	protected FilterPanel panel;
	
	/**
	 * Model danych okresu.
	 */
	protected ZakresDTO range;

	
	/**
	 * Konstruktor pobiera zakres z panelu i uzupełnia go wartościami pól.
	 * 
	 * @param panel
	 */
	public FilterController(FilterPanel panel) {
		this.panel = panel;
		
		// This is the panel's own range instance, so both objects edit one DTO. The panel must
		// therefore create it before constructing the controller.
		range = this.panel.getRange();
		updateRange();
	}

	/**
	 * Metoda do obsługi zmiany zaznaczenia na radio button'ach.
	 */
	@Override
    public void actionPerformed(ActionEvent event) {

		if (event != null) {

			if (event.getSource() == panel.getLastRadio()) {
				// wybor ostatnich
				panel.getStartDate().setEnabled(false);
				panel.getStartDate().setDate(DateUtils2.addDays(new Date(), -30));
				panel.getStopDate().setEnabled(false);
				panel.getStopDate().setDate(new Date());
				
				panel.getCountField().setEnabled(true);
				
				panel.getPeriodCombo().setEnabled(true);
				
				range.setWybor(WyborEnum.OSTATNIE);
			} else if (event.getSource() == panel.getPeriodRadio()) {
				// wybor okresu
				panel.getStartDate().setEnabled(true);
				panel.getStopDate().setEnabled(true);
				
				
				// restore the default count while the field is disabled
				panel.getCountField().setEnabled(false);
				panel.getCountField().setNumberValue(Integer.valueOf(this.panel.getCount()));
				
				panel.getPeriodCombo().setEnabled(false);
				
				range.setWybor(WyborEnum.ODDO);
			}
		}

		// This also runs for period-combo actions and null events, which match neither radio and
		// only resync the range; the mode is then set from whichever radio is selected.
		updateRange();
	}

	/**
	 * Zdarzenie uzyskania fokusu nic nie robi.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		// intentionally do nothing
	}

	/**
	 * Zdarzenie zdejmowania fokusu powoduje zaktualizowanie bieżącego zakresu.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		updateRange();
	}

	@Override
	public void update(Observable observable, Object arg) {
		// Model changes copy only the two dates; count and period are picked up on focus loss or
		// an action.
		updateDates();
	}

	/**
	 * Metoda modyfikująca parametry zakresu na podstawie zawartości pól.
	 */
	private void updateRange() {
		// The field value must be a Date or null, or this cast throws ClassCastException.
		range.setDataStart((Date)panel.getStartDate().getValue());
		
		range.setDataStop((Date)panel.getStopDate().getValue());
		
		range.setIlosc(panel.getCountField().getInteger());
		range.setOkres((OkresyEnum)panel.getPeriodCombo().getValue());
		
		// With neither radio selected, the previous mode is kept.
		if (panel.getPeriodRadio().isSelected()) {
			range.setWybor(WyborEnum.ODDO);
		} else if (panel.getLastRadio().isSelected()) {
			range.setWybor(WyborEnum.OSTATNIE);
		}
	}
	
	
	/**
	 * Update the range only of the date fields
	 */
	private void updateDates() {
		range.setDataStart(panel.getStartDate().getModel().getCalendar().getTime());
		range.setDataStop(panel.getStopDate().getModel().getCalendar().getTime());
	}
}
