/*
 * Builds a Swing form that filters account history either by a start and stop date or by the last
 * N days, weeks or months, and keeps a ZakresDTO in step with the fields through FilterController.
 * buildPanel creates the components, then the range, then the controller, and then wires the
 * listeners. The controller's constructor reads the range from this panel and fills it from the
 * fields, so both must exist before it runs. The controller then mutates that same range object on
 * radio, combo, focus and date-model events. The same components can be arranged in one, two or
 * three columns with SpringLayout, and setLayouts gives a preferred size for each column count.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.filter;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.telleza.epromak.epmplus.api.dto.enums.OkresyEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.professional.client.gui.EnumChoice;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.DateField;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.NumericComboBox;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ScrollableFormPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.DateUtils2;

/**
 * Klasa panelu wyboru filtrów listowania historii rachunku.
 *
 * <p>
 * Atrybuty:
 * <ul>
 * <li><code>periodRadio</code> - instancja komponentu {@link JRadioButton}</li>
 * <li><code>lastRadio</code> - instancja komponentu {@link JRadioButton}</li>
 * <li><code>startDate</code> - instancja komponentu {@link DateField}</li>
 * <li><code>countField</code> - instancja komponentu</li>
 * <li><code>stopDate</code> - instancja komponentu</li>
 * <li><code>periodCombo</code> - instancja komponentu</li>
 * <li><code>range</code> - model danych zakresu</li>
 * </ul>
 * </p>
 */
public class FilterPanel extends ScrollableFormPanel implements PanelContainer {

	/** Wewnętrzny model danych zakresu. */
	protected ZakresDTO range;
	
	/** Pole główne. */
	protected JPanel panel;

	/** Wybór ze wskazaniem okresu. */
	protected JRadioButton periodRadio;

	/** Wybór ostatnich N wartości. */
	protected JRadioButton lastRadio;

	/** Pole daty początkowej. */
	protected DateField startDate;

	/** Pole ilości. */
	protected NumericField countField;

	/** Pole daty końcowej. */
	protected DateField stopDate;

	/** Lista okresów. */
	protected NumericComboBox periodCombo;

	/** Grupa do wzajemnego wykluczania przycisków. */
	protected ButtonGroup group;

	/**
	 * One SpringLayout shared by the panel and by addPanel, removePanel and updatePanel, which
	 * each rewrite constraints on the same components.
	 */
	protected SpringLayout layout;

	/**
	 * Label for the count field, placed in the same row as countField in every arrangement.
	 */
	protected JLabel countLabel;

	/**
	 * Label for the period combo, placed in the same row as periodCombo in every arrangement.
	 */
	protected JLabel periodLabel;

	/** Etykieta daty początkowej. */
	protected JLabel startLabel;

	/** Etykieta daty końcowej. */
	protected JLabel stopLabel;

	
	/**
	 * Default back-up value for the count field.
	 */
	private int count;

	/**
	 * No title is supplied for this form panel.
	 */
	@Override
	protected String getTitle() {
		return null;
	}
	
	/**
	 * Supplies a single download button for the panel. It is stored in the inherited extraButton1
	 * field so the base class can reach it.
	 */
	@Override
	protected List createButtons() {
		extraButton1 = createDownloadButton();
		
		List list = new ArrayList();
		list.add(extraButton1);
		
		return list;
	}

	/**
	 * The order of steps matters. The components must exist before FilterController reads their
	 * values, and range must be assigned before the controller calls getRange, or the controller
	 * would keep null.
	 */
	@Override
	protected JPanel buildPanel() {
		initComponents();
		
		range = new ZakresDTO();
		
		FilterController controller = new FilterController(this);
		
		addListeners(controller);

		return panel;
	}

