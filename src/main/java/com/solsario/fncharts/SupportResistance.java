/*
 * A one-point horizontal line drawing tool. Its anchor sets the y position, setExtent sets the
 * pixel span it is drawn across, and hitTest matches on vertical distance alone.
 */
package com.solsario.fncharts;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

class SupportResistance extends UserDrawTool {
    private int startX = 0;
    private int endX = 0;

    public SupportResistance() {
        super(1, 1);
    }

    @Override
    public final boolean hitTest(int x, int y, Scale xScale, Scale yScale) {
        this.points[0].x = (int) xScale.toPixel(this.xValues[0]);
        this.points[0].y = (int) yScale.toPixel(this.yValues[0]);
        // Only y is compared, so a click anywhere along the row within 6 pixels counts as a hit.
        return Math.abs(y - this.points[0].y) <= 6;
    }

    @Override
    protected final void draw(Graphics graphics, Scale scale) {
        Graphics2D graphics2D = (Graphics2D) graphics;
        Stroke stroke = graphics2D.getStroke();
        if (this.lineWidth > 0) {
            // Cap 0 and join 2 are BasicStroke.CAP_BUTT and JOIN_BEVEL, and the old stroke is
            // restored after drawing.
            graphics2D.setStroke(new BasicStroke(this.lineWidth + 0.5f, 0, 2));
        }
        graphics.setColor(this.color);
        graphics.drawLine(this.startX, this.points[0].y, this.endX, this.points[0].y);
        graphics2D.setStroke(stroke);
    }

    public final void setExtent(int startX, int endX) {
        this.startX = startX;
        this.endX = endX;
    }
}
