/*
 * Extends CompletionCallback with onResult, which receives a CalculatorResult.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu.callback;

import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

public interface ResultCallback extends CompletionCallback {
    void onResult(CalculatorResult result);
}
