/*
 * A one-point drawing tool that shows a bold 12-point SansSerif label anchored at its point. draw
 * records the label's pixel width and height, and hitTest uses those recorded sizes, so hits
 * depend on the label having been drawn.
 */
package com.solsario.fncharts;

import java.awt.Font;
import java.awt.Graphics;

class TextTool extends UserDrawTool {
    private StyledText label = new StyledText("");
    /**
     * These stay zero until the first draw, so until then hitTest matches only the anchor pixel
     * itself.
     */
    private int width = 0;
    private int height = 0;

    public TextTool() {
        super(1, 1);
        this.label.setFont(new Font("SansSerif", 1, 12));
        this.label.setHorizontalAlignment(0);
        this.label.setVerticalAlignment(1);
        this.label.setBorderVisible(false);
        this.label.setBackgroundVisible(false);
    }

    @Override
    public final boolean hitTest(int x, int y, Scale xScale, Scale yScale) {
        this.points[0].x = (int) xScale.toPixel(this.xValues[0]);
        this.points[0].y = (int) yScale.toPixel(this.yValues[0]);
        // The box runs rightward from the anchor by the width and is centred vertically on it; for
        // example, a height of 14 allows 7 pixels above and 7 below.
        return x >= this.points[0].x && x <= this.points[0].x + this.width && y >= this.points[0].y - (this.height / 2) && y <= this.points[0].y + (this.height / 2);
    }

    @Override
    protected final void draw(Graphics graphics, Scale scale) {
        this.label.setColor(this.color);
        this.width = this.label.getWidth(graphics);
        this.height = this.label.getHeight(graphics);
        this.label.draw(graphics, this.points[0].x, this.points[0].y);
    }

    public final void setText(String str) {
        // The characters '|', ',' and '~' are replaced with '_' and surrounding whitespace is
        // trimmed, so the stored text never contains them.
        this.label.setText(str.replace('|', '_').replace(',', '_').replace('~', '_').trim());
    }

    public final String getText() {
        return this.label.getText();
    }
}
