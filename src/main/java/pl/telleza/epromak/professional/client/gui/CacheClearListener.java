/*
 * Receives expiry callbacks from the historical data source, logs them and sets that entry's flag
 * in the owning provider's cacheClearFlags, so its next daily request reloads the series instead
 * of fetching history.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.common.ExpiryListener;

class CacheClearListener implements ExpiryListener {

    final QuoteChartDataProvider owner;

    CacheClearListener(QuoteChartDataProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onExpired(String entry) {
        QuoteChartDataProvider.logger.info("Need to clear cache for " + owner.hashCode());
        owner.cacheClearFlags.put(entry, Boolean.TRUE);
    }
}
