/*
 * Extends ButtonPanel so that each added panel is wrapped in its own JScrollPane and placed under
 * the given layout constraints.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class ScrollableFormPanel extends ButtonPanel {
    protected void addPanel(JPanel panel, String constraints) {
        add(new JScrollPane(panel), constraints);
    }
}
