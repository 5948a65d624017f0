/*
 * Keeps the filter criteria in step with the operations filter panel. updateCriteria runs once at
 * construction and again after the base FilterController handles each action or focus loss. It
 * reads the panel's checkboxes and combos into the criteria. Combo items are matched by their text
 * against localized enum labels computed when the listener is created.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiFinansowychEnum;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.filter.FilterController;
import pl.telleza.epromak.professional.client.utils.I18n;

public class HistRachunkuSelectionListener extends FilterController {

	private HistRachunkuCriteria criteria;
	private Boolean szczegSchemHistOper;
	private OperacjeFinFilterPanel filterPanel;
	/**
	 * These labels are resolved once per instance, from keys formed as the enum's simple name, a
	 * dot and the constant's name, for example TypOperacjiEnum.W.
	 */
	private String keyW =  I18n.getMessage("TypOperacjiEnum."
			+ TypOperacjiEnum.W.name());
	private String keyU = I18n.getMessage("TypOperacjiEnum."
			+ TypOperacjiEnum.U.name());
	private String keyO = I18n.getMessage("TypOperacjiEnum."
			+ TypOperacjiEnum.O.name());
	private String keyPodstawowe = I18n
			.getMessage("TypZestawieniaOperacjiFinansowychEnum."
					+ TypZestawieniaOperacjiFinansowychEnum.PODSTAWOWE.name());
	private String keyBlokady = I18n
			.getMessage("TypZestawieniaOperacjiFinansowychEnum."
					+ TypZestawieniaOperacjiFinansowychEnum.BLOKADY.name());
	private String keyNaleznosci = I18n
			.getMessage("TypZestawieniaOperacjiFinansowychEnum."
					+ TypZestawieniaOperacjiFinansowychEnum.NALEZNOSCI.name());
	private String keyDepozyty = I18n
			.getMessage("TypZestawieniaOperacjiFinansowychEnum."
					+ TypZestawieniaOperacjiFinansowychEnum.DEPOZYTY.name());

	
	public HistRachunkuSelectionListener (OperacjeFinFilterPanel panel) {
		super(panel);
		filterPanel = panel;
		criteria = panel.getCriteria();
		updateCriteria();
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
        updateCriteria();
	}
	
	@Override
	public void focusLost(FocusEvent event) {
        super.focusLost(event);
        updateCriteria();
	}

	public void updateCriteria(){
		// the detailed history scheme filters by summary type, the other one by operation type
		szczegSchemHistOper = WindowManager.getInstance()
		.getContext().getContext().getSystemContext().getSzczegSchemHistOper();
		
		// A null system flag updates neither group, leaving cash, ticket and both types as they
		// were; only the text below is still refreshed.
		if (szczegSchemHistOper != null) {
			if (szczegSchemHistOper) {
				criteria.setCash(filterPanel.getCashCheckBox().isSelected());
				TypZestawieniaOperacjiFinansowychEnum entry = parseSummaryType(filterPanel.getKindCombo().getSelectedItem());
				// An unrecognised or empty selection keeps the previous summary type rather than
				// clearing it.
				if (entry != null) {
					criteria.setSummaryType(entry);
				}
			} else {
				criteria.setTicket(filterPanel.getTicketCheckBox().isSelected());
				TypOperacjiEnum entry = parseOperationType(filterPanel.getTypeCombo().getSelectedItem());
				// The same rule holds for the operation type.
				if (entry != null) {
					criteria.setOperationType(entry);
				}
			}
		}
		// set TEXT
		String entry = toText(filterPanel.getCurrencyCombo().getSelectedItem());
		// A null currency selection keeps the previous text.
		if (entry != null) {
			criteria.setText(entry);
		}
	}
	
	/**
	 * Maps the combo text to W, U or O by exact equality with the localized labels; a null item or
	 * any other text gives null.
	 */
	public TypOperacjiEnum parseOperationType(Object item) {
		if (item != null) {
			String txt = item.toString();
			if (txt.equals(keyW)) {
				return TypOperacjiEnum.W;
			} 
			else if (txt.equals(keyU)) {
				return TypOperacjiEnum.U;
			} 
			else if (txt.equals(keyO)) {
				return TypOperacjiEnum.O;
			} 
		}
		return null;
	}
	
	public String toText(Object item) {
		if (item != null) {
			String txt = item.toString();	
			return txt;
		}
		return null;
	}
	
	/**
	 * Uses the same matching as parseOperationType, for the four summary types; the first match
	 * wins, so two types sharing a label resolve to the earlier one.
	 */
	public TypZestawieniaOperacjiFinansowychEnum parseSummaryType(Object item) {
		if (item != null) {
			String txt = item.toString();
			if (txt.equals(keyPodstawowe)) {
				return TypZestawieniaOperacjiFinansowychEnum.PODSTAWOWE;
			}
			else if (txt.equals(keyBlokady)) {
				return TypZestawieniaOperacjiFinansowychEnum.BLOKADY;
			}
			else if (txt.equals(keyNaleznosci)) {
				return TypZestawieniaOperacjiFinansowychEnum.NALEZNOSCI;
			}
			else if (txt.equals(keyDepozyty)) {
				return TypZestawieniaOperacjiFinansowychEnum.DEPOZYTY;
			} 
		}
		return null;
	}
	
}
