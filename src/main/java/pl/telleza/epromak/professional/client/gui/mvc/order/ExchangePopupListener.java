/*
 * Reacts when the exchange combo's popup closes. On a new exchange it records the choice on the
 * controller, blocks the window, resets the currency to the defaults and schedules the parameter
 * load. The block is lifted by the load's callback, not here.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class ExchangePopupListener implements PopupMenuListener {
    final OrderEntryController owner;

    ExchangePopupListener(final OrderEntryController owner) {
        this.owner = owner;
    }
    @Override
    public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
        // nic nie robimy
    }

    @Override
    public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
        // Runs only when an exchange is chosen and it is a real change or no exchange is set yet;
        // reselecting the same exchange does nothing.
        if (owner.view.getExchangeCombo().getValue() != null && (owner.exchange == null
                || !owner.exchange.equals(owner.view.getExchangeCombo().getValue()))) {
            owner.exchange = (GieldaDTO) owner.view.getExchangeCombo().getValue();
            // The old security belongs to the previous exchange, so it is dropped.
            owner.selectedPaper = null;

            final ComponentBlocker utils = new ComponentBlocker();
            final OrderEntryView window = (OrderEntryView) owner.view;
            // The overlay covers the whole window while the exchange parameters load.
            ComponentBlocker.blockContainer(window.getContentPane(), window.getLayeredPane(),
                    window.getSize(), true);
            // States are saved after blocking and handed to the runnable, which passes them on to
            // the callback that restores them.
            final List blockedElements = utils.saveEnabledState(window.getContentPane());
            owner.updateCurrencyChoice(StockExchangeUtils.getDefaultCurrency(),
                    StockExchangeUtils.getDefaultExchangeId(), null);

            // Queued on the event thread, so the load starts only after this handler has returned.
            SwingUtilities.invokeLater(new ExchangeLoadRunnable(this, utils, window, blockedElements));
        }
    }

    @Override
    public void popupMenuCanceled(final PopupMenuEvent e) {
        // nic nie robimy
    }
}
