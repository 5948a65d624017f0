/*
 * Master-detail panel that supplies only the four-column deposits table. It returns null for the
 * filter panel, buttons, title and detail panel. It keeps the table's button editor so the
 * controller can attach the details action to it.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormattedTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.editor.ButtonCellEditor;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class DepozytyPanel extends MasterDetailPanel {
    private ButtonCellEditor editor;
    private String currency;

    /**
     * createTable reads currency for its headers, so currency is assigned before init().
     */
    public DepozytyPanel(String currency) {
        super(false);
        this.currency = currency;
        init();
    }

    /**
     * Four headers map to model columns 0 to 3: wallet, deposits and amount to complete, the last
     * two with the currency in brackets. The fourth header is empty because it heads the button
     * column.
     */
    @Override
    protected JTable createTable() {
        String[] columns = new String[] {
                I18n.getMessage("DepozytySzczegPanel.wallet"),
                StockExchangeUtils.appendBracketedSuffix(I18n
                        .getMessage("DepozytySzczegPanel.deposits"), currency),
                StockExchangeUtils.appendBracketedSuffix(I18n
                        .getMessage("DepozytySzczegPanel.toComplete"), currency),
                ""

        };
        DepozytySzczegTableModel model = new DepozytySzczegTableModel(
                columns);
        DepozytyTable table = new DepozytyTable(model, true);
        // editor stays null until this method has run, so getEditor is only meaningful after
        // construction.
        editor = table.getEditor();
        return table;
    }

	@Override
	protected JPanel createFilterPanel() {
		return null;
	}

	@Override
	protected List createButtons() {
		return null;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected AbstractLayoutPanel createDetailPanel() {
		return null;
	}

	@Override
	public boolean isButtonsEnabled() {
		return true;
	}

	/**
	 * The cast holds because createTable always returns a DepozytyTable, which extends
	 * FormattedTable; getTable below returns the same object.
	 */
	public FormattedTable getDepozytyTable() {
		return (FormattedTable)table;
	}
	
    /**
     * @return the editor
     */
    public ButtonCellEditor getEditor() {
        return editor;
    }
	@Override
	public JTable getTable() {
		return getDepozytyTable();
	}	
}
