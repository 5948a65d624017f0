/*
 * Measures and paints a multi-line text box with a Graphics: the width is the widest line and the
 * height one font line per line, each plus padding on both sides. draw places the box from its
 * alignments, then fills the background, outlines the border and writes each line. The settings
 * are mutable fields read at draw time; null or empty text measures as zero and draws nothing.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A text box drawn on the chart: one or more lines ('\n' separates them), an optional background
 * and border. The box is placed against the point given to draw by the alignments: horizontal 0
 * left edge, 1 centre, 2 right edge at x; vertical 0 top, 1 centre, 2 bottom at y.
 */
final class StyledText {

    /**
     * Space in pixels between the text and each edge of the box.
     */
    private static final int PAD = 2;

    private String text;
    private Font font = new Font("SansSerif", Font.PLAIN, 11);
    private Color color = Color.black;
    private Color background = Color.white;
    private Color border = Color.black;
    private int horizontalAlignment;
    private int verticalAlignment;
    private boolean backgroundVisible = true;
    private boolean borderVisible = true;

    StyledText(String text) {
        this.text = text;
    }

    final void setText(String text) {
        this.text = text;
    }

    final String getText() {
        return text;
    }

    final void setFont(Font font) {
        this.font = font;
    }

    final void setColor(Color color) {
        this.color = color;
    }

    final void setBackground(Color background) {
        this.background = background;
    }

    final void setBorderColor(Color border) {
        this.border = border;
    }

    final void setHorizontalAlignment(int a) {
        horizontalAlignment = a;
    }

    final void setVerticalAlignment(int a) {
        verticalAlignment = a;
    }

    final void setBackgroundVisible(boolean b) {
        backgroundVisible = b;
    }

    final void setBorderVisible(boolean b) {
        borderVisible = b;
    }

    private String[] lines() {
        // The -1 limit keeps trailing empty lines, so "a\n" is two lines and the box grows by one
        // blank line.
        return text == null || text.length() == 0 ? new String[0] : text.split("\n", -1);
    }

    final int getWidth(Graphics g) {
        final String[] lines = lines();
        if (lines.length == 0) return 0;
        final FontMetrics fm = g.getFontMetrics(font);
        int w = 0;
        for (int i = 0; i < lines.length; i++) w = Math.max(w, fm.stringWidth(lines[i]));
        // Lines measuring 40 and 25 pixels give 40 + 2 * 2 = 44.
        return w + 2 * PAD;
    }

    final int getHeight(Graphics g) {
        final String[] lines = lines();
        if (lines.length == 0) return 0;
        // Two lines with a font height of 13 give 2 * 13 + 4 = 30.
        return g.getFontMetrics(font).getHeight() * lines.length + 2 * PAD;
    }

    final void draw(Graphics g, int x, int y) {
        final String[] lines = lines();
        if (lines.length == 0) return;
        final int w = getWidth(g);
        final int h = getHeight(g);
        // Any alignment other than 1 or 2 is treated as 0; a box 44 wide centred at x = 100 starts
        // at 78.
        final int left = horizontalAlignment == 1 ? x - w / 2 : horizontalAlignment == 2 ? x - w : x;
        final int top = verticalAlignment == 1 ? y - h / 2 : verticalAlignment == 2 ? y - h : y;
        if (backgroundVisible && background != null) {
            g.setColor(background);
            g.fillRect(left, top, w, h);
        }
        if (borderVisible && border != null) {
            g.setColor(border);
            // drawRect covers one pixel more than its width and height, so w - 1 and h - 1 keep
            // the outline on the filled area.
            g.drawRect(left, top, w - 1, h - 1);
        }
        final FontMetrics fm = g.getFontMetrics(font);
        g.setFont(font);
        g.setColor(color);
        for (int i = 0; i < lines.length; i++) {
            // The baseline of line i is its top plus padding plus the font ascent, one font height
            // lower for each earlier line.
            g.drawString(lines[i], left + PAD, top + PAD + fm.getAscent() + i * fm.getHeight());
        }
    }
}
