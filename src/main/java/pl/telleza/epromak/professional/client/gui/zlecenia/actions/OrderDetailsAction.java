/*
 * Reads the holder's order id and opens a new order entry frame. If that frame is an
 * OrderEntryView, its controller loads the order's data and the holder window is closed.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;

/**
 * Repeats the held order: opens a new order entry view pre-filled from it via loadOrderData.
 */
public class OrderDetailsAction implements ActionListener {

	private OrderHolder holder;
	
	public OrderDetailsAction(OrderHolder controller) {
		holder = controller;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int order = holder.getId();
		JInternalFrame f = WindowManager.getInstance().openFrame(null, false, true);
		// A null or differently typed frame loads nothing and leaves the holder window open.
		if ( f != null && f instanceof OrderEntryView) {
			((OrderEntryView)f).getOrderController().loadOrderData(order);
			holder.close();
		}
	}
	
}
