/*
 * Hooks that a table calls back into: an event with the table it came from, the model to bind, and
 * a request to show something at x, y relative to a component.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import java.awt.Component;

public interface TableModelCallback {

	void handleEvent(Object evt, ConfigurableTable table);

	void bindModel(BaseTableModel tableModel);

	void show(Component component, int x, int y);
}