	/**
	 * Creates the components with their fixed widths and combo items, but does not place them;
	 * placement happens in addPanel, removePanel or updatePanel.
	 */
	public void initComponents() {
		panel = new JPanel();
		panel.setBorder(null);

		layout = new SpringLayout();
		panel.setLayout(layout);

		// The group makes periodRadio and lastRadio mutually exclusive, so exactly one of them
		// selects the filter mode once resetDefaults has run.
		group = new ButtonGroup();
		periodRadio = new JRadioButton(I18n.getMessage("HistRachunkuPanelFiltr.okres"));
		lastRadio = new JRadioButton(I18n.getMessage("HistRachunkuPanelFiltr.ostatnie"));
		this.group.add(periodRadio);
		this.group.add(lastRadio);
		
		// data start

		startLabel = new JLabel(I18n.getMessage("HistRachunkuPanelFiltr.dataStart"));
		startDate = new DateField(null,false);
		
		// count of days / months

		countLabel = new JLabel(I18n.getMessage("HistRachunkuPanelFiltr.ilosc"));
		countField = new NumericField(false);
		// The count field does not accept negative values.
		countField.setNegativeAllowed(false);
		countField.setHorizontalAlignment(SwingConstants.RIGHT);
		countField.setPreferredSize(new Dimension(130, 28));
		
		// data stop
		stopLabel = new JLabel(I18n.getMessage("HistRachunkuPanelFiltr.dataStop"));
		stopDate = new DateField(null,false);
		
		
		// months/days/weeks combo
		periodLabel = new JLabel(I18n.getMessage("HistRachunkuPanelFiltr.okresComboLabel"));
		periodCombo = new NumericComboBox();
		// The combo model holds EnumChoice items, so the controller can cast the combo value to
		// OkresyEnum.
		periodCombo.setModel(new ComboListModel(createPeriodItems()));
		// The combo starts disabled because the default mode is the date period. The controller
		// enables it only when lastRadio is chosen.
		periodCombo.setEnabled(false);
		periodCombo.setPreferredSize(new Dimension(130, 28));	// to change the length of the combo
		
		// Runs last because it writes into every field and radio created above.
		resetDefaults();

	}

	/**
	 * Puts the form back into period mode, with a count of 7 and a window from 30 days ago to now.
	 * All inputs are left disabled here; the controller enables fields as the radios change.
	 */
	public void resetDefaults() {
		periodRadio.setSelected(true);
		
		// setCount both stores the back-up value and writes it into countField. The controller
		// restores this value when the user switches back to period mode.
		setCount(7);
		startDate.setEnabled(false);
		// For example, if today is the 31st of a month, the start becomes the 1st of that month.
		// The controller computes the same 30-day offset when lastRadio is chosen.
		startDate.setDate(DateUtils2.addDays(new Date(), -30));

		countField.setEnabled(false);
		countField.setNumberValue(Integer.valueOf(this.count));
		
		stopDate.setEnabled(false);
		stopDate.setDate(new Date());

		periodCombo.setEnabled(false);
	}

	/**
	 * Metoda akcesu do komponentu
	 * {@link FilterPanel#periodRadio}.
	 *
	 * @return instancja komponentu
	 */
	public JRadioButton getPeriodRadio() {
		return periodRadio;
	}

	/**
	 * Metoda akcesu do komponentu
	 * {@link FilterPanel#lastRadio}.
	 *
	 * @return instancja komponentu
	 */
	public JRadioButton getLastRadio() {
		return lastRadio;
	}

	/**
	 * Metoda akcesu do komponentu
	 * {@link FilterPanel#startDate}.
	 *
	 * @return instancja komponentu
	 */
	public DateField getStartDate() {
		return startDate;
	}

	/**
	 * Metoda akcesu do komponentu
	 * {@link FilterPanel#countField}.
	 *
	 * @return instancja komponentu
	 */
	public NumericField getCountField() {
		return countField;
	}

	/**
	 * Metoda akcesu do komponentu
	 * {@link FilterPanel#stopDate}.
	 *
	 * @return instancja komponentu
	 */
	public DateField getStopDate() {
		return stopDate;
	}

	/**
	 * Metoda akcesu do komponentu
	 * {@link FilterPanel#periodCombo}.
	 *
	 * @return instancja komponentu
	 */
	public NumericComboBox getPeriodCombo() {
		return periodCombo;
	}

	/**
	 * Metoda akcesu do modelu danych.
	 *
	 * @return instancja modelu danych
	 */
	public ZakresDTO getRange() {
		// Returns the same object that FilterController holds and updates, so callers see the
		// current filter values without asking the controller.
		return range;
	}

