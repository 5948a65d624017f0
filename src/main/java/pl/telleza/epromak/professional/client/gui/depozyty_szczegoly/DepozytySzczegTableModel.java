/*
 * Holds one row per security deposit DTO, each row keyed by its wallet name. Cell edits are
 * refused. Column types are fixed so that the table's BigDecimal renderer reaches the two amount
 * columns.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytZabezpieczajacyDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Table model for the list of deposits
 * 
 */
public class DepozytySzczegTableModel extends BaseTableModel {

    private static Logf log = new Logf(DepozytySzczegTableModel.class);

    public DepozytySzczegTableModel(Object[] headers) {
        super(headers);
        // The column count follows the header array, which is four for DepozytyPanel.
        setColumnCount(headers.length);
    }

    /**
     * Adds a row for each item of a {@link List} of {@link DepozytZabezpieczajacyDTO} objects.
     */
    public void addRows(List data) {
        // A null list adds nothing; each DTO goes through setItem, the same call used for the
        // totals row.
        if (data != null) {
            for (DepozytZabezpieczajacyDTO d : (List<DepozytZabezpieczajacyDTO>) data) {
                setItem(d);
            }
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        Class cl = super.getColumnClass(columnIndex);
        // Logs the class the superclass reports for column 0 on every call, before that value is
        // replaced.
        if (columnIndex == 0) {
            log.info("org:columnIndex=" + columnIndex + "; cl=" + cl.getName());
        }
        // Columns 1 and 2 report BigDecimal so that DepozytyTable's default BigDecimal renderer
        // applies to them; 0 and 3 report String, and any other index keeps the superclass value.
        switch (columnIndex) {
            case 0:
                cl = String.class;
                break;
            case 1:
            case 2:
                cl = BigDecimal.class;
                break;
            case 3:
                cl = String.class;
                break;
            default:
                break;
        }
        return cl;
    }

    /**
     * A null DTO gives a null row. Index 3, the button column, is left null because the button
     * renderer draws that cell.
     */
    public Object[] toRow(DepozytZabezpieczajacyDTO liability) {
        Object row[] = null;
        if (liability != null) {
            row = new Object[getColumnCount()];
            row[0] = liability.getPortfel();
            row[1] = liability.getDepozytOgolem();
            row[2] = liability.getDoUzupelnienia();
        }
        return row;
    }

    public String getWallet(DepozytZabezpieczajacyDTO liability) {
        return liability.getPortfel();
    }

    /**
     * Ignoring values keeps the model unchanged when the button column's editor finishes.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // NOOP
    }

    /**
     * The totals row is keyed by the localized total label set in DepozytyLoadCallback.
     */
    @Override
    public Object getRowKey(Object item) {
        return getWallet((DepozytZabezpieczajacyDTO) item);
    }

    @Override
    public Object[] getRowValues(Object item) {
        return toRow((DepozytZabezpieczajacyDTO) item);
    }
}
