/*
 * Asks the user to confirm cancelling one or more orders. On yes, it hands the order ids to a
 * CancelOrdersThread, which calls the cancellation service; its CancelOrdersCallback then shows
 * the outcome. The ids come from the OrderHolder: a single id for the account history window
 * handler, otherwise every entry of the holder read as Entries.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuWindowHandler;
import pl.telleza.epromak.professional.client.utils.Entries;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Action used to cancel single or multiple orders.
 *
 */
public class CancelOrdersAction implements ActionListener {

	/**
	 * Holds the confirmation text built in actionPerformed, the only place it is written or read.
	 */
	private String message;
	private OrderHolder holder;
	
	public CancelOrdersAction(OrderHolder handler) {
		holder = handler;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List orders = new ArrayList();
		// A holder other than HistoriaRachunkuWindowHandler must also implement Entries, or this
		// cast throws ClassCastException.
		if (holder instanceof HistoriaRachunkuWindowHandler) {
			orders.add(holder.getId());
		}
		else {
			orders.addAll(((Entries)holder).getEntries());
		}
		
		int qty = orders.size();
		
		Object[] options = { I18n.getMessage("ZleceniaPopupMenu.yes"), I18n.getMessage("ZleceniaPopupMenu.no") };
				        
        // With nothing selected, an error dialog is shown and no service call is made.
        if (qty == 0) {
	        Dialogs.showMessage(WindowManager.getInstance().getMainFrame(),
					I18n.getMessage("ZleceniaPopupMenu.noSelection"), I18n.getMessage("ZleceniaPopupMenu.errorTitle"),
					JOptionPane.ERROR_MESSAGE);
	        return;
        }
        else if (qty == 1) {
        	// One order gets a prompt naming it, for example the confirm text followed by 1234 and
        	// a question mark; several orders get a generic prompt.
        	message = I18n.getMessage("ZleceniaPopupMenu.confirmMsg") + orders.get(0)+"?";
        }
        else {
        	message = I18n.getMessage("ZleceniaPopupMenu.cancelConfirm");
        }

		int confirmResult = Dialogs.showOptionDialog(WindowManager.getInstance().getMainFrame(), 
				message, I18n.getMessage("ZleceniaPopupMenu.orderCancelTitle"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		
		// The service call is started on a new thread rather than on the Swing event thread; any
		// other answer, including closing the dialog, cancels nothing.
		if (confirmResult == JOptionPane.YES_OPTION) {
			new CancelOrdersThread(this, orders).start();
		}
	}
	
	

}
