/*
 * Completes the asynchronous currency load started by the controller's loadCurrencies. The result,
 * a list of strings, is appended to the controller's currencies vector and shown in the currency
 * box, with the model's offer value preselected. The first instrument list is then built, and item
 * listeners are attached to the currency, offer and exchange boxes.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Iterator;
import java.util.List;

import pl.telleza.epromak.professional.client.gui.ComboListModel;

class CurrencyCallback implements AsyncCallback {
    final InstrumentSelectionController controller;

    CurrencyCallback(InstrumentSelectionController controller) {
        this.controller = controller;
    }

    public void onCurrenciesLoaded(List elements) {
        Iterator currencies = elements.iterator();
        while (currencies.hasNext()) {
            controller.currencies.add((String) currencies.next());
        }
        controller.panel.getCurrencyBox().setModel(new ComboListModel(controller.currencies));
        controller.panel.getCurrencyBox().setSelectedItem(controller.model.getOffer());
        controller.refreshInstruments();
        // Listeners are attached only after the setup above, so the setModel and setSelectedItem
        // calls during it do not trigger extra refreshes.
        controller.panel.getCurrencyBox().addItemListener(new SelectionListener(controller));
        controller.panel.getOfferBox().addItemListener(new SelectionListener(controller));
        controller.panel.getExchangeBox().addItemListener(new SelectionListener(controller));
    }

	public void onFailure(Throwable caught) {
	}

	@Override
	public void onSuccess(Object result) {
		onCurrenciesLoaded((List) result);
	}
}
