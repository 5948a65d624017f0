/*
 * Builds an input panel 825 px wide with four parts. Across the top runs a row of label and value
 * pairs for instrument, offer, buy and wallet. Below it on the left is a block for quantity, limit
 * type with its value, and peg limit. Next to that is a block of read-only finance, valuation,
 * rate and price fields, with two sub-panels on the right. initComponents creates everything once.
 * updateLayout installs a fresh SpringLayout, re-adds each component, and uses two flags from the
 * settings given to setSettings to choose the preferred height and which parts show. Callers reach
 * the fields through getters to read input or write results.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.Color;
import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.EnumChoice;
import pl.telleza.epromak.professional.client.gui.NumericComboBox;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.utils.I18n;

public class TermPanel extends BaseDepozytPanel {

	private NumericField quantityValue;
	private NumericField pegLimitValue;
	/**
	 * Right-hand sub-panels: summaryPanel is always laid out, while orderDetailsPanel is added and
	 * shown only when the deposit-limits flag is true.
	 */
	private AktDepozytPanel summaryPanel;
	private DziennyLimitDepPanel orderDetailsPanel;

	private JLabel quantityLabel, instrumentLabel, instrumentValueLabel,
			walletLabel, walletValueLabel, financeLabel, offerLabel, buyLabel;
	private NumericField financeValue;
	private NumericField hiddenRateValue;

	private JLabel limitLabel;

	private JLabel pegLimitLabel;

	private NumericField limitValue;

	private JLabel valuationLabel;
	private NumericField valuationValue;

	private JLabel rateLabel;
	private NumericField rateValue;

	private JLabel priceLabel;
	private NumericField priceValue;

	private NumericComboBox limitPriceField;

	/**
	 * Fixed width of the label column: the top row's labels use it, and the quantity, limit and
	 * peg labels copy instrumentLabel's edges, so they share its 60 px.
	 */
	private static int labelGap = 60;
	/**
	 * Measured from limitValue's west edge to financeLabel's east edge. With limitValue 60 px wide
	 * and a 10 px gap, financeLabel is 245 - 60 - 10 = 175 px wide.
	 */
	private static int limitGapWidth = 245;

	/**
	 * Null until setSettings; updateLayout treats a null object or null flag as false.
	 */
	private TriStateFlags settings;

	/**
	 * The 235 height set here is replaced by updateLayout on the next line. With no settings both
	 * flags are false, so the panel ends up 825 by 140.
	 */
	public TermPanel() {
		initComponents();
		this.setPreferredSize(new Dimension(825, 235));
		updateLayout();
	}

	private void initComponents() {

		Color backgroundColor = getBackground();
		// An empty border is shared by the read-only fields so they show as bare text without a
		// frame.
		Border fieldBorder = BorderFactory.createEmptyBorder();

		quantityLabel = new JLabel(I18n.getMessage("TerminowyPanel.ilosc"));

		// Built with false and left editable, unlike the read-only result fields below, which are
		// built with true and made non-editable.
		quantityValue = new NumericField(false);

		quantityValue.setHorizontalAlignment(NumericField.RIGHT);

		limitLabel = new JLabel(I18n.getMessage("TerminowyPanel.limit"));

		// This combo sits on the limit row and offers the limit type choices set below.
		limitPriceField = new NumericComboBox(BigDecimal.class,6);
		limitPriceField.setEditable(true);

		// Labels and PriceTypeEnum values are passed as two parallel arrays (MO, MTL, PEG), so a
		// new choice needs an entry at the same position in both.
		EnumChoice[] enumChoices =  EnumChoice.createChoices(new String[] {							
				I18n.getMessage("TypLimituZlecenia.PKC"), 
				I18n.getMessage("TypLimituZlecenia.PCR"),				
				I18n.getMessage("TypLimituZlecenia.PEG"),
				
		}, new PriceTypeEnum[] { PriceTypeEnum.MO, PriceTypeEnum.MTL, PriceTypeEnum.PEG });

		limitPriceField.setModel(new ComboListModel(enumChoices));
		
		limitValue = new NumericField(true);
		limitValue.setEditable(false);
		limitValue.setBackground(backgroundColor);
		// The 60 px preferred width matches the 60 px span updateLayout gives this field; the font
		// is shrunk to 10 pt to fit.
		limitValue.setPreferredSize(new Dimension(60, 30));
		limitValue.setFont(limitValue.getFont().deriveFont(10f));

		pegLimitLabel = new JLabel(I18n.getMessage("TerminowyPanel.limitPeg"));
		pegLimitValue = new NumericField(true);
		pegLimitValue.setHorizontalAlignment(NumericField.RIGHT);
		// The peg limit field starts disabled, and nothing in this class enables it.
		pegLimitValue.setEnabled(false);
		
		instrumentLabel = new JLabel(I18n.getMessage("TerminowyPanel.walor"));
		instrumentLabel.setHorizontalAlignment(JLabel.LEFT);

		instrumentValueLabel = new JLabel();
		instrumentValueLabel.setHorizontalAlignment(JLabel.LEFT);
		instrumentValueLabel.setBackground(backgroundColor);

		walletLabel = new JLabel(I18n.getMessage("TerminowyPanel.portfel"));
		walletLabel.setHorizontalAlignment(JLabel.LEFT);

		walletValueLabel = new JLabel();
		walletValueLabel.setHorizontalAlignment(JLabel.LEFT);
		walletValueLabel.setBackground(backgroundColor);

		offerLabel = new JLabel(I18n.getMessage("TerminowyPanel.oferta"));
		offerLabel.setHorizontalAlignment(JLabel.LEFT);

		buyLabel = new JLabel(I18n.getMessage("TerminowyPanel.kupno"));
		buyLabel.setHorizontalAlignment(JLabel.LEFT);
		buyLabel.setBackground(backgroundColor);

		financeLabel = new JLabel(I18n.getMessage("TerminowyPanel.finanse"));
		financeLabel.setHorizontalAlignment(JLabel.LEFT);

		financeValue = new NumericField(true);
		financeValue.setEditable(false);
		financeValue.setHorizontalAlignment(NumericField.RIGHT);
		financeValue.setBackground(backgroundColor);
		financeValue.setBorder(fieldBorder);
		financeValue.setFocusable(false);

		valuationLabel = new JLabel(I18n.getMessage("TerminowyPanel.wycena"));

		valuationValue = new NumericField(true);
		valuationValue.setEditable(false);
		valuationValue.setHorizontalAlignment(NumericField.RIGHT);
		valuationValue.setBackground(backgroundColor);
		valuationValue.setBorder(fieldBorder);

		hiddenRateValue = new NumericField(false);
		hiddenRateValue.setEditable(false);
		hiddenRateValue.setHorizontalAlignment(NumericField.RIGHT);
		hiddenRateValue.setBackground(backgroundColor);

		rateLabel = new JLabel(I18n.getMessage("TerminowyPanel.kurs"));
		rateLabel.setHorizontalAlignment(JLabel.LEFT);

		rateValue = new NumericField(true);
		rateValue.setEditable(false);
		rateValue.setHorizontalAlignment(NumericField.RIGHT);
		rateValue.setBackground(backgroundColor);
		rateValue.setBorder(fieldBorder);
		rateValue.setFocusable(false);

		// Created once; updateLayout only toggles its expanded state and re-anchors it.
		summaryPanel = new AktDepozytPanel();

		priceLabel = new JLabel(I18n.getMessage("TerminowyPanel.cena"));

		priceValue = new NumericField(true);
		priceValue.setEditable(false);
		priceValue.setHorizontalAlignment(NumericField.RIGHT);
		priceValue.setBackground(backgroundColor);
		priceValue.setBorder(fieldBorder);
		priceValue.setFocusable(false);

		orderDetailsPanel = new DziennyLimitDepPanel();

	}

	/**
	 * Rebuilds the whole layout on a new SpringLayout so constraints from an earlier call do not
	 * linger. The settings flags decide the preferred height, the visibility of the valuation row
	 * and orderDetailsPanel, and the expansion of summaryPanel.
	 */
	public void updateLayout() {

		SpringLayout springLayout = new SpringLayout();
		this.setLayout(springLayout);

		// A null settings object or a null flag counts as false.
		boolean showKontoStemplem = (this.settings != null && this.settings
				.getShowDepositLimits() != null) ? this.settings.getShowDepositLimits() : false;
		boolean showHipoteczne = (this.settings != null && this.settings
				.getShowDepositPapers() != null) ? this.settings.getShowDepositPapers() : false;

		// The height follows the flag pair: both flags give 235, papers only 145, limits only 215,
		// and neither 140; the width stays 825.
		if (showKontoStemplem && showHipoteczne) {
			this.setPreferredSize(new Dimension(825, 235));
		} else if (showHipoteczne && !showKontoStemplem) {
			this.setPreferredSize(new Dimension(825, 145));
		} else if (!showHipoteczne && showKontoStemplem) {
			this.setPreferredSize(new Dimension(825, 215));
		} else {
			this.setPreferredSize(new Dimension(825, 140));
		}

		orderDetailsPanel.setVisible(showKontoStemplem);

		valuationLabel.setVisible(showHipoteczne);
		valuationValue.setVisible(showHipoteczne);
		// The valuation row and summaryPanel's expansion follow the same flag, so they appear and
		// grow together.
		summaryPanel.setExpanded(showHipoteczne);

		// CREATING SRPING LAYOUT

		this.add(instrumentLabel);
		// The top row is chained left to right with 10 px gaps. instrumentLabel spans 5 to 65, its
		// value 75 to 205, offer 215 to 275, buy 285 to 415, wallet 425 to 485 and its value 495
		// to 625.
		springLayout.putConstraint(SpringLayout.NORTH, instrumentLabel, 10, SpringLayout.NORTH, this);
		springLayout.putConstraint(SpringLayout.WEST, instrumentLabel, 5, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.EAST, instrumentLabel, labelGap, SpringLayout.WEST, instrumentLabel);

		this.add(instrumentValueLabel);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, instrumentValueLabel, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		springLayout.putConstraint(SpringLayout.WEST, instrumentValueLabel, 10, SpringLayout.EAST, instrumentLabel);
		springLayout.putConstraint(SpringLayout.EAST, instrumentValueLabel, 130, SpringLayout.WEST, instrumentValueLabel);

		this.add(offerLabel);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, offerLabel, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		springLayout.putConstraint(SpringLayout.WEST, offerLabel, 10, SpringLayout.EAST, instrumentValueLabel);
		springLayout.putConstraint(SpringLayout.EAST, offerLabel, labelGap, SpringLayout.WEST, offerLabel);

		this.add(buyLabel);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, buyLabel, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		springLayout.putConstraint(SpringLayout.WEST, buyLabel, 10, SpringLayout.EAST, offerLabel);
		springLayout.putConstraint(SpringLayout.EAST, buyLabel, 130, SpringLayout.WEST, buyLabel);

		this.add(walletLabel);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, walletLabel, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		springLayout.putConstraint(SpringLayout.WEST, walletLabel, 10, SpringLayout.EAST, buyLabel);
		springLayout.putConstraint(SpringLayout.EAST, walletLabel, labelGap, SpringLayout.WEST, walletLabel);

		this.add(walletValueLabel);

		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, walletValueLabel, 0, SpringLayout.VERTICAL_CENTER, instrumentLabel);
		springLayout.putConstraint(SpringLayout.WEST, walletValueLabel, 10, SpringLayout.EAST, walletLabel);
		springLayout.putConstraint(SpringLayout.EAST, walletValueLabel, 130, SpringLayout.WEST, walletValueLabel);

		this.add(quantityLabel);
		// The left block starts 30 px below the top row, while financeLabel starts only 15 px
		// below it, so the middle block sits higher than the left one.
		springLayout.putConstraint(SpringLayout.NORTH, quantityLabel, 30, SpringLayout.SOUTH, instrumentLabel);
		springLayout.putConstraint(SpringLayout.WEST, quantityLabel, 0, SpringLayout.WEST, instrumentLabel);
		springLayout.putConstraint(SpringLayout.EAST, quantityLabel, 0, SpringLayout.EAST, instrumentLabel);

		this.add(quantityValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, quantityValue,
				0, SpringLayout.VERTICAL_CENTER, quantityLabel);
		springLayout.putConstraint(SpringLayout.WEST, quantityValue, 10, SpringLayout.EAST, quantityLabel);
		// quantityValue spans 75 to 205 (65 + 10, width 130); limitPriceField and pegLimitValue
		// copy its edges.
		springLayout.putConstraint(SpringLayout.EAST, quantityValue, 130, SpringLayout.WEST, quantityValue);

		this.add(limitLabel);
		springLayout.putConstraint(SpringLayout.NORTH, limitLabel, 10, SpringLayout.SOUTH, quantityLabel);
		springLayout.putConstraint(SpringLayout.WEST, limitLabel, 0, SpringLayout.WEST, quantityLabel);
		springLayout.putConstraint(SpringLayout.EAST, limitLabel, 0, SpringLayout.EAST, quantityLabel);

		this.add(limitPriceField);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, limitPriceField,
				0, SpringLayout.VERTICAL_CENTER, limitLabel);
		springLayout.putConstraint(SpringLayout.WEST, limitPriceField, 0, SpringLayout.WEST, quantityValue);
		springLayout.putConstraint(SpringLayout.EAST, limitPriceField, 0, SpringLayout.EAST, quantityValue);


		this.add(pegLimitLabel);
		springLayout.putConstraint(SpringLayout.NORTH, pegLimitLabel, 10, SpringLayout.SOUTH, limitLabel);
		springLayout.putConstraint(SpringLayout.WEST, pegLimitLabel, 0, SpringLayout.WEST, quantityLabel);
		springLayout.putConstraint(SpringLayout.EAST, pegLimitLabel, 0, SpringLayout.EAST, quantityLabel);

		this.add(pegLimitValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, pegLimitValue,
				0, SpringLayout.VERTICAL_CENTER, pegLimitLabel);
		springLayout.putConstraint(SpringLayout.WEST, pegLimitValue, 0, SpringLayout.WEST, quantityValue);
		springLayout.putConstraint(SpringLayout.EAST, pegLimitValue, 0,SpringLayout.EAST, quantityValue);

		this.add(limitValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, limitValue, 0, SpringLayout.VERTICAL_CENTER, limitLabel);
		// limitValue sits 5 px right of the combo, spanning 210 to 270.
		springLayout.putConstraint(SpringLayout.WEST, limitValue, 5, SpringLayout.EAST, limitPriceField);
		springLayout.putConstraint(SpringLayout.EAST, limitValue, 60, SpringLayout.WEST, limitValue);

		this.add(financeLabel);
		springLayout.putConstraint(SpringLayout.NORTH, financeLabel, 15, SpringLayout.SOUTH, instrumentLabel);
		// financeLabel spans 280 to 455 (limitValue east + 10, then limitValue west + 245).
		// financeValue follows at 465 to 595, and the valuation, rate and price values copy its
		// edges.
		springLayout.putConstraint(SpringLayout.WEST, financeLabel, 10, SpringLayout.EAST, limitValue);
		springLayout.putConstraint(SpringLayout.EAST, financeLabel, limitGapWidth, SpringLayout.WEST, limitValue);

		this.add(financeValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, financeValue, 0, SpringLayout.VERTICAL_CENTER, financeLabel);
		springLayout.putConstraint(SpringLayout.WEST, financeValue, 10,SpringLayout.EAST, financeLabel);
		springLayout.putConstraint(SpringLayout.EAST, financeValue, 130, SpringLayout.WEST, financeValue);

		this.add(valuationLabel);
		springLayout.putConstraint(SpringLayout.NORTH, valuationLabel, 10, SpringLayout.SOUTH, financeLabel);
		springLayout.putConstraint(SpringLayout.WEST, valuationLabel, 0, SpringLayout.WEST, financeLabel);
		springLayout.putConstraint(SpringLayout.EAST, valuationLabel, 0, SpringLayout.EAST, financeLabel);

		this.add(valuationValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, valuationValue, 0, SpringLayout.VERTICAL_CENTER, valuationLabel);
		springLayout.putConstraint(SpringLayout.WEST, valuationValue, 0, SpringLayout.WEST, financeValue);
		springLayout.putConstraint(SpringLayout.EAST, valuationValue, 0, SpringLayout.EAST, financeValue);

		this.add(rateLabel);
		// Anchors to the valuation row when it is shown, otherwise to the finance row, so no blank
		// row is left above rate.
		springLayout.putConstraint(SpringLayout.NORTH, rateLabel, 10, SpringLayout.SOUTH, (showHipoteczne ? valuationLabel : financeLabel));
		springLayout.putConstraint(SpringLayout.WEST, rateLabel, 0, SpringLayout.WEST, financeLabel);
		springLayout.putConstraint(SpringLayout.EAST, rateLabel, 0, SpringLayout.EAST, financeLabel);

		this.add(rateValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, rateValue, 0, SpringLayout.VERTICAL_CENTER, rateLabel);
		springLayout.putConstraint(SpringLayout.WEST, rateValue, 0, SpringLayout.WEST, financeValue);
		springLayout.putConstraint(SpringLayout.EAST, rateValue, 0, SpringLayout.EAST, financeValue);

		this.add(priceLabel);
		springLayout.putConstraint(SpringLayout.NORTH, priceLabel, 10, SpringLayout.SOUTH, rateLabel);
		springLayout.putConstraint(SpringLayout.WEST, priceLabel, 0, SpringLayout.WEST, financeLabel);
		springLayout.putConstraint(SpringLayout.EAST, priceLabel, 0, SpringLayout.EAST, financeLabel);

		this.add(priceValue);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, priceValue, 0, SpringLayout.VERTICAL_CENTER, priceLabel);
		springLayout.putConstraint(SpringLayout.WEST, priceValue, 0, SpringLayout.WEST, financeValue);
		springLayout.putConstraint(SpringLayout.EAST, priceValue, 0,SpringLayout.EAST, financeValue);

		this.add(summaryPanel);
		// Only the top and right edges are set, so SpringLayout gives summaryPanel its own
		// preferred size. Its top lines up with financeValue, and its right edge sits 5 px inside
		// the panel.
		springLayout.putConstraint(SpringLayout.NORTH, summaryPanel, 0, SpringLayout.NORTH, financeValue);
		springLayout.putConstraint(SpringLayout.EAST, summaryPanel, -5, SpringLayout.EAST, this);

		// Added only when the flag is true. When a later call has the flag false, the panel is not
		// removed but is already hidden by setVisible above. When shown, it sits 10 px under
		// summaryPanel with the same left and right edges.
		if (showKontoStemplem) {
			this.add(orderDetailsPanel);
			springLayout.putConstraint(SpringLayout.NORTH, orderDetailsPanel, 10, SpringLayout.SOUTH, summaryPanel);
			springLayout.putConstraint(SpringLayout.WEST, orderDetailsPanel, 0, SpringLayout.WEST, summaryPanel);
			springLayout.putConstraint(SpringLayout.EAST, orderDetailsPanel, 0, SpringLayout.EAST, summaryPanel);
		}

	}

	/**
	 * The getters return the live components, so callers read input and write results straight
	 * into the displayed fields.
	 */
	public NumericField getQuantityValue() {
		return quantityValue;
	}

	public NumericField getPegLimitValue() {
		return pegLimitValue;
	}

	public AktDepozytPanel getSummaryPanel() {
		return summaryPanel;
	}

	public DziennyLimitDepPanel getOrderDetailsPanel() {
		return orderDetailsPanel;
	}

	public JLabel getInstrumentValueLabel() {
		return instrumentValueLabel;
	}

	public JLabel getWalletValueLabel() {
		return walletValueLabel;
	}

	public NumericField getFinanceValue() {
		return financeValue;
	}

	public JLabel getBuyLabel() {
		return buyLabel;
	}

	public NumericComboBox getLimitPriceField() {
		return limitPriceField;
	}

	public NumericField getLimitValue() {
		return limitValue;
	}

	public NumericField getValuationValue() {
		return valuationValue;
	}

	public NumericField getRateValue() {
		return rateValue;
	}

	public NumericField getPriceValue() {
		return priceValue;
	}	

	/**
	 * Blanks only limitValue; the limit-type combo and pegLimitValue keep their contents.
	 */
	public void clearLimit() {
		limitValue.setNumberValue((BigDecimal) null);
	}
	
	
	/**
	 * Stores the flags and rebuilds the layout at once, so height, the valuation row and
	 * orderDetailsPanel follow the new settings; passing null acts as both flags false.
	 */
	public void setSettings(TriStateFlags settings) {
		this.settings = settings;
		updateLayout();
	}

}