	/**
	 * Metoda dodaje obsługę zdarzeń.
	 *
	 * @param controller
	 *            kontroler formularza
	 */
	public void addListeners(FilterController controller) {
		// Both radios report to actionPerformed, which matches the event source to decide the mode
		// and enable or disable the fields.
		periodRadio.addActionListener(controller);
		lastRadio.addActionListener(controller);

		// apply as event listeners
		startDate.addFocusListener(controller);
		// The observer catches changes made through the date model, such as a calendar pick
		// without a focus change. update then copies only the two dates into the range.
		startDate.getModel().addObserver(controller);
		startDate.setFocusListener(controller);
		
		// The count field has only a focus listener, so a typed count reaches the range when the
		// field loses focus or when another event triggers updateRange.
		countField.addFocusListener(controller);
		
		stopDate.addFocusListener(controller);
		stopDate.getModel().addObserver(controller);
		stopDate.setFocusListener(controller);
		
		// listeners for the combos
		periodCombo.addActionListener(controller);
		
	}
	
	
	/**
	 * return the default back-up value for the count field
	 * @return
	 */
	public int getCount() {
		return count;
	}

	/**
	 * set the default back-up value for the count field
	 * @param count
	 */
	public void setCount(int count) {
		// countField must already exist, so call this only after initComponents. It also
		// overwrites whatever the user typed in the field.
		this.count = count;
		//reset also the component value
		countField.setNumberValue(Integer.valueOf(count));
	}

	/**
	 * Arranges everything in one column: periodRadio, then the start row, then the stop row, then
	 * lastRadio, then the count row and the period row. Labels are 115 pixels wide, and the count
	 * field and combo share the start date field's left and right edges.
	 */
	@Override
	public void addPanel(JPanel panel) {
		// row 1
		panel.add(periodRadio);
		layout.putConstraint(SpringLayout.NORTH, periodRadio, 10, SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, periodRadio, 5, SpringLayout.WEST, this);

		// row 2
		panel.add(startLabel);
		layout.putConstraint(SpringLayout.NORTH, startLabel, 10, SpringLayout.SOUTH, periodRadio);
		layout.putConstraint(SpringLayout.WEST, startLabel, 0, SpringLayout.WEST, periodRadio);
		
		// Fixes the label width at 115 pixels, matching the 115-pixel offset of the date fields
		// below.
		layout.putConstraint(SpringLayout.EAST, startLabel, 115, SpringLayout.WEST, startLabel);
		
		// row 3
		panel.add(stopLabel);
		layout.putConstraint(SpringLayout.NORTH, stopLabel, 10, SpringLayout.SOUTH, startLabel);
		layout.putConstraint(SpringLayout.WEST, stopLabel, 0, SpringLayout.WEST, periodRadio);
		
		panel.add(startDate);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, startDate, 0, SpringLayout.VERTICAL_CENTER, startLabel);
		layout.putConstraint(SpringLayout.WEST, startDate, 115, SpringLayout.WEST, periodRadio);
		
