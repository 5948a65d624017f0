/*
 * Renders list and combo items as the text returned by format, leaving colours, selection and
 * focus handling to DefaultListCellRenderer.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public abstract class AbstractListCellRenderer<T> extends DefaultListCellRenderer {
    public AbstractListCellRenderer() {
        super();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The value is cast to T without a runtime check, so format must accept whatever the list
        // holds.
        return super.getListCellRendererComponent(list, format((T) value), index, isSelected, cellHasFocus);
    }

    protected abstract String format(T value);
}
