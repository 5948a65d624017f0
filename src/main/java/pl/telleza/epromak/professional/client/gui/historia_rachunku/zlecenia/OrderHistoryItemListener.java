/*
 * Refilters the security box whenever an item of the security type box changes state. Type codes
 * collect in selectedTypes across events. Each event rebuilds the security list from the context's
 * client or Crr securities, chosen by portfolioMode.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.selection.ListCheckBox;
import pl.telleza.epromak.professional.client.gui.components.selection.TickerOptionCheckBox;

/**
 * Listener filtrujacy liste walorow wedlug wybranych typow walorow
 */
public class OrderHistoryItemListener implements ItemListener {

	private OrderHistoryFilterPanel panel;
	private List selectedTypes = new ArrayList();
	private List filteredItems;
	private boolean portfolioMode;
	private ListCheckBox selectedItem;

	public OrderHistoryItemListener(OrderHistoryFilterPanel panel, boolean portfolioMode) {
		this.panel = panel;
		this.portfolioMode = portfolioMode;
	}
	
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		//sprawdzenie czy obiekt jest zaznaczony/odznaczony		
		if(e.getItem() instanceof ListCheckBox){
			selectedItem = (ListCheckBox) e.getItem();
		} else {
			selectedItem = null;
		}
		
		// kody stanu zdarzen wysylane przez combo box z checkboxami
		if(101 == e.getStateChange() && selectedItem != null) {
			selectedTypes.addAll((List)(selectedItem.getValue()));
		} else if(102 == e.getStateChange() && selectedItem != null) {
			selectedTypes.removeAll((List)(selectedItem.getValue()));
		} else if(100 == e.getStateChange() && selectedItem == null){
			selectedTypes.clear();
		}

		filteredItems = new ArrayList();
		
		List tempList;
		
		if(!portfolioMode){
			tempList = WindowManager.getInstance().context.getClientSecurities();
		} else {
			tempList = WindowManager.getInstance().context.getCrrSecurities();
		}
		
		// Every element must be a WalorTypPWDTO for this cast.
		for(WalorTypPWDTO dTO: (List<WalorTypPWDTO>) tempList) {
			// Example: after 101 for an item whose list holds two codes, only securities whose
			// getTypPW equals one of those codes are listed; with the set empty, all securities
			// are.
			if(selectedTypes.size() == 0) {
				filteredItems.add(new TickerOptionCheckBox(dTO));
			} else if(selectedTypes.contains(dTO.getTypPW())) {
				filteredItems.add(new TickerOptionCheckBox(dTO));
			}
		}
		
		panel.getSecurityBox().setItems(filteredItems);
	}
}
