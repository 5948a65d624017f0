/*
 * A single-selection, draggable list that wraps every field name from FieldRegistry in a
 * PaymentTypeItem. Dragging exports the item's code through PaymentTypeTransferHandler.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import pl.telleza.epromak.professional.common.memdb.universalAccess.FieldRegistry;

public class PaymentTypeList extends JList {

	public PaymentTypeList() {

		DefaultListModel model = new DefaultListModel();
		String[] names = FieldRegistry.getNames();
		for (int i = 0; i < names.length; i++) {
			PaymentTypeItem item = new PaymentTypeItem(FieldRegistry.getField(names[i]));
			// The PAPIER entry is inserted at index 0 so it heads the list; the other entries keep
			// registry order.
			if(item.code.equals("PAPIER")) {
				model.add(0, item);
			} else {
				model.addElement(item);
			}
		}

		setModel(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setDragEnabled(true);
		setTransferHandler(new PaymentTypeTransferHandler());
	}
}
