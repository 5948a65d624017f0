/*
 * Receives the security details for the day trader, including the precision data that the value
 * updaters pass to price rounding. On success it stores them in presenter.securityDetails and
 * calls refreshWalorData. A failure is only logged, and securityDetails keeps its previous value.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;

class SecurityDataCallback implements AsyncCallback {

        final DayTraderPresenter presenter;

        SecurityDataCallback(DayTraderPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        public void handleData(PapierZDokladnosciamiDTO result) {
            presenter.securityDetails = result;
            presenter.refreshWalorData();
        }

        public void onFailure(Throwable caught) {
            presenter.log.error("DayTrader - Blad pobierania danych waloru", caught);
        }

        @Override
        public void onSuccess(Object result) {
            // The raw result is cast to PapierZDokladnosciamiDTO; any other type throws
            // ClassCastException.
            handleData((PapierZDokladnosciamiDTO) result);
        }

    }
