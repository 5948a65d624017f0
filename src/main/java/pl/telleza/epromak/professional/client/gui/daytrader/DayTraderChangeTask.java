/*
 * Runs on the Swing event thread for DayTraderChangeListener. When either StockExchangeUtils check
 * passes, it reloads the presenter's exchanges. Only the first time, it registers the presenter as
 * popup listener on the exchange combo, using the presenter's popupAttached flag to avoid a
 * duplicate registration.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class DayTraderChangeTask implements Runnable {
    final DayTraderChangeListener listener;
    
    DayTraderChangeTask(DayTraderChangeListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        DayTraderChangeListener.log
                .debug("DayTraderChangePropertyRachunekListener - propertyChange");
        if (StockExchangeUtils.isForeignExchangesEnabled()
                || StockExchangeUtils.isRnzFullEnabled()) {
        	listener.dialog.initExchanges();
            if (!listener.dialog.isPopupAttached()) {
            	listener.dialog.getView().getExchangeCombo().addPopupMenuListener(
            			listener.dialog);
            	listener.dialog.setPopupAttached(true);
            }
        }
    }
}
