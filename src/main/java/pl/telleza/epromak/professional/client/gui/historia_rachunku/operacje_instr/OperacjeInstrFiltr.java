/*
 * Keeps the filter panel's range DTO in step with its combo boxes. After each action or focus-loss
 * event handled by the base FilterController, updateRange turns the selected offer type, statement
 * type and instrument into enum values and a SecurityBaseDTO. Selections are matched by their
 * displayed text against localized labels cached in the constructor, so the combos must show
 * exactly those texts.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.Iterator;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiNaPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiPWZakresDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.filter.FilterController;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OperacjeInstrFiltr extends FilterController {
	private ZestawienieOperacjiPWZakresDTO zakres;
	private OperationsInstrumentFilterPanel form;
	
	/**
	 * Localized texts fetched once in the constructor; all later matching compares against these
	 * stored values.
	 */
	private String labelPodstawowe;
	private String labelBlokady;
	private String labelPosiadane;
	private String labelKupno;
	private String labelSprzedaz;
	private String labelWymiana;
	private String labelBrakWaloru;
	
	public OperacjeInstrFiltr(final OperationsInstrumentFilterPanel form) {
		super(form);
		this.form = form;
		this.labelPodstawowe = I18n.getMessage("TypZestawieniaOperacjiNaPWEnum.PODSTAWOWE");
		this.labelBlokady = I18n.getMessage("TypZestawieniaOperacjiNaPWEnum.BLOKADY");
		this.labelPosiadane = I18n.getMessage("TypZestawieniaOperacjiNaPWEnum.POSIADANE");
		
		this.labelKupno = I18n.getMessage("TypOfertyEnum.K");
		this.labelSprzedaz = I18n.getMessage("TypOfertyEnum.S");
		this.labelWymiana = I18n.getMessage("TypOfertyEnum.W");
		
		this.labelBrakWaloru = I18n.getMessage("HistRachunkuOperacjeInstrFiltrListener.brakWaloru");
		
		// updateRange runs here so the range holds the initial combo selections before any event
		// arrives.
		this.zakres = form.getRangeDto();
		updateRange();
	}

	public void updateRange() {
		// Each field is overwritten on every call, so an unmatched selection sets that field to
		// null rather than keeping an old value.
		zakres.setTypOferty(toOrderSide(form.getOfferTypeCombo().getSelectedItem()));
		zakres.setZestawieniaOperacjiNaPWEnum(toZestawienie(form.getTypeCombo().getSelectedItem()));
		zakres.setWalor(findSecurity(form.getInstrumentCombo().getSelectedItem()));
	}
		
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		updateRange();
	}
	
	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		updateRange();
	}
	
	/**
	 * Returns null for a null selection or for text that matches none of the three labels.
	 */
	public TypZestawieniaOperacjiNaPWEnum toZestawienie(final Object data) {
		if (data != null) {
			String name = data.toString();
		
			if (name.equals(labelPodstawowe)) {
				return TypZestawieniaOperacjiNaPWEnum.PODSTAWOWE;
			}
			
			if (name.equals(labelBlokady)) {
				return TypZestawieniaOperacjiNaPWEnum.BLOKADY;
			}
			
			if (name.equals(labelPosiadane)) {
				return TypZestawieniaOperacjiNaPWEnum.POSIADANE;
			}
		}
		return null;
	}
	
	/**
	 * Maps the K, S and W offer-type labels to OrderSideEnum B, S and A; any other text or null
	 * gives null.
	 */
	public OrderSideEnum toOrderSide(final Object data) {
		if (data != null) {
			String name = data.toString();
		
			if (name.equals(labelKupno)) {
				return OrderSideEnum.B;
			}
			
			if (name.equals(labelSprzedaz)) {
				return OrderSideEnum.S;
			}
			
			if (name.equals(labelWymiana)) {
				return OrderSideEnum.A;
			}
		}
		return null;
	}
	
	public SecurityBaseDTO findSecurity(final Object data) {
		SecurityBaseDTO result = null;
		
		// The placeholder entry shown when no securities exist yields null, the same as no
		// selection.
		if (data != null && !data.toString().equals(labelBrakWaloru)) {
			String ticker = data.toString();
			// Current securities are searched only when the "last" radio is selected and the count
			// equals 1. Otherwise the historical list is searched.
			// The context's "bookings" list would hold the current ones, but nothing fills it, so that
			// branch finds nothing.
			List instruments = 
				form.getLastRadio().isSelected() && form.getCountField().getInteger().equals(1) 
					? WindowManager.getInstance().getContext().getBookings()
					: WindowManager.getInstance().getContext().getHistoricalSecurities();

			// Returns the first security whose ticker equals the selected text, or null when the
			// chosen list is absent or holds no match.
			if (instruments == null) {
				return null;
			}
			else {
				Iterator iterInstruments = instruments.iterator();
				while (iterInstruments.hasNext()) {
					SecurityBaseDTO currentInstr = (SecurityBaseDTO) iterInstruments.next();
					if (currentInstr.getTicker().equals(ticker)) {
						result = currentInstr;
						break;
					}
				}
			}
		}
		return result;
	}
}
