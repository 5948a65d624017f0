/*
 * A renderer variant whose even-row colour comes from the DetailsBackroubdColor style, parsed as
 * hexadecimal, and which turns off useSourceColor.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;

public class DetailsPanel extends QuotesCellRenderer {
    public DetailsPanel() {
        properties = ChartStyles.getStyles();
        evenRowColor = new Color(Integer.parseInt(properties.getProperty("DetailsBackroubdColor", "DDDDDD").trim(), 16));
        useSourceColor = false;
    }
}
