/*
 * Holds one colour shared by all threads, starting as green; get and set synchronize on the class,
 * and a null colour is ignored, so getDefaultColor never returns null.
 */
package com.solsario.fncharts;

import java.awt.Color;

/**
 * The colour given to new drawing tools (the "TrendLine" colour of the chart).
 */
final class TrendLineTool {

    private static Color defaultColor = Color.green;

    private TrendLineTool() {
    }

    static synchronized void setDefaultColor(Color c) {
        if (c != null) defaultColor = c;
    }

    static synchronized Color getDefaultColor() {
        return defaultColor;
    }
}
