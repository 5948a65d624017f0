package pl.telleza.epromak.professional.client.gui.mvc.order;

import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.utils.PortfelUtils;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Rebuilds the order form after an account change. It is queued through invokeLater, so it runs on
 * the event thread.
 */
class AccountChangeUpdater implements Runnable {
    final AccountChangeListener2 listener;

    AccountChangeUpdater(AccountChangeListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AccountChangeListener2.log.info("EpmZlecenieChangePropertyRachunekListener - propertyChange"); //$NON-NLS-1$
        ComboListModel portfolios = (ComboListModel) listener.controller.getView().getWalletCombo().getModel();
        // The wallet combo is refilled from the context before the controller reloads
        // portfolios, exchanges and securities.
        portfolios.setItemsFromList(PortfelUtils.getPortfelObjects(listener.controller.getContext()));
        listener.controller.refreshPortfolios();
        listener.controller.loadExchanges((String) null);
        listener.controller.refreshIsinSecurities();
        listener.controller.refreshChosenSecurities();
        listener.controller.getPopupHandler().popupMenuWillBecomeInvisible(null);
        // The system currency button shows the default currency. The browse button follows the
        // isRnzFullEnabled flag.
        listener.controller.getView().getSystemCurrencyButton().setText(StockExchangeUtils.getDefaultCurrency());
        listener.controller.getView().getBrowseButton().setVisible(StockExchangeUtils.isRnzFullEnabled());
    }
}
