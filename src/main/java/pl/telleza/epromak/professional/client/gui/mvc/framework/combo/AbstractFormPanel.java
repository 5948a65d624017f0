/*
 * Base panel for forms that keeps spacing values for subclasses and applies a preferred size only
 * when one is given; the no-argument constructor leaves Swing's own preferred size in place.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Dimension;

import javax.swing.JPanel;

public abstract class AbstractFormPanel extends JPanel {
    protected int gap = 10;

    protected int labelWidth = 130;

    public AbstractFormPanel() {
        this(null);
    }

    public AbstractFormPanel(Dimension dimension) {
        if (dimension != null) {
            setPreferredSize(dimension);
        }
    }


}
