/*
 * Reacts to a change of the "ZmianaRachunku" window property by pointing the owning chart data
 * provider at the window manager's current in-memory database and rebuilding its symbol maps.
 */
package pl.telleza.epromak.professional.client.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class AccountChangeListener implements PropertyChangeListener {

    final QuoteChartDataProvider owner;

    AccountChangeListener(QuoteChartDataProvider owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        owner.state = WindowManager.getInstance().getMemDb();
        owner.loadSymbols();

    }
}
