/*
 * Shows the details of one cash-market instrument as read-only label and field pairs, in one of
 * three SpringLayout arrangements. The constructor builds the components and lays them out in
 * three columns through updatePanel. addPanel and removePanel lay the same components out again in
 * one and two columns, and each of the three records its arrangement in layoutType. onSelect
 * passes the chosen instrument to setValues, which sets all eleven fields. applyVisibility hides
 * the cost, profit/loss and blocked-credit pairs according to the application parameters; the one-
 * and two-column layouts read that visibility through hiddenHeightOffset to shrink their height,
 * so it has to run before them for the height to match.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import java.awt.Component;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TreeMap;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

/**
 * The PanelContainer methods addPanel, removePanel and updatePanel each install a new SpringLayout
 * on the panel they are given and position every pair from scratch. Here they act as the one-,
 * two- and three-column layouts, in that order, whatever their names suggest.
 */
public class CashMarketDetailsPanel extends AbstractLayoutPanel implements PanelContainer {

	/**
	 * Value fields, all made read-only in createComponents. The quantity and amount fields are
	 * right-aligned; isinField, marketOrdersField and exchangeField keep the default alignment.
	 */
	private JFormattedTextField isinField;
	private JFormattedTextField marketOrdersField;
	private JFormattedTextField exchangeField;
	private JFormattedTextField rightsField;
	private JFormattedTextField blockedOrderField;
	private JFormattedTextField blockedDepositField;
	private JFormattedTextField pledgedQtyField;
	private JFormattedTextField otherBlocksField;
	private JFormattedTextField acquisitionCostField;
	private JFormattedTextField profitLossField;
	private JFormattedTextField blockedCreditField;

	/**
	 * One label per field above. The two AppendableLabels also receive the instrument's note in
	 * setValues.
	 */
	private JLabel isinLabel;
	private JLabel marketOrdersLabel;
	private JLabel exchangeLabel;
	private JLabel rightsLabel;
	private JLabel blockedOrderLabel;
	private JLabel blockedDepositLabel;
	private JLabel pledgedQtyLabel;
	private JLabel otherBlocksLabel;
	private AppendableLabel acquisitionCostLabel;
	private AppendableLabel profitLossLabel;
	private JLabel blockedCreditLabel;

	/**
	 * The arrangement applied last. Each layout method sets it as its first step, and
	 * hiddenHeightOffset reads it. Because the constructor runs updatePanel, it is never null once
	 * construction has finished.
	 */
	private LayoutType layoutType;

	private static DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

	/**
	 * Builds the components, then lays them out at once in three columns on this panel itself.
	 */
	public CashMarketDetailsPanel() {
		createComponents();
	}

	/**
	 * Creates each label with its localized text and each field as a non-editable display, then
	 * applies the default three-column layout.
	 */
	private void createComponents() {

		isinLabel = new JLabel(I18n.getMessage("RynekKasowyDetails.isin"));
		// Only the ISIN label is added here. The other components are added by whichever layout
		// method runs, starting with updatePanel(this) at the end of this method.
		add(isinLabel);

		isinField = new JFormattedTextField();
		isinField.setEditable(false);
		marketOrdersLabel = new JLabel(I18n.getMessage("RynekKasowyDetails.rynekZlecen"));
		marketOrdersField = new JFormattedTextField();
		marketOrdersField.setEditable(false);

		exchangeLabel = new JLabel(I18n.getMessage("RynekKasowyDetails.gielda"));
		exchangeField = new JFormattedTextField();
		exchangeField.setEditable(false);

		rightsLabel = new JLabel(I18n.getMessage("RynekKasowyDetails.prawaWlasn"));
		rightsField = new JFormattedTextField();
		rightsField.setEditable(false);
		// Numeric fields are right-aligned so their digits line up down a column.
		rightsField.setHorizontalAlignment(JFormattedTextField.RIGHT);

		blockedOrderLabel = new JLabel(I18n.getMessage("RynekKasowyDetails.blokowaniePodZlecenie"));
		blockedOrderField = new JFormattedTextField();
		blockedOrderField.setEditable(false);
		blockedOrderField.setHorizontalAlignment(JFormattedTextField.RIGHT);

		blockedDepositLabel = new JLabel(I18n.getMessage("RynekKasowyDetails.blokowaniePodDepozyt"));
		blockedDepositField = new JFormattedTextField();
		blockedDepositField.setEditable(false);
		blockedDepositField.setHorizontalAlignment(JFormattedTextField.RIGHT);

		pledgedQtyLabel = new JLabel(I18n.getMessage("RynekKasowyDetails.iloscZastawione"));
		pledgedQtyField = new JFormattedTextField();
		pledgedQtyField.setEditable(false);
		pledgedQtyField.setHorizontalAlignment(JFormattedTextField.RIGHT);

		otherBlocksLabel = new JLabel(I18n.getMessage("RynekKasowyDetails.inneBlokady"));
		otherBlocksField = new JFormattedTextField();
		otherBlocksField.setEditable(false);
		otherBlocksField.setHorizontalAlignment(JFormattedTextField.RIGHT);

		// Cost and profit/loss use AppendableLabel, so setValues can append the instrument's note
		// to their text.
		acquisitionCostLabel = new AppendableLabel(I18n.getMessage("RynekKasowyDetails.koszNabycia"));
		acquisitionCostField = new JFormattedTextField();
		acquisitionCostField.setEditable(false);
		acquisitionCostField.setHorizontalAlignment(JFormattedTextField.RIGHT);

		profitLossLabel = new AppendableLabel(I18n.getMessage("RynekKasowyDetails.zyskStrataPln"));
		profitLossField = new JFormattedTextField();
		profitLossField.setEditable(false);
		profitLossField.setHorizontalAlignment(JFormattedTextField.RIGHT);

		blockedCreditLabel = new JLabel(I18n.getMessage("RynekKasowyDetails.blokowaniePodKrd"));
		blockedCreditField = new JFormattedTextField();
		blockedCreditField.setEditable(false);
		blockedCreditField.setHorizontalAlignment(JFormattedTextField.RIGHT);

		// Lays everything out in three columns on this panel. If this call were dropped, a freshly
		// built panel would hold only the ISIN label.
		updatePanel(this);
	}

