/*
 * One-method callback through which a holder can request a data refresh.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

public interface PortfolioRefreshable {
    void refresh();
}
