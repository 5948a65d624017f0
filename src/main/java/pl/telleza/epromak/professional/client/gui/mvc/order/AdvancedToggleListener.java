/*
 * Mouse listener that forwards every click on the component it is attached to into
 * OrderEntryView.toggleAdvanced; the view it holds is its only state.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the "advanced" link (its icon or its text) shows or hides the advanced panel of the
 * order form.
 */
class AdvancedToggleListener extends MouseAdapter {

	final OrderEntryView owner;

	AdvancedToggleListener(OrderEntryView orderView) {
		super();
		owner = orderView;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Each mouseClicked event toggles once, whatever its click count.
		owner.toggleAdvanced();
	}
}
