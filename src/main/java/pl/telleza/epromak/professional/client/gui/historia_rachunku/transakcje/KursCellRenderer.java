/*
 * Renders cells of the trade summary table and adds a currency tooltip to one cell type. The
 * tooltip is set only in the column titled HistRachunkuTransakcjeTableDetailsModel.kursLabel, when
 * the cell holds a ValueTriple whose value is "!". Every other cell gets its tooltip cleared.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.components.splittable.HighlightCellRenderer;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.utils.I18n;

public class KursCellRenderer extends HighlightCellRenderer {

    private String walutaToolTip = I18n.getMessage("KursCellRenderer.walutaToolTip");

    private JLabel label;

    public KursCellRenderer(Integer[] highlightedColumnsKeys) {
        super(highlightedColumnsKeys);
        label = new JLabel();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column) {

        // The superclass does the highlight rendering first. This method only adjusts the tooltip
        // on the same component.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
            row, column);

        if (value instanceof ValueTriple) {
            Object cellValue = ((ValueTriple) value).value;

            if (cellValue != null && table.getColumnName(column).equals(HistRachunkuTransakcjeTableDetailsModel.kursLabel) &&
                cellValue.equals("!")) {
                this.setToolTipText(this.walutaToolTip);
                return this;

            }

        }

        // Swing reuses one renderer component for every cell, so the tooltip is cleared here.
        // Without it, the tooltip would carry over to unrelated cells.
        this.setToolTipText(null);
        return this;
    }

}
