/*
 * A filter panel that extends the inherited date and period filter with three more controls: an
 * instrument combo, an order-side combo and a statement-type combo, separated from the inherited
 * controls by a horizontal rule. buildPanel runs the steps in a fixed order: inherited component
 * setup, then initFilters to build the extra controls, then a fresh range DTO, then listener
 * wiring. initFilters ends by laying out all the controls in one row through updatePanel. addPanel
 * and removePanel arrange the same controls in other ways, and each sets its own preferred height.
 * A flag from the system context decides whether the type row is shown.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.awt.Dimension;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiNaPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiPWZakresDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.filter.FilterPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OperationsInstrumentFilterPanel extends FilterPanel {
	/**
	 * Created empty in buildPanel and handed out by getRangeDto and getRange; nothing in this
	 * class fills its fields.
	 */
	private ZestawienieOperacjiPWZakresDTO rangeDto;
	// filter content
	private JComboBox instrumentCombo;
	private JComboBox offerTypeCombo; // order side
	private JComboBox typeCombo; // basic/blocked/held

	/**
	 * Labels for the type combo, built by fillTypeLists before typeCombo is constructed on top of
	 * this vector.
	 */
	private Vector typeItems;
	/**
	 * Labels for the order-side combo, built by fillTypeLists before offerTypeCombo is constructed
	 * on top of this vector.
	 */
	private Vector sideItems;

	private JSeparator separator;
	private JLabel instrumentLabel;
	private JLabel offerTypeLabel;
	private JLabel typeLabel;

	/**
	 * Kept after setListener, which also registers it on every combo and on the inherited
	 * controls.
	 */
	private OperacjeInstrFiltr listener;

	/**
	 * These six label texts must be loaded before fillTypeLists runs, because sideText and
	 * typeText read them; otherwise every mapping returns null and both combos come out empty.
	 */
	private String buyOfferText;
	private String sellOfferText;
	private String wOfferText;
	private String basicTypeText;
	private String blockedTypeText;
	private String heldTypeText;

	@Override
	protected JPanel buildPanel() {
		// Must run first: initFilters touches inherited controls such as lastRadio, and
		// updatePanel uses the inherited layout and panel.
		super.initComponents();
		// A null flag leaves the type row at its default visibility; any other value shows or
		// hides it explicitly.
		initFilters(WindowManager.getInstance().getContext().getContext().getSystemContext().getSzczegSchemHistOper());
		rangeDto = new ZestawienieOperacjiPWZakresDTO();
		// Runs after initFilters because setListener registers on the combos, and a combo that has
		// not yet been created would throw NullPointerException.
		setListener(new OperacjeInstrFiltr(this));
		return panel;
	}

	public ZestawienieOperacjiPWZakresDTO getRangeDto() {
		return rangeDto;
	}

	/**
	 * Loads the label texts, builds the combo models, resets the inherited date controls to "last
	 * N" mode, creates the extra components, and lays them out in the one-row arrangement.
	 */
	public void initFilters(Boolean visible) {
		buyOfferText = I18n.getMessage("TypOfertyEnum.K");
		sellOfferText = I18n.getMessage("TypOfertyEnum.S");
		wOfferText = I18n.getMessage("TypOfertyEnum.W");
		basicTypeText = I18n.getMessage("TypZestawieniaOperacjiNaPWEnum.PODSTAWOWE");
		blockedTypeText = I18n.getMessage("TypZestawieniaOperacjiNaPWEnum.BLOKADY");
		heldTypeText = I18n.getMessage("TypZestawieniaOperacjiNaPWEnum.POSIADANE");

		// Runs after the texts above are loaded and before the combos below are created from its
		// vectors.
		fillTypeLists();

		// Default mode is "last N": the count and period controls are enabled, and both date
		// pickers are disabled while the period radio is cleared.
		lastRadio.setSelected(true);
		lastRadio.setEnabled(true);
		countField.setEnabled(true);
		periodCombo.setEnabled(true);
		periodRadio.setSelected(false);
		startDate.setEnabled(false);
		stopDate.setEnabled(false);

		separator = new JSeparator();
		instrumentLabel = new JLabel(I18n.getMessage("HistRachunkuPanelOperacjeInstrFiltr.walor"));
		instrumentCombo = new JComboBox();
		instrumentCombo.setEnabled(true);
		// Every combo gets a 130x28 preferred size; updatePanel also sets the instrument combo's
		// width to 130.
		instrumentCombo.setPreferredSize(new Dimension(130, 28));
		offerTypeLabel = new JLabel(I18n.getMessage("HistRachunkuPanelOperacjeInstrFiltr.oferta"));
		offerTypeCombo = new JComboBox(sideItems);
		offerTypeCombo.setEnabled(true);
		// The text is the same one sideText returns for A, so this selects that entry; on a
		// non-editable combo, a value that is not in the list leaves the selection as it is.
		offerTypeCombo.setSelectedItem(I18n.getMessage("TypOfertyEnum.W"));
		offerTypeCombo.setPreferredSize(new Dimension(130, 28));
		typeCombo = new JComboBox(typeItems);
		typeCombo.setEnabled(true);
		typeCombo.setPreferredSize(new Dimension(130, 28));
		typeLabel = new JLabel(I18n.getMessage("HistRachunkuPanelOperacjeInstrFiltr.rodzaj"));

		// The label is hidden along with the combo, so the caption never shows without its
		// control. addPanel and removePanel later test typeCombo.isVisible() to decide whether to
		// lay out this row.
		if (visible != null) {
			typeCombo.setVisible(visible.booleanValue());
			typeLabel.setVisible(visible.booleanValue());
		}

		updatePanel(panel);
	}

	/**
	 * Maps each enum constant to its display text in declaration order and skips any constant
	 * whose mapping is null. Each combo therefore lists only the constants that have a case in
	 * sideText or typeText, at most three each.
	 */
	private void fillTypeLists() {
		typeItems = new Vector();
		TypZestawieniaOperacjiNaPWEnum[] typeValues = TypZestawieniaOperacjiNaPWEnum.values();
		for (TypZestawieniaOperacjiNaPWEnum tzonpwe : typeValues) {
			String text = typeText(tzonpwe);
			if (text != null) {
				typeItems.add(text);
			}
		}

		sideItems = new Vector();
		OrderSideEnum[] sideValues = OrderSideEnum.values();
		for (OrderSideEnum ose : sideValues) {
			String text = sideText(ose);
			if (text != null) {
				sideItems.add(text);
			}
		}
	}

	/**
	 * Attaches focus listening to all three combos but action listening only to the instrument
	 * combo. Calling it again registers the same listener a second time, because Swing keeps
	 * duplicate registrations.
	 */
	public void setListener(OperacjeInstrFiltr listener) {
		super.addListeners(listener);
		this.listener = listener;
		instrumentCombo.addFocusListener(listener);
		instrumentCombo.addActionListener(listener);
		offerTypeCombo.addFocusListener(listener);
		typeCombo.addFocusListener(listener);
	}

	/**
	 * Returns null for any constant other than B, S and A, which tells fillTypeLists to leave it
	 * out.
	 */
	private String sideText(OrderSideEnum ose) {
		String text = null;
		switch (ose) {
		case B:
			text = buyOfferText;
			break;
		case S:
			text = sellOfferText;
			break;
		case A:
			text = wOfferText;
			break;
		default:
			break;
		}
		return text;
	}

	/**
	 * Returns null for any constant other than the three handled cases, which tells fillTypeLists
	 * to leave it out.
	 */
	private String typeText(TypZestawieniaOperacjiNaPWEnum tzonpwe) {
		String text = null;
		switch (tzonpwe) {
		case PODSTAWOWE:
			text = basicTypeText;
			break;
		case BLOKADY:
			text = blockedTypeText;
			break;
		case POSIADANE:
			text = heldTypeText;
			break;
		default:
			break;
		}
		return text;
	}

	public JComboBox getInstrumentCombo() {
		return instrumentCombo;
	}

	public JComboBox getOfferTypeCombo() {
		return offerTypeCombo;
	}

	public JComboBox getTypeCombo() {
		return typeCombo;
	}

	/**
	 * Stacks the extra controls vertically below the inherited layout. The rule sits 10 pixels
	 * under periodLabel, each label lines up with startLabel, and each combo spans the width of
	 * periodCombo.
	 */
	@Override
	public void addPanel(final JPanel panel) {
		super.addPanel(panel);
		panel.add(separator);
		layout.putConstraint(SpringLayout.NORTH, separator, 10, SpringLayout.SOUTH, periodLabel);
		layout.putConstraint(SpringLayout.WEST, separator, 0, SpringLayout.WEST, lastRadio);
		layout.putConstraint(SpringLayout.EAST, separator, -5, SpringLayout.EAST, panel);

		panel.add(instrumentLabel);
		layout.putConstraint(SpringLayout.NORTH, instrumentLabel, 10, SpringLayout.SOUTH, separator);
		layout.putConstraint(SpringLayout.WEST, instrumentLabel, 0, SpringLayout.WEST, startLabel);
		layout.putConstraint(SpringLayout.EAST, instrumentLabel, 0, SpringLayout.EAST, startLabel);
		panel.add(instrumentCombo);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, instrumentCombo, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		layout.putConstraint(SpringLayout.WEST, instrumentCombo, 0, SpringLayout.WEST, periodCombo);
		layout.putConstraint(SpringLayout.EAST, instrumentCombo, 0, SpringLayout.EAST, periodCombo);

		panel.add(offerTypeLabel);
		layout.putConstraint(SpringLayout.NORTH, offerTypeLabel, 10, SpringLayout.SOUTH, instrumentLabel);
		layout.putConstraint(SpringLayout.WEST, offerTypeLabel, 0, SpringLayout.WEST, startLabel);
		layout.putConstraint(SpringLayout.EAST, offerTypeLabel, 0, SpringLayout.EAST, startLabel);
		panel.add(offerTypeCombo);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, offerTypeCombo, 0, SpringLayout.VERTICAL_CENTER, offerTypeLabel);
		layout.putConstraint(SpringLayout.WEST, offerTypeCombo, 0, SpringLayout.WEST, periodCombo);
		layout.putConstraint(SpringLayout.EAST, offerTypeCombo, 0, SpringLayout.EAST, periodCombo);

		// Reflects the flag applied in initFilters. The visible case adds a third row and raises
		// the height from 275 to 300, 25 pixels for that row.
		if (typeCombo.isVisible()) {
			panel.add(typeLabel);
			layout.putConstraint(SpringLayout.NORTH, typeLabel, 10, SpringLayout.SOUTH, offerTypeLabel);
			layout.putConstraint(SpringLayout.WEST, typeLabel, 0, SpringLayout.WEST, startLabel);
			layout.putConstraint(SpringLayout.EAST, typeLabel, 0, SpringLayout.EAST, startLabel);
			panel.add(typeCombo);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, typeCombo, 0, SpringLayout.VERTICAL_CENTER, typeLabel);
			layout.putConstraint(SpringLayout.WEST, typeCombo, 0, SpringLayout.WEST, periodCombo);
			layout.putConstraint(SpringLayout.EAST, typeCombo, 0, SpringLayout.EAST, periodCombo);
			this.setPreferredSize(new Dimension(0, 300));
		} else
			this.setPreferredSize(new Dimension(0, 275));
	}

	/**
	 * Places the rule under stopLabel and the instrument row beneath it, with the combo aligned to
	 * stopDate. Where the other controls go depends on whether the type combo is visible.
	 */
	@Override
	public void removePanel(final JPanel panel) {
		super.removePanel(panel);
		panel.add(separator);
		layout.putConstraint(SpringLayout.NORTH, separator, 10, SpringLayout.SOUTH, stopLabel);
		layout.putConstraint(SpringLayout.WEST, separator, 0, SpringLayout.WEST, startLabel);
		layout.putConstraint(SpringLayout.EAST, separator, 0, SpringLayout.EAST, periodCombo);

		panel.add(instrumentLabel);
		layout.putConstraint(SpringLayout.NORTH, instrumentLabel, 10, SpringLayout.SOUTH, separator);
		layout.putConstraint(SpringLayout.WEST, instrumentLabel, 0, SpringLayout.WEST, stopLabel);
		layout.putConstraint(SpringLayout.EAST, instrumentLabel, 0, SpringLayout.EAST, stopLabel);
		panel.add(instrumentCombo);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, instrumentCombo, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		layout.putConstraint(SpringLayout.WEST, instrumentCombo, 0, SpringLayout.WEST, stopDate);
		layout.putConstraint(SpringLayout.EAST, instrumentCombo, 0, SpringLayout.EAST, stopDate);

		// With the type row shown, the order-side row drops below the instrument row and the type
		// row moves up onto the instrument row in the period column, giving a height of 200.
		if (typeCombo.isVisible()) {
			panel.add(offerTypeLabel);
			layout.putConstraint(SpringLayout.NORTH, offerTypeLabel, 10, SpringLayout.SOUTH, instrumentLabel);
			layout.putConstraint(SpringLayout.WEST, offerTypeLabel, 0, SpringLayout.WEST, instrumentLabel);
			layout.putConstraint(SpringLayout.EAST, offerTypeLabel, 0, SpringLayout.EAST, instrumentLabel);
			// Fixes the label height at 28 pixels, matching the combos' preferred height, so the
			// next row has a definite top edge.
			layout.putConstraint(SpringLayout.SOUTH, offerTypeLabel, 28, SpringLayout.NORTH, offerTypeLabel);
			panel.add(offerTypeCombo);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, offerTypeCombo, 0, SpringLayout.VERTICAL_CENTER, offerTypeLabel);
			layout.putConstraint(SpringLayout.WEST, offerTypeCombo, 0, SpringLayout.WEST, instrumentCombo);
			layout.putConstraint(SpringLayout.EAST, offerTypeCombo, 0, SpringLayout.EAST, instrumentCombo);

			panel.add(typeLabel);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, typeLabel, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
			layout.putConstraint(SpringLayout.WEST, typeLabel, 0, SpringLayout.WEST, periodLabel);
			layout.putConstraint(SpringLayout.EAST, typeLabel, 0, SpringLayout.EAST, periodLabel);
			panel.add(typeCombo);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, typeCombo, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
			layout.putConstraint(SpringLayout.WEST, typeCombo, 0, SpringLayout.WEST, periodCombo);
			layout.putConstraint(SpringLayout.EAST, typeCombo, 0, SpringLayout.EAST, periodCombo);

			this.setPreferredSize(new Dimension(0, 200));

		} else {
			panel.add(offerTypeLabel);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, offerTypeLabel, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
			layout.putConstraint(SpringLayout.WEST, offerTypeLabel, 0, SpringLayout.WEST, periodLabel);
			layout.putConstraint(SpringLayout.EAST, offerTypeLabel, 0, SpringLayout.EAST, periodLabel);
			panel.add(offerTypeCombo);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, offerTypeCombo, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
			layout.putConstraint(SpringLayout.WEST, offerTypeCombo, 0, SpringLayout.WEST, periodCombo);
			layout.putConstraint(SpringLayout.EAST, offerTypeCombo, 0, SpringLayout.EAST, periodCombo);

			this.setPreferredSize(new Dimension(0, 170));
		}
	}

	/**
	 * Lay out components in a three-column form.
	 *
	 * @param panel
	 *            container which components should be added to
	 */
	@Override
	public void updatePanel(final JPanel panel) {
		// Every extra control shares one row: the instrument pair in the first column, the
		// order-side pair under the count controls, and the type pair under the period controls.
		// The type pair is added even when hidden, and a hidden component is not painted.
		super.updatePanel(panel);
		this.setPreferredSize(new Dimension(0, 145));

		panel.add(separator);
		layout.putConstraint(SpringLayout.NORTH, separator, 10, SpringLayout.SOUTH, lastRadio);
		layout.putConstraint(SpringLayout.WEST, separator, 0, SpringLayout.WEST, lastRadio);
		layout.putConstraint(SpringLayout.EAST, separator, 0, SpringLayout.EAST, periodCombo);

		panel.add(instrumentLabel);
		layout.putConstraint(SpringLayout.NORTH, instrumentLabel, 10, SpringLayout.SOUTH, separator);
		layout.putConstraint(SpringLayout.WEST, instrumentLabel, 0, SpringLayout.WEST, lastRadio);
		panel.add(instrumentCombo);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, instrumentCombo, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		// Unlike the other combos, this one is positioned by fixed offsets rather than by an
		// inherited column: it starts 115 pixels right of its label's left edge and is 130 pixels
		// wide.
		layout.putConstraint(SpringLayout.WEST, instrumentCombo, 115, SpringLayout.WEST, instrumentLabel);
		layout.putConstraint(SpringLayout.EAST, instrumentCombo, 130, SpringLayout.WEST, instrumentCombo);

		panel.add(offerTypeLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, offerTypeLabel, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		layout.putConstraint(SpringLayout.WEST, offerTypeLabel, 0, SpringLayout.WEST, countLabel);
		layout.putConstraint(SpringLayout.EAST, offerTypeLabel, 0, SpringLayout.EAST, countLabel);

		panel.add(offerTypeCombo);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, offerTypeCombo, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		layout.putConstraint(SpringLayout.WEST, offerTypeCombo, 0, SpringLayout.WEST, countField);
		layout.putConstraint(SpringLayout.EAST, offerTypeCombo, 0, SpringLayout.EAST, countField);

		panel.add(typeCombo);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, typeCombo, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		layout.putConstraint(SpringLayout.EAST, typeCombo, 0, SpringLayout.EAST, periodCombo);
		layout.putConstraint(SpringLayout.WEST, typeCombo, 0, SpringLayout.WEST, periodCombo);

		panel.add(typeLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, typeLabel, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		layout.putConstraint(SpringLayout.EAST, typeLabel, 0, SpringLayout.EAST, periodLabel);
		layout.putConstraint(SpringLayout.WEST, typeLabel, 0, SpringLayout.WEST, periodLabel);

	}

	@Override
	public void setLayouts(final TreeMap map) {
		// Each added column adds 265 pixels of width (265, 530, 795) and lets the height shrink
		// (200, 150, 100).
		map.put(LayoutType.LAYOUT_1_KOL, new Dimension(265, 200));
		map.put(LayoutType.LAYOUT_2_KOL, new Dimension(530, 150));
		map.put(LayoutType.LAYOUT_3_KOL, new Dimension(795, 100));
	}

	@Override
	public ZakresDTO getRange() {
		// Returns the same object as getRangeDto, widened to ZakresDTO, so callers of either
		// method share one instance.
		return getRangeDto();
	}
}