		panel.add(stopDate);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, stopDate, 0, SpringLayout.VERTICAL_CENTER, stopLabel);
		layout.putConstraint(SpringLayout.WEST, stopDate, 0, SpringLayout.WEST, startDate);
		
		// row 4
		panel.add(lastRadio);
		layout.putConstraint(SpringLayout.NORTH, lastRadio, 10, SpringLayout.SOUTH, stopLabel);
		layout.putConstraint(SpringLayout.WEST, lastRadio, 0, SpringLayout.WEST, periodRadio);
		
		// row 5
		panel.add(countLabel);
		layout.putConstraint(SpringLayout.NORTH, countLabel, 10, SpringLayout.SOUTH, lastRadio);
		layout.putConstraint(SpringLayout.WEST, countLabel, 0, SpringLayout.WEST, periodRadio);
		
		panel.add(countField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, countField, 0, SpringLayout.VERTICAL_CENTER, countLabel);
		layout.putConstraint(SpringLayout.WEST, countField, 0, SpringLayout.WEST, startDate);
		layout.putConstraint(SpringLayout.EAST, countField, 0, SpringLayout.EAST, startDate);
		
		// row 6
		panel.add(periodLabel);
		layout.putConstraint(SpringLayout.NORTH, periodLabel, 10, SpringLayout.SOUTH, countLabel);
		layout.putConstraint(SpringLayout.WEST, periodLabel, 0, SpringLayout.WEST, countLabel);
		
		panel.add(periodCombo);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, periodCombo, 0, SpringLayout.VERTICAL_CENTER, periodLabel);
		layout.putConstraint(SpringLayout.WEST, periodCombo, 0, SpringLayout.WEST, startDate);
		layout.putConstraint(SpringLayout.EAST, periodCombo, 0, SpringLayout.EAST, startDate);
	}

	/**
	 * Arranges the components in two columns. The radios share the first row, the dates and their
	 * labels fill the left column, and the count field and combo sit at the right edge beside the
	 * start and stop rows.
	 */
	@Override
	public void removePanel(JPanel panel) {
		// row 1, column 1
		panel.add(periodRadio);
		layout.putConstraint(SpringLayout.NORTH, periodRadio, 10, SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, periodRadio, 5, SpringLayout.WEST, this);
		
		// row 1, column 2
		panel.add(lastRadio);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, lastRadio, 0, SpringLayout.VERTICAL_CENTER, periodRadio);
		layout.putConstraint(SpringLayout.EAST, lastRadio, -5, SpringLayout.EAST, panel);
		// lastRadio spans from 250 pixels to 5 pixels left of the right edge, which makes it 245
		// pixels wide.
		layout.putConstraint(SpringLayout.WEST, lastRadio, -250, SpringLayout.EAST, panel);
		
		// column 1
		// row 2
		panel.add(startLabel);
		layout.putConstraint(SpringLayout.NORTH, startLabel, 10, SpringLayout.SOUTH, lastRadio);
		layout.putConstraint(SpringLayout.WEST, startLabel, 0, SpringLayout.WEST, periodRadio);
		
		// row 3
		panel.add(stopLabel);
		layout.putConstraint(SpringLayout.NORTH, stopLabel, 10, SpringLayout.SOUTH, startLabel);
		layout.putConstraint(SpringLayout.WEST, stopLabel, 0, SpringLayout.WEST, periodRadio);
		
		panel.add(startDate);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, startDate, 0, SpringLayout.VERTICAL_CENTER, startLabel);
		layout.putConstraint(SpringLayout.WEST, startDate, 115, SpringLayout.WEST, periodRadio);
		
		panel.add(stopDate);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, stopDate, 0, SpringLayout.VERTICAL_CENTER, stopLabel);
		layout.putConstraint(SpringLayout.WEST, stopDate, 0, SpringLayout.WEST, startDate);
		
		//column 2
		panel.add(countField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, countField, 0, SpringLayout.VERTICAL_CENTER, startLabel);
		layout.putConstraint(SpringLayout.EAST, countField, -5, SpringLayout.EAST, panel);
		// The count field spans from 135 pixels to 5 pixels left of the right edge, a width of 130
		// pixels that matches its preferred width.
		layout.putConstraint(SpringLayout.WEST, countField, -135, SpringLayout.EAST, panel);
		
		panel.add(countLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, countLabel, 0, SpringLayout.VERTICAL_CENTER, startLabel);
		// countLabel starts 115 pixels left of countField and is 115 pixels wide, so it ends
		// exactly where the field begins.
		layout.putConstraint(SpringLayout.WEST, countLabel, -115, SpringLayout.WEST, countField);
		
		layout.putConstraint(SpringLayout.EAST, countLabel, 115, SpringLayout.WEST, countLabel);
		
		panel.add(periodCombo);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, periodCombo, 0, SpringLayout.VERTICAL_CENTER, stopLabel);
		layout.putConstraint(SpringLayout.EAST, periodCombo, 0, SpringLayout.EAST, countField);
		layout.putConstraint(SpringLayout.WEST, periodCombo, 0, SpringLayout.WEST, countField);
		
		panel.add(periodLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, periodLabel, 0, SpringLayout.VERTICAL_CENTER, stopLabel);
		layout.putConstraint(SpringLayout.EAST, periodLabel, 0, SpringLayout.EAST, countLabel);
		layout.putConstraint(SpringLayout.WEST, periodLabel, 0, SpringLayout.WEST, countLabel);
		
	}

	/**
	 * Arranges the components in three columns. The radios are stacked on the left, the start date
	 * and count sit in the middle, and the stop date and period combo sit on the right, in two
	 * rows aligned with the radios.
	 */
	@Override
	public void updatePanel(JPanel panel) {
		// column 1
		
		// row 1
		panel.add(periodRadio);
		layout.putConstraint(SpringLayout.NORTH, periodRadio, 10, SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, periodRadio, 5, SpringLayout.WEST, this);
		
		// row 2
		panel.add(lastRadio);
		layout.putConstraint(SpringLayout.NORTH, lastRadio, 10, SpringLayout.SOUTH, periodRadio);
		layout.putConstraint(SpringLayout.WEST, lastRadio, 0, SpringLayout.WEST, periodRadio);
		
		// column 2
		// row 1
		
		panel.add(startLabel);
		layout.putConstraint(SpringLayout.NORTH, startLabel, 0, SpringLayout.NORTH, periodRadio);
		// Starting 122 pixels left of the panel's horizontal center keeps the middle column
		// centered, whatever the panel width.
		layout.putConstraint(SpringLayout.WEST, startLabel, -122, SpringLayout.HORIZONTAL_CENTER, panel);
		
		panel.add(startDate);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, startDate, 0, SpringLayout.VERTICAL_CENTER, startLabel);
		layout.putConstraint(SpringLayout.WEST, startDate, 115, SpringLayout.WEST, startLabel);
		
		// row 2
		
		panel.add(countLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, countLabel, 0, SpringLayout.VERTICAL_CENTER, lastRadio);
		layout.putConstraint(SpringLayout.WEST, countLabel, 0, SpringLayout.WEST, startLabel);
		layout.putConstraint(SpringLayout.EAST, countLabel, 0, SpringLayout.EAST, startLabel);
		
		panel.add(countField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, countField, 0, SpringLayout.VERTICAL_CENTER, countLabel);
		layout.putConstraint(SpringLayout.WEST, countField, 115, SpringLayout.WEST, countLabel);
		// Fixes the count field at 130 pixels, measured from its own left edge.
		layout.putConstraint(SpringLayout.EAST, countField, 130, SpringLayout.WEST, countField);
		
		// column 3
		// row 1
		
		panel.add(stopDate);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, stopDate, 0, SpringLayout.VERTICAL_CENTER, startLabel);
		layout.putConstraint(SpringLayout.EAST, stopDate, -5, SpringLayout.EAST, panel);
		// The stop date's left edge is defined from its own right edge, giving a fixed 135-pixel
		// width pinned 5 pixels from the panel's right side.
		layout.putConstraint(SpringLayout.WEST, stopDate, -135, SpringLayout.EAST, stopDate);
		
		panel.add(stopLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, stopLabel, 0, SpringLayout.VERTICAL_CENTER, startLabel);
		layout.putConstraint(SpringLayout.WEST, stopLabel, -115, SpringLayout.WEST, stopDate);
		layout.putConstraint(SpringLayout.EAST, stopLabel, 0, SpringLayout.WEST, stopDate);
		
		
		// row 2
		panel.add(periodLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, periodLabel, 0, SpringLayout.VERTICAL_CENTER, lastRadio);
		layout.putConstraint(SpringLayout.WEST, periodLabel, 0, SpringLayout.WEST, stopLabel);
		layout.putConstraint(SpringLayout.EAST, periodLabel, 0, SpringLayout.EAST, stopLabel);
		
		panel.add(periodCombo);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, periodCombo, 0, SpringLayout.VERTICAL_CENTER, lastRadio);
		layout.putConstraint(SpringLayout.WEST, periodCombo, 0, SpringLayout.WEST, stopDate);
		layout.putConstraint(SpringLayout.EAST, periodCombo, 0, SpringLayout.EAST, stopDate);
		
	}
	

	/**
	 * Widths grow by 265 pixels per column (265, 530, 795), while heights shrink (200, 150, 100)
	 * as the rows are spread across more columns.
	 */
	@Override
	public void setLayouts(TreeMap map) {
		map.put(LayoutType.LAYOUT_1_KOL,new Dimension(265,200));
		map.put(LayoutType.LAYOUT_2_KOL,new Dimension(530,150));
		map.put(LayoutType.LAYOUT_3_KOL,new Dimension(795,100));
	}
	
	
	/**
	 * Returning false leaves the layout free to change between the sizes registered in setLayouts.
	 */
	@Override
	public boolean isLayoutFixed() {
		return false;
	}

	/**
	 * Construct the items for the period combo.
	 * @return EnumChoice[]
	 */
	private EnumChoice[] createPeriodItems() {
		// The labels and enum values are paired by position, so both arrays must keep the same
		// length and order: days, weeks, months.
		return EnumChoice.createChoices(
				   new String[] { I18n.getMessage("OkresyEnum.DNI"),
						          I18n.getMessage("OkresyEnum.TYGODNI"),
						          I18n.getMessage("OkresyEnum.MIESIECY")},

				   new OkresyEnum[] {OkresyEnum.DNI,
								     OkresyEnum.TYGODNI,
								     OkresyEnum.MIESIECY});
	}

}
