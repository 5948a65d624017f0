/*
 * Collects the currencies from a WalutyDTO result into a list owned by the caller. It counts a
 * latch down on success and on failure alike, so a thread waiting on that latch always resumes.
 * Failure only logs and leaves the list unchanged.
 */
package pl.telleza.epromak.professional.client.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.epmplus.api.dto.impl.common.WalutyDTO;

final class CurrenciesCallback implements AsyncCallback {
    final List currencies;
    final CountDownLatch latch;

    CurrenciesCallback(List currencies, CountDownLatch latch) {
        this.currencies = currencies;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object result) {
        addCurrencies((WalutyDTO) result);
    }

    public void addCurrencies(WalutyDTO currenciesDTO) {
        currencies.addAll(currenciesDTO.getWaluty());
        latch.countDown();
    }

    public void onFailure(Throwable caught) {
        StockExchangeUtils.log.error("Blad pobierania walut", caught);
        latch.countDown();
    }
}
