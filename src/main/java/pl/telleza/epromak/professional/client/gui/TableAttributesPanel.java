/*
 * Settings panel that adds two radio groups to the font settings: five choices for a default row
 * or column number, and four ways of showing instrument names. The constructor groups the buttons,
 * preselects the first of each group, attaches the caller's change listener to all nine buttons
 * and lays them out with GroupLayout beside the inherited font controls. Getters turn the selected
 * button into an int or a NameLookupMode, and setters select the button for a given value. The
 * buttons themselves hold the only state.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * fontLabel, fontCombo, sizeCombo and bold are inherited from FontSettingsPanel and are placed by
 * layoutControls.
 */
public class TableAttributesPanel extends FontSettingsPanel {
	/**
	 * Buttons one to five stand for the values 1 to 5 in getDefaultColumn and setRowNumberChoice.
	 */
	private JRadioButton radioButtonOne = new JRadioButton(
			I18n.getMessage("AtrybutyTabeliPanelExt.radioButton1"));
	private JRadioButton radioButtonTwo = new JRadioButton(
			I18n.getMessage("AtrybutyTabeliPanelExt.radioButton2"));
	private JRadioButton radioButtonThree = new JRadioButton(
			I18n.getMessage("AtrybutyTabeliPanelExt.radioButton3"));
	private JRadioButton radioButtonFour = new JRadioButton(
			I18n.getMessage("AtrybutyTabeliPanelExt.radioButton4"));
	private JRadioButton radioButtonFive = new JRadioButton(
			I18n.getMessage("AtrybutyTabeliPanelExt.radioButton5"));
	private JLabel defaultRowNumberLabel = new JLabel(
			I18n.getMessage("AtrybutyTabeliPanelExt.defaultRowNumber"));
	/**
	 * Keeps at most one of the five numbered buttons selected.
	 */
	private ButtonGroup attributeGroup = new ButtonGroup();
	private JRadioButton tradeNameRadioButton = new JRadioButton(
			I18n.getMessage("AtrybutyTabeliPanelExt.tradeNameRadioButton"));
	private JRadioButton isinRadioButton = new JRadioButton(
			I18n.getMessage("AtrybutyTabeliPanelExt.isinRadioButton"));
	private JRadioButton pseudoIsinRadioButton = new JRadioButton(
			I18n.getMessage("AtrybutyTabeliPanelExt.pseudoIsinRadioButton"));
	private JRadioButton shortNameRadioButton = new JRadioButton(
			I18n.getMessage("AtrybutyTabeliPanelExt.shortNameRadioButton"));
	/**
	 * Keeps at most one of the four name-display buttons selected.
	 */
	private ButtonGroup displayGroup = new ButtonGroup();
	private JLabel displayLabel = new JLabel(
			I18n.getMessage("AtrybutyTabeliPanelExt.display"));

	TableAttributesPanel(ChangeListener listener,
			ActionListener fontSettingsListener, boolean dark) {
		// Field initialisers run only after this super call returns, so the buttons and groups
		// exist only from this point on.
		super(listener, fontSettingsListener, dark);
		this.displayGroup.add(this.tradeNameRadioButton);
		this.displayGroup.add(this.isinRadioButton);
		this.displayGroup.add(this.pseudoIsinRadioButton);
		this.displayGroup.add(this.shortNameRadioButton);
		// Showing by trade name is the default until setSortMode picks another mode.
		this.displayGroup.setSelected(this.tradeNameRadioButton.getModel(),
				true);
		this.attributeGroup.add(this.radioButtonOne);
		this.attributeGroup.add(this.radioButtonTwo);
		this.attributeGroup.add(this.radioButtonThree);
		this.attributeGroup.add(this.radioButtonFour);
		this.attributeGroup.add(this.radioButtonFive);
		// Button one, value 1, is the default until setRowNumberChoice picks another.
		this.attributeGroup.setSelected(this.radioButtonOne.getModel(), true);
		// Listeners are attached after the default selections, so those initial choices send no
		// change events to the caller.
		addChangeListeners(listener);
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The layout is built last, once all nine buttons and both labels exist.
		layoutControls(layout);
	}

	/**
	 * Checks ISIN, then ticker, then trade name; if none of these is selected the result is
	 * BY_PSEUDO_ISIN, so a pseudo-ISIN choice and an empty group both give that value.
	 */
	public NameLookupMode getNothing() {
		if (this.isinRadioButton.isSelected())
			return NameLookupMode.BY_ISIN;
		if (this.shortNameRadioButton.isSelected())
			return NameLookupMode.BY_TICKER;
		if (this.tradeNameRadioButton.isSelected())
			return NameLookupMode.BY_NAME;
		return NameLookupMode.BY_PSEUDO_ISIN;
	}

	/**
	 * Selecting a button deselects the rest of its group and notifies the change listener; null,
	 * or a value matching none of the four checks, leaves the selection as it was.
	 */
	public void setSortMode(NameLookupMode sortMode) {
		if (NameLookupMode.BY_ISIN.equals(sortMode))
			this.isinRadioButton.setSelected(true);
		if (NameLookupMode.BY_TICKER.equals(sortMode))
			this.shortNameRadioButton.setSelected(true);
		if (NameLookupMode.BY_NAME.equals(sortMode))
			this.tradeNameRadioButton.setSelected(true);
		if (NameLookupMode.BY_PSEUDO_ISIN.equals(sortMode))
			this.pseudoIsinRadioButton.setSelected(true);
	}

