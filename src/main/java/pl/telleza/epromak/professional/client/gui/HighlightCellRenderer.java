/*
 * One JLabel is reused for every cell, and its background, border and text are reset on each call.
 * Background: yellow for the selected cell outside hover mode, gray for the top rows (0 to 2 of
 * eight, or 0 of two), otherwise white. Border: navy for picked columns, blue for the hovered one
 * and red for the anchor; the anchor is never drawn as picked or hovered. The table must be an
 * EditableTable, and cell values must be Strings.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class HighlightCellRenderer extends JLabel implements TableCellRenderer {
  private final Color grayBackground = new Color(200, 200, 200);
  private final Color yellowBackground = new Color(255, 255, 170);

  public HighlightCellRenderer() {
    super("", JLabel.CENTER);
    setOpaque(true);

    setBackground(Color.WHITE);
    setForeground(Color.BLACK);
  }

  public Component getTableCellRendererComponent(JTable table, Object o,
                           final boolean isSelected, boolean hasFocus,
                           final int row, final int col) {
    EditableTable definitionModel = (EditableTable) table;

    if (isSelected && !definitionModel.isHoverMode()) {
      setBackground(yellowBackground);
    }
    else if ((table.getRowCount() == 8 && row < 3) ||
          (table.getRowCount() == 2 && row == 0)) {
      setBackground(grayBackground);
    }
    else {
      setBackground(Color.WHITE);
    }

    if (!definitionModel.getSelectedColumnList().isEmpty() &&
        definitionModel.getSelectedColumnList().contains(col) &&
        col != definitionModel.getAnchorColumn()) {
      // Top edge only on row 0 and bottom edge only on row 7, so a column of eight rows looks
      // boxed; a two-row table gets no bottom edge.
      setBorder(BorderFactory.createMatteBorder(row == 0 ? 2 : 0, 2, row == 7 ? 2 : 0, 2, new Color(0, 0, 128)));
    }
    else if (definitionModel.getHoveredColumn() >= 0 &&
           col == definitionModel.getHoveredColumn() &&
           col != definitionModel.getAnchorColumn()) {
      setBorder(BorderFactory.createMatteBorder(row == 0 ? 2 : 0, 2, row == 7 ? 2 : 0, 2, Color.blue));
    }
    else if (col == definitionModel.getAnchorColumn()) {
      setBorder(BorderFactory.createMatteBorder(row == 0 ? 2 : 0, 2, row == 7 ? 2 : 0, 2, Color.red));
    }
    else {
      setBorder(BorderFactory.createEmptyBorder());
    }

    setText(o == null ? "" : (String) o);
    return this;
  }
}
