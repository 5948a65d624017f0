package pl.telleza.epromak.professional.client.gui.mvc.framework.renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Class DateCellRenderer formatuje daty
 */
public class DateCellRenderer extends BaseCellRenderer {

    /**
     * One formatter is shared by all instances. SimpleDateFormat holds mutable state, so calls
     * must stay on a single thread, as Swing painting does.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // --------------------------------------------------------------------
    /**
     * Ostatni wiersz bez pogrubienia.
     */
    public DateCellRenderer() {
        this(false);
    }

    public DateCellRenderer(boolean boldLastRow) {
        super(boldLastRow, null);
    }

    // --------------------------------------------------------------------
    /*
     * Konwertuje dane dla renderowanego CELLA na tekst jaki ma byc wyswietlony w tej komorce.
     */
    protected String getCellText(JTable table, Date value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null date shows as an empty cell.
        String text = "";
        if (value != null) {
            text = dateFormat.format(value);
        }
        return text;
    }

    @Override
    protected int getHorizontalAlignment(JTable table, int row, int column) {
        return SwingConstants.CENTER;
    }

    // ZASTEPUJE KLASYCZNA METODE BASE, rozni sie wartosc typu w sygnaturze
    @Override
    protected String getCellText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A non-null value that is not a Date throws ClassCastException here.
        String text = getCellText(table, (Date) value, isSelected, hasFocus, row, column);
        return text;
    }

}
