/*
 * Receives the session parameters for one exchange and caches them in the system context's map,
 * keyed by exchangeCode, then reports completion to the waiting CompletionCallback. On failure it
 * logs and calls onError without caching anything, so a later loadExchangeParams call for the same
 * code requests the parameters again.
 */
package pl.telleza.epromak.professional.client.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

final class ExchangeParamsCallback implements AsyncCallback {
    final String exchangeCode;
    final CompletionCallback callback;

    ExchangeParamsCallback(String exchangeCode, CompletionCallback callback) {
        this.exchangeCode = exchangeCode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        storeSessionParams((ParametrySesjiGieldowejDTO) result);
    }

    public void storeSessionParams(ParametrySesjiGieldowejDTO params) {
        // The map may be null, so it is created here before the first put; later results reuse the
        // same map.
        if (WindowManager.getInstance().getContext().getContext().getSystemContext().getParametrySesjiGdieldowejMap() == null) {
            WindowManager.getInstance().getContext().getContext().getSystemContext().setParametrySesjiGdieldowejMap(new HashMap<String, ParametrySesjiGieldowejDTO>());
        }
        WindowManager.getInstance().getContext().getContext().getSystemContext().getParametrySesjiGdieldowejMap().put(exchangeCode, params);
        // Called only after the put, so anything the callback triggers can already read the cached
        // parameters, as getNextSessionDate does.
        callback.onComplete();
    }

    public void onFailure(Throwable caught) {
        StockExchangeUtils.log.error("Blad pobierania parametrow gieldy", caught);
        callback.onError();
    }
}
