/*
 * Computes up to a requested number of evenly spaced axis values inside a range, using a step of
 * 1, 2 or 5 times a power of ten. setRange and setCount only mark the result stale, and getCount
 * or getValue rebuild it on first use.
 */
package com.solsario.fncharts;

final class TickGenerator implements Series {

  private double[] ticks;
  private int count;
  private int requestedCount;
  private double min;
  private double max;
  private boolean computed = false;

  public TickGenerator() {
    requestedCount = 1;
  }

  public final void setRange(double min, double max) {
    if (max >= min) {
      this.min = min;
      this.max = max;
    } else {
      this.min = max;
      this.max = min;
    }
    computed = false;
  }

  public final void setCount(int count) {
    requestedCount = count;
    if (requestedCount <= 0) {
      requestedCount = 1;
    }
    computed = false;
  }

  public final int getCount() {
    if (!computed) {
      computeTicks();
    }

    return count;
  }

  public final double getValue(int n) {
    if (!computed) {
      computeTicks();
    }

    if (n < 0 || n >= count) {
      return 0;
    } else {
      return ticks[n];
    }
  }

  private void computeTicks() {
    // An empty range or a count below 2 yields one tick at the midpoint.
    if (max == min || requestedCount < 2) {
      if (ticks == null || ticks.length < requestedCount) {
        ticks = new double[requestedCount];
      }

      ticks[0] = min + (max - min) / 2D;
      count = 1;
      computed = true;
      return;
    }

    int i;
    double m;
    double d;
    double s;
    double e;
    double temp;

    count = requestedCount;

    // Example: range 0 to 97 with 5 ticks gives a raw step of 19.4 and d = 10; 10 * 1.1 falls
    // short of 19.4 but 20 * 1.1 does not, so the ticks are 0, 20, 40, 60 and 80.
    m = (max - min) / requestedCount;
    d = Math.pow(10, Math.floor(Math.log(m) / Math.log(10)));
    e = Math.pow(10, Math.ceil(Math.log(m) / Math.log(10)));
    s = d;

    // Step is 1, 2 or 5 times a power of ten
    int[] factor = { 1, 2, 5 };

    for (i = 0; i < factor.length; ++i) {
      if (s >= m) {
        break;
      }
      temp = factor[i] * d;
      s = temp;
      if (s * 1.1 >= m) {
        break;
      }
    }

    if (s < m && s * 1.1 < m) {
      s = e;
    }

    if (ticks == null || ticks.length < requestedCount) {
      ticks = new double[requestedCount];
    }

    // The first tick is the smallest multiple of the step that is not below min.
    long n = (long) Math.ceil(min / s);

    for (int k = 0; k < requestedCount; ++k) {

      ticks[k] = s * ((double) n);

      if (ticks[k] > max) {
        break;
      }
      count = k + 1;

      ++n;
    }
    computed = true;
  }
}
// End TickGenerator
