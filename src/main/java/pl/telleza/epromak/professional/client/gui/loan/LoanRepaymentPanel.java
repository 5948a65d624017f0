/*
 * Builds the loan repayment form with SpringLayout: a caption-and-value row per figure, separators
 * between groups, and a repay-amount field with a max button. The withInterest flag picks one of
 * two layouts; without it, the interest, other-liabilities and radio rows are never built. Every
 * value field shares agreementField's left and right edges, so the first label's width sets the
 * value column for all rows. The getters hand these components to the view, the controller and the
 * actions, which bind listeners and read or write amounts.
 */
package pl.telleza.epromak.professional.client.gui.loan;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.utils.I18n;

public class LoanRepaymentPanel extends ButtonPanel {

	private JFormattedTextField agreementField;
	private JFormattedTextField loanTypeField;
	private DecimalFieldButton loanAmountButton;
	private DecimalFieldButton loanChargeButton;
	private DecimalFieldButton interestCurrentButton;
	private DecimalFieldButton interestRequiredButton;
	private DecimalFieldButton otherLiabilitiesButton;
	private DecimalFieldButton totalRepaymentButton;
	private JRadioButton repaymentRadio;
	private JRadioButton closeRadio;
	private ButtonGroup repaymentGroup;
	private DecimalFieldButton availableCashButton;
	private DecimalFieldButton repayAmountButton;
	private JButton maxButton;
	private String title;
	/**
	 * Read by buildPanel to pick the layout; no setter exists, so it is fixed at construction.
	 */
	private boolean withInterest;

	/**
	 * withInterest and title are assigned before init(), and buildPanel reads both.
	 */
	public LoanRepaymentPanel(boolean withInterest, String title) {
		super(false, null);
		this.withInterest = withInterest;
		this.title = title;
		init();
	}

	@Override
	protected String getTitle() {
		// The constructor's title is not returned here; appendTagged adds it to each amount label
		// instead.
		return null;
	}

	@Override
	protected List createButtons() {
		// One button fills both confirmButton and downloadButton, so the confirm slot and the
		// download action the controller binds refer to the same component.
		confirmButton = downloadButton = createConfirmButton();
		extraButton2 = createClearButton();
		// List order is the clear button first, then the download button; the controller binds
		// extraButton2 to RepaymentEditController.
		List buttons = new ArrayList();
		buttons.add(extraButton2);
		buttons.add(downloadButton);
		return buttons;
	}

	@Override
	protected JPanel buildPanel() {
		// Stworzenie komórek
		JPanel panel = new JPanel();
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);

		// The 10 px gap between consecutive rows; the separator heights and the radio offset below
		// are derived from it.
		int panelPad = 10;

		JLabel signAgreementLabel = new JLabel(I18n.getMessage("SplataKredytuPanel.signAgreement"));
		panel.add(signAgreementLabel);
		// The first label is pinned 10 px from the top and 5 px from the left. Every later caption
		// copies its left edge from this label or loanTypeLabel, so moving it shifts the whole
		// caption column.
		layout.putConstraint(SpringLayout.NORTH, signAgreementLabel, panelPad, SpringLayout.NORTH, panel);
		layout.putConstraint(SpringLayout.WEST, signAgreementLabel, 5, SpringLayout.WEST, panel);

		agreementField = new JFormattedTextField();
		agreementField.setEditable(false);
		panel.add(agreementField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, agreementField, 0, SpringLayout.VERTICAL_CENTER, signAgreementLabel);
		// The value column starts 50 px right of this label and ends 5 px inside the panel; all
		// value fields and the max button are placed against agreementField's edges.
		layout.putConstraint(SpringLayout.WEST, agreementField, 50, SpringLayout.EAST, signAgreementLabel);
		layout.putConstraint(SpringLayout.EAST, agreementField, -5, SpringLayout.EAST, panel);

		JLabel loanTypeLabel = new JLabel(I18n.getMessage("SplataKredytuPanel.loanType"));
		panel.add(loanTypeLabel);
		layout.putConstraint(SpringLayout.NORTH, loanTypeLabel, panelPad, SpringLayout.SOUTH, signAgreementLabel);
		layout.putConstraint(SpringLayout.WEST, loanTypeLabel, 0, SpringLayout.WEST, signAgreementLabel);

		loanTypeField = new JFormattedTextField();
		loanTypeField.setEditable(false);
		panel.add(loanTypeField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, loanTypeField, 0, SpringLayout.VERTICAL_CENTER, loanTypeLabel);
		layout.putConstraint(SpringLayout.WEST, loanTypeField, 0, SpringLayout.WEST, agreementField);
		layout.putConstraint(SpringLayout.EAST, loanTypeField, 0, SpringLayout.EAST, agreementField);