	/**
	 * Copies one instrument into the fields. Counts are shown through toString, while money
	 * amounts are scaled to two decimals first. blockedCredit goes through setValue, so the
	 * field's formatter renders it. instr must not be null, because its getters are called without
	 * a check.
	 */
	public void setValues(CashMarketInstrument instr) {
		isinField.setText(instr.getIsin());
		marketOrdersField.setText(instr.getMarketOrders());
		exchangeField.setText(StockExchangeUtils.getExchangeShortName(instr.getExchange()));
		// Moves the caret to the start so the beginning of the exchange name stays in view when
		// the text is wider than the field.
		exchangeField.setCaretPosition(0);
		// A null count clears the field, so a value from a previously shown instrument does not
		// linger.
		if (instr.getRights() != null) {
			rightsField.setText(instr.getRights().toString());
		} else {
			rightsField.setText("");
		}
		if (instr.getBlockedOrder() != null) {
			blockedOrderField.setText(instr.getBlockedOrder().toString());
		} else {
			blockedOrderField.setText("");
		}
		if (instr.getBlockedDeposit() != null) {
			blockedDepositField.setText(instr.getBlockedDeposit().toString());
		} else {
			blockedDepositField.setText("");
		}
		if (instr.getPledgedQty() != null) {
			pledgedQtyField.setText(instr.getPledgedQty().toString());
		} else {
			pledgedQtyField.setText("");
		}
		if (instr.getOtherBlocks() != null) {
			otherBlocksField.setText(instr.getOtherBlocks().toString());
		} else {
			otherBlocksField.setText("");
		}
		BigDecimal acquisitionCost = instr.getAcquisitionCost();
		if (acquisitionCost == null) {
			acquisitionCostField.setText("");
		} else {

			// For example, a cost of 1234.5 becomes 1234.50 after scaling, and
			// ValueFormatter.format2 then formats that value.
			acquisitionCostField.setText(ValueFormatter.format2(DecimalUtils.scaleTo(acquisitionCost, 2)));
		}

		BigDecimal profitLoss = instr.getProfitLoss();
		if (profitLoss == null) {
			profitLossField.setText("");
		} else {
			profitLossField.setText(ValueFormatter.format2(DecimalUtils.scaleTo(profitLoss, 2)));
		}

		// Unlike the other fields, this one receives the object itself rather than text, so a null
		// simply leaves the field with no value.
		blockedCreditField.setValue(instr.getBlockedCredit());

		// Both labels get the same note, so the cost and profit/loss captions always change
		// together.
		acquisitionCostLabel.appendTagged(instr.getNote());
		profitLossLabel.appendTagged(instr.getNote());
	}

