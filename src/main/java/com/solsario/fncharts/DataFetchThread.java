/*
 * Fetches one symbol's daily or intraday rows from the loader's provider on its own thread. done
 * turns true only when the provider returns a non-null array. An exception is printed and leaves
 * done false, so callers should check isDone after join before trusting getResult.
 */
package com.solsario.fncharts;

final class DataFetchThread extends Thread {
    private final DataLoader loader;
    private DataRequest request;
    private Object[] result;
    private boolean intraday;
    private boolean done;

    public final void run() {
        try {
            if(intraday) {
                result = DataLoader.getProvider(loader).getIntradayData(request.symbol, request.from, request.to);
            } else {
                result = DataLoader.getProvider(loader).getDailyData(request.symbol, request.from, request.to);
            }
            done = result != null;
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    public final boolean isDone() {
        return done;
    }

    public final Object[] getResult() {
        return result;
    }

    DataFetchThread(DataLoader loader, DataRequest request, boolean intraday) {
        this.loader = loader;
        result = null;
        this.request = request;
        this.intraday = intraday;
        done = false;
    }
}
