/*
 * Opens a fresh order entry frame and titles it with the modification prefix and the holder's
 * order id. It then has that frame's controller load the order for modification and closes the
 * holder window.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Opens new order entry view pre-filled with order details.
 *
 */
public class ModifyOrderAction implements ActionListener {

	private OrderHolder holder;
	/**
	 * The localized prefix is read once, when the action is created; the title becomes the prefix
	 * followed by the id, for example the prefix plus 42.
	 */
	private String titlePrefix = I18n.getMessage("ZleceniaPopupMenu.orderModyf");
	
	public ModifyOrderAction(OrderHolder controller) {
		holder = controller;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int order = holder.getId();
		JInternalFrame f = WindowManager.getInstance().openFrame(null, false, true);
		f.setTitle(titlePrefix + order);
		// The order is loaded and the holder closed only when the opened frame is an
		// OrderEntryView; otherwise the holder stays open.
		if ( f != null && f instanceof OrderEntryView) {
			((OrderEntryView)f).getOrderController().loadModifiedOrderData(order);
			holder.close();
		}
	}

}
