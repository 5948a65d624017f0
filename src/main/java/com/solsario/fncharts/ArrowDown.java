/*
 * Down-arrow marker whose tip sits on one chart point: hitTest converts the stored data
 * coordinates to pixels and keeps them in points[0], which draw then paints from.
 */
package com.solsario.fncharts;

import java.awt.Graphics;

class ArrowDown extends UserDrawTool {
    // Real constructor
    public ArrowDown() {
        super(1, 0);
    }

    // Hit test
    public final boolean hitTest(int x, int y, Scale scaleX, Scale scaleY) {
        points[0].x = (int)scaleX.toPixel(xValues[0]);
        points[0].y = (int)scaleY.toPixel(yValues[0]);

        // The hit box is 7 pixels wide and runs from 9 above the tip to 1 below it.
        if ((x > points[0].x - 4) && (x < points[0].x + 4) && (y >= points[0].y - 9) && (y <= points[0].y + 1))
            return true;

        return false;
    }

    // Draw tool
    protected final void draw(Graphics g, Scale scaleY) {
        g.setColor(color);
        int y = points[0].y, x = points[0].x;
        g.drawLine(x, y, x, y);
        g.drawLine(x - 1, y - 1, x + 1, y - 1);
        g.drawLine(x - 2, y - 2, x + 2, y - 2);
        g.drawLine(x - 3, y - 3, x + 3, y - 3);
        g.drawLine(x - 4, y - 4, x + 4, y - 4);
        g.fillRect(x - 1, y - 9, 3, 5);
    }
}
