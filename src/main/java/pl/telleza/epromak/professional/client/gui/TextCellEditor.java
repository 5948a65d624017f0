/*
 * One text-field editor shared by all cells. It loads the cell value as text and returns the
 * edited text as a String, so a blank cell comes back as "" rather than null. Its document refuses
 * separator characters.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellEditor;

class TextCellEditor extends AbstractCellEditor implements TableCellEditor {
  private final JTextField textField = new JTextField();

  public TextCellEditor() {
    textField.setBorder(new EtchedBorder());
    textField.setDocument(new SeparatorFilterDocument(this));
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                     int rowIndex, int vColIndex) {
    textField.setText(value == null ? "" : value.toString());
    return textField;
  }

  public Object getCellEditorValue() {
    return textField.getText();
  }

  /**
   * A mouse press starts editing only on a double click, so a single press just selects. Other
   * mouse events, keys and non-mouse events start editing at once.
   */
  public boolean isCellEditable(EventObject anEvent) {
    if (anEvent instanceof MouseEvent) {
      if (((MouseEvent) anEvent).getID() == MouseEvent.MOUSE_PRESSED) {
        return ((MouseEvent) anEvent).getClickCount() == 2;
      }
      else {
        return true;
      }
    }

    return true;
  }
}
