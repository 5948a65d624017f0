/*
 * Builds a read-only summary of eight numeric values in two labelled columns: four rows on the
 * left and up to four on the right. initComponents creates every label and field once and then
 * calls updateLayout. updateLayout installs a fresh SpringLayout, re-adds all components and pins
 * them with constraints. The settings object given to setSettings decides whether the third and
 * fourth right-hand rows are shown, and updateLayout is rerun each time it changes. Callers write
 * values through the getters, and onClear blanks all eight fields.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.Color;
import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.CashMarketInstrument;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;

public class TermDetailsPanel extends AbstractLayoutPanel {

	private NumericField securityValue;
	private NumericField commissionValue;
	private NumericField blockedValue;
	private NumericField noFundsValue;

	private NumericField depositValue;
	private NumericField inFinancesValue;
	private NumericField inPapersValue;
	private NumericField exceededValue;

	/**
	 * Labels are held as fields because updateLayout re-adds and re-anchors them on every call,
	 * and most rows are positioned relative to the label above them.
	 */
	private JLabel securityLabel, commissionLabel, blockedLabel, noFundsLabel, depositLabel, inFinancesLabel, inPapersLabel, exceededLabel;

	private LayoutType layoutMode;

	private static int defaultWidth = 80;

	/**
	 * Stays null until setSettings is called; updateLayout reads it and treats a null object or a
	 * null flag as false.
	 */
	private TriStateFlags settings;

	/**
	 * initComponents has already run updateLayout, so with no settings yet the inPapers and
	 * exceeded rows start hidden; the 810 by 105 preferred size is set after that.
	 */
	public TermDetailsPanel() {
		initComponents();
		this.setPreferredSize(new Dimension(810, 105));
	}

	private void initComponents() {

		// Every value field below is not editable, right-aligned and takes the panel's own
		// background, so only code writes to them and they read as values, not inputs.
		Color backgroundColor = getBackground();

		securityLabel = new JLabel(I18n.getMessage("TerminowyDetails.zabezpieczenie"));
		// This early add is harmless: updateLayout adds securityLabel again, and adding a
		// component to the container that already holds it moves it instead of duplicating it.
		this.add(securityLabel);
		securityValue = new NumericField(true);
		securityValue.setEditable(false);
		securityValue.setHorizontalAlignment(NumericField.RIGHT);
		securityValue.setBackground(backgroundColor);

		commissionLabel = new JLabel(I18n.getMessage("TerminowyDetails.prowizja"));		
		commissionValue = new NumericField(true);
		commissionValue.setEditable(false);
		commissionValue.setHorizontalAlignment(NumericField.RIGHT);
		commissionValue.setBackground(backgroundColor);

		blockedLabel = new JLabel(I18n.getMessage("TerminowyDetails.blokada"));		
		blockedValue = new NumericField(true);
		blockedValue.setEditable(false);
		blockedValue.setHorizontalAlignment(NumericField.RIGHT);
		blockedValue.setBackground(backgroundColor);

		noFundsLabel = new JLabel(I18n.getMessage("TerminowyDetails.brakSrodkow"));
		noFundsValue = new NumericField(true);
		noFundsValue.setEditable(false);
		noFundsValue.setHorizontalAlignment(NumericField.RIGHT);
		noFundsValue.setBackground(backgroundColor);

		depositLabel = new JLabel(I18n.getMessage("TerminowyDetails.depozyt"));		
		depositValue = new NumericField(true);
		depositValue.setEditable(false);
		depositValue.setHorizontalAlignment(NumericField.RIGHT);
		depositValue.setBackground(backgroundColor);

		inFinancesLabel = new JLabel(I18n.getMessage("TerminowyDetails.wFinansach"));
		inFinancesValue = new NumericField(true);
		inFinancesValue.setEditable(false);
		inFinancesValue.setHorizontalAlignment(NumericField.RIGHT);
		inFinancesValue.setBackground(backgroundColor);

		inPapersLabel = new JLabel(I18n.getMessage("TerminowyDetails.wPapierach"));
		inPapersValue = new NumericField(true);
		inPapersValue.setEditable(false);
		inPapersValue.setHorizontalAlignment(NumericField.RIGHT);
		inPapersValue.setBackground(backgroundColor);

		exceededLabel = new JLabel(I18n.getMessage("TerminowyDetails.przekroczenie"));
		exceededValue = new NumericField(true);
		exceededValue.setEditable(false);
		exceededValue.setHorizontalAlignment(NumericField.RIGHT);
		exceededValue.setBackground(backgroundColor);

		updateLayout();

	}

	public void applyInstrument(CashMarketInstrument instrument) {
		// no-op
	}

	/**
	 * Installs a new SpringLayout on each call so constraints from a previous call cannot linger,
	 * then re-adds and pins every component. It must run after initComponents, since it
	 * dereferences every label and field.
	 */
	public void updateLayout() {

		this.layoutMode = LayoutType.LAYOUT_2_KOL;

		SpringLayout springLayout = new SpringLayout();
		this.setLayout(springLayout);

		// A null settings object and a null flag both count as false, so missing settings hide the
		// optional rows rather than failing.
		boolean showKontoStemplem = (this.settings != null && this.settings.getShowDepositLimits() != null) ? this.settings.getShowDepositLimits() : false;
		boolean showHipoteczne = (this.settings != null && this.settings.getShowDepositPapers() != null) ? this.settings.getShowDepositPapers() : false;

		// Only visibility changes here; both rows stay in the container and keep their
		// constraints.
		inPapersLabel.setVisible(showHipoteczne);
		inPapersValue.setVisible(showHipoteczne);
		exceededLabel.setVisible(showKontoStemplem);
		exceededValue.setVisible(showKontoStemplem);

		this.add(securityLabel);
		springLayout.putConstraint(SpringLayout.NORTH, securityLabel, 10,
				SpringLayout.NORTH, this);
		springLayout.putConstraint(SpringLayout.WEST, securityLabel, 5,
				SpringLayout.WEST, this);

		this.add(securityValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, securityValue, 0,
				SpringLayout.VERTICAL_CENTER, securityLabel);
		springLayout.putConstraint(SpringLayout.WEST, securityValue, 10,
				SpringLayout.EAST, securityLabel);
		// Sets the left value width: east = west + 200. The next three value fields copy this
		// field's west and east, so changing 200 here resizes the whole left column.
		springLayout.putConstraint(SpringLayout.EAST, securityValue, 200,
				SpringLayout.WEST, securityValue);

		this.add(commissionLabel);
		springLayout.putConstraint(SpringLayout.NORTH, commissionLabel, 10,
				SpringLayout.SOUTH, securityLabel);
		springLayout.putConstraint(SpringLayout.WEST, commissionLabel, 0,
				SpringLayout.WEST, securityLabel);

		this.add(commissionValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER,
				commissionValue, 0, SpringLayout.VERTICAL_CENTER,
				commissionLabel);
		springLayout.putConstraint(SpringLayout.WEST, commissionValue, 0,
				SpringLayout.WEST, securityValue);
		springLayout.putConstraint(SpringLayout.EAST, commissionValue, 0,
				SpringLayout.EAST, securityValue);

		this.add(blockedLabel);
		springLayout.putConstraint(SpringLayout.NORTH, blockedLabel, 10,
				SpringLayout.SOUTH, commissionLabel);
		springLayout.putConstraint(SpringLayout.WEST, blockedLabel, 0,
				SpringLayout.WEST, commissionLabel);

		this.add(blockedValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedValue,
				0, SpringLayout.VERTICAL_CENTER, blockedLabel);
		springLayout.putConstraint(SpringLayout.WEST, blockedValue, 0,
				SpringLayout.WEST, commissionValue);
		springLayout.putConstraint(SpringLayout.EAST, blockedValue, 0,
				SpringLayout.EAST, commissionValue);

		this.add(noFundsLabel);
		springLayout.putConstraint(SpringLayout.NORTH, noFundsLabel, 10,
				SpringLayout.SOUTH, blockedLabel);
		// The fourth left row is indented 30 px, unlike the second and third rows, which share the
		// first label's left edge.
		springLayout.putConstraint(SpringLayout.WEST, noFundsLabel, 30,
				SpringLayout.WEST, blockedLabel);

		this.add(noFundsValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, noFundsValue,
				0, SpringLayout.VERTICAL_CENTER, noFundsLabel);
		springLayout.putConstraint(SpringLayout.WEST, noFundsValue, 0,
				SpringLayout.WEST, blockedValue);
		springLayout.putConstraint(SpringLayout.EAST, noFundsValue, 0,
				SpringLayout.EAST, blockedValue);

		this.add(depositValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, depositValue, 0,
				SpringLayout.VERTICAL_CENTER, securityLabel);
		// The right column hangs from the panel's right edge: east = panel east - 5 and west =
		// east - 200. For a panel 810 px wide, the value spans 605 to 805.
		springLayout.putConstraint(SpringLayout.EAST, depositValue, -5, SpringLayout.EAST, this);
		springLayout.putConstraint(SpringLayout.WEST, depositValue, -200,
				SpringLayout.EAST, depositValue);

		this.add(depositLabel);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, depositLabel,
				0, SpringLayout.VERTICAL_CENTER, securityLabel);
		// The label's left edge follows the left column (securityValue's east + 10), while its
		// value follows the panel's right edge, so the gap between them grows with the panel
		// width.
		springLayout.putConstraint(SpringLayout.WEST, depositLabel, 10,
				SpringLayout.EAST, securityValue);


		this.add(inFinancesLabel);
		// Right-hand rows below the first are indented 30 px from depositLabel, and their values
		// share depositValue's edges.
		springLayout.putConstraint(SpringLayout.NORTH, inFinancesLabel, 10,
				SpringLayout.SOUTH, depositLabel);
		springLayout.putConstraint(SpringLayout.WEST, inFinancesLabel, 30,
				SpringLayout.WEST, depositLabel);

		this.add(inFinancesValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, inFinancesValue,
				0, SpringLayout.VERTICAL_CENTER, inFinancesLabel);
		springLayout.putConstraint(SpringLayout.WEST, inFinancesValue, 0,
				SpringLayout.WEST, depositValue);
		springLayout.putConstraint(SpringLayout.EAST, inFinancesValue, 0,
				SpringLayout.EAST, depositValue);

		this.add(inPapersLabel);
		springLayout.putConstraint(SpringLayout.NORTH, inPapersLabel, 10,
				SpringLayout.SOUTH, inFinancesLabel);
		springLayout.putConstraint(SpringLayout.WEST, inPapersLabel, 0,
				SpringLayout.WEST, inFinancesLabel);

		this.add(inPapersValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, inPapersValue,
				0, SpringLayout.VERTICAL_CENTER, inPapersLabel);
		springLayout.putConstraint(SpringLayout.WEST, inPapersValue, 0,
				SpringLayout.WEST, depositValue);
		springLayout.putConstraint(SpringLayout.EAST, inPapersValue, 0,
				SpringLayout.EAST, depositValue);

		this.add(exceededLabel);
		// Anchors to the lowest right-hand row that is shown, so when the inPapers row is hidden
		// this row sits directly under inFinancesLabel.
		springLayout.putConstraint(SpringLayout.NORTH, exceededLabel, 10,
				SpringLayout.SOUTH, (showHipoteczne ? inPapersLabel : inFinancesLabel));
		// Not indented: this row returns to depositLabel's left edge, 30 px left of the two rows
		// above.
		springLayout.putConstraint(SpringLayout.WEST, exceededLabel, 0,
				SpringLayout.WEST, depositLabel);

		this.add(exceededValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, exceededValue,
				0, SpringLayout.VERTICAL_CENTER, exceededLabel);
		springLayout.putConstraint(SpringLayout.WEST, exceededValue, 0,
				SpringLayout.WEST, inPapersValue);
		springLayout.putConstraint(SpringLayout.EAST, exceededValue, 0,
				SpringLayout.EAST, inPapersValue);


	}

	/**
	 * The getters return the live fields, so whatever a caller sets on them shows in this panel
	 * directly.
	 */
	public NumericField getSecurityValue() {
		return securityValue;
	}

	public NumericField getCommissionValue() {
		return commissionValue;
	}

	public NumericField getBlockedValue() {
		return blockedValue;
	}

	public NumericField getNoFundsValue() {
		return noFundsValue;
	}

	public NumericField getDepositValue() {
		return depositValue;
	}

	public NumericField getInFinancesValue() {
		return inFinancesValue;
	}

	public NumericField getInPapersValue() {
		return inPapersValue;
	}

	public NumericField getExceededValue() {
		return exceededValue;
	}

	@Override
	public void onClear() {
		// null is cast to BigDecimal so the call binds to the BigDecimal-typed setNumberValue; all
		// eight fields are reset, hidden ones included.
		securityValue.setNumberValue((BigDecimal) null);
		commissionValue.setNumberValue((BigDecimal) null);
		blockedValue.setNumberValue((BigDecimal) null);
		noFundsValue.setNumberValue((BigDecimal) null);

		depositValue.setNumberValue((BigDecimal) null);
		inFinancesValue.setNumberValue((BigDecimal) null);
		inPapersValue.setNumberValue((BigDecimal) null);
		exceededValue.setNumberValue((BigDecimal) null);
	}

	/**
	 * Stores the flags and rebuilds the layout at once, so the two optional rows follow the new
	 * settings; passing null hides both.
	 */
	public void setSettings(TriStateFlags settings) {
		this.settings = settings;
		updateLayout();
	}

	@Override
	public void onSelect(Object data) {
		// The cast throws ClassCastException for any other type, while null passes through;
		// applyInstrument ignores its argument, so a selection changes nothing shown here.
		this.applyInstrument((CashMarketInstrument) data);
	}

}
