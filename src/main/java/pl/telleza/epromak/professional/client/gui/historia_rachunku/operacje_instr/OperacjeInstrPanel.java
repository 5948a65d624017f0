/*
 * Master-detail panel for account operations by instrument. buildPanel lays it out: the instrument
 * filter panel sits in a collapsible bar on top. The centre holds a strip with read-only opening
 * and closing balance fields above the operations table. A collapsible details section below holds
 * an OperacjeInstrDetailsPanel. Factory methods create each part and store the filter panel,
 * balance fields and details button in fields. Getters expose them, for example to
 * OperacjeInstrFilterListener, which reaches the instrument combo through getFilterPanel. These
 * getters return null until buildPanel, or the matching factory method, has run.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.NumberFormats;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.TextCellRenderer;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OperacjeInstrPanel extends MasterDetailPanel {
	
	/**
	 * Created disabled in createButtons; isButtonPanelVisible returns false.
	 */
	private JButton detailsButton;
	/**
	 * Assigned on every createMasterPanel call, so it always refers to the most recently created
	 * filter panel.
	 */
	private OperationsInstrumentFilterPanel masterPanel;
	
	/**
	 * Created in createTopPanel as display-only whole-number fields.
	 */
	private JFormattedTextField saldoPoczatkowe;
	private JFormattedTextField saldoKoncowe;


	/**
	 * Width in pixels of each balance label; it is also the horizontal offset of the field that
	 * follows.
	 */
	private static int balanceLabelWidth = 150;
		
	/**
	 * Returns a new table on every call. It is used by buildPanel and by createTable, so each
	 * caller gets its own table.
	 */
	protected ConfigurableTable createConfigurableTable(){
		final String title = I18n.getMessage("HistRachunkuPanelOperacjeInstr.title");
		ConfigurableTable table = new ConfigurableTable(title);
		table.setFilterEnabled(false);
		table.getTableHeader().setReorderingAllowed(false);
		
		return table;
		
	};
	
	protected OperationsInstrumentFilterPanel createMasterPanel(){
		masterPanel = new OperationsInstrumentFilterPanel();
		return masterPanel;
	};
	
	/**
	 * Each call builds a new details panel. That panel builds its own table only if the context's
	 * detailed-schema flag is already set.
	 */
	protected OperacjeInstrDetailsPanel createDetailsPanel(){
		return new OperacjeInstrDetailsPanel();
	};
	
		
	@Override
	protected String getTitle() {
		return null;
	}

	
	@Override
	protected List createButtons() {
		detailsButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.details"));
		detailsButton.setEnabled(false);
		// Holds only the details button.
		List panels = new ArrayList();
		panels.add(detailsButton);
		return panels;
	}

	public OperationsInstrumentFilterPanel getFilterPanel(){
		return this.masterPanel;
	}

	public JFormattedTextField getSaldoPoczatkowe() {
		return saldoPoczatkowe;
	}

	public JFormattedTextField getSaldoKoncowe() {
		return saldoKoncowe;
	}

	@Override
	public JButton getDetailsButton() {
		return detailsButton;
	}

	@Override
	protected boolean isButtonPanelVisible() {
		return false;
	}

	@Override
	public JPanel createTopPanel() {
		// Horizontal positions traced from the constraints: opening label 5–155, opening field
		// 155–285, closing label 10 px later at 295–445, closing field 445–575. Every element is
		// centred vertically on the opening label, which sits 10 px from the top.
		JLabel saldoPoczatkoweLabel = new JLabel();
		JLabel saldoKoncoweLabel = new JLabel();

		// Both fields use the whole-number format and are not editable, so values reach them only
		// through the getters.
		saldoPoczatkowe = new JFormattedTextField(NumberFormats.wholeNumberFormat);
		saldoKoncowe = new JFormattedTextField(NumberFormats.wholeNumberFormat);

		saldoPoczatkowe.setEditable(false);
		saldoKoncowe.setEditable(false);

		// The result is stored in the inherited topPanel field as well as returned. buildPanel
		// assigns the same object again.
		topPanel = new JPanel();
		SpringLayout layout = new SpringLayout();
		topPanel.setLayout(layout);
		topPanel.setPreferredSize(new Dimension(500, 40));
		topPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.LIGHT_GRAY));

		saldoPoczatkoweLabel.setText(I18n.getMessage("HistRachunkuOperacjeInstrTableModel.saldoPocz"));
		saldoKoncoweLabel.setText(I18n.getMessage("HistRachunkuOperacjeInstrTableModel.saldoKon"));

		topPanel.add(saldoPoczatkoweLabel);
		layout.putConstraint(SpringLayout.NORTH, saldoPoczatkoweLabel, 10, SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, saldoPoczatkoweLabel, 5, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.EAST, saldoPoczatkoweLabel, balanceLabelWidth, SpringLayout.WEST, saldoPoczatkoweLabel);

		topPanel.add(saldoPoczatkowe);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, saldoPoczatkowe, 0, SpringLayout.VERTICAL_CENTER, saldoPoczatkoweLabel);
		layout.putConstraint(SpringLayout.WEST, saldoPoczatkowe, balanceLabelWidth + 5, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.EAST, saldoPoczatkowe, 130, SpringLayout.WEST, saldoPoczatkowe);

		topPanel.add(saldoKoncoweLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, saldoKoncoweLabel, 0, SpringLayout.VERTICAL_CENTER, saldoPoczatkoweLabel);
		layout.putConstraint(SpringLayout.WEST, saldoKoncoweLabel, 10, SpringLayout.EAST, saldoPoczatkowe);
		layout.putConstraint(SpringLayout.EAST, saldoKoncoweLabel, balanceLabelWidth, SpringLayout.WEST, saldoKoncoweLabel);

		topPanel.add(saldoKoncowe);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, saldoKoncowe, 0, SpringLayout.VERTICAL_CENTER, saldoPoczatkoweLabel);
		layout.putConstraint(SpringLayout.WEST, saldoKoncowe, balanceLabelWidth, SpringLayout.WEST, saldoKoncoweLabel);
		layout.putConstraint(SpringLayout.EAST, saldoKoncowe, 130, SpringLayout.WEST, saldoKoncowe);


		return topPanel;
	}
	
	
	@Override
	protected JPanel buildPanel() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		// Called first so that masterPanel is set before the filter bar below wraps it;
		// filterPanel and masterPanel are the same object.
		OperationsInstrumentFilterPanel filterPanel = createMasterPanel();

		centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		topPanel = createTopPanel();
		bottomPanel = createBottomPanel();

		table = createConfigurableTable();
		// Every column of type Object is drawn with TextCellRenderer.
		table.setDefaultRenderer(Object.class, new TextCellRenderer());
		table.setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		table.setShowGrid(false);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		// The details panel and the no-data panel are created before anything is added to the
		// layout.
		detailPanel = createDetailsPanel();
		noDataPanel = createNoDataPanel();
		JScrollPane tableScroll = new JScrollPane(table);

		// Top and bottom strips are added only when the factory returned one, so an override
		// returning null leaves that side empty.
		if (topPanel != null) {
			centerPanel.add(topPanel, BorderLayout.NORTH);
		}

		if (bottomPanel != null) {
			centerPanel.add(bottomPanel, BorderLayout.SOUTH);
		}

		centerPanel.add(tableScroll, BorderLayout.CENTER);

		if (filterPanel != null) {
			final String title = I18n.getMessage("JPanelMasterDetail.filtr");
			filterBar = new CollapsiblePanel(title, masterPanel, true, false);
			mainPanel.add(filterBar, BorderLayout.NORTH);
		}

		mainPanel.add(centerPanel, BorderLayout.CENTER);

		if (detailPanel != null) {
			final String title = I18n.getMessage("JPanelMasterDetail.szczegoly");
			// The details panel is wrapped in a scroll pane, so a tall detail table scrolls inside
			// the collapsible bar at the bottom.
			JScrollPane panelScroll = new JScrollPane(detailPanel);
			detailBar = new CollapsiblePanel(title, panelScroll, true, true);
			mainPanel.add(detailBar, BorderLayout.SOUTH);
		}

		// Called last, after all parts exist and are placed.
		switchMode(false, null);
		
		return mainPanel;
	}
	
	
	@Override
	protected JTable createTable(){
		return createConfigurableTable();
	};
	
	@Override
	protected JPanel createFilterPanel(){
		return createMasterPanel();
	};
	
	@Override
	protected AbstractLayoutPanel createDetailPanel(){
		return createDetailsPanel();
	};
	
}
