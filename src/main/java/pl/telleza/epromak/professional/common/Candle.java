/*
 * Holds one price bar (time, open, high, low and close prices, volume and trade count), fills in
 * missing values in its constructor, and writes the bar as one CSV line.
 */
package pl.telleza.epromak.professional.common;

import pl.telleza.epromak.professional.common.common.util.DateTime;

public class Candle {
    public long time;
    public double open;
    public double high;
    public double low;
    public double close;
    public long volume;
    public int count;

    /**
     * A bar counts as closed only when its close price is positive, so a bar zeroed by the
     * constructor's reject branch reports false.
     */
    public boolean hasClose() {
        return (close > 0);
    }

    public Candle() {
    }

    public Candle(long time, double open, double high, double low, double close,
                  long volume, double volume_value, int count) {
        // A bar with no time, or with neither an open nor a close price, is rejected and its
        // fields stay zero.
        if ((time <= 0) || ((close <= 0) && (open <= 0))) {
            this.time = 0;
            this.open = 0;
            this.high = 0;
            this.low = 0;
            this.close = 0;
            this.volume = 0;
            count = 0;
            return;
        }
        this.time = time;
        // A missing close is taken from open and a missing open from close, so open 10 with close
        // 0 gives open 10 and close 10.
        if (close > 0) {
            this.close = close;
        } else {
            this.close = open;
        }
        if (open > 0) {
            this.open = open;
        } else {
            this.open = close;
        }
        // High and low are kept only when both are positive; otherwise open 10 and close 12 give
        // high 12 and low 10.
        if ((high > 0) && (low > 0)) {
            this.high = high;
            this.low = low;
        } else {
            this.high = Math.max(this.open, this.close);
            this.low = Math.min(this.open, this.close);
        }
        // Volume falls back to the rounded volume value, so 0 and 1234.6 give 1235.
        if (volume > 0) {
            this.volume = volume;
        } else if (volume_value > 0) {
            this.volume = Math.round(volume_value);
        } else {
            this.volume = 0;
        }
        if (count > 0) {
            this.count = count;
        }
    }

    public String toCsv() {
        StringBuffer result = new StringBuffer(128);
        result.append(new DateTime(time).toDateString());
        result.append(',');
        result.append(open);
        result.append(',');
        result.append(high);
        result.append(',');
        result.append(low);
        result.append(',');
        result.append(close);
        result.append(',');
        result.append(volume);
        result.append(',');
        result.append(count);

        return result.toString();
    }
}
