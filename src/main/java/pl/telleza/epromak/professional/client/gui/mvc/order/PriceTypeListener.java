/*
 * Adjusts the order form when the price type in the limit combo changes. MTL, MO and PEG each
 * clear and disable the fields that type excludes; PEG also enables the peg field and removes four
 * validity types. LIMIT, or a fully empty combo, goes through getValidityDateField. That method
 * refreshes field states, rounds the typed price, and runs the limit and tab handlers.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.NumericField;

/**
 * Listener obslugujacy zmiane rodzaju ceny. Dostosowuje
 * dostepnosc pozostalych pol formularza.
 * 
 */
class PriceTypeListener extends AbstractOrderHandler {

	/**
	 * When false, roundLimit is asked to skip its precision check; set through setPrecisionCheck.
	 */
	private boolean precisionCheck = true;
	
	final OrderEntryController form;
	
	public PriceTypeListener(OrderEntryController form, OrderEntryController owner) {
		super(owner);
		this.form = form;
	}

	@Override
	public void performAction(ActionEvent e) {

		PriceTypeEnum type =  (PriceTypeEnum)view.getPriceLimitCombo().getValue();
		
		// Both null means nothing is entered, so validity types are rebuilt before the refresh;
		// typed text that maps to no type leads to no action.
		if ((type == null) && (view.getPriceLimitCombo().getEditor().getItem() == null)) {

			form.updateValidityTypes();
			getValidityDateField();
		} else if (type != null) {							
			if (type.equals(PriceTypeEnum.MTL)) {
									
				disableField(view.getDisclosedQuantityField());
				disableField(view.getPegLimitField());
			} else if (type.equals(PriceTypeEnum.MO)) {
									
				disableField(view.getMinQuantityField());
				disableField(view.getDisclosedQuantityField());
				disableField(view.getPegLimitField());

			} else if (type.equals(PriceTypeEnum.PEG)) {
				
				disableField(view.getMinQuantityField());
				disableField(view.getDisclosedQuantityField());
				disableField(view.getActivationLimitField());
				view.getPegLimitField().setEnabled(true);
				view.getPegLimitField().setEditable(true);
				// The types are removed from the model only; in this class, only the empty-combo
				// branch calls updateValidityTypes.
				removeValidity(OrderValidityTypeEnum.IOC);
				removeValidity(OrderValidityTypeEnum.FOK);
				removeValidity(OrderValidityTypeEnum.VFA);
				removeValidity(OrderValidityTypeEnum.VFC);					

			} else if (PriceTypeEnum.LIMIT.equals(type)) {
				getValidityDateField();
			}
		}
	}
	
	/**
	 * Returns nothing. It disables the peg field, recomputes field states from the chosen validity
	 * type, rounds the entered price, and runs the limit and tab handlers.
	 */
	private void getValidityDateField() {

		// dla typu LIMIT pole Fill jest wylaczane
		disableField(view.getPegLimitField());			
		
		OrderValidityTypeEnum val = (OrderValidityTypeEnum)view.getValidityTypeCombo().getValue();
	
		if (val != null) {
			
			// okreslamy propozycje dla offer / limit
			
			Integer quantity = view.getDisclosedQuantityField().getInteger();  
			
			Integer offer = view.getMinQuantityField().getInteger();
			
			// The exchange falls back to the default one until a paper has been selected.
			String exchange = form.selectedPaper == null ? form.getDefaultExchangeId() : form.selectedPaper.getWalor().getGielda();
			
			form.updateFieldStates(val, view.getActivationLimitField().getDecimal(), quantity, offer, exchange);			
		}
	
		BigDecimal price = view.getPriceLimitCombo().getDecimalValue();
		if (price != null) {
			// zaokraglamy wpisana cene do wlasciwej precyzji 
			// i aktualizujemy tekst pola cena
			
			if(form.roundLimit(
					view.getPriceLimitCombo(), 
					price,
					false,
					precisionCheck,
					true)) {
				    showWarnings = false;			
					throw new  RPCBusinessException ("Bledna precyzja");
			}
			
			// Runs only when a price is present, and is called with a null event.
			form.limitHandler.actionPerformed(null);
		}

		// Reached whenever rounding does not throw, and called with a null event.
		form.tabHandler.actionPerformed(null);
	
	}

	/**
	 * Does nothing if the combo's model is not a ComboListModel.
	 */
	protected void removeValidity(OrderValidityTypeEnum validity) {
		if (view.getValidityTypeCombo().getModel() instanceof ComboListModel) {
			((ComboListModel)view.getValidityTypeCombo().getModel()).removeElement(validity);
		}
	}

	/**
	 * The value is cleared before disabling, so a disabled field never keeps an old number.
	 */
	protected void disableField(NumericField tf) {
		tf.setNumberValue(null);
		tf.setEnabled(false);
	}

	/**
	 * DataLoadedRunnable turns this off around its automatic price fill and back on in its finally
	 * block.
	 */
	public void setPrecisionCheck(boolean precisionCheck) {
		this.precisionCheck = precisionCheck;
	}
}
