package com.solsario.fncharts;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.text.DecimalFormat;

/**
 * Base class of the retracement user draw tools.
 */
abstract class Retracements extends UserDrawTool
{
  /**
   * The pattern multiplies by 100 and keeps up to two decimals, so 0.333 prints as 33.3%.
   */
  private final DecimalFormat percentFormat = new DecimalFormat("#,##0.##%");
  private Font labelFont;
  /**
   * Level fractions, replaced by subclasses. 0 maps to the later point's price and 1 to the
   * earlier point's price.
   */
  protected double[] levels;

  /**
   * Class constructor.
   *
   */
  protected Retracements()
  {
    super(2, 0);

    // Default is a single level at 0.
    levels = new double[]{0};
    labelFont = new Font("SansSerif", Font.PLAIN, 10);
  }

  /**
   * Tests whether a line segment is hit by the mouse coordinates.
   *
   * @param x1 the x value of the segment start.
   * @param y1 the y value of the segment start.
   * @param x2 the x value of the segment end.
   * @param y2 the y value of the segment end.
   * @param x From the mouse event.
   * @param y From the mouse event.
   * @param xScale The horizontal axis scale.
   * @param yScale The vertical axis scale.
   * @return true if the segment is hit by the mouse.
   */
  private static boolean isNearSegment(double x1, double y1, double x2, double y2, int x, int y,
                                Scale xScale, Scale yScale)
  {
    // Every test uses a 6-pixel tolerance around the segment in screen coordinates.
    Point p1, p2;
    int minX1, maxX1, minY1, maxY1, yP;
    double m1, i1;

    // Retrieve the start point of the line.
    p1 = new Point((int)xScale.toPixel(x1),
                   (int)yScale.toPixel(y1));
    // Retrieve the end point of the line.
    p2 = new Point((int)xScale.toPixel(x2),
                   (int)yScale.toPixel(y2));

    // Sorts the endpoints into bounds so the box test below works in either drawing direction.
    if (p1.x <= p2.x)
    {
      minX1 = p1.x;
      maxX1 = p2.x;
    }
    else
    {
      minX1 = p2.x;
      maxX1 = p1.x;
    }
    if (p1.y <= p2.y)
    {
      minY1 = p1.y;
      maxY1 = p2.y;
    }
    else
    {
      minY1 = p2.y;
      maxY1 = p1.y;
    }

    // Add input success ranges to the line segment bounds.
    if ((x >= minX1 - 6) && (x <= maxX1 + 6) &&
        (y >= minY1 - 6) && (y <= maxY1 + 6))
    {
      // Try to detect a hit with an approximate method.
      if (minX1 == maxX1) // Vertical line
        return true;
      // An axis-parallel segment is hit by any point inside the padded box. Both early returns
      // also keep the slope below from dividing by zero.
      if (minY1 == maxY1) // Horizontal line
        return true;

      // Calculate slope and intercept of first line.
      m1 = (p1.getY() - p2.getY()) / (p1.getX() - p2.getX());
      // Intercept from two points. For (0,0) and (10,20): slope 2, intercept (0*20 - 10*0) / (0 -
      // 10) = 0.
      i1 = (p1.getX()*p2.getY() - p2.getX()*p1.getY()) / (p1.getX() - p2.getX());
      // Check vertical difference between the point and calculate point on line.
      yP = (int)(m1*x + i1);
      // Vertical distance from the line at the mouse x.
      if (Math.abs(yP - y) < 6)
      {
        return true;
      }
      // Try the projected point on the mouse vertical location.
      // Check horizontal difference between the point and calculate point on line.
      yP = (int)((y - i1) / m1);
      // Here yP holds an x value. The horizontal check catches steep lines, where a small x offset
      // gives a large y gap.
      if (Math.abs(yP - x) < 6)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Renders the trend line and the retracement levels with their labels.
   *
   * @param g the <code>Graphics</code> object to draw with.
   * @param yScale The vertical axis scale.
   */
  protected final void draw(Graphics g, Scale yScale)
  {
    // Draws the trend line, then one horizontal line per level across its x span. Each label sits
    // at the left end, one pixel above its line.
    int i, y;

    g.setColor(color);
    g.drawLine(points[0].x,
               points[0].y,
               points[1].x,
               points[1].y);

    // Draw the retracement lines.
    g.setFont(labelFont);
    for (i=0; i < levels.length; i++)
    {
      // Line y position.
      y = (int)yScale.toPixel(levelPrice(levels[i]));

      // Draw line.
      g.drawLine(points[0].x, y, points[1].x, y);

      // Draw line label.
      g.drawString(percentFormat.format(levels[i]),
                   Math.min(points[0].x, points[1].x),
                   y-1);
    }
  }

  /**
   * Computes the price value of the retracements level.
   *
   * @param level the retracement level.
   * @return the computed price.
   */
  private double levelPrice(double level)
  {
    double y, h;

    // Example: going from 100 at the earlier point to 150 at the later one, level 0.5 gives 125.
    // With equal x values, point 0 is treated as the later point.
    h = Math.abs(yValues[1] - yValues[0]);
    // y value of the level, measured from the end point in time.
    if (xValues[0] < xValues[1])
    {
      if (yValues[0] < yValues[1])
      {
        y = yValues[1] - (h * level);
      }
      else
      {
        y = yValues[1] + (h * level);
      }
    }
    else
    {
      if (yValues[0] < yValues[1])
      {
        y = yValues[0] + (h * level);
      }
      else
      {
        y = yValues[0] - (h * level);
      }
    }
    // Return the computed value for the level.
    return y;
  }

  /**
   * Tests whether the user tool is hit by the mouse coordinates.
   *
   * @param x From the mouse event.
   * @param y From the mouse event.
   * @param xScale The horizontal axis scale.
   * @param yScale The vertical axis scale.
   * @return true if the user tool is hit by the mouse.
   */
  public final boolean hitTest(int x, int y, Scale xScale, Scale yScale)
  {
    // Tries the trend line first, then each level line over the same x span.
    double yL;
    int i;

    // First try with the line.
    if (isNearSegment(xValues[0], yValues[0], xValues[1], yValues[1], x, y,
                      xScale, yScale))
    {
      return true;
    }

    // Test with all retracement lines.
    for (i=0; i < levels.length; i++)
    {
      // Get the level y.
      yL = levelPrice(levels[i]);

      // Compare selected point with level.
      if (isNearSegment(xValues[0], yL, xValues[1], yL, x, y,
                        xScale, yScale))
      {
        return true;
      }
    }

    return false;
  }
}
