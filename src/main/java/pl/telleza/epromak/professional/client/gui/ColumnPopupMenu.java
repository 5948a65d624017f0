/*
 * Popup menu with one localized item that clears a whole column of the owning table. The column to
 * clear is not stored here; EditableTable records it when it shows this menu.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pl.telleza.epromak.professional.client.utils.I18n;

class ColumnPopupMenu extends JPopupMenu implements ActionListener {
  private JMenuItem cleanItem;
  private EditableTable table;
  /**
   * EditableTable passes itself for both owner and table, but only table is used by the menu
   * action.
   */
  final EditableTable owner;

  ColumnPopupMenu(EditableTable owner, EditableTable editableTable) {
    super();
    this.owner = owner;
    table = editableTable;
    cleanItem = new JMenuItem(I18n.getMessage("DefinicjaTabeliTable.cleanColumn"));
    cleanItem.addActionListener(this);
    add(cleanItem);
    setPreferredSize(new Dimension(200, 25));
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == cleanItem) {
      // resetAnchor clears the column that showPopup recorded. The menu must therefore be opened
      // through EditableTable.showPopup, not shown directly.
      table.resetAnchor();
      return;
    }
  }

  public void show(final Component invoker, final int x, final int y) {
    super.show(invoker, x, y);
  }
}
