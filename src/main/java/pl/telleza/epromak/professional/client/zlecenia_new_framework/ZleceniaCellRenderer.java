/*
 * Renders cells of the orders table: for the status, validity and side columns it fills one of
 * three reusable opaque labels, and any other column is handed to AgeHighlightRenderer. Each call
 * first asks OrderColorProvider for the order's even-row and odd-row colors and stores them in
 * fields, which paintCellBackground reads later. Columns are matched by their translated header
 * text, so a header must equal the I18n message exactly to get the special formatting. A label's
 * background is chosen in layers: row parity first, then selection, then a recent change.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.AgeHighlightRenderer;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.client.zlecenia.OrderColorProvider;
import pl.telleza.epromak.professional.client.zlecenia.OrderStateCellRenderer;
import pl.telleza.epromak.professional.util.Logf;

/**
 *
 * Renderer komorek w tabli Zlecen
 * 
 */
public class ZleceniaCellRenderer extends AgeHighlightRenderer {

    protected static final Logf LOG = new Logf(OrderStateCellRenderer.class);

    /** Etykieta OrderStatusLabel */
    protected final JLabel statusLabel;

    /**
     * One validity label, like statusLabel and ofertaLabel, is reused for every cell of its
     * column, so each call must set its text and background again.
     */
    protected final JLabel waznoscLabel;

    protected final JLabel ofertaLabel;

    /** Tooltip */
    protected String toolTip;

    /**
     * Even-row order color of the row being rendered; it is overwritten on every
     * getTableCellRendererComponent call and read back by paintCellBackground.
     */
    private Color evenRowBackground;

    /**
     * Odd-row counterpart of evenRowBackground; when it is null, getOddRowBackground falls back to
     * the base class's oddRowColor.
     */
    private Color oddRowBackground;

    /** nazwa kolumny "Oferta" */
    private String ofertaColumnName = I18n.getMessage("OFERTA_Name");

    /** nazwa kolumny "Waznosc" */
    private String waznoscColumnName = I18n.getMessage("WAZNOSC_Name");

    /** nazwa kolumny "Stan" */
    private String stanColumnName = I18n.getMessage("STAN_Name");
    
    /**
     * Optional font from setFont2; while it is null the labels keep their own font.
     */
    private Font font;

