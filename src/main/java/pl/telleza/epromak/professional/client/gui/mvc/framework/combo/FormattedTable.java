/*
 * JTable over a BaseTableModel with type-specific cell renderers and helpers that return the model
 * item behind a view row. View row indexes are converted with convertRowIndexToModel before the
 * model lookup, so sorting or filtering in the view does not pick the wrong item.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Font;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.DateCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.NumberCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.StringCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.TextCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;

public class FormattedTable extends ConfigurableTable {
    public FormattedTable(BaseTableModel model) {
        this(model, true);
    }

    public FormattedTable(BaseTableModel model, boolean filterEnabled) {
        super("");

        // Assigns the inherited filterEnabled flag before the model is attached.
        this.filterEnabled = filterEnabled;
        setModel(model);
        setUseSuperRenderer(true);
        applyRenderers(getFont());
    }

    /**
     * Object cells use the given font; Integer and BigDecimal both use NumberCellRenderer, built
     * with 0 and 2 respectively, and a subclass can override this to swap renderers.
     */
    protected void applyRenderers(Font fontToUse) {
        setDefaultRenderer(Object.class, new TextCellRenderer(fontToUse));
        setDefaultRenderer(Date.class, new DateCellRenderer());
        setDefaultRenderer(Integer.class, new NumberCellRenderer(0));
        setDefaultRenderer(BigDecimal.class, new NumberCellRenderer(2));
        setDefaultRenderer(String.class, new StringCellRenderer());
    }

    @Override
    public BaseTableModel getTableModel() {
        return super.getTableModel();
    }


    /**
     * A negative index returns null instead of throwing; otherwise the view row is mapped to its
     * model row first.
     */
    public Object getRowObject(int rowIndex) {
        Object obj = null;
        if (rowIndex >= 0) {
            int modelRow = convertRowIndexToModel(rowIndex);
            obj = getTableModel().getItem(modelRow);
        }
        return obj;
    }

    public Object getSelectedObject() {
        // getSelectedRow gives -1 when nothing is selected, which yields null.
        int rowIndex = getSelectedRow();
        Object obj = null;
        if (rowIndex >= 0) {
            int modelRow = convertRowIndexToModel(rowIndex);
            obj = getTableModel().getItem(modelRow);
        }
        return obj;
    }

    /**
     * Makes the plain JTable getModel return whatever getTableModel returns, so code using the
     * TableModel interface sees the same model as the typed accessor.
     */
    @Override
    public TableModel getModel() {
        return getTableModel();
    }
}
