/*
 * Combo box model whose whole contents are replaced from a list, in list order.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ItemListModel extends DefaultComboBoxModel
{

	public Object getSelectedItem()
	{
		return super.getSelectedItem();
	}

	/**
	 * @param items
	 *            lista obiektów
	 */
	public void setItems(List items)
	{
		// Clearing first means a null list leaves the model empty.
		removeAllElements();
		if (items != null)
		{
			for (Iterator it = items.iterator(); it.hasNext();)
			{
				Object element = it.next();
				addElement(element);
			}
		}
	}
}
