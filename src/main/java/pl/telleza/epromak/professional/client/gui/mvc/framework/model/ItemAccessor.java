/*
 * Contract for binding an item and reading its value per column.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

public interface ItemAccessor
{

	public void setItem(Object item);

	public Object getItem(int columnIndex);

}
