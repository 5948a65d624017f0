/*
 * Forwards every resize of the order-entry frame to its updateLayout with the frame's current
 * size, so the layout follows width changes.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class OrderViewResizeAdapter extends ComponentAdapter {

	final OrderEntryView owner;

	OrderViewResizeAdapter(OrderEntryView orderView) {
		super();
		owner = orderView;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.updateLayout(owner.getSize());
	}

}
