/*
 * Receives the currency list for the filter panel and copies each entry into the panel's
 * currencies vector, which the currency combo is built on; on a non-empty result the first entry
 * is selected if the combo already exists.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.common.WalutyDTO;

class WalutyCallback implements AsyncCallback<WalutyDTO> {
	final OperacjeFinFilterPanel owner;

	WalutyCallback(OperacjeFinFilterPanel owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	void fillCurrencies(WalutyDTO dto) {
		owner.currencyList = dto.getWaluty();

		for (String currency : (List<String>) owner.currencyList) {
			owner.currencies.add(currency);
		}

		if (!owner.currencies.isEmpty()) {
			if (owner.currencyCombo != null) {
				owner.currencyCombo.setSelectedIndex(0);
			}
		}
	}

	@Override
	public void onFailure(Throwable e) {
		// failures are ignored; the currency list stays empty
	}

	@Override
	public void onSuccess(WalutyDTO result) {
		fillCurrencies(result);
	}

}
