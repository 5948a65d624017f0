/*
 * Builds the financial-operations tab: a collapsible filter panel on top, a summary strip with
 * starting and ending balances (plus credits and debits in one schema), the master table, and a
 * collapsible details panel below. buildPanel assembles these parts and starts the panel in
 * switchMode(false, null); the controller later sets the summary values and labels through the
 * getters and fills the table through its model. The schema flag from the system context decides
 * whether the summary strip has one row or two, and the details panel uses the same flag to pick
 * its table model. The single details button is created disabled and the button panel is reported
 * as not visible.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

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
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.TextCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;

public class HistRachunkuOperacjeFinPanel extends MasterDetailPanel {

	private JButton detailsButton;
	private OperacjeFinFilterPanel masterPanel;
	private JFormattedTextField startingBalanceField;
	private JFormattedTextField endingBalanceField;
	private JFormattedTextField creditsField;
	private JFormattedTextField debitsField;
	private JLabel startingBalanceLabel;
	private JLabel endingBalanceLabel;
	private JLabel creditsLabel;
	private JLabel debitsLabel;
	private SpringLayout springLayout;
	
	/**
	 * Base label width in pixels: the starting label is made 30 wider and the ending label 20
	 * wider than this.
	 */
	private static int balanceLabelWidth = 150;

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected List createButtons() {
		detailsButton = new JButton(I18n
				.getMessage("HistRachunkuPanelZlecenia.details"));
		// The button is created disabled and is the only entry in the returned list.
		detailsButton.setEnabled(false);

		List list = new ArrayList();
		list.add(detailsButton);

		return list;
	}

	/**
	 * Every call builds a new table. Both buildPanel and createTable call it, so each caller gets
	 * its own instance.
	 */
	protected ConfigurableTable createConfigurableTable() {
		ConfigurableTable table = new ConfigurableTable(
				I18n.getMessage("HistRachunkuPanelOperacjeFin.title"));
		table.setFilterEnabled(false);
		table.getTableHeader().setReorderingAllowed(false);
		return table;
	}

	@Override
	protected JPanel createFilterPanel() {
		return createMasterPanel();
	}

	protected OperacjeFinFilterPanel createMasterPanel() {
		// Each call replaces the masterPanel field, so getMasterPanel returns the most recently
		// created filter panel; the controller reads its criteria from that one.
		masterPanel = new OperacjeFinFilterPanel();
		return masterPanel;
	}

	@Override
	protected AbstractLayoutPanel createDetailPanel() {
		return createDetailsPanel();
	}

	protected HistRachunkuOperacjeFinDetailsPanel createDetailsPanel() {
		return new HistRachunkuOperacjeFinDetailsPanel();
	}

	public OperacjeFinFilterPanel getMasterPanel() {
		return masterPanel;
	}

	@Override
	public JPanel createTopPanel() {
	
		// The flag may be null, in which case layoutSummaryRows treats it like true and shows only
		// the balance row.
		Boolean detailedSchema = WindowManager.getInstance().getContext()
				.getContext().getSystemContext().getSzczegSchemHistOper();
		
		// The two balance labels start without text; the controller gives them text with the
		// currency suffix when a result arrives.
		startingBalanceLabel = new JLabel();
		endingBalanceLabel = new JLabel();
		creditsLabel = new JLabel(I18n.getMessage("HistRachunkuPanelOperacjeFin.uzniania"));
		debitsLabel = new JLabel(I18n.getMessage("HistRachunkuPanelOperacjeFin.obciazenia"));
		
		// All four fields are created in every schema, even when the credits and debits row is not
		// shown, so the controller's setValue calls always find a field.
		startingBalanceField = new JFormattedTextField(NumberFormats.twoDecimalFormat);
		endingBalanceField = new JFormattedTextField(NumberFormats.twoDecimalFormat);
		creditsField = new JFormattedTextField(NumberFormats.twoDecimalFormat);
		debitsField = new JFormattedTextField(NumberFormats.twoDecimalFormat);
		
		// The fields only display totals, so editing is switched off.
		startingBalanceField.setEditable(false);
		endingBalanceField.setEditable(false);
		creditsField.setEditable(false);
		debitsField.setEditable(false);

		topPanel = new JPanel();
		springLayout = new SpringLayout();
		topPanel.setLayout(springLayout);
		topPanel.setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.LIGHT_GRAY));
		
		topPanel.add(startingBalanceLabel);
		topPanel.add(startingBalanceField);
		topPanel.add(endingBalanceLabel);
		topPanel.add(endingBalanceField);
		
		layoutSummaryRows(detailedSchema);
		
		return topPanel;
	}
		
	/**
	 * With balanceLabelWidth = 150, the first row is laid out as follows. The starting label spans x
	 * 5–185 and its field x 185–315. The ending label starts 10 past that field, at 325–495, and
	 * its field runs 495–625.
	 */
	public void layoutSummaryRows(Boolean detailedSchema) {
		//  saldo startowe
		springLayout.putConstraint(SpringLayout.NORTH, startingBalanceLabel, 10, SpringLayout.NORTH, this);
		springLayout.putConstraint(SpringLayout.WEST, startingBalanceLabel, 5, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.EAST, startingBalanceLabel, balanceLabelWidth+30, SpringLayout.WEST, startingBalanceLabel);
		
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, startingBalanceField, 0, SpringLayout.VERTICAL_CENTER, startingBalanceLabel);
		springLayout.putConstraint(SpringLayout.WEST, startingBalanceField, balanceLabelWidth+30+5, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.EAST, startingBalanceField, 130, SpringLayout.WEST, startingBalanceField);
		
		//  saldo koncowe
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, endingBalanceLabel, 0, SpringLayout.VERTICAL_CENTER, startingBalanceLabel);
		springLayout.putConstraint(SpringLayout.WEST, endingBalanceLabel, 10, SpringLayout.EAST, startingBalanceField);
		springLayout.putConstraint(SpringLayout.EAST, endingBalanceLabel, balanceLabelWidth+20, SpringLayout.WEST, endingBalanceLabel);
		
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, endingBalanceField, 0, SpringLayout.VERTICAL_CENTER, startingBalanceLabel);
		springLayout.putConstraint(SpringLayout.WEST, endingBalanceField, balanceLabelWidth+20, SpringLayout.WEST, endingBalanceLabel);
		springLayout.putConstraint(SpringLayout.EAST, endingBalanceField, 130, SpringLayout.WEST, endingBalanceField);
		
		//  uznania/obciazenia
		if(detailedSchema!= null && !detailedSchema) {
			topPanel.add(creditsLabel);
			topPanel.add(creditsField);
			topPanel.add(debitsLabel);
			topPanel.add(debitsField);
			
			// uznania
			springLayout.putConstraint(SpringLayout.NORTH, creditsLabel, 10, SpringLayout.SOUTH, startingBalanceLabel);
			springLayout.putConstraint(SpringLayout.WEST, creditsLabel, 0, SpringLayout.WEST, startingBalanceLabel);
			springLayout.putConstraint(SpringLayout.EAST, creditsLabel, 0, SpringLayout.EAST, startingBalanceLabel);
			
			springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, creditsField, 0, SpringLayout.VERTICAL_CENTER, creditsLabel);
			springLayout.putConstraint(SpringLayout.WEST, creditsField, 0, SpringLayout.WEST, startingBalanceField);
			springLayout.putConstraint(SpringLayout.EAST, creditsField, 0, SpringLayout.EAST, startingBalanceField);
			
			// obciazenia
			springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, debitsLabel, 0, SpringLayout.VERTICAL_CENTER, creditsLabel);
			springLayout.putConstraint(SpringLayout.WEST, debitsLabel, 0, SpringLayout.WEST, endingBalanceLabel);
			springLayout.putConstraint(SpringLayout.EAST, debitsLabel, 0, SpringLayout.EAST, endingBalanceLabel);
			
			springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, debitsField, 0, SpringLayout.VERTICAL_CENTER, creditsLabel);
			springLayout.putConstraint(SpringLayout.WEST, debitsField, 0, SpringLayout.WEST, endingBalanceField);
			springLayout.putConstraint(SpringLayout.EAST, debitsField, 0, SpringLayout.EAST, endingBalanceField);
			
			// preferowana wysokosc panelu
			topPanel.setPreferredSize(new Dimension(0, 70));	
		} else {
			// preferowana wysokosc panelu
			topPanel.setPreferredSize(new Dimension(0, 40));
		}
		
		// revalidate makes Swing lay the strip out again with the new components, constraints and
		// preferred height; repaint then redraws it.
		topPanel.revalidate();
		topPanel.repaint();
	}
	
	@Override
	protected JPanel buildPanel() {

		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		// The local variable shadows the field, but createMasterPanel also stores the panel in the
		// field, so this.masterPanel used for the filter bar is the same object.
		JPanel masterPanel = createMasterPanel();

		centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		
		
		topPanel = createTopPanel();
		bottomPanel = createBottomPanel();
		noDataPanel = createNoDataPanel();

		table = createConfigurableTable();
		// TextCellRenderer draws cells of any column class, and selection is limited to one whole
		// row at a time.
		table.setDefaultRenderer(Object.class, new TextCellRenderer());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setShowGrid(false);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);

		// createDetailsPanel builds its inner table only when the schema flag is non-null, so this
		// panel can be empty while still being added below.
		detailPanel = createDetailsPanel();
			
		// draw
		JScrollPane scroll = new JScrollPane(table);

		if(topPanel != null)
			centerPanel.add(topPanel, BorderLayout.NORTH);
		if(bottomPanel != null)
			centerPanel.add(bottomPanel, BorderLayout.SOUTH);
		centerPanel.add(scroll, BorderLayout.CENTER);
		
		if (masterPanel != null) {
			String filterBarTitle = I18n
					.getMessage("JPanelMasterDetail.filtr");
			filterBar = new CollapsiblePanel(filterBarTitle, this.masterPanel,
					true, false);
			mainPanel.add(filterBar, BorderLayout.NORTH);
		}

		mainPanel.add(centerPanel, BorderLayout.CENTER);

		// createDetailsPanel always returns a new instance, so this branch always adds the details
		// bar.
		if (detailPanel != null) {
			String detailBarTitle = I18n
					.getMessage("JPanelMasterDetail.szczegoly");
			JScrollPane scroll2 = new JScrollPane(detailPanel);
			detailBar = new CollapsiblePanel(detailBarTitle, scroll2, true,
					true);
			mainPanel.add(detailBar, BorderLayout.SOUTH);
		}

		// The panel starts in switchMode(false, null); the controller calls switchMode(true, view)
		// when a load ends.
		switchMode(false, null);

		return mainPanel;
	}

	@Override
	protected JTable createTable() {
		return createConfigurableTable();
	}
	
	public JFormattedTextField getStartingBalanceField() {
		return startingBalanceField;
	}
	
	public JFormattedTextField getEndingBalanceField() {
		return endingBalanceField;
	}

	public JFormattedTextField getCreditsField() {
		return creditsField;
	}

	public JFormattedTextField getDebitsField() {
		return debitsField;
	}

	public JLabel getStartingBalanceLabel() {
		return startingBalanceLabel;
	}

	public JLabel getEndingBalanceLabel() {
		return endingBalanceLabel;
	}

	public JLabel getCreditsLabel() {
		return creditsLabel;
	}

	public JLabel getDebitsLabel() {
		return debitsLabel;
	}
	
	@Override
	public JButton getDetailsButton() {
		return detailsButton;
	}

	@Override
	protected boolean isButtonPanelVisible() {
		// ukryj panel przyciskow
		return false;
	}

}
