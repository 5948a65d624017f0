/*
 * Key-value store for configuration settings, read back as strings, integers or font styles.
 */
package com.solsario.fncharts;

/**
 * Further chart settings read from the configuration, such as the fonts. getInt and getStyle give
 * -1 and getString null for a setting that is not set.
 */
interface ExtraSettings {

    void setProperty(String key, String value);

    String getString(String key);

    int getInt(String key);

    /**
     * A font style: "plain", "bold", "italic", "bolditalic" or a number.
     */
    int getStyle(String key);
}
