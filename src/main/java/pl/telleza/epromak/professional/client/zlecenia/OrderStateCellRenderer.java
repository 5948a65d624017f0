/*
 * Renders cells of the orders table. Each call first looks up the even-row and odd-row colours for
 * the row's record from OrderColorProvider and keeps them in fields. paintCellBackground reads
 * those fields when the cell is painted. Cells in the status column are replaced by a shared label
 * showing the status icon and formatted status text. All other columns use the base
 * QuotesCellRenderer output.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.CellValue;
import pl.telleza.epromak.professional.client.gui.QuotesCellRenderer;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.util.Logf;

public class OrderStateCellRenderer extends QuotesCellRenderer {
    protected static final Logf LOG = new Logf(OrderStateCellRenderer.class);
    /**
     * One label is reused for every status cell, so each call resets its text, background and
     * tooltip.
     */
    protected final JLabel label;
    protected String tooltip;
    private Color evenRowBackground;
    private Color oddRowBackground;

    public OrderStateCellRenderer() {
        this.label = new JLabel();
        this.label.setOpaque(true);
        this.tooltip = this.defaultTooltip();
        this.label.setToolTipText(this.tooltip);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        // The table model must be a ZleceniaModel. The colours are looked up for every cell before
        // the column check, and paintCellBackground reads them as well.
        ZleceniaModel model = (ZleceniaModel) table.getModel();
        Zlecenia.Record rec = (Zlecenia.Record) model.getRecordAt(row);
        // true asks for the even-row colour and false for the odd-row one; a null colour falls
        // back to the base colours through the getters below.
        this.evenRowBackground = OrderColorProvider.getInstance().getOrderColor(rec, true);
        this.oddRowBackground = OrderColorProvider.getInstance().getOrderColor(rec, false);

        // A column beyond the table's count is logged and drawn by this renderer unchanged, and
        // the base renderer is skipped.
        if (column >= table.getColumnCount()) {
            LOG.error("Zbyt duzy indeks kolumn: column=" + column + "; columnCount=" + table.getColumnCount());
            return this;
        } else {
            // The base renderer runs first for every valid column, which also sets state such as
            // rowIndex and the update markers used below.
            Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, column);
            String header = table.getColumnName(column);
            // The status column is drawn as an icon with the status text
            if (I18n.getMessage("STAN_Name").equals(header)) {
                ImageIcon icon = IconCache.getInstance().getIconForStatus(rec.getStanEnum());
                // The icon is replaced only when IconCache has one for this status.
                if (icon != null) {
                    this.label.setIcon(icon);
                }

                // value must be a CellValue here; its update-time flag decides the highlight
                // below.
                this.hasUpdateTimes = ((CellValue) value).hasUpdateTimes;
                String text = EnumFormatter.format(rec.getStanEnum());
                this.label.setText(text);

                // The background is chosen in order: row parity, then selection, then a recent
                // update, and the last one that applies wins.
                if (row % 2 == 0) {
                    this.label.setBackground(this.getEvenRowBackground());
                } else {
                    this.label.setBackground(this.getOddRowBackground());
                }

                if (selected) {
                    this.label.setBackground(selectedRowBgColor);
                }

                if (super.isRecentlyUpdated(0)) {
                    this.label.setBackground(this.getChangeBackground(0));
                }

                this.label.setToolTipText(this.tooltip);
                c = this.label;
            }
            return c;
        }
    }

    @Override
    protected void paintCellBackground(Graphics g) {
        // Uses the colours stored by the latest getTableCellRendererComponent call, so it paints
        // with the record most recently rendered.
        if (this.rowIndex % 2 == 0) {
            g.setColor(this.getEvenRowBackground());
        } else {
            g.setColor(this.getOddRowBackground());
        }
    }

    /**
     * Formats the tooltip once and reuses it afterwards.
     */
    private String defaultTooltip() {
        if (this.tooltip == null) {
            this.tooltip = EnumFormatter.format(true);
        }

        return this.tooltip;
    }

    private Color getOddRowBackground() {
        return this.oddRowBackground != null ? this.oddRowBackground : oddRowColor;
    }

    private Color getEvenRowBackground() {
        return this.evenRowBackground != null ? this.evenRowBackground : evenRowColor;
    }
}