	/**
	 * One-column layout with eleven rows, top to bottom: ISIN, blocked for order, other blocks,
	 * market orders, blocked for deposit, exchange, pledged, rights, blocked credit, profit/loss
	 * and acquisition cost.
	 */
	@Override
	public void addPanel(JPanel panel) {

		layoutType = LayoutType.LAYOUT_1_KOL;

		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		// Vertical gap in pixels between consecutive rows, and also the top margin of the first
		// row.
		int offset = 8;

		panel.add(isinLabel);
		// The first row is pinned 8 px below the top of the panel and 5 px from its left edge.
		// Every later row is positioned relative to the row above it.
		layout.putConstraint(SpringLayout.NORTH, isinLabel, offset, SpringLayout.NORTH, panel);
		layout.putConstraint(SpringLayout.WEST, isinLabel, 5, SpringLayout.WEST, panel);

		panel.add(isinField);
		// Each field is centred vertically on its own label, so a label and field of different
		// heights still line up.
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, isinField, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
		// The field column runs from 220 to 360 px, which makes it 140 px wide. Every field below
		// copies these WEST and EAST edges from the field above it.
		layout.putConstraint(SpringLayout.WEST, isinField, 220, SpringLayout.WEST, panel);
		layout.putConstraint(SpringLayout.EAST, isinField, 360, SpringLayout.WEST, panel);

		add(blockedOrderLabel);
		// Each later label is placed 8 px below the previous label's bottom edge and shares its
		// left edge. Moving a row therefore means updating the anchor of the row that follows it.
		layout.putConstraint(SpringLayout.NORTH, blockedOrderLabel, offset, SpringLayout.SOUTH, isinLabel);
		layout.putConstraint(SpringLayout.WEST, blockedOrderLabel, 0, SpringLayout.WEST, isinLabel);

		add(blockedOrderField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedOrderField, 0, SpringLayout.VERTICAL_CENTER, blockedOrderLabel);
		layout.putConstraint(SpringLayout.WEST, blockedOrderField, 0, SpringLayout.WEST, isinField);
		layout.putConstraint(SpringLayout.EAST, blockedOrderField, 0, SpringLayout.EAST, isinField);

		panel.add(otherBlocksLabel);
		layout.putConstraint(SpringLayout.NORTH, otherBlocksLabel, offset, SpringLayout.SOUTH, blockedOrderLabel);
		layout.putConstraint(SpringLayout.WEST, otherBlocksLabel, 0, SpringLayout.WEST, blockedOrderLabel);

		panel.add(otherBlocksField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, otherBlocksField, 0, SpringLayout.VERTICAL_CENTER, otherBlocksLabel);
		layout.putConstraint(SpringLayout.WEST, otherBlocksField, 0, SpringLayout.WEST, blockedOrderField);
		layout.putConstraint(SpringLayout.EAST, otherBlocksField, 0, SpringLayout.EAST, blockedOrderField);

		add(marketOrdersLabel);
		layout.putConstraint(SpringLayout.NORTH, marketOrdersLabel, offset, SpringLayout.SOUTH, otherBlocksLabel);
		layout.putConstraint(SpringLayout.WEST, marketOrdersLabel, 0, SpringLayout.WEST, otherBlocksLabel);

		add(marketOrdersField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, marketOrdersField, 0, SpringLayout.VERTICAL_CENTER, marketOrdersLabel);
		layout.putConstraint(SpringLayout.WEST, marketOrdersField, 0, SpringLayout.WEST, otherBlocksField);
		// The right edge is set 140 px from the left edge of otherBlocksField, that is 220 + 140 =
		// 360, which matches isinField's right edge.
		layout.putConstraint(SpringLayout.EAST, marketOrdersField, 140, SpringLayout.WEST, otherBlocksField);

		panel.add(blockedDepositLabel);
		layout.putConstraint(SpringLayout.NORTH, blockedDepositLabel, offset, SpringLayout.SOUTH, marketOrdersLabel);
		layout.putConstraint(SpringLayout.WEST, blockedDepositLabel, 0, SpringLayout.WEST, marketOrdersLabel);

		panel.add(blockedDepositField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedDepositField, 0, SpringLayout.VERTICAL_CENTER, blockedDepositLabel);
		layout.putConstraint(SpringLayout.WEST, blockedDepositField, 0, SpringLayout.WEST, marketOrdersField);
		layout.putConstraint(SpringLayout.EAST, blockedDepositField, 0, SpringLayout.EAST, marketOrdersField);

		panel.add(exchangeLabel);
		layout.putConstraint(SpringLayout.NORTH, exchangeLabel, offset, SpringLayout.SOUTH, blockedDepositLabel);
		layout.putConstraint(SpringLayout.WEST, exchangeLabel, 0, SpringLayout.WEST, blockedDepositLabel);

		panel.add(exchangeField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeField, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
		layout.putConstraint(SpringLayout.WEST, exchangeField, 0, SpringLayout.WEST, blockedDepositField);
		layout.putConstraint(SpringLayout.EAST, exchangeField, 0, SpringLayout.EAST, blockedDepositField);

		add(pledgedQtyLabel);
		layout.putConstraint(SpringLayout.NORTH, pledgedQtyLabel, offset, SpringLayout.SOUTH, exchangeLabel);
		layout.putConstraint(SpringLayout.WEST, pledgedQtyLabel, 0, SpringLayout.WEST, exchangeLabel);

		add(pledgedQtyField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, pledgedQtyField, 0, SpringLayout.VERTICAL_CENTER, pledgedQtyLabel);
		layout.putConstraint(SpringLayout.WEST, pledgedQtyField, 0, SpringLayout.WEST, exchangeField);
		layout.putConstraint(SpringLayout.EAST, pledgedQtyField, 0, SpringLayout.EAST, exchangeField);

		add(rightsLabel);
		layout.putConstraint(SpringLayout.NORTH, rightsLabel, offset, SpringLayout.SOUTH, pledgedQtyLabel);
		layout.putConstraint(SpringLayout.WEST, rightsLabel, 0, SpringLayout.WEST, pledgedQtyLabel);

		add(rightsField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, rightsField, 0, SpringLayout.VERTICAL_CENTER, rightsLabel);
		layout.putConstraint(SpringLayout.WEST, rightsField, 0, SpringLayout.WEST, pledgedQtyField);
		layout.putConstraint(SpringLayout.EAST, rightsField, 0, SpringLayout.EAST, pledgedQtyField);

		panel.add(blockedCreditLabel);
		layout.putConstraint(SpringLayout.NORTH, blockedCreditLabel, offset, SpringLayout.SOUTH, rightsLabel);
		layout.putConstraint(SpringLayout.WEST, blockedCreditLabel, 0, SpringLayout.WEST, rightsLabel);

		panel.add(blockedCreditField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedCreditField, 0, SpringLayout.VERTICAL_CENTER, blockedCreditLabel);
		layout.putConstraint(SpringLayout.WEST, blockedCreditField, 0, SpringLayout.WEST, rightsField);
		layout.putConstraint(SpringLayout.EAST, blockedCreditField, 0, SpringLayout.EAST, rightsField);

		panel.add(profitLossLabel);
		layout.putConstraint(SpringLayout.NORTH, profitLossLabel, offset, SpringLayout.SOUTH, blockedCreditLabel);
		layout.putConstraint(SpringLayout.WEST, profitLossLabel, 0, SpringLayout.WEST, blockedCreditLabel);

		panel.add(profitLossField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, profitLossField, 0, SpringLayout.VERTICAL_CENTER, profitLossLabel);
		layout.putConstraint(SpringLayout.WEST, profitLossField, 0, SpringLayout.WEST, blockedCreditField);
		layout.putConstraint(SpringLayout.EAST, profitLossField, 0, SpringLayout.EAST, blockedCreditField);

		add(acquisitionCostLabel);
		layout.putConstraint(SpringLayout.NORTH, acquisitionCostLabel, offset, SpringLayout.SOUTH, profitLossLabel);
		layout.putConstraint(SpringLayout.WEST, acquisitionCostLabel, 0, SpringLayout.WEST, profitLossLabel);

		add(acquisitionCostField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, acquisitionCostField, 0, SpringLayout.VERTICAL_CENTER, acquisitionCostLabel);
		layout.putConstraint(SpringLayout.WEST, acquisitionCostField, 0, SpringLayout.WEST, profitLossField);
		layout.putConstraint(SpringLayout.EAST, acquisitionCostField, 0, SpringLayout.EAST, profitLossField);
		// 1 col size

		int hiddenHeightOffset = hiddenHeightOffset();

		// Width: the fields' offset 220, their 140 px and a 5 px margin. Height 275 shrinks by 20
		// per hidden field. With cost, profit/loss and blockedCredit all hidden, it becomes
		// 275 - 60 = 215.
		panel.setPreferredSize(new Dimension(365, 275 - hiddenHeightOffset));
	}

	/**
	 * Two-column layout. The left column holds ISIN, other blocks, blocked for deposit, exchange
	 * and profit/loss. The right column holds blocked for order, blocked credit, market orders,
	 * pledged, rights and acquisition cost.
	 */
	@Override
	public void removePanel(JPanel panel) {
		layoutType = LayoutType.LAYOUT_2_KOL;

		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		int offset = 8;

		panel.add(isinLabel);
		layout.putConstraint(SpringLayout.NORTH, isinLabel, offset, SpringLayout.NORTH, panel);
		layout.putConstraint(SpringLayout.WEST, isinLabel, 5, SpringLayout.WEST, panel);

		panel.add(isinField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, isinField, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
		// The left field column runs from 170 to 310 px and is 140 px wide; the left-column fields
		// below copy these edges.
		layout.putConstraint(SpringLayout.WEST, isinField, 170, SpringLayout.WEST, panel);
		layout.putConstraint(SpringLayout.EAST, isinField, 310, SpringLayout.WEST, panel);
		
		panel.add(otherBlocksLabel);
		layout.putConstraint(SpringLayout.NORTH, otherBlocksLabel, offset, SpringLayout.SOUTH, isinLabel);
		layout.putConstraint(SpringLayout.WEST, otherBlocksLabel, 0, SpringLayout.WEST, isinLabel);
		
		panel.add(otherBlocksField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, otherBlocksField, 0, SpringLayout.VERTICAL_CENTER, otherBlocksLabel);
		layout.putConstraint(SpringLayout.WEST, otherBlocksField, 0, SpringLayout.WEST, isinField);
		layout.putConstraint(SpringLayout.EAST, otherBlocksField, 0, SpringLayout.EAST, isinField);

		panel.add(blockedDepositLabel);
		layout.putConstraint(SpringLayout.NORTH, blockedDepositLabel, offset, SpringLayout.SOUTH, otherBlocksLabel);
		layout.putConstraint(SpringLayout.WEST, blockedDepositLabel, 0, SpringLayout.WEST, otherBlocksLabel);

		panel.add(blockedDepositField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedDepositField, 0, SpringLayout.VERTICAL_CENTER, blockedDepositLabel);
		layout.putConstraint(SpringLayout.WEST, blockedDepositField, 0, SpringLayout.WEST, otherBlocksField);
		layout.putConstraint(SpringLayout.EAST, blockedDepositField, 0, SpringLayout.EAST, otherBlocksField);

		panel.add(exchangeLabel);
		layout.putConstraint(SpringLayout.NORTH, exchangeLabel, offset, SpringLayout.SOUTH, blockedDepositLabel);
		layout.putConstraint(SpringLayout.WEST, exchangeLabel, 0, SpringLayout.WEST, blockedDepositLabel);

		panel.add(exchangeField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeField, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
		layout.putConstraint(SpringLayout.WEST, exchangeField, 0, SpringLayout.WEST, blockedDepositField);
		layout.putConstraint(SpringLayout.EAST, exchangeField, 0, SpringLayout.EAST, blockedDepositField);

		panel.add(profitLossLabel);
		layout.putConstraint(SpringLayout.NORTH, profitLossLabel, offset, SpringLayout.SOUTH, exchangeLabel);
		layout.putConstraint(SpringLayout.WEST, profitLossLabel, 0, SpringLayout.WEST, exchangeLabel);

		panel.add(profitLossField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, profitLossField, 0, SpringLayout.VERTICAL_CENTER, profitLossLabel);
		layout.putConstraint(SpringLayout.WEST, profitLossField, 0, SpringLayout.WEST, exchangeField);
		layout.putConstraint(SpringLayout.EAST, profitLossField, 0, SpringLayout.EAST, exchangeField);

		panel.add(blockedOrderLabel);
		// The right column starts on the ISIN row, 20 px past the right edge of isinField, at 330
		// px. Its fields begin 50 px after this label's right edge and end 190 px after it, making
		// them 140 px wide. Because they hang off the label, they move if the label's text width
		// changes.
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedOrderLabel, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
		layout.putConstraint(SpringLayout.WEST, blockedOrderLabel, 20, SpringLayout.EAST, isinField);

		panel.add(blockedOrderField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedOrderField, 0, SpringLayout.VERTICAL_CENTER, blockedOrderLabel);
		layout.putConstraint(SpringLayout.WEST, blockedOrderField, 50, SpringLayout.EAST, blockedOrderLabel);
		layout.putConstraint(SpringLayout.EAST, blockedOrderField, 190, SpringLayout.EAST, blockedOrderLabel);

		panel.add(blockedCreditLabel);
		layout.putConstraint(SpringLayout.NORTH, blockedCreditLabel, offset, SpringLayout.SOUTH, blockedOrderLabel);
		layout.putConstraint(SpringLayout.WEST, blockedCreditLabel, 0, SpringLayout.WEST, blockedOrderLabel);

		panel.add(blockedCreditField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedCreditField, 0, SpringLayout.VERTICAL_CENTER, blockedCreditLabel);
		layout.putConstraint(SpringLayout.WEST, blockedCreditField, 0, SpringLayout.WEST, blockedOrderField);
		layout.putConstraint(SpringLayout.EAST, blockedCreditField, 0, SpringLayout.EAST, blockedOrderField);

		panel.add(marketOrdersLabel);
		layout.putConstraint(SpringLayout.NORTH, marketOrdersLabel, offset, SpringLayout.SOUTH, blockedCreditLabel);
		layout.putConstraint(SpringLayout.WEST, marketOrdersLabel, 0, SpringLayout.WEST, blockedCreditLabel);

		panel.add(marketOrdersField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, marketOrdersField, 0, SpringLayout.VERTICAL_CENTER, marketOrdersLabel);
		layout.putConstraint(SpringLayout.WEST, marketOrdersField, 0, SpringLayout.WEST, blockedCreditField);
		layout.putConstraint(SpringLayout.EAST, marketOrdersField, 0, SpringLayout.EAST, blockedCreditField);

		panel.add(pledgedQtyLabel);
		layout.putConstraint(SpringLayout.NORTH, pledgedQtyLabel, offset, SpringLayout.SOUTH, marketOrdersLabel);
		layout.putConstraint(SpringLayout.WEST, pledgedQtyLabel, 0, SpringLayout.WEST, marketOrdersLabel);

		panel.add(pledgedQtyField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, pledgedQtyField, 0, SpringLayout.VERTICAL_CENTER, pledgedQtyLabel);
		layout.putConstraint(SpringLayout.WEST, pledgedQtyField, 0, SpringLayout.WEST, marketOrdersField);
		layout.putConstraint(SpringLayout.EAST, pledgedQtyField, 0, SpringLayout.EAST, marketOrdersField);

		panel.add(rightsLabel);
		layout.putConstraint(SpringLayout.NORTH, rightsLabel, offset, SpringLayout.SOUTH, pledgedQtyLabel);
		layout.putConstraint(SpringLayout.WEST, rightsLabel, 0, SpringLayout.WEST, pledgedQtyLabel);

		panel.add(rightsField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, rightsField, 0, SpringLayout.VERTICAL_CENTER, rightsLabel);
		layout.putConstraint(SpringLayout.WEST, rightsField, 0, SpringLayout.WEST, pledgedQtyField);
		layout.putConstraint(SpringLayout.EAST, rightsField, 0, SpringLayout.EAST, pledgedQtyField);

		panel.add(acquisitionCostLabel);
		layout.putConstraint(SpringLayout.NORTH, acquisitionCostLabel, offset, SpringLayout.SOUTH, rightsLabel);
		layout.putConstraint(SpringLayout.WEST, acquisitionCostLabel, 0, SpringLayout.WEST, rightsLabel);

		panel.add(acquisitionCostField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, acquisitionCostField, 0, SpringLayout.VERTICAL_CENTER, acquisitionCostLabel);
		layout.putConstraint(SpringLayout.WEST, acquisitionCostField, 0, SpringLayout.WEST, rightsField);
		layout.putConstraint(SpringLayout.EAST, acquisitionCostField, 0, SpringLayout.EAST, rightsField);
		// 2 col size
		int hiddenHeightOffset = hiddenHeightOffset();

		// For example, with only blockedCredit hidden, hiddenHeightOffset gives 40, so the
		// preferred size is 610 by 115.
		panel.setPreferredSize(new Dimension(610, 155 - hiddenHeightOffset));
	}

	/**
	 * Three-column layout, the one the constructor uses. Column one holds ISIN, market orders,
	 * exchange and rights. Column two holds blocked for order, blocked for deposit, blocked credit
	 * and pledged. Column three holds other blocks, acquisition cost and profit/loss.
	 */
	@Override
	public void updatePanel(JPanel panel) {

		layoutType = LayoutType.LAYOUT_3_KOL;

		// A fixed size of 750 by 110. Hidden fields do not reduce it, because this method never
		// calls hiddenHeightOffset.
		panel.setPreferredSize(new Dimension(750, 110));
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		int offset = 8;

		panel.add(isinLabel);
		layout.putConstraint(SpringLayout.NORTH, isinLabel, offset, SpringLayout.NORTH, panel);
		layout.putConstraint(SpringLayout.WEST, isinLabel, 5, SpringLayout.WEST, panel);

		panel.add(isinField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, isinField, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
		// The first field column runs from 120 to 260 px.
		layout.putConstraint(SpringLayout.WEST, isinField, 120, SpringLayout.WEST, panel);
		layout.putConstraint(SpringLayout.EAST, isinField, 260, SpringLayout.WEST, panel);

		panel.add(marketOrdersLabel);
		layout.putConstraint(SpringLayout.NORTH, marketOrdersLabel, offset, SpringLayout.SOUTH, isinLabel);
		layout.putConstraint(SpringLayout.WEST, marketOrdersLabel, 0, SpringLayout.WEST, isinLabel);

		panel.add(marketOrdersField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, marketOrdersField, 0, SpringLayout.VERTICAL_CENTER, marketOrdersLabel);
		layout.putConstraint(SpringLayout.WEST, marketOrdersField, 0, SpringLayout.WEST, isinField);
		// 140 px from isinField's left edge lands on 260, the same right edge as isinField.
		layout.putConstraint(SpringLayout.EAST, marketOrdersField, 140, SpringLayout.WEST, isinField);

		panel.add(exchangeLabel);
		layout.putConstraint(SpringLayout.NORTH, exchangeLabel, offset, SpringLayout.SOUTH, marketOrdersLabel);
		layout.putConstraint(SpringLayout.WEST, exchangeLabel, 0, SpringLayout.WEST, marketOrdersLabel);

		panel.add(exchangeField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeField, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
		layout.putConstraint(SpringLayout.WEST, exchangeField, 0, SpringLayout.WEST, marketOrdersField);
		layout.putConstraint(SpringLayout.EAST, exchangeField, 0, SpringLayout.EAST, marketOrdersField);

		panel.add(rightsLabel);
		layout.putConstraint(SpringLayout.NORTH, rightsLabel, offset, SpringLayout.SOUTH, exchangeLabel);
		layout.putConstraint(SpringLayout.WEST, rightsLabel, 0, SpringLayout.WEST, exchangeLabel);

		panel.add(rightsField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, rightsField, 0, SpringLayout.VERTICAL_CENTER, rightsLabel);
		layout.putConstraint(SpringLayout.WEST, rightsField, 0, SpringLayout.WEST, exchangeField);
		layout.putConstraint(SpringLayout.EAST, rightsField, 0, SpringLayout.EAST, exchangeField);

		panel.add(blockedOrderLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedOrderLabel, 0, SpringLayout.VERTICAL_CENTER, isinLabel);
		// The second column starts 15 px past isinField, at 275 px. Its fields start 50 px after
		// this label's right edge and end 100 px after it, making them only 50 px wide.
		layout.putConstraint(SpringLayout.WEST, blockedOrderLabel, 15, SpringLayout.EAST, isinField);

		panel.add(blockedOrderField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedOrderField, 0, SpringLayout.VERTICAL_CENTER, blockedOrderLabel);
		layout.putConstraint(SpringLayout.WEST, blockedOrderField, 50, SpringLayout.EAST, blockedOrderLabel);
		layout.putConstraint(SpringLayout.EAST, blockedOrderField, 100, SpringLayout.EAST, blockedOrderLabel);

		panel.add(blockedDepositLabel);
		layout.putConstraint(SpringLayout.NORTH, blockedDepositLabel, offset, SpringLayout.SOUTH, blockedOrderLabel);
		layout.putConstraint(SpringLayout.WEST, blockedDepositLabel, 0, SpringLayout.WEST, blockedOrderLabel);

		panel.add(blockedDepositField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedDepositField, 0, SpringLayout.VERTICAL_CENTER, blockedDepositLabel);
		layout.putConstraint(SpringLayout.WEST, blockedDepositField, 0, SpringLayout.WEST, blockedOrderField);
		layout.putConstraint(SpringLayout.EAST, blockedDepositField, 0, SpringLayout.EAST, blockedOrderField);

		panel.add(blockedCreditLabel);
		layout.putConstraint(SpringLayout.NORTH, blockedCreditLabel, offset, SpringLayout.SOUTH, blockedDepositLabel);
		layout.putConstraint(SpringLayout.WEST, blockedCreditLabel, 0, SpringLayout.WEST, blockedDepositLabel);

		panel.add(blockedCreditField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockedCreditField, 0, SpringLayout.VERTICAL_CENTER, blockedCreditLabel);
		layout.putConstraint(SpringLayout.WEST, blockedCreditField, 0, SpringLayout.WEST, blockedDepositField);
		layout.putConstraint(SpringLayout.EAST, blockedCreditField, 0, SpringLayout.EAST, blockedDepositField);

		panel.add(pledgedQtyLabel);
		layout.putConstraint(SpringLayout.NORTH, pledgedQtyLabel, offset, SpringLayout.SOUTH, blockedCreditLabel);
		// Aligns with blockedDepositLabel rather than the row directly above, but both share one
		// left edge, so the column stays straight.
		layout.putConstraint(SpringLayout.WEST, pledgedQtyLabel, 0, SpringLayout.WEST, blockedDepositLabel);

		panel.add(pledgedQtyField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, pledgedQtyField, 0, SpringLayout.VERTICAL_CENTER, pledgedQtyLabel);
		layout.putConstraint(SpringLayout.WEST, pledgedQtyField, 0, SpringLayout.WEST, blockedCreditField);
		layout.putConstraint(SpringLayout.EAST, pledgedQtyField, 0, SpringLayout.EAST, blockedCreditField);

		panel.add(otherBlocksLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, otherBlocksLabel, 0, SpringLayout.VERTICAL_CENTER, blockedOrderLabel);
		// The third column starts 15 px past blockedOrderField. Its fields run from 60 to 150 px
		// after this label's right edge, making them 90 px wide.
		layout.putConstraint(SpringLayout.WEST, otherBlocksLabel, 15, SpringLayout.EAST, blockedOrderField);

		panel.add(otherBlocksField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, otherBlocksField, 0, SpringLayout.VERTICAL_CENTER, otherBlocksLabel);
		layout.putConstraint(SpringLayout.WEST, otherBlocksField, 60, SpringLayout.EAST, otherBlocksLabel);
		layout.putConstraint(SpringLayout.EAST, otherBlocksField, 150, SpringLayout.EAST, otherBlocksLabel);

		panel.add(acquisitionCostLabel);
		layout.putConstraint(SpringLayout.NORTH, acquisitionCostLabel, offset, SpringLayout.SOUTH, otherBlocksLabel);
		layout.putConstraint(SpringLayout.WEST, acquisitionCostLabel, 0, SpringLayout.WEST, otherBlocksLabel);

		panel.add(acquisitionCostField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, acquisitionCostField, 0, SpringLayout.VERTICAL_CENTER, acquisitionCostLabel);
		layout.putConstraint(SpringLayout.WEST, acquisitionCostField, 0, SpringLayout.WEST, otherBlocksField);
		layout.putConstraint(SpringLayout.EAST, acquisitionCostField, 0, SpringLayout.EAST, otherBlocksField);

		panel.add(profitLossLabel);
		layout.putConstraint(SpringLayout.NORTH, profitLossLabel, offset, SpringLayout.SOUTH, acquisitionCostLabel);
		layout.putConstraint(SpringLayout.WEST, profitLossLabel, 0, SpringLayout.WEST, acquisitionCostLabel);

		panel.add(profitLossField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, profitLossField, 0, SpringLayout.VERTICAL_CENTER, profitLossLabel);
		layout.putConstraint(SpringLayout.WEST, profitLossField, 0, SpringLayout.WEST, acquisitionCostField);
		layout.putConstraint(SpringLayout.EAST, profitLossField, 0, SpringLayout.EAST, acquisitionCostField);

	}

	// Height to subtract from the preferred size for hidden fields
	private int hiddenHeightOffset() {

		int offset = 0;
		// Checks the children of this panel, not the panel passed to the layout methods. Only
		// value fields are counted; the labels, including the AppendableLabels, never add to the
		// offset.
		final Component[] cs = getComponents();
		for (Component c : cs) {
			if (c instanceof JFormattedTextField) {
				if (!c.isVisible()) {

					// In two columns, a single hidden field removes one whole 40 px step, however
					// many are hidden. One hidden field and three hidden fields both give 40.
					if (layoutType.equals(LayoutType.LAYOUT_2_KOL)) {
						offset = 40;
						return offset;
					}

					// In one column, each hidden field removes one 20 px row. For example, two
					// hidden fields give 40, so the height becomes 275 - 40 = 235. For the
					// three-column layout this method returns 0.
					if (layoutType.equals(LayoutType.LAYOUT_1_KOL)) {
						offset += 20;
					}
				}
			}
		}
		return offset;
	}

	/**
	 * Fills the caller's map with a size for each arrangement. These sizes are separate from the
	 * preferred sizes the layout methods set; for one column, for example, this gives 200 by 270
	 * while addPanel sets 365 by 275.
	 */
	@Override
	public void setLayouts(@SuppressWarnings("rawtypes") TreeMap map) {
		map.put(LayoutType.LAYOUT_1_KOL, new Dimension(200, 270));
		map.put(LayoutType.LAYOUT_2_KOL, new Dimension(660, 185));
		map.put(LayoutType.LAYOUT_3_KOL, new Dimension(750, 130));
	}

	@Override
	public boolean isLayoutFixed() {
		// Reports that the layout may change, so any of the three arrangements can be applied.
		return false;
	}

	/**
	 * Hides pairs according to the application parameters read through the window manager's
	 * context. A true flag leaves that pair's current visibility as it is. The new height only
	 * shows up when addPanel or removePanel runs again afterwards.
	 */
	public void applyVisibility() {
		ClientContext context = WindowManager.getInstance().getContext();
		// Without application parameters, nothing is hidden and the method does nothing.
		if(context.getContext().getSystemContext().getParametryAplikacji() != null)
		{
		boolean showZyskStraty = context.getContext().getSystemContext().getParametryAplikacji().getZyskStrataShow();
		boolean showKolumny = context.getContext().getSystemContext().getParametryAplikacji().isZyskStrataColumnTitleExtended();
		boolean showQuantityToSell = context.getContext().getSystemContext().getParametryAplikacji().isIloscDoSprzedazyKredytEmisjaShow();
		// Zysk strata
		if (!showZyskStraty) {

			acquisitionCostLabel.setVisible(false);
			acquisitionCostField.setVisible(false);
			// Profit/loss is hidden only when both flags are false. While showZyskStraty is true,
			// showKolumny is never consulted.
			if (!showKolumny) {

				profitLossLabel.setVisible(false);
				profitLossField.setVisible(false);
			}
		}

		// The blocked-credit pair is handled on its own, regardless of the profit/loss flags.
		if (!showQuantityToSell) {

			blockedCreditLabel.setVisible(false);
			blockedCreditField.setVisible(false);
		}
		}
	}

	/**
	 * The selected object must be a CashMarketInstrument, or the cast throws ClassCastException. A
	 * null selection fails inside setValues.
	 */
	@Override
	public void onSelect(Object in) {
		setValues((CashMarketInstrument) in);
	}

}
