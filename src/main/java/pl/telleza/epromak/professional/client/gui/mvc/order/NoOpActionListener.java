/*
 * Handler whose performAction ignores every event, for controls that need an AbstractOrderHandler
 * but no reaction.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;

/**
 * Listener nie wykonujacy zadnej akcji.
 * 
 */
class NoOpActionListener extends AbstractOrderHandler {

	final OrderEntryController form;
	
	public NoOpActionListener(OrderEntryController form, OrderEntryController owner) {
		super(owner);
		this.form = form;
	}

	@Override
	public void performAction(ActionEvent e) { }
}
