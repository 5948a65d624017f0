/*
 * Adapts the portfolio refresh callback to the orders controller, so each refresh call reloads its
 * data.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioRefreshable;

class RefreshListener implements PortfolioRefreshable
{
	final OrdersController controller;

	RefreshListener(OrdersController ordersController)
	{
		this.controller = ordersController;
	}

	@Override
	public void refresh()
	{
		controller.reload();
	}
}
