/*
 * Wizard page where the user names a table and builds its column definition from a tree of
 * available elements; callers read the result through getName, getColumnsDefinition,
 * getColumnsSetName and getModelClass. The type selector's buttons feed actionPerformed, which
 * reloads the definition model with the clicked type's label and tooltip and records its model
 * class. The add, remove and static-columns buttons edit the EditableTable. The advanced flag is
 * fixed at construction and changes the table's size and height, how a saved definition or class
 * maps back to a selector button, and whether edits force UniversalTableModel.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeModel;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaModel;

public class TableDefinitionPanel extends WizardPage implements ActionListener {

	private JLabel columnsSetLabel;

	private JToggleButton advancedToggle;

	private JLabel defineTableLabel;

	private JLabel tableNameLabel;

	private JScrollPane treeScroll;

	private JScrollPane tableScroll;

	private EditableTable definitionTable;

	private JTextField tableNameField;

	private TableDefinitionTree columnTree;

	private JButton addButton;

	private JButton removeButton;

	private JLabel dragHintLabel;

	private RadioButtonPanel tableTypeSelector;

	/**
	 * Model class of the current table type; written by the type buttons, setSelectedModelClass
	 * and applyColumnLayout, and read by getModelClass.
	 */
	private Class selectedModelClass;

	/**
	 * Fixed at construction: it picks the model size argument and table height, changes which
	 * selector buttons selectTypeForTable and applyColumnLayout choose, and controls whether
	 * getModelClass can switch to UniversalTableModel.
	 */
	private boolean advanced;

	/**
	 * Fixed height of the table scroll pane in the vertical layout: 55 in advanced mode and 149
	 * otherwise.
	 */
	private int scrollHeight;

	private JToggleButton staticColumnsToggle;

	public TableDefinitionPanel(ActionListener listener, RadioButtonPanel tableTypeSelector, Map rootChildren, Map groupChildren, Map leafMap,
			boolean advanced) {
		super();
		this.tableTypeSelector = tableTypeSelector;
		this.advanced = advanced;
		if (advanced) {
			scrollHeight = 55;
		} else {
			scrollHeight = 149;
		}
		// Registers this panel so that clicks on the type buttons reach actionPerformed, which
		// then reloads the definition model.
		tableTypeSelector.addListener(this);
		initComponents(rootChildren, groupChildren, leafMap);
		// Has to run after initComponents, because it attaches the caller's listener to
		// advancedToggle, which is created there and would still be null before that.
		addSelectionListener(listener);
	}

	private void initComponents(Map rootChildren, Map groupChildren, Map leafMap) {
		tableNameLabel = new JLabel(I18n.getMessage("DefinicjaTabeliPanel.tableName"));
		
		// Default table name depends on the model class of the first table type
		if(TableModelDefaultEmptyTable.class.equals(tableTypeSelector.getValueType(0))){
			tableNameField = new JTextField(I18n.getMessage("DefinicjaTabeliPanel.quotesTable"));
		}else if (ZleceniaModel.class.equals(tableTypeSelector.getValueType(0))) {
			tableNameField = new JTextField(I18n.getMessage("DefinicjaTabeliPanel.ordersTable"));
		} else if (TransakcjeModel.class.equals(tableTypeSelector.getValueType(0))) {
			tableNameField = new JTextField(I18n.getMessage("DefinicjaTabeliPanel.transactionsTable"));
		} else {
			tableNameField = new JTextField();
		}
		columnsSetLabel = new JLabel(I18n.getMessage("DefinicjaTabeliPanel.columnsSet"));
		advancedToggle = new JToggleButton();
		String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");
		// Icons are set only when the style properties name a non-empty folder; otherwise the
		// toggle has no icon.
		if (iconsFolder.length() > 0) {
			ImageIcon icon = new ImageIcon(getClass().getResource("/icons/" + iconsFolder + "/zaawansowaneGora.png"));
			advancedToggle.setIcon(icon);
			advancedToggle.setRolloverIcon(icon);
			advancedToggle.setSelectedIcon(new ImageIcon(getClass().getResource("/icons/" + iconsFolder + "/zaawansowaneDol.png")));
		}
		advancedToggle.setSelected(false);
		advancedToggle.setContentAreaFilled(false);
		defineTableLabel = new JLabel(I18n.getMessage("DefinicjaTabeliPanel.defineTableProject"));
		dragHintLabel = new JLabel(I18n.getMessage("DefinicjaTabeliPanel.dragElements"));
		// The hint, tree, table and the three edit buttons start hidden. This class only ever
		// hides them, so callers use the getters to show them.
		dragHintLabel.setVisible(false);
		treeScroll = new JScrollPane();
		treeScroll.setVisible(false);
		columnTree = new TableDefinitionTree();
		tableScroll = new JScrollPane();
		// The table and selectedModelClass both start from the first selector entry, which matches
		// the default name chosen above.
		definitionTable = new EditableTable(advanced, tableTypeSelector.getValueType(0));
		selectedModelClass = tableTypeSelector.getValueType(0);

		columnTree.setCellRenderer(new DefinitionTreeRenderer(this));
		columnTree.setDragEnabled(true);
		// The root is hidden, so only its children show; dragging is enabled so entries can be
		// dragged out of the tree.
		columnTree.setRootVisible(false);
		columnTree.setModel(new TableDefinitionTreeModel(rootChildren, groupChildren, leafMap));
		treeScroll.setViewportView(columnTree);
		addButton = new JButton(I18n.getMessage("DefinicjaTabeliPanel.addButton"));
		addButton.setVisible(false);
		addButton.addActionListener(this);
		removeButton = new JButton(I18n.getMessage("DefinicjaTabeliPanel.removeButton"));
		removeButton.setVisible(false);
		removeButton.addActionListener(this);
		staticColumnsToggle = new JToggleButton(I18n.getMessage("DefinicjaTabeliPanel.setStaticColumns"));
		staticColumnsToggle.setVisible(false);
		staticColumnsToggle.addActionListener(this);
		// The model size argument is 2 in advanced mode and 8 otherwise.
		definitionTable.setModel(new DefinicjaTabeliTableModel(advanced ? 2 : 8));

		definitionTable.updateGroupSize();
		// Auto-resize is off, so each column keeps the 120-pixel preferred width set below and the
		// scroll pane scrolls sideways instead of shrinking the columns.
		definitionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		definitionTable.setSize(1500, 110);
		TableColumn column = null;
		for (int i = 0; i < definitionTable.getColumnModel().getColumnCount(); i++) {
			definitionTable.getColumnModel().getColumn(i).setPreferredWidth(120);
		}

		// Preloads the first type: its label becomes the left-hand data and its tooltip the
		// right-hand data. actionPerformed loads the same pair for a clicked type button.
		definitionTable.getDefinitionModel().loadLeftData(tableTypeSelector.getLabel(0));
		definitionTable.getDefinitionModel().loadRightData(tableTypeSelector.getTooltip(0));

		tableScroll.setViewportView(definitionTable);
		tableScroll.setVisible(false);

		// Horizontal groups: the toggle and heading row; a 750-wide table; a button row with the
		// static toggle at 190, a 400 gap, then add and remove at 80 each; the name row with a
		// 700-wide field; and the selector above a 750-wide tree indented by 20.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup().addComponent(advancedToggle)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(defineTableLabel))
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(
														layout.createSequentialGroup().addContainerGap()
																.addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 750, GroupLayout.PREFERRED_SIZE))
												.addGroup(
														layout.createSequentialGroup()
																.addContainerGap()
																.addComponent(staticColumnsToggle, GroupLayout.PREFERRED_SIZE, 190,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 400, 400)
																.addComponent(addButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addContainerGap()

																.addComponent(removeButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
												.addGroup(
														GroupLayout.Alignment.LEADING,
														layout.createSequentialGroup().addContainerGap().addComponent(tableNameLabel)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(tableNameField, GroupLayout.PREFERRED_SIZE, 700, GroupLayout.PREFERRED_SIZE))
												.addGroup(
														GroupLayout.Alignment.LEADING,

														layout.createSequentialGroup()
																.addGap(20, 20, 20)
																.addGroup(
																		layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
																				treeScroll, GroupLayout.PREFERRED_SIZE, 750, GroupLayout.PREFERRED_SIZE)
																				.addGroup(
																						layout.createSequentialGroup().addGroup(
																								layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																										.addComponent(tableTypeSelector)).addGap(0, 0, 0))
																				.addGap(50, 50, 50)))))
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(layout.createSequentialGroup().addGap(20).addComponent(dragHintLabel))
												.addComponent(columnsSetLabel, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
								.addGap(0, 0, Short.MAX_VALUE)));

		// From top to bottom: name row, column-set label, selector, toggle and heading, drag hint,
		// a 266-high tree, the button row, and finally the table at scrollHeight with a 10-pixel
		// gap below.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(tableNameLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
												.addComponent(tableNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(columnsSetLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tableTypeSelector)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 15, 15)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.CENTER, false)
												.addComponent(advancedToggle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(defineTableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.CENTER, false).addComponent(dragHintLabel,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(treeScroll, GroupLayout.PREFERRED_SIZE, 266,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.BASELINE, false).addComponent(staticColumnsToggle).addComponent(
												addButton).addComponent(removeButton))

								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, scrollHeight, GroupLayout.PREFERRED_SIZE).addContainerGap(10, 10)));
	}

	public JLabel getDragHintLabel() {
		return dragHintLabel;
	}

	public JToggleButton getAdvancedToggle() {
		return advancedToggle;
	}

	/**
	 * Listeners added here hear only the advanced toggle. The type and edit buttons report to this
	 * panel instead.
	 */
	public void addSelectionListener(ActionListener listener) {
		advancedToggle.addActionListener(listener);
	}

	public JScrollPane getTreeScroll() {
		return treeScroll;
	}

	public JScrollPane getTableScroll() {
		return tableScroll;
	}

	public JButton getAddButton() {
		return addButton;
	}

	public JButton getRemoveButton() {
		return removeButton;
	}

	public JToggleButton getStaticColumnsToggle() {
		return staticColumnsToggle;
	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public boolean canGoNext() {
		// An empty name shows an error dialog and blocks the step; a name made only of spaces
		// still passes.
		if (tableNameField.getText() == null || tableNameField.getText().isEmpty()) {
			Dialogs.showMessage(this, I18n.getMessage("DefinicjaTabeliPanel.tableNameError"), I18n.getMessage("DefinicjaTabeliPanel.tableNameErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Each column up to maxColumns is checked, and the first one whose left cell is empty but
		// whose right cell is filled stops the scan. For example, a fault at index 2 is reported
		// as column 3; the table is anchored on that column and its data change is fired.
		for (int i = 0; i < DefinicjaTabeliTableModel.maxColumns; i++) {
			if (definitionTable.getDefinitionModel().isLeftEmpty(i) && !definitionTable.getDefinitionModel().isRightEmpty(i)) {
				Dialogs.showMessage(this, I18n.getMessage("DefinicjaTabeliPanel.tableHeadersError") + (i + 1) + I18n.getMessage("DefinicjaTabeliPanel.tableHeadersErrorColumn"),
						I18n.getMessage("DefinicjaTabeliPanel.tableHeadersErrorTitle"), JOptionPane.ERROR_MESSAGE);
				definitionTable.setAnchorColumn(i);
				definitionTable.getDefinitionModel().fireTableDataChanged();
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean isComplete() {
		// Delegates to canGoNext, so a completeness check can also open its error dialogs.
		return canGoNext();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Add pastes the tree's selected definition into the table, and remove clears the selected
		// cell.
		if (e.getSource() == addButton) {
			definitionTable.pasteValues(columnTree.getSelectedDefinition());
		}
		if (e.getSource() == removeButton) {
			definitionTable.clearSelectedCell();
		}
		if (e.getSource() == staticColumnsToggle) {
			definitionTable.setHoverMode(staticColumnsToggle.isSelected());
		}
		// Resetting first keeps old entries from mixing with the new type's label and tooltip. The
		// first matching button ends the scan, and an edit-button event matches none.
		for (int i = 0; i < tableTypeSelector.getButtons().length; i++) {
			if (e.getSource() == tableTypeSelector.getButtons()[i]) {
				definitionTable.getDefinitionModel().resetData();
				definitionTable.getDefinitionModel().loadLeftData(tableTypeSelector.getLabel(i));
				definitionTable.getDefinitionModel().loadRightData(tableTypeSelector.getTooltip(i));
				selectedModelClass = tableTypeSelector.getValueType(i);
				break;
			}
		}
	}

	public String getColumnsDefinition() {
		return definitionTable.getDefinitionModel().toRightString();
	}

	/**
	 * The field is stored even for a class not listed below, and the selection then stays
	 * unchanged. Button 6 is picked only outside advanced mode. Each match needs the selector to
	 * hold that many buttons, up to eight for TableModelForex.
	 */
	public void setSelectedModelClass(Class selectedModelClass) {
		this.selectedModelClass = selectedModelClass;
		if(TableModelDefaultEmptyTable.class.equals(selectedModelClass)){
			tableTypeSelector.getButtons()[0].setSelected(true);
		}
		if (TableModelCiagleExtendedV1.class.equals(selectedModelClass)) {
			tableTypeSelector.getButtons()[1].setSelected(true);
		}
		if (TableModelNotowaniaCiagle.class.equals(selectedModelClass)) {
			tableTypeSelector.getButtons()[2].setSelected(true);
		}
		if (TableModelCiagleExtendedV2.class.equals(selectedModelClass)) {
			tableTypeSelector.getButtons()[3].setSelected(true);
		}
		if (TableModelNotowaniaFixing.class.equals(selectedModelClass)) {
			tableTypeSelector.getButtons()[4].setSelected(true);
		}
		if (TableModelCiagleExtendedV3.class.equals(selectedModelClass)) {
			tableTypeSelector.getButtons()[5].setSelected(true);
		}
		if (UniversalTableModel.class.equals(selectedModelClass) && !advanced) {
			tableTypeSelector.getButtons()[6].setSelected(true);
		}
		if (TableModelForex.class.equals(selectedModelClass)) {
			tableTypeSelector.getButtons()[7].setSelected(true);
		}
	}

	/**
	 * Loads the string as the model's right-hand data; the visible name field is set through
	 * setName instead.
	 */
	public void setTableName(String tableName) {
		definitionTable.getDefinitionModel().loadRightData(tableName);
	}

	public void selectPreset(int presetIndex) {
		definitionTable.selectColumnRange(presetIndex);
	}

	/**
	 * Clears every listed column in both arrays; an array that is null is skipped.
	 */
	public void removeColumns(int[] boldColumns, int[] greenColumns) {
		if (boldColumns != null) {
			for (int i : boldColumns) {
				definitionTable.clearColumn(i);
			}
		}
		if (greenColumns != null) {
			for (int i : greenColumns) {
				definitionTable.clearColumn(i);
			}
		}
	}

	public List getSelectedColumnList() {
		return definitionTable.getSelectedColumnList();
	}

	public String getColumnsSetName() {
		return definitionTable.getDefinitionModel().toLeftString();
	}

	/**
	 * Resets the model and loads the definition as left-hand data. Only advanced mode then syncs
	 * the selector, and selectedModelClass is not changed here.
	 */
	public void selectTypeForTable(String columnsDefinition) {
		definitionTable.getDefinitionModel().resetData();
		definitionTable.getDefinitionModel().loadLeftData(columnsDefinition);
		if (advanced) {
			// STANDARD_TABLE_ZLECENIA or STANDARD_TABLE_TRANSAKCJE map to button 0,
			// ZLECENIA_PODSTAWOWE or TRANSAKCJE_ROZSERZONE to button 1, ZLECENIA_ROZSZERZONE to
			// button 2, and any other definition to the last button.
			if (PredefinedTable.STANDARD_TABLE_ZLECENIA.getColumns().equals(columnsDefinition)
					|| PredefinedTable.STANDARD_TABLE_TRANSAKCJE.getColumns().equals(columnsDefinition)) {
				tableTypeSelector.getButtons()[0].setSelected(true);
			} else if (PredefinedTable.ZLECENIA_PODSTAWOWE.getColumns().equals(columnsDefinition)
					|| PredefinedTable.TRANSAKCJE_ROZSERZONE.getColumns().equals(columnsDefinition)) {
				tableTypeSelector.getButtons()[1].setSelected(true);
			} else if (PredefinedTable.ZLECENIA_ROZSZERZONE.getColumns().equals(columnsDefinition)) {
				tableTypeSelector.getButtons()[2].setSelected(true);
			} else {
				tableTypeSelector.getButtons()[tableTypeSelector.getButtons().length - 1].setSelected(true);
			}
		}
	}

	public void applyColumnLayout(int[][] columnLayout) {
		// If the model can reorder its rows to this layout, the type and selection stay as they
		// are. Otherwise it falls back to button 6 with UniversalTableModel in normal mode, or to
		// the last button and its value type in advanced mode.
		if (!definitionTable.getDefinitionModel().reorderRows(columnLayout)) {
			if (!advanced) {
				tableTypeSelector.getButtons()[6].setSelected(true);
				selectedModelClass = UniversalTableModel.class;
			} else {
				tableTypeSelector.getButtons()[tableTypeSelector.getButtons().length - 1].setSelected(true);
				selectedModelClass = tableTypeSelector.getValueType(tableTypeSelector.getButtons().length - 1);
			}
		}
	}

	@Override
	public String getName() {
		return tableNameField.getText();
	}

	@Override
	public void setName(String name) {
		tableNameField.setText(name);
	}

	public EditableTable getDefinitionTable() {
		return definitionTable;
	}

	/**
	 * Turns a column list string into the two-dimensional int array form that applyColumnLayout
	 * accepts.
	 */
	public int[][] parseColumnSpec(String columnsList) {
		return definitionTable.partitionColumns(columnsList);
	}

	public Class getModelClass() {
		// Editing the table outside advanced mode replaces the chosen type with
		// UniversalTableModel; otherwise the last recorded class is returned.
		if (definitionTable.isModified() && !advanced)
			return UniversalTableModel.class;
		else
			return selectedModelClass;
	}
}
