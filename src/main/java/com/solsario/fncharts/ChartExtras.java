/*
 * Keeps chart settings as strings and parses numbers and font styles on each read, returning -1
 * for anything missing or unreadable, which getFont takes as "use the base font's value".
 */
package com.solsario.fncharts;

import java.awt.Font;
import java.util.Properties;

/**
 * The chart's {@link ExtraSettings}, kept in a property list.
 */
final class ChartExtras implements ExtraSettings {

    private final Properties values = new Properties();

    public final void setProperty(String key, String value) {
        values.setProperty(key, value);
    }

    public final String getString(String key) {
        return values.getProperty(key);
    }

    public final int getInt(String key) {
        try {
            // A missing key reads as "-1", so absent and malformed values both give -1.
            return Integer.parseInt(values.getProperty(key, "-1").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public final int getStyle(String key) {
        final String s = values.getProperty(key);
        if (s == null) return -1;
        // Style names match regardless of case; anything else is read as a number, such as "3" for
        // bold italic.
        final String v = s.trim().toLowerCase();
        if (v.equals("plain")) return Font.PLAIN;
        if (v.equals("bold")) return Font.BOLD;
        if (v.equals("italic")) return Font.ITALIC;
        if (v.equals("bolditalic")) return Font.BOLD | Font.ITALIC;
        return getInt(key);
    }

    /**
     * The font named by the settings prefix + "FontName", "FontSize", "FontStyle", with base
     * supplying what is not set.
     */
    final Font getFont(String prefix, Font base) {
        final String name = getString(prefix + "FontName");
        final int size = getInt(prefix + "FontSize");
        final int style = getStyle(prefix + "FontStyle");
        // Each part falls back on its own, so setting only a size changes only the size.
        return new Font(name == null || name.length() == 0 ? base.getName() : name,
            style < 0 ? base.getStyle() : style, size < 0 ? base.getSize() : size);
    }
}
