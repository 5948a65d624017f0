/*
 * Builds an entry form with exchange, offer and instrument captions, a pair of settlement-currency
 * radios, amount or quantity entry with max buttons, price and peg limits, and a right-hand column
 * of availability and rate readouts. The constructor stores the buy and realization flags, builds
 * the components, sizes the panel and lays it out. setSettings must follow to decide whether the
 * credit row appears, because layoutComponents reads the settings on each run. The panel's own
 * action handler switches which of amount or quantity is editable and copies the available figure
 * into the chosen field. Picking a currency retitles the inherited model and re-captions the
 * currency-bound labels through resetForCurrency.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.NumericComboBox;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class CashRegistrationModifyPanel extends BaseDepozytPanel implements ActionListener {

	private NumericField amountField;

	private NumericField quantityField;

	private NumericComboBox limitPriceField;

	private NumericField pegLimitField;
	
	private JLabel valueCaptionLabel;
	
	private JLabel valueLabel;

	private AppendableLabel availableOrdersLabel;
	
	private NumericField availableOrdersField;
	
	private AppendableLabel availableCreditLabel;
	
	private NumericField availableCreditField;

	private JLabel exchangeLabel;
	
	private JLabel exchangeValueLabel;

	private JLabel offerLabel;

	private JLabel offerValueLabel;
	
	@SuppressWarnings("unused")
	private NumericField placeholderField;
	
	private JRadioButton amountRadio;

	private JRadioButton quantityRadio;
	
	/**
	 * Holds amountRadio and quantityRadio, so only one entry mode is selected at a time.
	 * actionPerformed reacts to whichever radio is picked.
	 */
	private ButtonGroup radioGroup;
	
	private AppendableLabel priceLimitLabel;

	private String priceLimitText = I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.limitCeny");
	
	private AppendableLabel pegLimitLabel;
	
	private JButton maxAmountButton;
	
	private JButton maxQuantityButton;
	
	private NumericField calculatedField;
	
	private LayoutType layoutType;
	
	private AppendableLabel rateLabel;
	
	private String rateCaptionText = I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.kurs");
	
	private NumericField rateField;
	
	private JCheckBox creditCheckBox;
	
	private DostepneSrodkiPanelOTP paramsPanel;
	
	private BeforeModificationPanel beforeModPanel;
	
	private JLabel realizationLabel;
	
	private NumericField realizationField;
	
	/**
	 * Fixed at construction. It picks the available-orders caption and decides whether the credit
	 * checkbox, paramsPanel and credit row are laid out. It also decides whether resetForCurrency
	 * re-captions the availability labels.
	 */
	private boolean buyMode;
	
	private boolean showRealization;
	
	/**
	 * Static, so it is shared by every instance. It is the width of the amount and quantity radio
	 * column, and amountField starts 5 px past it, at x=115.
	 */
	private static int labelWidth = 110;

	/**
	 * Width of the right-hand caption column. availableOrdersLabel gets valueWidth+10 = 150 px,
	 * while rateLabel and currencyRateLabel get 140 px each.
	 */
	private static int valueWidth = 140;
	
	private AppendableLabel currencyRateLabel;
	
	private NumericField currencyRateField;

	/**
	 * One tooltip text is shared by currencyRateLabel and currencyRateField.
	 */
	private String currencyRateTooltip = I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.walutaKursToolTip");
	
	boolean extendedMode;
	
	/**
	 * Null until setSettings is called. While it is null, or while its credit flag is null,
	 * layoutComponents treats the credit section as off.
	 */
	private TriStateFlags settings;
	
	private JLabel settlementCurrencyLabel;
	
	private ButtonGroup currencyGroup;
	
	private JRadioButton systemCurrencyRadio;
	
	private JRadioButton quoteCurrencyRadio;
	
	public CashRegistrationModifyPanel(boolean isBuy, boolean showRealization, boolean extendedMode) {
		super();
		buyMode = isBuy;
		this.showRealization = showRealization;
		this.extendedMode = extendedMode;
		initComponents();
	
		// Buy mode always takes 780 by 290. Sell mode takes 290 only when the realization block is
		// shown and 160 otherwise.
		int defaultHeight = 290;
		int panelWidth = 780;

		if (!buyMode) {
			creditCheckBox.setVisible(false);
			paramsPanel.setVisible(false);

			// beforeModPanel starts hidden in initComponents and becomes visible only here, when
			// showRealization is set.
			if (showRealization) {
				beforeModPanel.setVisible(true);
				setPreferredSize(new Dimension(panelWidth, defaultHeight));
			} else {
				setPreferredSize(new Dimension(panelWidth, 160));
			}
		} else if (showRealization) {
			beforeModPanel.setVisible(true);
			setPreferredSize(new Dimension(panelWidth, defaultHeight));
		} else {
			setPreferredSize(new Dimension(panelWidth, defaultHeight));
		}

		// settings is still null at this point, so this first layout never shows the credit
		// row. setSettings lays the panel out again.
		layoutComponents();
	}

	private void initComponents() {
		Color background = getBackground();
		
		radioGroup = new ButtonGroup();
		
		amountRadio = new JRadioButton(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.kwota"));
		radioGroup.add(amountRadio);
		amountRadio.addActionListener(this);

		// amountField and quantityField both start not editable. Each becomes editable only when
		// its radio is picked in actionPerformed.
		amountField = new NumericField(true);
		amountField.addActionListener(this);
		amountField.setBackground(Color.WHITE);
		amountField.setEditable(false);
		
		quantityRadio = new JRadioButton(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.ilosc"));
		radioGroup.add(quantityRadio);
		quantityRadio.addActionListener(this);
		
		quantityField = new NumericField(false);
		quantityField.setBackground(Color.WHITE);
		quantityField.setEditable(false);
		quantityField.setHorizontalAlignment(JTextField.RIGHT);
		
		priceLimitLabel = new AppendableLabel(priceLimitText);
		
		limitPriceField = new NumericComboBox(BigDecimal.class, 6);
		limitPriceField.setEditable(true);
		
		pegLimitLabel = new AppendableLabel(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.limitPeg"));
		
		pegLimitField = new NumericField(true);
		pegLimitField.setHorizontalAlignment(JTextField.RIGHT);
		// pegLimitField is disabled here; callers reach it through getPegLimitField.
		pegLimitField.setEnabled(false);
		
		maxAmountButton = new JButton(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.max"));
		maxAmountButton.addActionListener(this);
		
		valueCaptionLabel = new JLabel(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.walor"));
		valueCaptionLabel.setHorizontalAlignment(JLabel.LEFT);
		
		valueLabel = new JLabel();
		
		settlementCurrencyLabel = new JLabel(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.walutaRozliczenia"));
		settlementCurrencyLabel.setHorizontalAlignment(JLabel.LEFT);
		
		currencyGroup = new ButtonGroup();
		
		// systemCurrencyRadio starts with the default currency. quoteCurrencyRadio starts hidden with no
		// text. Sharing one group keeps at most one of them selected, and getSelectedCurrency
		// returns null until one is.
		systemCurrencyRadio = new JRadioButton();
		systemCurrencyRadio.addActionListener(this);
		// The system radio is captioned with the default currency, so getSelectedCurrency returns
		// that text when this radio is chosen.
		systemCurrencyRadio.setText(StockExchangeUtils.getDefaultCurrency());
		
		quoteCurrencyRadio = new JRadioButton();
		quoteCurrencyRadio.addActionListener(this);
		quoteCurrencyRadio.setVisible(false);
		
		currencyGroup.add(systemCurrencyRadio);
		currencyGroup.add(quoteCurrencyRadio);
		
		maxQuantityButton = new JButton(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.max"));
		// maxQuantityButton starts hidden, so enabling it in actionPerformed does not by itself
		// make it appear.
		maxQuantityButton.setVisible(false);
		maxQuantityButton.addActionListener(this);
		
		// The caption depends on buyMode, and availableOrdersField below is built with buyMode as
		// its constructor flag.
		availableOrdersLabel = new AppendableLabel(buyMode ? I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.dostepneZlec")
				: I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.dostepneZlecSprz"));
		
		availableOrdersLabel.setHorizontalAlignment(JLabel.LEFT);
		
		availableOrdersField = new NumericField(buyMode);
		// The readout fields on the right get an empty border, no editing and the panel
		// background, so they show values like labels do.
		availableOrdersField.setBorder(BorderFactory.createEmptyBorder());
		availableOrdersField.setEditable(false);
		availableOrdersField.setBackground(background);
		
		calculatedField = new NumericField(true);
		calculatedField.setPreferredSize(new Dimension(60, 30));
		calculatedField.setEditable(false);
		calculatedField.setBackground(background);
		calculatedField.setPrecision(4);
		
		availableCreditLabel = new AppendableLabel(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.dostepneKred"));
		availableCreditLabel.setHorizontalAlignment(JLabel.LEFT);
		
		availableCreditField = new NumericField(true);
		availableCreditField.setBorder(BorderFactory.createEmptyBorder());
		availableCreditField.setEditable(false);
		availableCreditField.setBackground(background);

		placeholderField = new NumericField(true);
		placeholderField.setEditable(false);
		placeholderField.setHorizontalAlignment(JTextField.LEFT);
		
		exchangeLabel = new JLabel(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.gielda"));
		exchangeLabel.setHorizontalAlignment(JLabel.LEFT);
		exchangeValueLabel = new JLabel();

		offerLabel = new JLabel(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.oferta"));
		offerLabel.setHorizontalAlignment(JLabel.LEFT);
		
		offerValueLabel = new JLabel();
		
		rateLabel = new AppendableLabel(rateCaptionText);
		rateLabel.setHorizontalAlignment(JLabel.LEFT);
		
		rateField = new NumericField(true);
		rateField.setBorder(BorderFactory.createEmptyBorder());
		rateField.setEditable(false);
		rateField.setBackground(background);
		
		creditCheckBox = new JCheckBox(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.kredyt"));		
		creditCheckBox.setHorizontalAlignment(JCheckBox.LEFT);
		
		paramsPanel = new DostepneSrodkiPanelOTP();
		
		beforeModPanel = new BeforeModificationPanel();
		// Stays hidden unless the constructor sees showRealization.
		beforeModPanel.setVisible(false);
		
		realizationLabel = new JLabel(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.realizacja"));
		realizationLabel.setHorizontalAlignment(JLabel.LEFT);
		
		realizationField = new NumericField(false);
		realizationField.setBorder(BorderFactory.createEmptyBorder());
		realizationField.setEditable(false);
		realizationField.setBackground(background);
		
		currencyRateLabel = new AppendableLabel(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.walutaKurs"));
		currencyRateLabel.setHorizontalAlignment(JLabel.LEFT);
		currencyRateLabel.setToolTipText(currencyRateTooltip);
		
		currencyRateField = new NumericField(true);
		currencyRateField.setEditable(false);
		currencyRateField.setBorder(BorderFactory.createEmptyBorder());
		currencyRateField.setBackground(background);
		currencyRateField.setPrecision(4);
		currencyRateField.setToolTipText(currencyRateTooltip);
	}

	/**
	 * Installs a fresh SpringLayout and adds every laid-out component each time it runs. A second
	 * call, as setSettings makes, therefore rebuilds all constraints from scratch instead of
	 * patching the old ones. Adding a component that is already a child of this panel removes it
	 * first, so nothing is duplicated.
	 */
	public void layoutComponents() {
		
		layoutType = LayoutType.LAYOUT_3_KOL;
		
		SpringLayout layout = new SpringLayout();
		setLayout(layout);
		int gapY = 8;

		// Worked cases: settings null gives false, a null credit flag gives false, and
		// Boolean.TRUE gives true.
		boolean hasCredit = settings != null ? (settings.getShowCreditSection() != null ? settings.getShowCreditSection() : false)
				: false;

		// Visibility is set before adding because the credit components added by an earlier run
		// stay children of this panel. Hiding them keeps a credit row from a previous layout from
		// showing once hasCredit turns false.
		availableCreditLabel.setVisible(hasCredit);
		availableCreditField.setVisible(hasCredit);

		add(exchangeLabel);
		// The top row holds the exchange, offer and instrument pairs. Each value starts 10 px
		// after its caption and is 130 px wide.
		layout.putConstraint(SpringLayout.NORTH, exchangeLabel, gapY, SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, exchangeLabel, 5, SpringLayout.WEST, this);
		
		add(exchangeValueLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeValueLabel, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
		layout.putConstraint(SpringLayout.WEST, exchangeValueLabel, 10, SpringLayout.EAST, exchangeLabel);
		layout.putConstraint(SpringLayout.EAST, exchangeValueLabel, 130, SpringLayout.WEST, exchangeValueLabel);
		
		add(offerLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, offerLabel, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
		layout.putConstraint(SpringLayout.WEST, offerLabel, 10, SpringLayout.EAST, exchangeValueLabel);
		
		add(offerValueLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, offerValueLabel, 0, SpringLayout.VERTICAL_CENTER, offerLabel);
		layout.putConstraint(SpringLayout.WEST, offerValueLabel, 10, SpringLayout.EAST, offerLabel);
		layout.putConstraint(SpringLayout.EAST, offerValueLabel, 130, SpringLayout.WEST, offerValueLabel);
		
		add(valueCaptionLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, valueCaptionLabel, 0, SpringLayout.VERTICAL_CENTER, offerLabel);
		layout.putConstraint(SpringLayout.WEST, valueCaptionLabel, 10, SpringLayout.EAST, offerValueLabel);
		
		add(valueLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, valueLabel, 0, SpringLayout.VERTICAL_CENTER, valueCaptionLabel);
		layout.putConstraint(SpringLayout.WEST, valueLabel, 10, SpringLayout.EAST, valueCaptionLabel);
		layout.putConstraint(SpringLayout.EAST, valueLabel, 130, SpringLayout.WEST, valueLabel);
		
		add(settlementCurrencyLabel);
		// Rows on the left are placed 28 px apart, measured from one top edge to the next, rather
		// than by the gap below the previous component.
		layout.putConstraint(SpringLayout.NORTH, settlementCurrencyLabel, 28, SpringLayout.NORTH, exchangeLabel);
		layout.putConstraint(SpringLayout.WEST, settlementCurrencyLabel, 0, SpringLayout.WEST, exchangeLabel);
		
		// If a caller hid systemCurrencyRadio before layout, quoteCurrencyRadio takes its place 5 px after
		// the label.
		if (systemCurrencyRadio.isVisible()) {
			add(systemCurrencyRadio);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, systemCurrencyRadio, 0, SpringLayout.VERTICAL_CENTER, settlementCurrencyLabel);
			layout.putConstraint(SpringLayout.WEST, systemCurrencyRadio, 5, SpringLayout.EAST, settlementCurrencyLabel);
			add(quoteCurrencyRadio);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, quoteCurrencyRadio, 0, SpringLayout.VERTICAL_CENTER, settlementCurrencyLabel);
			layout.putConstraint(SpringLayout.WEST, quoteCurrencyRadio, 10, SpringLayout.EAST, systemCurrencyRadio);
		} else {
			add(quoteCurrencyRadio);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, quoteCurrencyRadio, 0, SpringLayout.VERTICAL_CENTER, settlementCurrencyLabel);
			layout.putConstraint(SpringLayout.WEST, quoteCurrencyRadio, 5, SpringLayout.EAST, settlementCurrencyLabel);
		}
		
		add(amountRadio);
		layout.putConstraint(SpringLayout.NORTH, amountRadio, 28, SpringLayout.NORTH, settlementCurrencyLabel);
		layout.putConstraint(SpringLayout.WEST, amountRadio, 0, SpringLayout.WEST, settlementCurrencyLabel);
		// The radio is fixed at labelWidth, so a longer caption set later by refreshValues does
		// not push the entry column.
		layout.putConstraint(SpringLayout.EAST, amountRadio, labelWidth, SpringLayout.WEST, amountRadio);
		
		add(amountField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, amountField, 0, SpringLayout.VERTICAL_CENTER, amountRadio);
		// amountField is measured from the panel's west edge, not from the radio: it spans 5+110 =
		// 115 to 245. The quantity, limit-price and peg-limit fields copy these two edges.
		layout.putConstraint(SpringLayout.WEST, amountField, 5 + labelWidth, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.EAST, amountField, 130, SpringLayout.WEST, amountField);
		
		add(quantityRadio);
		layout.putConstraint(SpringLayout.NORTH, quantityRadio, gapY, SpringLayout.SOUTH, amountRadio);
		layout.putConstraint(SpringLayout.WEST, quantityRadio, 0, SpringLayout.WEST, amountRadio);
		
		add(quantityField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, quantityField, 0, SpringLayout.VERTICAL_CENTER, quantityRadio);
		layout.putConstraint(SpringLayout.WEST, quantityField, 0, SpringLayout.WEST, amountField);
		layout.putConstraint(SpringLayout.EAST, quantityField, 0, SpringLayout.EAST, amountField);
		
		add(priceLimitLabel);
		layout.putConstraint(SpringLayout.NORTH, priceLimitLabel, gapY, SpringLayout.SOUTH, quantityRadio);
		layout.putConstraint(SpringLayout.WEST, priceLimitLabel, 0, SpringLayout.WEST, quantityRadio);
		
		add(limitPriceField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitPriceField, 0, SpringLayout.VERTICAL_CENTER, priceLimitLabel);
		layout.putConstraint(SpringLayout.WEST, limitPriceField, 0, SpringLayout.WEST, quantityField);
		layout.putConstraint(SpringLayout.EAST, limitPriceField, 0, SpringLayout.EAST, quantityField);
		
		add(pegLimitLabel);
		layout.putConstraint(SpringLayout.NORTH, pegLimitLabel, gapY, SpringLayout.SOUTH, priceLimitLabel);
		layout.putConstraint(SpringLayout.WEST, pegLimitLabel, 0, SpringLayout.WEST, priceLimitLabel);

		add(pegLimitField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, pegLimitField, 0, SpringLayout.VERTICAL_CENTER, pegLimitLabel);
		layout.putConstraint(SpringLayout.WEST, pegLimitField, 0, SpringLayout.WEST, limitPriceField);
		layout.putConstraint(SpringLayout.EAST, pegLimitField, 0, SpringLayout.EAST, limitPriceField);
		
		add(maxAmountButton);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, maxAmountButton, 0, SpringLayout.VERTICAL_CENTER, amountRadio);
		// The max buttons sit in a column from 255 to 335. calculatedField shares that column on
		// the limit-price row.
		layout.putConstraint(SpringLayout.WEST, maxAmountButton, 10, SpringLayout.EAST, amountField);
		layout.putConstraint(SpringLayout.EAST, maxAmountButton, 80, SpringLayout.WEST, maxAmountButton);
		
		add(maxQuantityButton);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, maxQuantityButton, 0, SpringLayout.VERTICAL_CENTER, quantityField);
		layout.putConstraint(SpringLayout.WEST, maxQuantityButton, 0, SpringLayout.WEST, maxAmountButton);
		layout.putConstraint(SpringLayout.EAST, maxQuantityButton, 80, SpringLayout.WEST, maxQuantityButton);
		
		add(calculatedField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, calculatedField, 0, SpringLayout.VERTICAL_CENTER, limitPriceField);
		layout.putConstraint(SpringLayout.WEST, calculatedField, 0, SpringLayout.WEST, maxQuantityButton);
		layout.putConstraint(SpringLayout.EAST, calculatedField, 80, SpringLayout.WEST, calculatedField);

		add(availableOrdersField);
		layout.putConstraint(SpringLayout.NORTH, availableOrdersField, 0, SpringLayout.NORTH, amountField);
		// The right column is anchored to the panel's east edge: the field ends 5 px inside it and
		// is 130 px wide. At width 780 the field spans 645 to 775, and its caption ends at 635 and
		// starts at 485.
		layout.putConstraint(SpringLayout.EAST, availableOrdersField, -5, SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, availableOrdersField, -130, SpringLayout.EAST, availableOrdersField);

		add(availableOrdersLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, availableOrdersLabel, 0, SpringLayout.VERTICAL_CENTER,
				availableOrdersField);
		layout.putConstraint(SpringLayout.EAST, availableOrdersLabel, -10, SpringLayout.WEST, availableOrdersField);
		layout.putConstraint(SpringLayout.WEST, availableOrdersLabel, -valueWidth - 10, SpringLayout.EAST,
				availableOrdersLabel);

		// The credit row is added only in buy mode with the credit section on, directly under the
		// available-orders row.
		if (buyMode && hasCredit) {

			add(availableCreditLabel);
			layout.putConstraint(SpringLayout.NORTH, availableCreditLabel, gapY, SpringLayout.SOUTH, availableOrdersLabel);
			layout.putConstraint(SpringLayout.WEST, availableCreditLabel, 0, SpringLayout.WEST, availableOrdersLabel);

			add(availableCreditField);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, availableCreditField, 0, SpringLayout.VERTICAL_CENTER,
					availableCreditLabel);
			layout.putConstraint(SpringLayout.WEST, availableCreditField, 0, SpringLayout.WEST,
					availableOrdersField);
			layout.putConstraint(SpringLayout.EAST, availableCreditField, 130, SpringLayout.WEST,
					availableCreditField);

		}

		// The rate row hangs under the credit row when that row exists, otherwise under the
		// available-orders row.
		AppendableLabel last = buyMode && hasCredit ? availableCreditLabel : availableOrdersLabel;

		add(rateLabel);
		layout.putConstraint(SpringLayout.NORTH, rateLabel, gapY, SpringLayout.SOUTH, last);
		layout.putConstraint(SpringLayout.WEST, rateLabel, 0, SpringLayout.WEST, availableOrdersLabel);
		layout.putConstraint(SpringLayout.EAST, rateLabel, valueWidth, SpringLayout.WEST, rateLabel);

		add(rateField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, rateField, 0, SpringLayout.VERTICAL_CENTER, rateLabel);
		layout.putConstraint(SpringLayout.WEST, rateField, 20, SpringLayout.EAST, rateLabel);
		layout.putConstraint(SpringLayout.EAST, rateField, 130, SpringLayout.WEST, rateField);
		
		add(currencyRateLabel);
		layout.putConstraint(SpringLayout.NORTH, currencyRateLabel, gapY, SpringLayout.SOUTH, rateLabel);
		layout.putConstraint(SpringLayout.WEST, currencyRateLabel, 0, SpringLayout.WEST, rateLabel);
		layout.putConstraint(SpringLayout.EAST, currencyRateLabel, valueWidth, SpringLayout.WEST, currencyRateLabel);
		
		add(currencyRateField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, currencyRateField, 0, SpringLayout.VERTICAL_CENTER, currencyRateLabel);
		layout.putConstraint(SpringLayout.WEST, currencyRateField, 20, SpringLayout.EAST, currencyRateLabel);
		layout.putConstraint(SpringLayout.EAST, currencyRateField, 130, SpringLayout.WEST, currencyRateField);

		if (buyMode) {
			add(creditCheckBox);
			// In buy mode the checkbox drops below the currency-rate row when credit is shown,
			// otherwise below the peg-limit row. Its left edge is aligned with the left column.
			layout.putConstraint(SpringLayout.NORTH, creditCheckBox, gapY, SpringLayout.SOUTH, hasCredit ? currencyRateLabel : pegLimitLabel);
			layout.putConstraint(SpringLayout.WEST, creditCheckBox, 0, SpringLayout.WEST, pegLimitLabel);

			add(paramsPanel);
			// paramsPanel starts 28 px below the checkbox's top edge, in the left column.
			layout.putConstraint(SpringLayout.NORTH, paramsPanel, 28, SpringLayout.NORTH, creditCheckBox);
			layout.putConstraint(SpringLayout.WEST, paramsPanel, 0, SpringLayout.WEST, creditCheckBox);
		}

		if (showRealization) {

			add(realizationLabel);

			// In buy mode the realization caption sits 2 px below the top of the credit checkbox
			// row. In sell mode it sits 28 px below the peg-limit caption. Either way it is
			// aligned with the right column through rateLabel.
			if (buyMode) {
				layout.putConstraint(SpringLayout.NORTH, realizationLabel, 2, SpringLayout.NORTH, creditCheckBox);
			} else {
				layout.putConstraint(SpringLayout.NORTH, realizationLabel, 28, SpringLayout.NORTH, pegLimitLabel);
			}

			layout.putConstraint(SpringLayout.WEST, realizationLabel, 0, SpringLayout.WEST, rateLabel);

			add(realizationField);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, realizationField, 0, SpringLayout.VERTICAL_CENTER,
					realizationLabel);
			layout.putConstraint(SpringLayout.WEST, realizationField, 10, SpringLayout.EAST, realizationLabel);
			layout.putConstraint(SpringLayout.EAST, realizationField, 130, SpringLayout.WEST, realizationField);

			add(beforeModPanel);
			// beforeModPanel goes 10 px under the realization caption and starts 2 px left of it.
			layout.putConstraint(SpringLayout.NORTH, beforeModPanel, 10, SpringLayout.SOUTH, realizationLabel);
			layout.putConstraint(SpringLayout.WEST, beforeModPanel, -2, SpringLayout.WEST, realizationLabel);
		}
	}

	public NumericField getAmountField() {
		return amountField;
	}
	
	public NumericField getQuantityField() {
		return quantityField;
	}

	public NumericComboBox getLimitPriceField() {
		return limitPriceField;
	}
	
	public NumericField getPegLimitField() {
		return pegLimitField;
	}
	
	public JLabel getValueLabel() {
		return valueLabel;
	}
	
	public NumericField getAvailableOrdersField() {
		return availableOrdersField;
	}

	public NumericField getAvailableCreditField() {
		return availableCreditField;
	}
	
	public JLabel getExchangeValueLabel() {
		return exchangeValueLabel;
	}
	
	public JLabel getOfferValueLabel() {
		return offerValueLabel;
	}
	
	public JRadioButton getAmountRadio() {
		return amountRadio;
	}
	
	public JRadioButton getQuantityRadio() {
		return quantityRadio;
	}
	
	public JButton getMaxAmountButton() {
		return maxAmountButton;
	}
	
	public JButton getMaxQuantityButton() {
		return maxQuantityButton;
	}
	
	public NumericField getCalculatedField() {
		return calculatedField;
	}
	
	public NumericField getRateField() {
		return rateField;
	}
	
	public JCheckBox getCreditCheckBox() {
		return creditCheckBox;
	}
	
	public NumericField getRealizationField() {
		return realizationField;
	}

	public DostepneSrodkiPanelOTP getParamsPanel() {
		return paramsPanel;
	}

	public boolean isShowRealization() {
		return showRealization;
	}

	public BeforeModificationPanel getBeforeModPanel() {
		return beforeModPanel;
	}

	public NumericField getCurrencyRateField() {
		return currencyRateField;
	}

	public JRadioButton getSystemCurrencyRadio() {
		return systemCurrencyRadio;
	}

	public JRadioButton getQuoteCurrencyRadio() {
		return quoteCurrencyRadio;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The two entry radios swap roles. Choosing quantity makes quantityField editable and
		// enables only the max-quantity button, and choosing amount does the reverse.
		if (e.getSource() == quantityRadio) {
			quantityField.setEnabled(true);
			quantityField.setEditable(true);
			amountField.applyEnabledState(false, true);
			maxAmountButton.setEnabled(false);
			maxQuantityButton.setEnabled(true);
		} else if (e.getSource() == amountRadio) {
			quantityField.applyEnabledState(false, true);
			amountField.setEnabled(true);
			amountField.setEditable(true);
			maxAmountButton.setEnabled(true);
			maxQuantityButton.setEnabled(false);
		} else if (e.getSource() == maxAmountButton) {
			// Copies the displayed available text into amountField as it stands, and only when
			// that text is not empty.
			if (!availableOrdersField.getText().isEmpty()) {
				amountField.setText(availableOrdersField.getText());
			}
		} else if (e.getSource() == maxQuantityButton) {
			if (availableOrdersField.getText() != null && !availableOrdersField.getText().isEmpty()) {
				// intValue drops any fraction of the available figure, so 12.7 becomes a quantity
				// of 12.
				quantityField.setNumberValue(Integer.valueOf(availableOrdersField.getNumber().intValue()));
			}
		} else if (e.getSource() == systemCurrencyRadio) {
			// Both currency radios route through copyCalculation with the radio that fired.
			copyCalculation(systemCurrencyRadio);
		} else if (e.getSource() == quoteCurrencyRadio) {
			copyCalculation(quoteCurrencyRadio);
		}
	}
	
	/**
	 * Sets the calculation title on the calculation details bar. It then re-captions the
	 * currency-dependent labels with the radio's text.
	 */
	private void copyCalculation(JRadioButton src) {
		
		// The title joins the calculation caption with the chosen radio's text, which is the
		// currency code shown on that radio.
		String text = StockExchangeUtils.wrapWithLabel(I18n.getMessage("KalkulatorPanel.kalkulacja"), src.getText(), "").toString();
		model.setTitle(text);
		// Passing the radio's text re-captions the currency labels and clears the values that were
		// shown for the previous currency.
		resetForCurrency(src.getText());
	}
	
	/**
	 * Empties the calculated readout by setting a null number.
	 */
	public void clearCalculated() {
		calculatedField.setNumberValue(null);
	}

	/**
	 * Re-captions the form for an instrument and settlement currency. showCurrencyRate toggles the
	 * currency-rate row, and updateAvailable decides whether the availability captions and
	 * paramsPanel follow the settlement currency.
	 */
	public void refreshValues(boolean showCurrencyRate, String instrumentCurrency, String settlementCurrency, boolean updateAvailable) {
		currencyRateLabel.setVisible(showCurrencyRate);
		currencyRateField.setVisible(showCurrencyRate);
		
		// The amount caption is rebuilt from the base message on every call, so its suffix always
		// names only the current instrument currency.
		amountRadio.setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("KasowyRejestracjaModyfikacjaPanel.kwota"), instrumentCurrency).toString());
		priceLimitLabel.appendTagged(instrumentCurrency);
		pegLimitLabel.appendTagged(instrumentCurrency);
		
		// With updateAvailable false, the available-orders caption, the credit caption and the
		// paramsPanel description keep their previous currency.
		if (updateAvailable) {
			availableOrdersLabel.appendTagged(settlementCurrency);
			paramsPanel.setDescription(settlementCurrency);
			availableCreditLabel.appendTagged(settlementCurrency);
		}
		
		rateLabel.appendTagged(instrumentCurrency);
		
		// The settlement currency is tagged onto the rate caption only while that row is shown.
		if (showCurrencyRate) {
			currencyRateLabel.appendTagged(settlementCurrency);
		}
	}

	/**
	 * In buy mode the availability captions take the new currency and the credit value is cleared.
	 * In sell mode they are left alone. The currency-rate caption and value are reset in both
	 * modes.
	 */
	public void resetForCurrency(String sc) {
		if (buyMode) {
			availableOrdersLabel.appendTagged(sc);
			availableCreditLabel.appendTagged(sc);
			availableCreditField.setNumberValue(null);
		}
		currencyRateLabel.appendTagged(sc);
		currencyRateField.setNumberValue(null);
		
		// Only a CashRegisterDetailsPanel controller is told about the new currency. A null or
		// other controller fails the instanceof test and gets no update.
		if (controller instanceof CashRegisterDetailsPanel) {
			((CashRegisterDetailsPanel) controller).updateLabels(sc, buyMode);
		}
	}
	
	/**
	 * The settings are stored before the layout runs, because layoutComponents reads this field to
	 * decide on the credit row.
	 */
	public void setSettings(TriStateFlags settings) {
		this.settings = settings;
		layoutComponents();
	}
	
	/**
	 * Zwraca wartość zaznaczoną na przełączniku walutowym jeśli było w ogóle zaznaczone.
	 * Jeśli nic nie jest zaznaczone to zwraca null.
	 */
	public String getSelectedCurrency() {
		String r = null;
		
		// The system radio is checked first, though the shared group allows only one selection.
		// Right after construction neither radio is selected, so the result is null.
		if (systemCurrencyRadio.isSelected()) {
			r = systemCurrencyRadio.getText();
		} else if (quoteCurrencyRadio.isSelected()) {
			r = quoteCurrencyRadio.getText();
		}
		
		return r;
	}
}
