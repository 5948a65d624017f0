/*
 * Builds the CRR master-detail view in three parts. A collapsible filter bar holding the
 * CrrPanelLayout sits at the top, the summary table sits in the centre, and a collapsible details
 * bar sits at the bottom. The loaders read the request range through getMasterPanel, so the
 * masterPanel field must be set before any fetch. No top panel, title, button list or button panel
 * is provided.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderHistoryFilterListener;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderHistoryItemListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.TextCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;
import pl.telleza.epromak.professional.client.utils.I18n;

public class HistCrrPanel extends MasterDetailPanel {

    private JButton actionButton;
    /**
     * Set by createMasterPanel. Each call of that method replaces it with a new instance.
     */
    private CrrPanelLayout masterPanel;
	
	@Override
	public JPanel createTopPanel() {
		return null;
	}
	
	protected ConfigurableTable createConfigurableTable() {
		final ConfigurableTable _table = new ConfigurableTable(I18n.getMessage("HistCrrPanel.title"));
        _table.setFilterEnabled( false );
        _table.getTableHeader( ).setReorderingAllowed( false );
		return _table;
	}

	
	/**
	 * Each call makes a new CrrPanelLayout with its filter and item listeners and stores it in
	 * masterPanel, so getMasterPanel returns the one made last. createFilterPanel also goes
	 * through here.
	 */
	protected CrrPanelLayout createMasterPanel() {		
			masterPanel = new CrrPanelLayout();
			masterPanel.addListeners(new OrderHistoryFilterListener(masterPanel));
			masterPanel.addItemListener(new OrderHistoryItemListener(masterPanel, true));
			return masterPanel;
	}

	protected HistCrrDetailsPanel createDetailsPanel() {
			return new HistCrrDetailsPanel();
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected List createButtons() {
		return null;
	}
	

	public CrrPanelLayout getMasterPanel() {
		return masterPanel;
	}

	/**
     * Master panel master-detail widoku.
     */
    @Override
    protected JPanel buildPanel( ) {

        mainPanel = new JPanel();
        mainPanel.setLayout( new BorderLayout( ) );

        masterPanel = createMasterPanel( );

        centerPanel = new JPanel( );
        centerPanel.setLayout( new BorderLayout( ) );

        topPanel = createTopPanel();
        bottomPanel = createBottomPanel();

        table = createConfigurableTable( );

        // Object cells are drawn with TextCellRenderer unless a column class has its own renderer
        // registered.
        table.setDefaultRenderer(Object.class, new TextCellRenderer());
        
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setShowGrid(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);

        detailPanel = createDetailsPanel( );
        
        noDataPanel = createNoDataPanel( );

        final JScrollPane scrollPane = new JScrollPane( table  );

        // createTopPanel returns null here, so only a non-null bottom panel is added around the
        // table.
        if ( topPanel != null ) {
        	centerPanel.add( topPanel, BorderLayout.NORTH );
        }
        
        if ( bottomPanel != null ) {
        	centerPanel.add( bottomPanel, BorderLayout.SOUTH );
        }
        
        centerPanel.add( scrollPane, BorderLayout.CENTER );

        // The filter bar goes north and the details bar south, each wrapped in a CollapsiblePanel.
        // The details panel is placed in its own scroll pane first.
        if ( masterPanel != null ) {
            final String filterTitle = I18n.getMessage("JPanelMasterDetail.filtr" );
            filterBar = new CollapsiblePanel(filterTitle, masterPanel, true,
                    false);

            mainPanel.add( filterBar, BorderLayout.NORTH );
        }

        mainPanel.add( centerPanel, BorderLayout.CENTER );

        if ( detailPanel != null ) {
            final String detailTitle = I18n.getMessage("JPanelMasterDetail.szczegoly" );
            final JScrollPane detailScrollPane = new JScrollPane( detailPanel );

            detailBar = new CollapsiblePanel(detailTitle, detailScrollPane, true, true);

            mainPanel.add( detailBar, BorderLayout.SOUTH );
        }

        // The panel starts in the mode set by switchMode(false, null), before any data has been
        // loaded.
        switchMode( false, null);

        return mainPanel;
    }

    /**
     * actionButton is never assigned in this class, so this returns null. isButtonPanelVisible is false
     * as well.
     */
    @Override
    public JButton getExtraButton3( ) {
        return actionButton;
    }

    @Override
    protected boolean isButtonPanelVisible( ) {
        return false;
    }

	/**
	 * Each of these factory overrides returns a new instance from the matching create method.
	 */
	@Override
	protected AbstractLayoutPanel createDetailPanel() {
		return createDetailsPanel();
	}

	@Override
	protected JPanel createFilterPanel() {
		return createMasterPanel();
	}

	@Override
	protected JTable createTable() {
		return createConfigurableTable();
	}
}