		AppendableLabel loanAmountLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.loanAmount"));
		loanAmountLabel.appendTagged(title);
		panel.add(loanAmountLabel);
		layout.putConstraint(SpringLayout.NORTH, loanAmountLabel, panelPad, SpringLayout.SOUTH, loanTypeLabel);
		layout.putConstraint(SpringLayout.WEST, loanAmountLabel, 0, SpringLayout.WEST, loanTypeLabel);

		// A display field in the value column, centered vertically on its label and stretched to
		// agreementField's width, the pattern each DecimalFieldButton below repeats.
		loanAmountButton = new DecimalFieldButton(null, false, true);
		panel.add(loanAmountButton);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, loanAmountButton, 0, SpringLayout.VERTICAL_CENTER, loanAmountLabel);
		layout.putConstraint(SpringLayout.WEST, loanAmountButton, 0, SpringLayout.WEST, agreementField);
		layout.putConstraint(SpringLayout.EAST, loanAmountButton, 0, SpringLayout.EAST, agreementField);

		JSeparator loanAmountSepatator = new JSeparator();
		panel.add(loanAmountSepatator);
		// North at label bottom + 10 and south at label bottom + 12 give a separator 2 px tall,
		// spanning the panel less 5 px on each side.
		layout.putConstraint(SpringLayout.NORTH, loanAmountSepatator, panelPad, SpringLayout.SOUTH, loanAmountLabel);
		layout.putConstraint(SpringLayout.SOUTH, loanAmountSepatator, panelPad + 2, SpringLayout.SOUTH, loanAmountLabel);
		layout.putConstraint(SpringLayout.WEST, loanAmountSepatator, 5, SpringLayout.WEST, panel);
		layout.putConstraint(SpringLayout.EAST, loanAmountSepatator, -5, SpringLayout.EAST, panel);

		AppendableLabel loanChargeLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.loanCharge"));
		loanChargeLabel.appendTagged(title);
		panel.add(loanChargeLabel);
		// Anchored to the separator's top, not its bottom: the label starts 10 px below that top,
		// which is 20 px below loanAmountLabel's bottom.
		layout.putConstraint(SpringLayout.NORTH, loanChargeLabel, panelPad, SpringLayout.NORTH, loanAmountSepatator);
		layout.putConstraint(SpringLayout.WEST, loanChargeLabel, 0, SpringLayout.WEST, loanTypeLabel);

		loanChargeButton = new DecimalFieldButton(null, false, true);
		panel.add(loanChargeButton);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, loanChargeButton, 0, SpringLayout.VERTICAL_CENTER, loanChargeLabel);
		layout.putConstraint(SpringLayout.WEST, loanChargeButton, 0, SpringLayout.WEST, agreementField);
		layout.putConstraint(SpringLayout.EAST, loanChargeButton, 0, SpringLayout.EAST, agreementField);

		// Only this branch creates the interest, other-liabilities, radio and group components;
		// the else branch leaves those fields null.
		if (withInterest) {
			AppendableLabel interestCurrentLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.interestCurrent"));
			interestCurrentLabel.appendTagged(title);
			panel.add(interestCurrentLabel);
			// Each row hangs 10 px under the previous label, so inserting a row means re-pointing
			// the next row's NORTH constraint to the new label.
			layout.putConstraint(SpringLayout.NORTH, interestCurrentLabel, panelPad, SpringLayout.SOUTH, loanChargeLabel);
			layout.putConstraint(SpringLayout.WEST, interestCurrentLabel, 0, SpringLayout.WEST, loanTypeLabel);

			interestCurrentButton = new DecimalFieldButton(null, false, true);
			panel.add(interestCurrentButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, interestCurrentButton, 0, SpringLayout.VERTICAL_CENTER, interestCurrentLabel);
			layout.putConstraint(SpringLayout.WEST, interestCurrentButton, 0, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, interestCurrentButton, 0, SpringLayout.EAST, agreementField);

			AppendableLabel interestRequiredLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.interestRequired"));
			interestRequiredLabel.appendTagged(title);
			panel.add(interestRequiredLabel);
			layout.putConstraint(SpringLayout.NORTH, interestRequiredLabel, panelPad, SpringLayout.SOUTH, interestCurrentLabel);
			layout.putConstraint(SpringLayout.WEST, interestRequiredLabel, 0, SpringLayout.WEST, loanTypeLabel);

			interestRequiredButton = new DecimalFieldButton(null, false, true);
			panel.add(interestRequiredButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, interestRequiredButton, 0, SpringLayout.VERTICAL_CENTER, interestRequiredLabel);
			layout.putConstraint(SpringLayout.WEST, interestRequiredButton, 0, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, interestRequiredButton, 0, SpringLayout.EAST, agreementField);

			AppendableLabel otherLiabilitiesLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.otherLiablities"));
			otherLiabilitiesLabel.appendTagged(title);
			panel.add(otherLiabilitiesLabel);
			layout.putConstraint(SpringLayout.NORTH, otherLiabilitiesLabel, panelPad, SpringLayout.SOUTH, interestRequiredLabel);
			layout.putConstraint(SpringLayout.WEST, otherLiabilitiesLabel, 0, SpringLayout.WEST, loanTypeLabel);

			otherLiabilitiesButton = new DecimalFieldButton(null, false, true);
			panel.add(otherLiabilitiesButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, otherLiabilitiesButton, 0, SpringLayout.VERTICAL_CENTER, otherLiabilitiesLabel);
			layout.putConstraint(SpringLayout.WEST, otherLiabilitiesButton, 0, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, otherLiabilitiesButton, 0, SpringLayout.EAST, agreementField);

			JSeparator otherLiabilitiesSeparator = new JSeparator();
			panel.add(otherLiabilitiesSeparator);
			layout.putConstraint(SpringLayout.NORTH, otherLiabilitiesSeparator, panelPad, SpringLayout.SOUTH, otherLiabilitiesLabel);
			layout.putConstraint(SpringLayout.SOUTH, otherLiabilitiesSeparator, panelPad + 2, SpringLayout.SOUTH, otherLiabilitiesLabel);
			// Unlike the panel-wide separators, this one spans only the value column, from
			// otherLiabilitiesButton's left edge to its right edge.
			layout.putConstraint(SpringLayout.WEST, otherLiabilitiesSeparator, 0, SpringLayout.WEST, otherLiabilitiesButton);
			layout.putConstraint(SpringLayout.EAST, otherLiabilitiesSeparator, 0, SpringLayout.EAST, otherLiabilitiesButton);

			AppendableLabel totalRepaymentLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.totalRepayment"));
			totalRepaymentLabel.appendTagged(title);
			panel.add(totalRepaymentLabel);
			layout.putConstraint(SpringLayout.NORTH, totalRepaymentLabel, panelPad, SpringLayout.SOUTH, otherLiabilitiesSeparator);
			layout.putConstraint(SpringLayout.WEST, totalRepaymentLabel, 0, SpringLayout.WEST, loanTypeLabel);

			totalRepaymentButton = new DecimalFieldButton(null, false, true);
			panel.add(totalRepaymentButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, totalRepaymentButton, 0, SpringLayout.VERTICAL_CENTER, totalRepaymentLabel);
			layout.putConstraint(SpringLayout.WEST, totalRepaymentButton, 0, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, totalRepaymentButton, 0, SpringLayout.EAST, agreementField);

			JSeparator totalRepaymentSepatator = new JSeparator();
			panel.add(totalRepaymentSepatator);
			layout.putConstraint(SpringLayout.NORTH, totalRepaymentSepatator, panelPad, SpringLayout.SOUTH, totalRepaymentLabel);
			layout.putConstraint(SpringLayout.SOUTH, totalRepaymentSepatator, panelPad + 2, SpringLayout.SOUTH, totalRepaymentLabel);
			layout.putConstraint(SpringLayout.WEST, totalRepaymentSepatator, 5, SpringLayout.WEST, panel);
			layout.putConstraint(SpringLayout.EAST, totalRepaymentSepatator, -5, SpringLayout.EAST, panel);

			repaymentRadio = new JRadioButton(I18n.getMessage("SplataKredytuPanel.loanRepayment"));
			panel.add(repaymentRadio);
			// The radios sit 6 px (panelPad - 4) below the total separator, closer than the 10 px
			// used between other rows.
			layout.putConstraint(SpringLayout.NORTH, repaymentRadio, panelPad - 4, SpringLayout.SOUTH, totalRepaymentSepatator);
			layout.putConstraint(SpringLayout.WEST, repaymentRadio, 0, SpringLayout.WEST, loanTypeLabel);

			closeRadio = new JRadioButton(I18n.getMessage("SplataKredytuPanel.loanRepaymentClose"));
			panel.add(closeRadio);
			// closeRadio shares repaymentRadio's top and starts at the value column, putting both
			// choices on one line.
			layout.putConstraint(SpringLayout.NORTH, closeRadio, 0, SpringLayout.NORTH, repaymentRadio);
			layout.putConstraint(SpringLayout.WEST, closeRadio, 0, SpringLayout.WEST, agreementField);

			// The group makes the two radios mutually exclusive; neither is selected here, so both
			// start cleared.
			repaymentGroup = new ButtonGroup();
			repaymentGroup.add(closeRadio);
			repaymentGroup.add(repaymentRadio);

			AppendableLabel avalaibleCashLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.avalaibleCash"));
			avalaibleCashLabel.appendTagged(title);
			panel.add(avalaibleCashLabel);
			// Anchored under repaymentRadio rather than under a label, so the radio line counts as
			// a row.
			layout.putConstraint(SpringLayout.NORTH, avalaibleCashLabel, panelPad, SpringLayout.SOUTH, repaymentRadio);
			layout.putConstraint(SpringLayout.WEST, avalaibleCashLabel, 0, SpringLayout.WEST, loanTypeLabel);

			availableCashButton = new DecimalFieldButton(null, false, true);
			panel.add(availableCashButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, availableCashButton, 0, SpringLayout.VERTICAL_CENTER, avalaibleCashLabel);
			layout.putConstraint(SpringLayout.WEST, availableCashButton, 0, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, availableCashButton, 0, SpringLayout.EAST, agreementField);

			AppendableLabel repayAmountLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.repayAmount"));
			repayAmountLabel.appendTagged(title);
			panel.add(repayAmountLabel);
			layout.putConstraint(SpringLayout.NORTH, repayAmountLabel, panelPad, SpringLayout.SOUTH, avalaibleCashLabel);
			layout.putConstraint(SpringLayout.WEST, repayAmountLabel, 0, SpringLayout.WEST, loanTypeLabel);

			maxButton = new JButton(I18n.getMessage("SplataKredytuPanel.max"));
			panel.add(maxButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, maxButton, 0, SpringLayout.VERTICAL_CENTER, repayAmountLabel);
			// West at agreementField's left minus 45 and east at its left minus 5 make the max
			// button 40 px wide. It sits in the 50 px gap between the caption and value columns, 5
			// px clear of the amount field.
			layout.putConstraint(SpringLayout.WEST, maxButton, -45, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, maxButton, -5, SpringLayout.WEST, agreementField);

			// The only DecimalFieldButton created with true as its second argument; every display
			// field passes false.
			repayAmountButton = new DecimalFieldButton(null, true, true);
			panel.add(repayAmountButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, repayAmountButton, 0, SpringLayout.VERTICAL_CENTER, repayAmountLabel);
			layout.putConstraint(SpringLayout.WEST, repayAmountButton, 0, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, repayAmountButton, 0, SpringLayout.EAST, agreementField);
		} else {

			// Without interest rows, a separator as wide as the value column follows
			// loanChargeLabel directly, and the total row hangs from it.
			JSeparator loanChargeSepatator = new JSeparator();
			panel.add(loanChargeSepatator);
			layout.putConstraint(SpringLayout.NORTH, loanChargeSepatator, panelPad, SpringLayout.SOUTH, loanChargeLabel);
			layout.putConstraint(SpringLayout.SOUTH, loanChargeSepatator, panelPad + 2, SpringLayout.SOUTH, loanChargeLabel);
			layout.putConstraint(SpringLayout.WEST, loanChargeSepatator, 0, SpringLayout.WEST, loanChargeButton);
			layout.putConstraint(SpringLayout.EAST, loanChargeSepatator, 0, SpringLayout.EAST, loanChargeButton);

			AppendableLabel totalRepaymentLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.totalRepayment"));
			totalRepaymentLabel.appendTagged(title);
			panel.add(totalRepaymentLabel);
			// Here the total row comes right after the charge separator, since there are no
			// interest or liability rows in between.
			layout.putConstraint(SpringLayout.NORTH, totalRepaymentLabel, panelPad, SpringLayout.SOUTH, loanChargeSepatator);
			layout.putConstraint(SpringLayout.WEST, totalRepaymentLabel, 0, SpringLayout.WEST, loanTypeLabel);

			totalRepaymentButton = new DecimalFieldButton(null, false, true);
			panel.add(totalRepaymentButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, totalRepaymentButton, 0, SpringLayout.VERTICAL_CENTER, totalRepaymentLabel);
			layout.putConstraint(SpringLayout.WEST, totalRepaymentButton, 0, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, totalRepaymentButton, 0, SpringLayout.EAST, agreementField);

			JSeparator totalRepaymentSepatator = new JSeparator();
			panel.add(totalRepaymentSepatator);
			layout.putConstraint(SpringLayout.NORTH, totalRepaymentSepatator, panelPad, SpringLayout.SOUTH, totalRepaymentLabel);
			layout.putConstraint(SpringLayout.SOUTH, totalRepaymentSepatator, panelPad + 2, SpringLayout.SOUTH, totalRepaymentLabel);
			layout.putConstraint(SpringLayout.WEST, totalRepaymentSepatator, 5, SpringLayout.WEST, panel);
			layout.putConstraint(SpringLayout.EAST, totalRepaymentSepatator, -5, SpringLayout.EAST, panel);

			AppendableLabel avalaibleCashLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.avalaibleCash"));
			avalaibleCashLabel.appendTagged(title);
			panel.add(avalaibleCashLabel);
			// Available cash follows the total separator directly, because this layout has no
			// radio line.
			layout.putConstraint(SpringLayout.NORTH, avalaibleCashLabel, panelPad, SpringLayout.SOUTH, totalRepaymentSepatator);
			layout.putConstraint(SpringLayout.WEST, avalaibleCashLabel, 0, SpringLayout.WEST, loanTypeLabel);

			availableCashButton = new DecimalFieldButton(null, false, true);
			panel.add(availableCashButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, availableCashButton, 0, SpringLayout.VERTICAL_CENTER, avalaibleCashLabel);
			layout.putConstraint(SpringLayout.WEST, availableCashButton, 0, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, availableCashButton, 0, SpringLayout.EAST, agreementField);

			AppendableLabel repayAmountLabel = new AppendableLabel(I18n.getMessage("SplataKredytuPanel.repayAmount"));
			repayAmountLabel.appendTagged(title);
			panel.add(repayAmountLabel);
			layout.putConstraint(SpringLayout.NORTH, repayAmountLabel, panelPad, SpringLayout.SOUTH, avalaibleCashLabel);
			layout.putConstraint(SpringLayout.WEST, repayAmountLabel, 0, SpringLayout.WEST, loanTypeLabel);

			// maxButton and repayAmountButton are built the same way in both branches, so the
			// controller binds them whatever withInterest is.
			maxButton = new JButton(I18n.getMessage("SplataKredytuPanel.max"));
			panel.add(maxButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, maxButton, 0, SpringLayout.VERTICAL_CENTER, repayAmountLabel);
			layout.putConstraint(SpringLayout.WEST, maxButton, -45, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, maxButton, -5, SpringLayout.WEST, agreementField);


			repayAmountButton = new DecimalFieldButton(null, true, true);
			panel.add(repayAmountButton);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, repayAmountButton, 0, SpringLayout.VERTICAL_CENTER, repayAmountLabel);
			layout.putConstraint(SpringLayout.WEST, repayAmountButton, 0, SpringLayout.WEST, agreementField);
			layout.putConstraint(SpringLayout.EAST, repayAmountButton, 0, SpringLayout.EAST, agreementField);
		}

		return panel;
	}

	public JFormattedTextField getAgreementField() {
		return agreementField;
	}

	public JFormattedTextField getLoanTypeField() {
		return loanTypeField;
	}

	public DecimalFieldButton getLoanAmountButton() {
		return loanAmountButton;
	}

	public DecimalFieldButton getLoanChargeButton() {
		return loanChargeButton;
	}

	/**
	 * Null when withInterest is false, as are the interest-required, other-liabilities, radio and
	 * group getters.
	 */
	public DecimalFieldButton getInterestCurrentButton() {
		return interestCurrentButton;
	}

	public DecimalFieldButton getInterestRequiredButton() {
		return interestRequiredButton;
	}

	public DecimalFieldButton getOtherLiabilitiesButton() {
		return otherLiabilitiesButton;
	}

	public DecimalFieldButton getTotalRepaymentButton() {
		return totalRepaymentButton;
	}

	public JRadioButton getRepaymentRadio() {
		return repaymentRadio;
	}

	public JRadioButton getCloseRadio() {
		return closeRadio;
	}

	public ButtonGroup getRepaymentGroup() {
		return repaymentGroup;
	}

	public DecimalFieldButton getAvailableCashButton() {
		return availableCashButton;
	}

	/**
	 * Returns the field whose text AmountKeyListener parses and into which MaxAmountAction writes.
	 */
	public DecimalFieldButton getRepayAmountButton() {
		return repayAmountButton;
	}

	/**
	 * Every getter returns null until buildPanel has run.
	 */
	public JButton getMaxButton() {
		return maxButton;
	}
}
