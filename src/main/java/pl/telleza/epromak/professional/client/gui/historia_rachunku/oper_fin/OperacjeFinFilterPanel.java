/*
 * Builds the filter panel for the financial-operations history: buildPanel sets up the inherited
 * period controls, then setFilterMode creates this panel's own controls, and only after that is a
 * HistRachunkuSelectionListener bound to all of them. setFilterMode localizes the labels, fills
 * the kind and type lists from enums, and starts an asynchronous currency request whose
 * WalutyCallback later fills the shared currencies vector. It then lays the controls out and shows
 * one of two filter groups. addPanel, removePanel and updatePanel each place the same extra
 * controls under the inherited ones, differing in preferred height and in what they anchor to.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import java.awt.Dimension;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiFinansowychEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.filter.FilterPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OperacjeFinFilterPanel extends FilterPanel {

	private HistRachunkuCriteria criteria;
	private JCheckBox cashCheckBox;
	private JComboBox kindCombo;
	private JLabel kindLabel;
	private Vector kindList;
	private Vector typeList;
	/**
	 * Package-visible so WalutyCallback can append the fetched currencies; currencyCombo is built
	 * over this same vector.
	 */
	Vector currencies;
	private JComboBox typeCombo;
	JComboBox currencyCombo;
	private JLabel typeLabel;
	private JLabel currencyLabel;
	private JCheckBox ticketCheckBox;
	private JSeparator separator;
	private HistRachunkuSelectionListener listener;

	private String basicLabel;
	private String blockadesLabel;
	private String receivablesLabel;
	private String depositsLabel;
	private String incomingText;
	private String outgoingText;
	private String transferText;
	/**
	 * Raw list from the last currency response, stored by WalutyCallback before its entries are
	 * copied into currencies.
	 */
	List currencyList;

	@Override
	protected JPanel buildPanel() {
		super.initComponents();

		// The system-context flag picks which filter group is visible; this must come before
		// bindListeners, because the controls the listener attaches to are created inside
		// setFilterMode.
		setFilterMode(WindowManager.getInstance().getContext().getContext().getSystemContext().getSzczegSchemHistOper());

		criteria = new HistRachunkuCriteria();
		bindListeners(new HistRachunkuSelectionListener(this));

		return panel;
	}

	public HistRachunkuCriteria getCriteria() {
		return criteria;
	}

	/**
	 * Each call creates fresh control instances, so bindListeners has to run again afterwards for
	 * the new controls to report changes.
	 */
	@SuppressWarnings("unchecked")
	public void setFilterMode(Boolean filterMode) {
		// Labels are read before loadOptions because summaryTypeLabel and operationTypeLabel
		// return these fields and a null label is dropped; loading first on a fresh panel would
		// leave both combos empty.
		basicLabel = I18n.getMessage("TypZestawieniaOperacjiFinansowychEnum.PODSTAWOWE");
		blockadesLabel = I18n.getMessage("TypZestawieniaOperacjiFinansowychEnum.BLOKADY");
		receivablesLabel = I18n.getMessage("TypZestawieniaOperacjiFinansowychEnum.NALEZNOSCI");
		depositsLabel = I18n.getMessage("TypZestawieniaOperacjiFinansowychEnum.DEPOZYTY");

		incomingText = I18n.getMessage("TypOperacjiEnum.W");
		outgoingText = I18n.getMessage("TypOperacjiEnum.O");
		transferText = I18n.getMessage("TypOperacjiEnum.U");

		loadOptions();
		// Starts in the "last N" mode: the count field and period combo are enabled while the
		// date-range fields stay disabled.
		lastRadio.setSelected(true);
		lastRadio.setEnabled(true);
		countField.setEnabled(true);
		periodCombo.setEnabled(true);

		periodRadio.setSelected(false);
		startDate.setEnabled(false);
		stopDate.setEnabled(false);

		separator = new JSeparator();
		cashCheckBox = new JCheckBox(I18n.getMessage("HistRachunkuPanelOperacjeFinFiltr.gotowkowe"));
		// kindList and typeList were just rebuilt by loadOptions and become the combos' items;
		// currencies may still be empty here and is filled later by WalutyCallback.
		kindCombo = new JComboBox(kindList);
		kindCombo.setEnabled(true);
		kindLabel = new JLabel(I18n.getMessage("HistRachunkuPanelOperacjeFinFiltr.rodzaj"));
		typeLabel = new JLabel(I18n.getMessage("HistRachunkuPanelOperacjeFinFiltr.typ"));
		typeCombo = new JComboBox(typeList);
		typeCombo.setEnabled(true);
		currencyLabel = new JLabel("Waluta");
		currencyCombo = new JComboBox(currencies);
		currencyCombo.setEnabled(true);
		ticketCheckBox = new JCheckBox(I18n.getMessage("HistRachunkuPanelOperacjeFinFiltr.zlecenia"));
		// The type row and the cash row are anchored to the same spot below the separator, which
		// works because the visibility step below shows only one of the two groups.
		updatePanel(panel);

		// the mode decides which group of filters is shown; without a mode only the cash/kind group stays
		if (filterMode != null) {
			// Currency controls are never toggled and stay visible in every mode; true shows the
			// cash/kind group, false the type/ticket group.
			cashCheckBox.setVisible(filterMode);
			kindCombo.setVisible(filterMode);
			kindLabel.setVisible(filterMode);
			typeLabel.setVisible(!filterMode);
			typeCombo.setVisible(!filterMode);
			ticketCheckBox.setVisible(!filterMode);
		} else {
			typeLabel.setVisible(false);
			typeCombo.setVisible(false);
			ticketCheckBox.setVisible(false);
		}
	}

	@SuppressWarnings("unchecked")
	private void loadOptions() {
		kindList = new Vector();

		// Only constants with a case in summaryTypeLabel get a label; any other maps to null and
		// is skipped, so the combo lists the covered kinds in enum declaration order.
		for (TypZestawieniaOperacjiFinansowychEnum tzofe : TypZestawieniaOperacjiFinansowychEnum.values()) {
			String label = summaryTypeLabel(tzofe);

			if (label != null) {
				kindList.add(label);
			}
		}

		typeList = new Vector();

		// Same filtering for operation types through operationTypeLabel.
		for (TypOperacjiEnum toe : TypOperacjiEnum.values()) {
			String label = operationTypeLabel(toe);

			if (label != null) {
				typeList.add(label);
			}
		}

		currencies = new Vector();
		ClientContext clientContext = WindowManager.getInstance().getContext();
		// The request is asynchronous: this method returns before the currencies arrive, and the
		// callback appends them to the vector created just above for the account taken from the
		// user context.
		ServiceLocator.daneServiceFacade.getWalutyDlaRachunku(clientContext.getContext().getUserContext().getWybranyRachunekPok(), false,
				new WalutyCallback(this));

	}

	/**
	 * Keeps the listener for getListener and attaches it as an action listener to both checkboxes
	 * and as a focus listener to all three combos, besides the inherited controls.
	 */
	public void bindListeners(HistRachunkuSelectionListener selectionListener) {
		listener = selectionListener;
		super.addListeners(selectionListener);
		cashCheckBox.addActionListener(selectionListener);

		ticketCheckBox.addActionListener(selectionListener);
		kindCombo.addFocusListener(selectionListener);
		typeCombo.addFocusListener(selectionListener);
		currencyCombo.addFocusListener(selectionListener);
	}

	public HistRachunkuSelectionListener getListener() {
		return listener;
	}

	/**
	 * Maps a summary kind to its localized label set in setFilterMode; returns null for a kind
	 * without a case, or for any kind before the labels are loaded.
	 */
	private String summaryTypeLabel(TypZestawieniaOperacjiFinansowychEnum tzofe) {
		String label = null;

		switch (tzofe) {
		case PODSTAWOWE:
			label = basicLabel;
			break;
		case BLOKADY:
			label = blockadesLabel;
			break;
		case NALEZNOSCI:
			label = receivablesLabel;
			break;
		case DEPOZYTY:
			label = depositsLabel;
			break;
		}

		return label;
	}

	/**
	 * Same mapping for operation types W, O and U; anything else yields null.
	 */
	private String operationTypeLabel(TypOperacjiEnum toe) {
		String label = null;

		switch (toe) {
		case W:
			label = incomingText;
			break;
		case O:
			label = outgoingText;
			break;
		case U:
			label = transferText;
			break;
		}

		return label;
	}

	public JCheckBox getCashCheckBox() {
		return cashCheckBox;
	}

	public JComboBox getKindCombo() {
		return kindCombo;
	}

	public JComboBox getTypeCombo() {
		return typeCombo;
	}

	public JComboBox getCurrencyCombo() {
		return currencyCombo;
	}

	public JCheckBox getTicketCheckBox() {
		return ticketCheckBox;
	}

	@Override
	public void addPanel(JPanel panel) {
		super.addPanel(panel);
		setPreferredSize(new Dimension(0, 275));

		panel.add(separator);
		layout.putConstraint("North", separator, 10, "South", periodLabel);
		layout.putConstraint("West", separator, 0, "West", lastRadio);
		layout.putConstraint("East", separator, -5, "East", panel);

		panel.add(cashCheckBox);
		layout.putConstraint("North", cashCheckBox, 10, "South", separator);
		layout.putConstraint("West", cashCheckBox, 0, "West", separator);

		panel.add(kindLabel);
		layout.putConstraint("North", kindLabel, 10, "South", cashCheckBox);
		layout.putConstraint("East", kindLabel, 0, "East", startLabel);
		layout.putConstraint("West", kindLabel, 0, "West", startLabel);

		panel.add(kindCombo);
		layout.putConstraint("VerticalCenter", kindCombo, 0, "VerticalCenter", kindLabel);
		layout.putConstraint("East", kindCombo, 0, "East", periodCombo);
		layout.putConstraint("West", kindCombo, 0, "West", periodCombo);

		panel.add(typeLabel);
		layout.putConstraint("North", typeLabel, 10, "South", separator);
		layout.putConstraint("West", typeLabel, 0, "West", separator);
		// The label is fixed at 115 wide by tying its east edge to its own west edge; the type
		// combo then starts 115 right of the separator and is 130 wide, so the two sit side by
		// side.
		layout.putConstraint("East", typeLabel, 115, "West", typeLabel);

		panel.add(typeCombo);
		layout.putConstraint("VerticalCenter", typeCombo, 0, "VerticalCenter", typeLabel);
		layout.putConstraint("West", typeCombo, 115, "West", separator);
		layout.putConstraint("East", typeCombo, 130, "West", typeCombo);

		panel.add(ticketCheckBox);
		layout.putConstraint("North", ticketCheckBox, 10, "South", typeLabel);
		layout.putConstraint("West", ticketCheckBox, 0, "West", typeLabel);

		panel.add(currencyLabel);
		layout.putConstraint("VerticalCenter", currencyLabel, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("East", currencyLabel, 0, "East", stopLabel);
		layout.putConstraint("West", currencyLabel, 0, "West", stopLabel);

		panel.add(currencyCombo);
		layout.putConstraint("VerticalCenter", currencyCombo, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("East", currencyCombo, 0, "East", periodCombo);
		layout.putConstraint("West", currencyCombo, 0, "West", periodCombo);
	}

	@Override
	public void removePanel(JPanel panel) {
		super.removePanel(panel);
		setPreferredSize(new Dimension(0, 170));

		panel.add(separator);
		layout.putConstraint("North", separator, 10, "South", stopLabel);
		layout.putConstraint("West", separator, 0, "West", periodRadio);
		layout.putConstraint("East", separator, 0, "East", periodCombo);

		panel.add(cashCheckBox);
		layout.putConstraint("North", cashCheckBox, 10, "South", separator);
		layout.putConstraint("West", cashCheckBox, 0, "West", separator);

		panel.add(kindLabel);
		layout.putConstraint("VerticalCenter", kindLabel, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("East", kindLabel, 0, "East", periodLabel);
		layout.putConstraint("West", kindLabel, 0, "West", periodLabel);

		panel.add(kindCombo);
		layout.putConstraint("VerticalCenter", kindCombo, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("East", kindCombo, 0, "East", periodCombo);
		layout.putConstraint("West", kindCombo, 0, "West", periodCombo);

		panel.add(typeLabel);
		layout.putConstraint("North", typeLabel, 10, "South", separator);
		layout.putConstraint("West", typeLabel, 0, "West", separator);
		layout.putConstraint("East", typeLabel, 115, "West", typeLabel);

		panel.add(typeCombo);
		layout.putConstraint("VerticalCenter", typeCombo, 0, "VerticalCenter", typeLabel);
		layout.putConstraint("West", typeCombo, 115, "West", separator);
		layout.putConstraint("East", typeCombo, 130, "West", typeCombo);

		panel.add(ticketCheckBox);
		layout.putConstraint("VerticalCenter", ticketCheckBox, 0, "VerticalCenter", typeLabel);
		layout.putConstraint("West", ticketCheckBox, 0, "West", countLabel);

		panel.add(currencyLabel);
		layout.putConstraint("VerticalCenter", currencyLabel, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("East", currencyLabel, 0, "East", stopLabel);
		layout.putConstraint("West", currencyLabel, 0, "West", stopLabel);

		panel.add(currencyCombo);
		layout.putConstraint("VerticalCenter", currencyCombo, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("East", currencyCombo, 0, "East", periodCombo);
		layout.putConstraint("West", currencyCombo, 0, "West", periodCombo);
	}

	@Override
	public void updatePanel(JPanel panel) {
		super.updatePanel(panel);
		setPreferredSize(new Dimension(0, 145));

		panel.add(separator);
		layout.putConstraint("North", separator, 10, "South", lastRadio);
		layout.putConstraint("West", separator, 0, "West", periodRadio);
		layout.putConstraint("East", separator, 0, "East", periodCombo);

		panel.add(cashCheckBox);
		layout.putConstraint("North", cashCheckBox, 10, "South", separator);
		layout.putConstraint("West", cashCheckBox, 0, "West", separator);

		panel.add(kindLabel);
		layout.putConstraint("VerticalCenter", kindLabel, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("West", kindLabel, 0, "West", startLabel);
		layout.putConstraint("East", kindLabel, 115, "West", kindLabel);

		panel.add(kindCombo);
		layout.putConstraint("VerticalCenter", kindCombo, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("East", kindCombo, 0, "East", countField);
		layout.putConstraint("West", kindCombo, 0, "West", countField);

		panel.add(typeLabel);
		layout.putConstraint("North", typeLabel, 10, "South", separator);
		layout.putConstraint("West", typeLabel, 0, "West", separator);
		layout.putConstraint("East", typeLabel, 115, "West", typeLabel);

		panel.add(typeCombo);
		layout.putConstraint("VerticalCenter", typeCombo, 0, "VerticalCenter", typeLabel);
		layout.putConstraint("West", typeCombo, 115, "West", separator);
		layout.putConstraint("East", typeCombo, 130, "West", typeCombo);

		panel.add(ticketCheckBox);
		layout.putConstraint("VerticalCenter", ticketCheckBox, 0, "VerticalCenter", currencyLabel);
		layout.putConstraint("West", ticketCheckBox, 0, "West", countLabel);

		panel.add(currencyLabel);
		layout.putConstraint("VerticalCenter", currencyLabel, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("East", currencyLabel, 0, "East", stopLabel);
		layout.putConstraint("West", currencyLabel, 0, "West", stopLabel);

		panel.add(currencyCombo);
		layout.putConstraint("VerticalCenter", currencyCombo, 0, "VerticalCenter", cashCheckBox);
		layout.putConstraint("East", currencyCombo, 0, "East", periodCombo);
		layout.putConstraint("West", currencyCombo, 0, "West", periodCombo);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setLayouts(TreeMap map) {
		map.put(LayoutType.LAYOUT_1_KOL, new Dimension(265, 180));
		map.put(LayoutType.LAYOUT_2_KOL, new Dimension(530, 150));
		map.put(LayoutType.LAYOUT_3_KOL, new Dimension(795, 100));
	}

	/**
	 * The criteria object doubles as the range; it is null until buildPanel has created it.
	 */
	@Override
	public ZakresDTO getRange() {
		return getCriteria();
	}

}
