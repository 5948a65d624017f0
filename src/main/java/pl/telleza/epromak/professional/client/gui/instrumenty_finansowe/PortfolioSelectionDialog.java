/*
 * Extends the instrument selection dialog with a row of radio buttons, each carrying its own item
 * list. Clicking a button swaps the dialog's available items for that button's list. The
 * constructor picks the initial list from button 0 or 1 according to criteria. setupRadioButtons
 * then groups the buttons, selects the matching one and, on lock, disables the first two.
 * setupRadioButtons adds to radioPanel, which is created only in installWindowListener, so that
 * override has to have run before it. applyOwnerState and bringToFront report the selection and
 * the lock.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

/**
 * Instrument selection dialog whose available items are taken from
 * the selected radio button.
 */
public class PortfolioSelectionDialog extends InstrumentSelectionDialog implements ActionListener {

	/**
	 * Created in installWindowListener and laid out there; it is null until that method runs.
	 */
	private JPanel radioPanel;
	/**
	 * The constructor and applyOwnerState index entries 0 and 1, so the array needs at least two
	 * buttons.
	 */
	private InstrumentRadioButton[] radioButtons;
	/**
	 * Preferred, minimum and maximum width of the radio row in the horizontal layout.
	 */
	private static int panelWidth = 500;
	private static int FIRST_INDEX = 0;
	private static int SECOND_INDEX = 1;
	/**
	 * Set only when lock is true, and returned by bringToFront.
	 */
	private boolean locked = false;

	/**
	 * @param lock disables switching between the radio buttons
	 * @param criteria selects the first radio button instead of the second one
	 */
	public PortfolioSelectionDialog(Window parent,
			InstrumentRadioButton[] radioButtons,
			Collection externalAction,
			ActionListener accountAction,
			String title,
			boolean lock,
			boolean criteria,
			String accountInfo) {
		// criteria chooses the initial item list: button 0's items when true, button 1's
		// otherwise. The array is indexed here before any null check.
		super(parent,
				(criteria == true ? radioButtons[FIRST_INDEX].getItems() : radioButtons[SECOND_INDEX].getItems()),
						externalAction,
						accountAction,
						title,
						accountInfo);
		this.radioButtons = radioButtons;
		// Selection in setupRadioButtons uses the same criteria, so the list passed to super and
		// the checked button agree.
		setupRadioButtons(criteria, lock);
	}

	private void setupRadioButtons(boolean crit, boolean lock) {
		ButtonGroup radioButtonGroup = new ButtonGroup();

		// With a null or empty array nothing is grouped or added, but the panel's layout is still
		// set below.
		if ((radioButtons != null) && (radioButtons.length > 0)) {
			for (InstrumentRadioButton radioButton : radioButtons) {
				radioButtonGroup.add(radioButton);
				radioPanel.add(radioButton);
				// Each button reports to actionPerformed, which swaps the item list when it is
				// clicked.
				radioButton.addActionListener(this);
			}
			// setSelected does not fire an ActionEvent, so the initial list comes only from the
			// constructor argument, not from actionPerformed.
			if (crit) {
				radioButtons[FIRST_INDEX].setSelected(true);
			} else {
				radioButtons[SECOND_INDEX].setSelected(true);
			}
			// Only buttons 0 and 1 are disabled; any further buttons in the array stay clickable.
			if (lock) {
				locked = lock;
				radioButtons[FIRST_INDEX].setEnabled(false);
				radioButtons[SECOND_INDEX].setEnabled(false);
			}
		}
		radioPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

	}

	/* 
	 * Creates the radio panel and lays out the dialog components.
	 */
	@Override
	protected void installWindowListener() {
		// Cancel is added before OK, and the button bar is built from that order.
		List leftButtons;

		radioPanel = new JPanel();
		leftButtons = new ArrayList();

		leftButtons.add(cancelButton);
		leftButtons.add(okButton);
		JPanel buttonBar = ViewHelper.createButtonBar(null, null, leftButtons);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally: the radio row at the fixed panelWidth; then the left list, the add/remove
		// column, a stretchable gap, and the right list with the button bar; then the tab label
		// and name field.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
										.addGroup(layout.createSequentialGroup()
												.addComponent(radioPanel, GroupLayout.PREFERRED_SIZE, panelWidth, GroupLayout.PREFERRED_SIZE))
										.addGroup(layout.createSequentialGroup()
												.addComponent(leftScrollPane, GroupLayout.PREFERRED_SIZE, listWidth, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(addButton)
														.addComponent(removeButton))
												.addGap(18, 18, Short.MAX_VALUE)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(buttonBar)
														.addComponent(rightScrollPane, GroupLayout.PREFERRED_SIZE, listWidth, GroupLayout.PREFERRED_SIZE)))
										.addGroup(layout.createSequentialGroup()
												.addComponent(tabLabel, GroupLayout.PREFERRED_SIZE, labelWidth, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(nameField))))));
		// Vertically: label and name field, a gap, the radio row, a gap, then both lists side by
		// side with add/remove pushed down 140 pixels, and the button bar last.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(tabLabel)
								.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(verticalGap)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(radioPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(verticalGap)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addGroup(layout.createSequentialGroup()
														.addGap(140, 140, 140)
														.addComponent(addButton)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(removeButton))
												.addComponent(rightScrollPane, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
												.addComponent(leftScrollPane)))
								.addGroup(GroupLayout.Alignment.TRAILING,
										layout.createSequentialGroup()
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addContainerGap()))
						.addComponent(buttonBar)));

		// A fixed 600 by 500 size is applied after layout instead of packing to the preferred
		// sizes.
		this.setSize(600,500);
	}

	/**
	 * The source is matched by identity against the radio buttons. A match replaces the available
	 * items, and super.actionPerformed runs for every event, so the dialog's own buttons are still
	 * handled.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		for (InstrumentRadioButton radioButton : radioButtons) {
			if (e.getSource() == radioButton) {
				setAvailableItems(radioButton.getItems());
				break;
			}
		}

		super.actionPerformed(e);
	}

	/**
	 * True when button 0 is selected, which is the state the criteria flag sets up when true.
	 */
	public boolean applyOwnerState() {
		return radioButtons[0].isSelected();
	}

	/**
	 * Reports the lock flag from construction; false unless lock was true.
	 */
	public boolean bringToFront() {
		return locked;
	}
}
