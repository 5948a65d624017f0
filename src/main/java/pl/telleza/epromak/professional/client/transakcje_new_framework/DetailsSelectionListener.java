/*
 * Shows the selected transaction in the details panel: on each selection change it takes the
 * selected row's item, looks up its record holder in the panel's details map by row key and passes
 * it to fillFields.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeRecordHolder;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;

class DetailsSelectionListener implements ListSelectionListener {

  final TransakcjePanel owner;

  DetailsSelectionListener(TransakcjePanel anOwner) {
    owner = anOwner;
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    int selectedRow = owner.table.getSelectedRow();
    BaseTableModel model = owner.table.getTableModel();
    if (selectedRow != -1) {
      Object rowObject = model.getItem(selectedRow);
      if (rowObject != null) {
        // The map stays null until TransakcjePanel.setData runs, and a row without a holder leaves
        // the details unchanged.
        if (owner.detailsMap != null) {
          TransakcjeRecordHolder holder = (TransakcjeRecordHolder) owner.detailsMap.get(model.getRowKey(rowObject));
          if (holder != null) {
            owner.detailsPanel.fillFields(holder);
          }
        }
      }
    }
  }
}
