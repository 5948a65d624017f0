/*
 * Draws the order status column of a table as a label holding the translated status name, a status
 * icon and a row-dependent background. The status text is read from the table model through
 * OrderStatusSource, not from the cell value. Any other column is drawn by the
 * AgeHighlightRenderer base.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.AgeHighlightRenderer;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.client.zlecenia.OrderStatusLabels;
import pl.telleza.epromak.professional.util.Logf;

public class OrderStatusCellRenderer extends AgeHighlightRenderer {

        protected static final Logf log = new Logf(OrderStatusCellRenderer.class);

        /**
         * One label is reused for every status cell, so each call must set its text, background
         * and tooltip again.
         */
        protected final JLabel label;

        protected String toolTip;

        /**
         * The label is made opaque because otherwise its background colour would not be painted.
         */
        public OrderStatusCellRenderer() {
            super();
            this.label = new JLabel();
            this.label.setOpaque(true);
            this.toolTip = createToolTipText();
            this.label.setToolTipText(this.toolTip);
        }

        @Override
        public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The table model must implement OrderStatusSource, or this cast throws for every
            // cell, including cells of other columns.
            OrderStatusSource model = (OrderStatusSource)t.getModel();
            String stan = model.getStatusAt(row);
            // An out-of-range column is logged and the renderer itself is returned instead of the
            // label.
            if (column >= t.getColumnCount()) {
                log.error("Zbyt duzy indeks kolumn: column=" + column + "; columnCount=" + t.getColumnCount());
                return this;
            }
            String columnName = t.getColumnName(column);
            // The status column is found by its header text, so the header must equal this
            // localized message.
            String columnStatus = I18n.getMessage("HistRachunkuZleceniaTableModel.stan");

            if (columnStatus.equals(columnName)) {
                OrderStatusEnum statusEnum = null;
                if (stan != null) {
                    statusEnum = OrderStatusLabels.findByStatusName(stan).getStatus();
                }
                if (statusEnum != null) {
                    // An icon is set only when the cache has one for the status.
                    ImageIcon statusDecide = IconCache.getInstance().getIconForStatus(statusEnum);
                    if (statusDecide != null) {
                        this.label.setIcon(statusDecide);
                    }
                }
                Object cellValue = ((ValueTriple) value).value;
                String statusTranslated = EnumFormatter.formatStatus(statusEnum);
                this.label.setText(statusTranslated);

                // Backgrounds are applied in rising priority: alternating row colour, then
                // selection, then the recent-change highlight, each overwriting the previous one.
                if (row % 2 == 0) {
                    this.label.setBackground(evenRowColor);
                }
                else {
                    this.label.setBackground(oddRowColor);
                }
                if (isSelected) {
                    this.label.setBackground(selectedRowBgColor);
                }
                if(super.isRecentlyUpdated(0)) {
                	this.label.setBackground(getChangeBackground(0));
                }
                this.label.setToolTipText(this.toolTip);
                return this.label;
            }
            return super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
        }

        /**
         * Builds the tooltip text once and caches it in the field; later calls return the cached
         * string.
         */
        private String createToolTipText() {
            if (toolTip == null) {
                toolTip = EnumFormatter.format(false);
            }
            return toolTip;
        }

}
