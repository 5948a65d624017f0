/*
 * Draws the four values of each visible point as a vertical bar with a short horizontal tick on
 * each side, and hit-tests those four values through the base class.
 */
package com.solsario.fncharts;

import java.awt.Graphics;

final class TickRenderer extends PlotBase {

  /**
   * Reused by every isWithinBounds call to pass the four values without allocating.
   */
  private double[] pointValues = new double[4];

  private int maxTickLength = 6;
  private int mode = 0;

  public TickRenderer(int seriesCount) {
    super(seriesCount, 4);
  }

  public final boolean isWithinBounds(double v, double batchValueX,
      double batchValueY1, double batchValueY2, double batchValueY3) {
    pointValues[0] = batchValueX;
    pointValues[1] = batchValueY1;
    pointValues[2] = batchValueY2;
    pointValues[3] = batchValueY3;
    return super.hitTestValues(v, pointValues);
  }

  public final void drawTicks(Graphics g, Scale s, Scale scaleY) {
    int x, a, b, c, d;
    int halfLength;
    int firstPoint, lastPoint;
    int i;

    // A negative lastIndex means there is nothing to draw.
    if (lastIndex < 0) {
      return;
    }
    g.setColor(color);

    firstPoint = Math.max(startIndex, getFirstVisible());
    lastPoint = getLastVisible();

    if (endIndex >= 0) {
      lastPoint = Math.min(lastPoint, endIndex);
    }

    // On a ValueAxis each tick is 45% of the point width, at most 6 pixels: a width of 10 gives 4,
    // and a width of 20 is capped at 6.
    if (s instanceof ValueAxis) {

      x = (int) (((ValueAxis) s).getPointWidth() * 0.45);
      x = Math.min(x, maxTickLength);
      halfLength = Math.max(x, 0);
    } else {
      // Otherwise the length is a quarter of the pixel range, scaled by the share of the domain
      // that the visible x-values cover and divided by the number of drawn points, then capped at
      // 6 and rounded.
      double n;
      double width;

      n = Math.abs(Math.abs(xValues[getLastVisible()])
          - Math.abs(xValues[getFirstVisible()]));
      if (Math.abs(s.getDomainMax()) - Math.abs(s.getDomainMin()) != 0D) {
        n /= Math.abs(Math.abs(s.getDomainMax()) - Math.abs(s.getDomainMin()));
      }

      width = Math.min(maxTickLength, n * 0.25
          * Math.abs(s.getRangeMax() - s.getRangeMin())
          / (lastPoint - firstPoint + 1D));
      width = Math.max(0, width);
      halfLength = (int) (0.5 + width);
    }

    for (i = firstPoint; i <= lastPoint; i++) {
      x = (int) s.toPixel(xValues[i]);

      a = (int) scaleY.toPixel(data.valueAt(i, 0));
      b = (int) scaleY.toPixel(data.valueAt(i, 1));
      c = (int) scaleY.toPixel(data.valueAt(i, 2));
      d = (int) scaleY.toPixel(data.valueAt(i, 3));

      // First value ticks left, last value ticks right, the middle two span the bar
      g.drawLine(x - halfLength, a, x, a);
      g.drawLine(x, d, x + halfLength, d);

      g.drawLine(x, b, x, c);
    }
  }

}
// end TickRenderer
