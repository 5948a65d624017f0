/*
 * Swing table for the deposits model. It sets column widths and renderers and puts a button
 * renderer and editor in column 3. A row's button can be edited only when that row still has an
 * amount to complete, and the totals row never. The editor is exposed so the controller can attach
 * its action.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import java.math.BigDecimal;

import javax.swing.Icon;
import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytZabezpieczajacyDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormattedTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.editor.ButtonCellEditor;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.ButtonCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.NumberCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.StringCellRenderer;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Table of deposits with a button column for completing a deposit
 * 
 */
public class DepozytyTable extends FormattedTable {
	
    private ButtonCellEditor editor;
  
    public DepozytyTable(DepozytySzczegTableModel tableModel, boolean enableColors) {
        super(tableModel, enableColors);
        initColumns();
    }
    
    private void initColumns() {
        // Since every column is auto-resized, the preferred widths 60, 120, 120 and 18 act as
        // proportions of the table width rather than fixed sizes.
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        setupHeaders(new int[] { 2, 4, 4 });
        getColumnModel().getColumn(0).setPreferredWidth(60);
        getColumnModel().getColumn(1).setPreferredWidth(120);
        getColumnModel().getColumn(2).setPreferredWidth(120);
        NumberCellRenderer renderer = new NumberCellRenderer(2, true);
        renderer.disableRowColors();
        // Reaches columns 1 and 2 because the model reports BigDecimal for them.
        setDefaultRenderer(BigDecimal.class, renderer);
        
        StringCellRenderer stringRenderer = new StringCellRenderer(true);
        stringRenderer.disableRowColors();
        // Column 0 gets its own renderer, set on the column, so the wallet text does not depend on
        // a default renderer.
        getColumnModel().getColumn(0).setCellRenderer(stringRenderer);
        
		// The renderer and the editor each get their own icon instance loaded from the same image.
		Icon icon = ViewHelper.loadIcon("uzupelnijDepozyt_30x16.png");
        ButtonCellRenderer renderer2 = new ButtonCellRenderer(null,true,icon);
        renderer2.disableRowColors();
        renderer2.setToolTipText(I18n.getMessage("DepozytySzczegPanel.depositeComplete"));
        getColumnModel().getColumn(3).setCellRenderer(renderer2);
        
        Icon icon2 = ViewHelper.loadIcon("uzupelnijDepozyt_30x16.png");
        editor = new ButtonCellEditor(null,true,icon2);
        editor.disableRowColors();        
        getColumnModel().getColumn(3).setCellEditor(editor);
        getColumnModel().getColumn(3).setPreferredWidth(18);
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        boolean editable = false;
        // compareTo ignores scale, so an amount of 0.00 counts as zero. Example: a row with 0.00
        // to complete is not editable, while one with 150.00 is editable in column 3.
        if (column == 3 && ((DepozytZabezpieczajacyDTO) ((DepozytySzczegTableModel) getTableModel()).getItem(row))
                .getDoUzupelnienia().compareTo(BigDecimal.ZERO) != 0) {
            editable = true;
        }
        // the last row holds the totals
        if (row == ((DepozytySzczegTableModel) getTableModel()).getRowCount() - 1) {
            // Without this check the totals row would become editable whenever the summed amount
            // to complete is non-zero.
            editable = false;
        }
        return editable;
    }
    
	@Override
	public boolean isCellSelectable(int row, int column) {
		boolean selectab = false;
        // Applies to every column and includes the totals row, so a row is selectable exactly when
        // its amount to complete is non-zero.
        if (((DepozytZabezpieczajacyDTO) ((DepozytySzczegTableModel) getTableModel()).getItem(row))
                .getDoUzupelnienia().compareTo(BigDecimal.ZERO) != 0) {
        	selectab = true;
        }
		return selectab;
	}

	/**
     * @return the editor
     */
    public ButtonCellEditor getEditor() {
        return editor;
    }    
}
