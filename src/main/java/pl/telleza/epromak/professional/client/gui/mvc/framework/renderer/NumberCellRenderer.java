package pl.telleza.epromak.professional.client.gui.mvc.framework.renderer;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

/**
 * Class NumberCellRenderer formatuje liczby, wyrownane do prawej.
 */
public class NumberCellRenderer extends BaseCellRenderer {

    private static DecimalFormat integerFormat = new DecimalFormat("#,###,##0");
    private static DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");

    private int decimals;

    // --------------------------------------------------------------------
    public NumberCellRenderer(int decimals) {
        this(decimals, false);
    }

    /**
     * @param boldLastRow
     *            <code>true</code> zeby ostatni wiersz byl pogrubiony
     */
    public NumberCellRenderer(int decimals, boolean boldLastRow) {
        super(boldLastRow, null);
        this.decimals = decimals;
    }

    // --------------------------------------------------------------------
    @Override
    protected int getHorizontalAlignment(JTable table, int row, int column) {
        // Numbers are always right aligned.
        return SwingConstants.RIGHT;
    }

    // --------------------------------------------------------------------
    /*
     * Konwertuje dane dla renderowanego CELLA na tekst jaki ma byc wyswietlony w tej komorce.
     */
    protected String getCellText(JTable table, Number value, boolean isSelected, boolean hasFocus, int row, int column) {
        // normalizuj
        BigDecimal normalizeNumber = DecimalUtils.normalize(new BigDecimal(value.toString()));

        // value must be non-null and finite. Its toString goes into BigDecimal, so null, NaN or
        // Infinity throw before formatting.
        String text = ValueFormatter.format2(normalizeNumber);

        return text;
    }

    // ZASTEPUJE KLASYCZNA METODE BASE, rozni sie wartosc typu w sygnaturze
    @Override
    protected String getCellText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A non-null value that is not a Number throws ClassCastException here.
        String text = getCellText(table, (Number) value, isSelected, hasFocus, row, column);
        return text;
    }

}
