/*
 * A headerless single-selection table of market messages. Its first column is hidden, and it uses
 * a renderer that draws unread messages in bold. fitViewportHeight sizes the scroll viewport to
 * the sum of the row heights, up to maxRow inclusive. The constructor sets maxRow to 0, so by
 * default the viewport is exactly one row tall.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ListSelectionModel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormattedTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.TextCellRenderer;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Tabela komunikatow z rynku.
 */
public class MessageTable extends FormattedTable {

    private static final Logf logger = new Logf(MessageTable.class);

    /**
     * indeks maksymalnego wiersza do wyliczenia wysokosci tabeli (jezeli ustawiony to preferowana wysokosc jest suma wysokosci wierszy do maxRow inclusive), jezeli pusty to wysokosc jest ustawiana na podstawie wszystkich
     * wierszy
     */
    private Integer maxRow;

    /**
     * Konstruktor.
     *
     * @param model model danych
     */
    public MessageTable(final KomZRynkuTableModel model) {
        super(model);
        // Layout is set up right after the model is attached, because the column indices used
        // below must already exist.
        configureTable();
    }

    private void configureTable() {
        setTableHeader(null);
        // Column 0 only carries the row's header DTO (KomZRynkuTableModel.buildRow).
        hideFirstColumn(0);
        // With 40-pixel rows, a maxRow of 0 makes fitViewportHeight report a height of 40.
        setMaxRow(0);
        // Equal preferred, minimum and maximum widths pin column 2 at 125 pixels whatever the
        // table width.
        getColumnModel().getColumn(2).setPreferredWidth(125);
        getColumnModel().getColumn(2).setMinWidth(125);
        getColumnModel().getColumn(2).setMaxWidth(125);
        setRowHeight(40);
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        // The listeners read a single selected object, so only one row can be selected at a time.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Aplikuje rendeży kolumn.
     *
     * @param font domyślna czczionka
     */
    @Override
    protected void applyRenderers(final Font font) {
        // The renderer's base font is the bold version of the table font, and it is registered for
        // Object.class, so every column draws unread rows in bold.
        TextCellRenderer renderer = new UnreadCellRenderer(this, ViewHelper.deriveBoldFont(getFont()));
        renderer.setEmptyBorder(true);
        setDefaultRenderer(Object.class, renderer);
    }

    /**
     * Dopasowuje preferowana wysokosc widoku tabeli do sumy wysokosci wierszy (do maxRow wlacznie, jezeli ustawiony).
     */
    public void fitViewportHeight() {

        // Sums the height of each row that counts. With three 40-pixel rows, a maxRow of 0 gives
        // 40, and a null maxRow gives 120. An empty table gives 0.
        int ileZrobic = 0;
        for (int i = 0; i < getRowCount(); i++) {

            if ((maxRow != null && i <= maxRow) || maxRow == null) {
                ileZrobic = ileZrobic + getRowHeight(i);
            }
        }

        // Only the height changes; the current preferred width is kept.
        setPreferredScrollableViewportSize(new Dimension(getPreferredScrollableViewportSize().width, ileZrobic));

    }

    public void setMaxRow(final Integer maxRow) {

        this.maxRow = maxRow;

    }
}
