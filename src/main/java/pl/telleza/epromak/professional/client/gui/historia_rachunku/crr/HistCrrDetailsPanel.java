/*
 * Shows the entries of one portfolio group in a four-column table that fills the panel. onSelect
 * passes the selected group to showGroup, which clears the table model and adds each entry of the
 * group as a row. onClear empties the same model by setting its row count to zero.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.utils.I18n;

public class HistCrrDetailsPanel extends AbstractLayoutPanel {

	private ConfigurableTable table;
	
	/**
	 * Created when the field is initialised, which runs before the constructor body, so
	 * buildLayout can hand it to the table.
	 */
	private HistCrrTableModelDetials tableModel = new HistCrrTableModelDetials();
	
	public HistCrrDetailsPanel( ){
		buildLayout( );
	}
	
	public void buildLayout( ) {
		final SpringLayout layout = new SpringLayout( );
		final int width = 320;
		final int height = 160;
		
		setPreferredSize( new Dimension( width, height ) );

		setLayout( layout );

		table = new ConfigurableTable( I18n.getMessage("HistCrrPanelDetails.tableTitle") );
        table.setFilterEnabled( false );
        table.getTableHeader( ).setReorderingAllowed( false );
        table.setModel(tableModel);

        // Only whole single rows can be selected, because column and cell selection are switched
        // off.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setShowGrid(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);

        final JScrollPane scrollPane = new JScrollPane( table );
        add(scrollPane);

        // Pinning all four edges of the scroll pane to the panel's edges at offset 0 makes it fill
        // the panel at any size.
        layout.putConstraint(SpringLayout.NORTH, scrollPane, 0,
                                    SpringLayout.NORTH, this);
                layout.putConstraint(SpringLayout.SOUTH, scrollPane, 0,
                                    SpringLayout.SOUTH, this);
                layout.putConstraint(SpringLayout.WEST, scrollPane, 0,
                                    SpringLayout.WEST, this);
                layout.putConstraint(SpringLayout.EAST, scrollPane, 0,
                                    SpringLayout.EAST, this);
	}
	
	/**
	 * The group must not be null, and each of its entries must be a HistoriaCRRDTO or the cast
	 * throws ClassCastException. Rows are added in the order of the entries list.
	 */
	public void showGroup(HistCrrPortfolioGroup group) {
        tableModel.clearRows( );
        for (Iterator it = group.getEntries().iterator(); it.hasNext();) {
			HistoriaCRRDTO dto = (HistoriaCRRDTO) it.next();
			tableModel.setItem(dto);
		}
    }

	@Override
	public void onSelect(Object model) {
		showGroup((HistCrrPortfolioGroup) model);
		
	}

	@Override
	public void onClear() {
        tableModel.setRowCount( 0 );        
	}
}
