/*
 * A master-detail panel that shows only a table: its filter panel, detail panel, title and button
 * list are all null, and buttons report enabled. The table has three columns: date, obtained
 * receivables and released receivables. The two amount headers get the currency code appended in
 * brackets. Cells are rendered by type: Date through DateCellRenderer and BigDecimal through
 * NumberCellRenderer. The table model's getColumnClass decides which renderer each column uses.
 * getTable returns the inherited table cast to FormattedTable, which NaleznosciCallback uses to
 * reach the model and resize the table.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormattedTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.NumberCellRenderer;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class NaleznSzczegolyPanel extends MasterDetailPanel
{

	String currencyCode;
	
	public NaleznSzczegolyPanel() {
		this(null);
	}
	
	public NaleznSzczegolyPanel(String currencyCode) {
		super(false);
		// Width 520 matches the width the dialog returns from getDialogSize.
		this.setPreferredSize(new Dimension(520,50));
		this.currencyCode = currencyCode;
		init();
	}
	
	@Override
    public boolean isButtonsEnabled()
    {
        return true;
    }
    
	@Override
    protected JTable createTable()
    {
		// The true argument enables active tooltips.
		DateCellRenderer dateRenderer = new DateCellRenderer(this, true);
        NumberCellRenderer numberRenderer = new NumberCellRenderer(2, true);
        // The header order must match NaleznSzczegolyTableModel, whose column 0 is Date and
        // columns 1 and 2 are BigDecimal.
        String[] columnNames = new String[] { I18n.getMessage("NaleznSzczegPanel.date"),
                StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("NaleznSzczegPanel.obtainedReceivables"), currencyCode),
                StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("NaleznSzczegPanel.releasedReceivables"), currencyCode) };
        NaleznSzczegolyTableModel model = new NaleznSzczegolyTableModel(columnNames);
        FormattedTable customerTable = new FormattedTable(model, false);

        // Row colors are disabled on both renderers, so all rows look the same, including the
        // total row.
        dateRenderer.disableRowColors();
        numberRenderer.disableRowColors();

        // Only the last column absorbs changes in table width.
        customerTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // Renderers are chosen by column class, not by column index.
        customerTable.setDefaultRenderer(Date.class, dateRenderer);
        customerTable.setDefaultRenderer(BigDecimal.class, numberRenderer);
        // With reordering off, the view column order stays the same as the model order.
        customerTable.getTableHeader().setReorderingAllowed(false);
        // Each computed width is (int)(100 * 0.041666666666667) = (int)4.1666… = 4, so the widths
        // passed are {0, 4, 4}.
        customerTable.setColumnWidths(new int[] { 0, (int) (100 * 0.041666666666667D), (int) (100 * 0.041666666666667D) });
        return customerTable;
    }
    
	public FormattedTable getFormattedTable()
    {
        return (FormattedTable) super.getTable();
    }
    
	  /**
	   * Static and shared by every panel instance, and read by DateCellRenderer. The pattern gives
	   * a four-digit year, then a two-digit month and day.
	   */
	  static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected JPanel createFilterPanel() {
		return null;
	}


	@Override
	protected AbstractLayoutPanel createDetailPanel() {
		return null;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected List createButtons() {
		return null;
	}

	@Override
	public JTable getTable() {
		
		return getFormattedTable();
	}

}
