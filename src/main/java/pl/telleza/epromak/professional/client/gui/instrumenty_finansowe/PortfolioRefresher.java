/*
 * Adapts the portfolio controller to PortfolioRefreshable: each refresh() call just triggers the
 * controller's reload. A frame can thus ask for fresh data without depending on the controller
 * type.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

class PortfolioRefresher implements PortfolioRefreshable {
    final PaperPortfolioController portfolioPanel;

    PortfolioRefresher(PaperPortfolioController portfolioPanel) {
        this.portfolioPanel = portfolioPanel;
    }
    
    @Override
    public void refresh() {
        portfolioPanel.reload();
    }
}
