/*
 * Context menu for the transactions tables, with a single details item that is enabled only for
 * rows tied to an order. handleEvent looks up the row object for the given key in the model set by
 * bindModel, so bindModel has to be called first.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pl.telleza.epromak.professional.client.context.Transakcje.Record;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.TableModelCallback;
import pl.telleza.epromak.professional.client.utils.I18n;

public class TransakcjePopupMenu extends JPopupMenu implements TableModelCallback {

	private static final String detailsText = I18n.getMessage("ZleceniaPopupMenu.SZCZEG");
  
  private JMenuItem detailsItem = new JMenuItem(detailsText);
  
  private BaseTableModel model;

  private Record selectedRecord;
  
  public TransakcjePopupMenu() {
    add(detailsItem);
  }

  @Override
  public void handleEvent(Object key, ConfigurableTable table) {
    selectedRecord = (Record) model.getRowObject(key);
    // Enabled only when idZlecenia is present and positive: a record whose idZlecenia is 0 or
    // null, or a missing record, disables the item.
    if (selectedRecord != null && selectedRecord.idZlecenia != null && selectedRecord.idZlecenia.intValue() > 0) {
      detailsItem.setEnabled(true);
    } else {
      detailsItem.setEnabled(false);
    }
  }

  public void addDetailsListener(TransakcjeDetailsAction action) {
    detailsItem.addActionListener(action);
  }

  @Override
  public void bindModel(BaseTableModel model) {
    this.model = model;
  }

  
}
