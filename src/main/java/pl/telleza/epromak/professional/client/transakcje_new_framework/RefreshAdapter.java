/*
 * Lets the portfolio refresh mechanism reload the transactions controller: each refresh call is
 * passed to TransakcjeController.reload.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioRefreshable;

class RefreshAdapter implements PortfolioRefreshable {
	final TransakcjeController owner;

	RefreshAdapter(TransakcjeController anOwner) {
		owner = anOwner;
	}

	@Override
	public void refresh() {
		owner.reload();
	}
}
