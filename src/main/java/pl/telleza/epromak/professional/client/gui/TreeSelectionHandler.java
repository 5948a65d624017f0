/*
 * Reacts to tree selection on a SelectStocksToDisplayPanel by building a new InstrumentListModel2
 * for the selected node and installing it as the available list's model.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.ArrayList;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler
        implements TreeSelectionListener
{
  final SelectStocksToDisplayPanel owner;
  TreeSelectionHandler(SelectStocksToDisplayPanel panel) { owner = panel; }

  public void valueChanged(TreeSelectionEvent evt) {
    String description = null;
    Object[] path = evt.getPath().getPath();
    int filterType = owner.selectedFilterType();
    if ((path != null) && (path.length > 0)) {
      // The last path element decides the list; an ItemNode is reduced to its descriptor, else its
      // description, else its name.
      Object obj = path[(path.length - 1)];
      if ((obj instanceof ItemNode)) {
        ItemNode node = (ItemNode)obj;
        if (node.getDescriptor() != null) {
          obj = node.getDescriptor();
        }
        else if (node.getDescription() != null) {
          description = node.getDescription();
        }
        else {
          obj = node.getName();
        }
      }
      // A menu entry filters by its name, a description becomes a one-key list, a string below the
      // root selects the group with that label in mode 0, and the root string lists all
      // instruments. Anything else keeps the previous model.
      if ((obj instanceof MenuEntry)) {
        MenuEntry entry = (MenuEntry)obj;
        owner.currentFilter = new InstrumentListModel2(owner, filterType, entry.getName());
      } else if (description != null) {
        ArrayList descriptions = new ArrayList();
        descriptions.add(description);
        owner.currentFilter = new InstrumentListModel2(owner, filterType, descriptions);
      } else if ((obj instanceof String) && (path.length > 1)) {
        String label = (String)obj;
        owner.currentFilter = new InstrumentListModel2(owner, 0, InstrumentGroup.findByLabel(label));
      } else if ((obj instanceof String) && (path.length == 1)) {
        owner.currentFilter = new InstrumentListModel2(owner, filterType);
      }

      // the forex node lists the forex group; any other selection leaves it out
      if (evt.getPath().getLastPathComponent().equals(MapTreeModel.forexLabel)) {
        owner.currentFilter = new InstrumentListModel2(owner, 0, InstrumentGroup.FOREX);
      }
      else {
        owner.currentFilter.content.remove(InstrumentGroup.FOREX.name());
      }

      owner.availableList.setModel(owner.currentFilter);
    }
  }
}