	/**
	 * Example: after setRowNumberChoice(3) this returns 3; with no button selected it falls back
	 * to 1, the same as button one.
	 */
	public int getDefaultColumn() {
		if (this.radioButtonOne.isSelected())
			return 1;
		if (this.radioButtonTwo.isSelected())
			return 2;
		if (this.radioButtonThree.isSelected())
			return 3;
		if (this.radioButtonFour.isSelected())
			return 4;
		if (this.radioButtonFive.isSelected())
			return 5;
		return 1;
	}

	/**
	 * Values outside 1 to 5, such as 0 or 6, leave the current choice unchanged.
	 */
	public void setRowNumberChoice(int value) {
		if (value == 1)
			this.radioButtonOne.setSelected(true);
		if (value == 2)
			this.radioButtonTwo.setSelected(true);
		if (value == 3)
			this.radioButtonThree.setSelected(true);
		if (value == 4)
			this.radioButtonFour.setSelected(true);
		if (value == 5)
			this.radioButtonFive.setSelected(true);
	}

	/**
	 * The same listener goes on all nine buttons; the ChangeEvent's source tells which button
	 * fired.
	 */
	protected void addChangeListeners(ChangeListener listener) {
		this.radioButtonOne.addChangeListener(listener);
		this.radioButtonTwo.addChangeListener(listener);
		this.radioButtonThree.addChangeListener(listener);
		this.radioButtonFour.addChangeListener(listener);
		this.radioButtonFive.addChangeListener(listener);
		this.tradeNameRadioButton.addChangeListener(listener);
		this.isinRadioButton.addChangeListener(listener);
		this.pseudoIsinRadioButton.addChangeListener(listener);
		this.shortNameRadioButton.addChangeListener(listener);
	}

	/**
	 * In the size arguments, -2 is GroupLayout.PREFERRED_SIZE and -1 is DEFAULT_SIZE, so a triple
	 * like -2, 320, -2 fixes a component at its preferred width of 320 pixels, neither growing nor
	 * shrinking.
	 */
	protected void layoutControls(GroupLayout layout) {
		// Horizontally there is a 42-pixel indent. Next come the numbered buttons with their label
		// in one column, a 90-pixel gap, and the name-display buttons with their label in a second
		// column. Below them, on the same indent, are the font label at 243, an 18 gap, the
		// 170-wide font combo, a 28 gap, the 68-wide size combo, an 18 gap and the bold box. The
		// trailing container gap prefers 124 and can grow to 32767, Short.MAX_VALUE, taking up
		// extra width.
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGap(42, 42, 42)
								.addGroup(
										layout.createParallelGroup(Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING)
																				.addComponent(
																						this.radioButtonFive)
																				.addComponent(
																						this.radioButtonFour)
																				.addComponent(
																						this.radioButtonThree)
																				.addComponent(
																						this.radioButtonTwo)
																				.addComponent(
																						this.defaultRowNumberLabel,
																						-2, 320, -2)
																				.addComponent(
																						this.radioButtonOne))
																.addGap(90, 90, 90)
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING)
																				.addComponent(
																						this.tradeNameRadioButton)
																				.addComponent(
																						this.displayLabel,
																						-2, 320, -2)
																				.addComponent(
																						this.isinRadioButton)
																				.addComponent(
																						this.pseudoIsinRadioButton)
																				.addComponent(
																						this.shortNameRadioButton)))
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		this.fontLabel,
																		-2, 243, -2)
																.addGap(18, 18, 18)
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING,
																				false)
																				.addGroup(
																						layout.createSequentialGroup()
																								.addComponent(
																										this.fontCombo,
																										-2,
																										170,
																										-2)
																								.addGap(28, 28,
																										28)
																								.addComponent(
																										this.sizeCombo,
																										-2,
																										68, -2)
																								.addGap(18, 18, 18)
																								.addComponent(
																										this.bold))))).addContainerGap(124, 32767)));
		// Vertically the two columns share baselines row by row: first the two labels, then one
		// with trade name, two with ISIN, three with pseudo-ISIN, four with short name, and five
		// alone. An 18-pixel gap sets off the font row.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(this.defaultRowNumberLabel)
												.addComponent(this.displayLabel))
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(this.radioButtonOne)
												.addComponent(this.tradeNameRadioButton))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(this.radioButtonTwo)
												.addComponent(this.isinRadioButton))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(this.radioButtonThree)
												.addComponent(this.pseudoIsinRadioButton))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(this.radioButtonFour)
												.addComponent(this.shortNameRadioButton))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(this.radioButtonFive)
								.addGap(18, 18, 18)
								.addGroup(
										layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(this.fontLabel)
												.addComponent(this.fontCombo, -2, -1, -2)
												.addComponent(this.sizeCombo, -2, -1, -2)
												.addComponent(this.bold))
								.addPreferredGap(ComponentPlacement.RELATED)));
	}
}
