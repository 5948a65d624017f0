/*
 * Adapts the PortfolioRefreshable callback held by PowiadomieniaWindow to
 * PowiadomieniaController.reload(), so the refresh button reloads notifications through the
 * controller.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioRefreshable;

class RefreshListener implements PortfolioRefreshable {

	final PowiadomieniaController controller;

	RefreshListener(PowiadomieniaController controller) {
		this.controller = controller;
	}

	@Override
	public void refresh() {
		controller.reload();
	}

}
