/*
 * Runs a GWT asynchronous call from a SwingWorker background thread and blocks that thread on a
 * one-count latch until the callback answers. Subclasses start the call in startAsync with the
 * supplied callback; on success the value is stored in result and onResult runs before the worker
 * finishes.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.concurrent.CountDownLatch;

import javax.swing.SwingWorker;

/**
 * Asynchronicznie odpytuje GWT i blokuje wątek do czasu zwrócenia wyniku.
 */
public abstract class AsyncCallTask extends SwingWorker {
    protected Object result;

    
    
    public AsyncCallTask() {

    }

    protected Object doInBackground() throws InterruptedException {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        startAsync(new AsyncCallbackAdapter(this, countDownLatch));
        // Waits without a timeout; onFailure also releases the latch. doInBackground returns null,
        // so the outcome is read from result, not from get().
        countDownLatch.await();
        return null;
    }

    protected abstract void startAsync(AsyncCallback callback);

    protected abstract void onResult(Object resultObject);
}
