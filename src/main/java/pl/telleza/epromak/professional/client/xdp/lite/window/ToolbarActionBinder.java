/*
 * Wires a frame's toolbar button and popup menu items to their actions. bindActions replaces every
 * listener on the toolbar button with one ToolbarToggleAction. bindMenuItems then looks up three
 * items by label and adds ToolbarVisibilityAction, EnableToolbarAction or PinWindowAction to each
 * item it finds.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;
import pl.telleza.epromak.professional.client.utils.MenuUtils;

public class ToolbarActionBinder {
	private MenuUtils menuHelper = new MenuUtils();

	public void bindActions(QuotesPopupMenu nadawca, BaseFrame frame, LiteFrameManager viewFrameManager) {

		// A null frame stops binding before anything is changed.
		if (frame == null) {

			throw new NullPointerException("Nie utworzono okna epmFrame");
		}

		if (frame.getToolbarButton() != null) {

			// Old listeners are removed first, so binding again still leaves exactly one toggle
			// action on the button.
			final ActionListener[] listeners = frame.getToolbarButton().getActionListeners();
			if (listeners != null) {

				for (final ActionListener listener : listeners) {

					if (listener != null) {

						frame.getToolbarButton().removeActionListener(listener);
					}
				}
			}
			frame.getToolbarButton().addActionListener(new ToolbarToggleAction(frame, nadawca));
		}
		bindMenuItems(nadawca, frame, viewFrameManager);
	}

	private void bindMenuItems(QuotesPopupMenu nadawca, BaseFrame frame,
			LiteFrameManager viewFrameManager) {

		// Menu items keep their existing listeners, so calling bindActions twice adds these
		// actions twice.
		final JMenuItem ukryjPasek = menuHelper.findMenuItem(nadawca, QuotesPopupMenu.toolbarShowLabel);
		if (ukryjPasek != null) {

			ukryjPasek.addActionListener(new ToolbarVisibilityAction(frame, nadawca));
		}

		final JMenuItem wlaczPasek = menuHelper.findMenuItem(nadawca, QuotesPopupMenu.toolbarHideLabel);
		if (wlaczPasek != null) {

			wlaczPasek.addActionListener(new EnableToolbarAction(frame, nadawca));
		}

		// Items that are not found are skipped, so a menu without a pin entry still gets the other
		// actions.
		final JMenuItem otworzPrzypnij = menuHelper.findMenuItem(nadawca, QuotesPopupMenu.pinWindowLabel);
		if (otworzPrzypnij != null) {

			otworzPrzypnij.addActionListener(new PinWindowAction(viewFrameManager, frame));
		}
	}
}
