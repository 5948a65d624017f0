/*
 * Completion callback that ignores both completion and error.
 */
package pl.telleza.epromak.professional.common.common.util;

public class NoopLifecycle implements CompletionCallback {
	
	@Override
	public void onComplete() {
	}
	
	@Override
	public void onError() {
	}
}
