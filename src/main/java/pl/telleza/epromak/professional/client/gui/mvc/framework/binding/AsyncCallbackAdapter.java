/*
 * Connects a GWT callback to an AsyncCallTask and its latch. Success stores the value, calls
 * onResult, and counts down in a finally block, so an exception thrown there still releases the
 * waiting worker. Failure only counts down, leaving result as it was and dropping the throwable.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.concurrent.CountDownLatch;

class AsyncCallbackAdapter implements AsyncCallback {
    final CountDownLatch latch;

    final AsyncCallTask task;

    AsyncCallbackAdapter(AsyncCallTask asyncTask, CountDownLatch countDownLatch) {
        this.task = asyncTask;
        latch = countDownLatch;
    }

    public void onSuccess(Object result) {

        task.result = result;
        try {
            task.onResult(result);
        }
        finally {
            latch.countDown();
        }
    }

    public void onFailure(Throwable throwable) {
        latch.countDown();
    }
}
