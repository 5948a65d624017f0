/*
 * Adapts the presenter to Refreshable: every refresh call reloads its instrument data.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

class RefreshHandler implements Refreshable {
    final DayTraderPresenter dialog;
    
    RefreshHandler(DayTraderPresenter dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void refresh() {
        dialog.loadInstrumentData();
    }
}
