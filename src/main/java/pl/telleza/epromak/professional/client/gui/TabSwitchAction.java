/*
 * Listener shared by the desktop menu items. It finds the clicked item's index in
 * desktopMenuItems, updates z-orders, then shows that desktop with false. A source not in the
 * array does nothing.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabSwitchAction implements ActionListener {
	final MainMenuBar outer;

	TabSwitchAction(MainMenuBar outer) {
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		for (int i = 0; i < outer.desktopMenuItems.length; i++) {
			if (ae.getSource() == outer.desktopMenuItems[i]) {
				WindowManager.getInstance().updateZOrders();
				WindowManager.getInstance().showDesktop(i, false);
				break;
			}
		}
	}
}
