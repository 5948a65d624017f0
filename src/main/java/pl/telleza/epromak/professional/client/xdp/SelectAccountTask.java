/*
 * Runnable that builds the main frame with the visibility flag off, marks the window manager
 * initialized with the connector as controller, and fires logged-in. It then selects, in the menu
 * bar's account combo, the entry matching the context's chosen account and attaches a change
 * listener to it.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.professional.client.gui.ComboBoxChangeListener;
import pl.telleza.epromak.professional.client.gui.SortableQuoteRow;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

class SelectAccountTask implements Runnable	{
	final EpmPlusConnector connector;
	final Run2 run;
	SelectAccountTask(Run2 run, EpmPlusConnector connector) {
		this.run = run;
		this.connector = connector;		
	}

	public void run() {
		WindowManager.getInstance().createMainFrame(false, (CompletionCallback) null);
		WindowManager.getInstance().setInitialized(true);
		WindowManager.getInstance().setXdpController(connector);
		WindowManager.getInstance().fireLoggedIn();
		WindowManager.getInstance().processPendingLoad();
		WindowManager.getInstance().activateDeferred();
		
		// Entries are compared by key with the account number of the chosen account; the first
		// match wins.
		int n = WindowManager.getInstance().getMenuBar().getAccountCombo().getItemCount();
		RachunekDTO rachunekDlaBieżącejGiełdy = WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek();
        for (int j = 0; j < n; j++) {
			SortableQuoteRow qi = (SortableQuoteRow)WindowManager.getInstance().getMenuBar().getAccountCombo().getEntryAt(j);
			if (qi.getKey().equals(rachunekDlaBieżącejGiełdy.getRachunekPok().getRachunek())) {	
                // The entry is selected before the listener is added, so this selection does not
                // reach the new listener.
                WindowManager.getInstance().getMenuBar().getAccountCombo().setSelectedItem( qi );
                ComboBoxChangeListener comboBoxChangeListener = new ComboBoxChangeListener( qi  );
                WindowManager.getInstance().getMenuBar().getAccountCombo().addActionListener( comboBoxChangeListener );	
				// If no entry matches, nothing is selected here and no listener is attached.
				break;
			}
		}
	}
}