    /**
     * Utworzenie renderera
     */
    public ZleceniaCellRenderer() {
        // The labels are opaque because a JLabel does not paint its background otherwise, and
        // every branch below colors the cell through setBackground.
        statusLabel = new JLabel();
        statusLabel.setOpaque(true);

        waznoscLabel = new JLabel();
        waznoscLabel.setOpaque(true);

        ofertaLabel = new JLabel();
        ofertaLabel.setOpaque(true);

        // initToolTip runs while toolTip is still null, so it always computes the text here; the
        // same string is set on statusLabel again for each status cell.
        toolTip = initToolTip();
        statusLabel.setToolTipText(toolTip);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.AgeHighlightRenderer#getTableCellRendererComponent(javax.swing.JTable,
     * java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        // Assumes the table's model is a ZleceniaTableModel and passes row straight to getItem;
        // any other model class throws ClassCastException.
        ZleceniaTableModel tableModel = (ZleceniaTableModel) table.getModel();
        Zlecenia.Record o = (Zlecenia.Record) tableModel.getItem(row);

        // wykorzystywane w paintCellBackground
        evenRowBackground = OrderColorProvider.getInstance().getOrderColor(o, true);
        // Both colors are stored before the column check, so cells handed to the base renderer
        // still see this row's colors in paintCellBackground.
        oddRowBackground = OrderColorProvider.getInstance().getOrderColor(o, false);

        // Indeks kolumny poza zakresem
        if (column >= table.getColumnCount()) {
            LOG.error("Zbyt duzy indeks kolumn: column=" + column + "; columnCount="
                    + table.getColumnCount());
            // An index past the column count is logged and answered with the renderer itself,
            // without running the base rendering.
            return this;
        }

        // The header name, not the column index, picks the branch, so moving columns in the view
        // does not change which cells get the labels.
        String columnName = table.getColumnName(column);
        // formatowanie komorki dla kolumny "Stan"
        if (stanColumnName.equals(columnName) && o != null) {
            // Ikona
            ImageIcon icon = IconCache.getInstance().getIconForStatus(o.getStanEnum());
            if (icon != null) {
                statusLabel.setIcon(icon);
            }

            // Wartosc
            String text = EnumFormatter.format(o.getStanEnum());
            statusLabel.setText(text);

            if (font != null) {
                statusLabel.setFont(font);
            }

            // Zmiana kolorystyki
            if ((row % 2) == 0) {
                // Row 4 gives 4 % 2 == 0 and the even color, row 5 gives the odd one; the checks
                // below may still replace it.
                statusLabel.setBackground(getEvenRowBackground());
            } else {
                statusLabel.setBackground(getOddRowBackground());
            }

            // Jezeli wartosc jest 'Zaznaczona' to ustawiamy kolor zgodnie z
            // kolorem zaznaczenia
            if (isSelected) {
                // Selection replaces the parity color.
                statusLabel.setBackground(selectedRowBgColor);
            }

            // Jezeli wartosc jest ValueTriple i zmienila sie niedawno
            if (value instanceof ValueTriple && isRecentTime(((ValueTriple) value).timestamp)) {
                // The change highlight comes last and so wins even over selection; here freshness
                // comes from the cell value's own timestamp, while the validity and side columns
                // ask the base class through isRecentlyUpdated(0).
                statusLabel.setBackground(getChangeBackground(0));
            }

            // Tool tip
            statusLabel.setToolTipText(toolTip);

            return statusLabel;
        }
        // formatowanie komorki dla kolumny "Waznosc"
        else if (waznoscColumnName.equals(columnName) && o != null
                && o.waznosc instanceof OrderValidityTypeEnum) {

            // Wartosc
            String text = EnumFormatter.format((OrderValidityTypeEnum) (o.waznosc));
            // This branch runs only when o.waznosc is an OrderValidityTypeEnum; any other value
            // falls through to the base renderer.
            waznoscLabel.setText(text);

            if (font != null) {
                waznoscLabel.setFont(font);
            }

            // Zmiana kolorystyki
            if ((row % 2) == 0) {
                waznoscLabel.setBackground(getEvenRowBackground());
            } else {
                waznoscLabel.setBackground(getOddRowBackground());
            }

            if (isSelected) {
                waznoscLabel.setBackground(selectedRowBgColor);
            }

            if (super.isRecentlyUpdated(0)) {
                waznoscLabel.setBackground(getChangeBackground(0));
            }

            return waznoscLabel;
        }
        // formatowanie komorki dla kolumny "Oferta"
        else if (ofertaColumnName.equals(columnName) && o != null
                && o.ofertaEnum instanceof OrderSideEnum) {

            // Wartosc
            String text = EnumFormatter.format(o.ofertaEnum);
            ofertaLabel.setText(text);

            if (font != null) {
                ofertaLabel.setFont(font);
            }

            // Zmiana kolorystyki
            if ((row % 2) == 0) {
                ofertaLabel.setBackground(getEvenRowBackground());
            } else {
                ofertaLabel.setBackground(getOddRowBackground());
            }

            if (isSelected) {
                ofertaLabel.setBackground(selectedRowBgColor);
            }

            if (super.isRecentlyUpdated(0)) {
                ofertaLabel.setBackground(getChangeBackground(0));
            }

            return ofertaLabel;
        } else {
            // Every other column, and the three special columns when their condition fails, are
            // rendered by AgeHighlightRenderer.
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.AgeHighlightRenderer#paintCellBackground(java.awt.Graphics)
     */
    @Override
    protected void paintCellBackground(Graphics g) {

        // Only picks the color on g, using the colors stored by the last
        // getTableCellRendererComponent call and the base class's rowIndex.
        if ((rowIndex % 2) == 0) {
            g.setColor(getEvenRowBackground());
        } else {
            g.setColor(getOddRowBackground());
        }
    }

    /**
     * Inicjalizacja Tool Tip
     * 
     * @return
     */
    private String initToolTip() {
        // Computes the text only while toolTip is null, so later calls return the stored string.
        if (toolTip == null) {
            toolTip = EnumFormatter.format(true);
        }
        return toolTip;
    }

    private Color getOddRowBackground() {
        if (oddRowBackground != null)
            return oddRowBackground;
        // Fallback to the base class's plain odd-row color when the provider gave none.
        return oddRowColor;
    }

    private Color getEvenRowBackground() {
        if (evenRowBackground != null)
            return evenRowBackground;
        return evenRowColor;
    }

    /**
     * Unlike Component.setFont, stores the font only for the three labels; it takes effect on
     * their next render, and cells drawn by the base renderer are unaffected.
     */
    public void setFont2(Font font) {
        this.font = font;
    }

}
