/*
 * Refills the account combo box in the main menu bar from the user context held by the
 * LoginHandler's bridge, and selects the entry matching the context's chosen account. It is a
 * Runnable so that LoginHandler.refreshAccounts can run it on the Swing event thread.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import java.util.Map;
import java.util.Objects;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.professional.client.gui.ComboBoxChangeListener;
import pl.telleza.epromak.professional.client.gui.SortableQuoteRow;
import pl.telleza.epromak.professional.client.gui.WindowManager;

class AccountListLoader implements Runnable {
    
    final LoginHandler loginHandler;

    AccountListLoader(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override
    public void run() {
        // Clears the old entries first, so a repeated run does not duplicate accounts.
        WindowManager.getInstance().getMenuBar().getAccountCombo().removeAllItems();
        RachunekDTO defaultAccountSelection = loginHandler.bridge.getContext().getContext().getUserContext().getWybranyRachunek();
        for (Map.Entry<RachunekPokDTO, RachunekDTO> entry : loginHandler.bridge.getContext().getContext().getUserContext().getRachunki().entrySet()) {
               RachunekDTO elementMap = entry.getValue();
               Integer account = elementMap.getRachunekPok().getRachunek();
               String sort = elementMap.getNazwa1Wlasciciela();
               String label = elementMap.getNazwa2Wlasciciela();

               // Each row carries the account number, the first owner name as its sort key and the
               // second owner name as its label.
               SortableQuoteRow item = new SortableQuoteRow(account, sort, label);
               WindowManager.getInstance().getMenuBar().getAccountCombo().addItem(item);
               // The item is selected before the listener is added, so this initial selection does
               // not reach the new ComboBoxChangeListener; only later changes do.
               if (Objects.equals(account, defaultAccountSelection.getRachunekPok().getRachunek())) {
                   WindowManager.getInstance().getMenuBar().getAccountCombo().setSelectedItem(item);
                   WindowManager.getInstance().getMenuBar().getAccountCombo().addActionListener(
                           new ComboBoxChangeListener(item));
               }
        }
    }

       
    
}
