/*
 * Plain value holder: the symbol and the two time bounds are public final fields set once in the
 * constructor and never reassigned.
 */
package com.solsario.fncharts;

/**
 * One data request: the symbol and the time span asked of the DataProvider. from is the time of
 * the newest bar already held, or null for the whole series; to is the time the request was made.
 */
final class DataRequest
{
    public final String symbol;
    public final SimpleDateTime from;
    public final SimpleDateTime to;

    DataRequest(String symbol, SimpleDateTime from, SimpleDateTime to)
    {
        this.symbol = symbol;
        this.from = from;
        this.to = to;
    }
}
