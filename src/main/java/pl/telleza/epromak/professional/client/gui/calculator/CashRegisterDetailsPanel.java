/*
 * Shows eight read-only money figures for a cash-market calculation, each a label paired with a
 * right-aligned NumericField, laid out in two columns. The constructor stores the flags, builds
 * and positions every component, then hides the deferral and with-amount rows and lowers the
 * preferred height when showOrders is false. Callers write results through the field getters.
 * onClear blanks all figures, and updateLabels appends a ticker to the labels and blanks the
 * figures. onSelect expects a CashMarketInstrument and passes it to setInstrument.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.CashMarketInstrument;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;

public class CashRegisterDetailsPanel extends AbstractLayoutPanel {
    /**
     * Each field is created once in initComponents and never replaced, so references handed out by
     * the getters stay valid for the panel's life.
     */
    private NumericField valueField;
    private NumericField commissionField;
    private NumericField netField;
    private NumericField deferralField;
    private NumericField blockadeField;
    private NumericField withOrdersField;
    private NumericField withAmountField;
    private NumericField withoutBreakField;

    private AppendableLabel valueLabel;
    private AppendableLabel commissionLabel;
    private AppendableLabel netLabel;
    private AppendableLabel deferralLabel;
    private AppendableLabel blockadeLabel;
    private AppendableLabel withOrdersLabel;
    private AppendableLabel withAmountLabel;
    private AppendableLabel withoutBreakLabel;
    private LayoutType layoutMode;
    /**
     * Width given to every label in both columns. In the left column a label at x 5 ends at 195,
     * and its field starts 10 later at 205 and ends at 365.
     */
    private int labelWidth2 = 190;

    private boolean showOrders;
    private boolean showAmount;
    private boolean showBlockade;

    public CashRegisterDetailsPanel(boolean showOrders, boolean showAmount, boolean showBlockade) {
        // The flag must be assigned before initComponents, because layoutComponents reads this
        // field to choose the anchor of the without-break row.
        this.showOrders = showOrders;
        this.showAmount = showAmount;
        this.showBlockade = showBlockade;
        initComponents(showOrders);
        // With orders each column has four rows and the height is 105. Without them each column
        // shows three rows and the height is 80.
        if (!showOrders) {
            deferralLabel.setVisible(false);
            deferralField.setVisible(false);
            withAmountLabel.setVisible(false);
            withAmountField.setVisible(false);
            setPreferredSize(new Dimension(780, 80));
        } else {
            setPreferredSize(new Dimension(780, 105));
        }
    }

    private void initComponents(boolean showOrders) {
        // Read-only fields take the panel's own background, so they read as figures rather than
        // inputs.
        Color background = getBackground();
        valueLabel = new AppendableLabel(I18n.getMessage("KalkulatorKasowyDetails.wartosc"));
        // layoutComponents adds valueLabel again. AWT's Container.add removes a component from its
        // current parent first, so it ends up in the panel once.
        add(valueLabel);
        valueField = new NumericField(true);
        valueField.setEditable(false);
        valueField.setHorizontalAlignment(SwingConstants.RIGHT);
        valueField.setBackground(background);
        commissionLabel = new AppendableLabel(I18n.getMessage("KalkulatorKasowyDetails.prowizja"));
        commissionField = new NumericField(true);
        commissionField.setEditable(false);
        commissionField.setHorizontalAlignment(SwingConstants.RIGHT);
        commissionField.setBackground(background);
        netLabel = new AppendableLabel(I18n.getMessage("KalkulatorKasowyDetails.netto"));
        netField = new NumericField(true);
        netField.setEditable(false);
        netField.setHorizontalAlignment(SwingConstants.RIGHT);
        netField.setBackground(background);
        deferralLabel = new AppendableLabel(I18n.getMessage("KalkulatorKasowyDetails.odroczenie"));
        deferralField = new NumericField(true);
        deferralField.setEditable(false);
        deferralField.setHorizontalAlignment(SwingConstants.RIGHT);
        deferralField.setBackground(background);
        blockadeLabel = new AppendableLabel(I18n.getMessage("KalkulatorKasowyDetails.blokada"));
        // Unlike the left-column fields, this one and the withOrders and withoutBreak fields pass
        // showOrders to the NumericField constructor, so their setting follows the flag.
        blockadeField = new NumericField(showOrders);
        blockadeField.setEditable(false);
        blockadeField.setHorizontalAlignment(SwingConstants.RIGHT);
        blockadeField.setBackground(background);
        withOrdersLabel = new AppendableLabel(I18n.getMessage("KalkulatorKasowyDetails.wTymZlecen"));
        withOrdersField = new NumericField(showOrders);
        withOrdersField.setEditable(false);
        withOrdersField.setHorizontalAlignment(SwingConstants.RIGHT);
        withOrdersField.setBackground(background);
        withAmountLabel = new AppendableLabel(I18n.getMessage("KalkulatorKasowyDetails.wTymKwota"));
        withAmountField = new NumericField(true);
        withAmountField.setEditable(false);
        withAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
        withAmountField.setBackground(background);
        withoutBreakLabel = new AppendableLabel(I18n.getMessage("KalkulatorKasowyDetails.wTymBrak"));
        withoutBreakField = new NumericField(showOrders);
        withoutBreakField.setEditable(false);
        withoutBreakField.setHorizontalAlignment(SwingConstants.RIGHT);
        withoutBreakField.setBackground(background);
        // Red text sets the without-break figure apart from the rest.
        withoutBreakField.setForeground(Color.RED);
        layoutComponents();
    }

    public void setInstrument(CashMarketInstrument instrument) {
    }


    /**
     * Public and repeatable: each call installs a fresh SpringLayout and re-adds all sixteen
     * components. The left column hangs from the panel's west edge and the right column from its
     * east edge.
     */
    public void layoutComponents() {
        int baseOffset;
        this.layoutMode = LayoutType.LAYOUT_2_KOL;

        SpringLayout layout = new SpringLayout();
        setLayout(layout);
        baseOffset = 8;

        // Each later left row sits 8 pixels below the label above. Its label is aligned to that
        // label's west edge, and its field copies the west and east edges of the field above, so
        // all four fields span x 205 to 365.
        add(valueLabel);
        layout.putConstraint(SpringLayout.NORTH, valueLabel, baseOffset, SpringLayout.NORTH, this);
        layout.putConstraint(SpringLayout.WEST, valueLabel, 5, SpringLayout.WEST, this);
        layout.putConstraint(SpringLayout.EAST, valueLabel, labelWidth2, SpringLayout.WEST, valueLabel);
        add(valueField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, valueField, 0, SpringLayout.VERTICAL_CENTER, valueLabel);
        layout.putConstraint(SpringLayout.WEST, valueField, 10, SpringLayout.EAST, valueLabel);
        layout.putConstraint(SpringLayout.EAST, valueField, 160, SpringLayout.WEST, valueField);

        add(commissionLabel);
        layout.putConstraint(SpringLayout.NORTH, commissionLabel, baseOffset, SpringLayout.SOUTH, valueLabel);
        layout.putConstraint(SpringLayout.WEST, commissionLabel, 0, SpringLayout.WEST, valueLabel);
        add(commissionField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, commissionField, 0, SpringLayout.VERTICAL_CENTER, commissionLabel);
        layout.putConstraint(SpringLayout.WEST, commissionField, 0, SpringLayout.WEST, valueField);
        layout.putConstraint(SpringLayout.EAST, commissionField, 0, SpringLayout.EAST, valueField);

        add(netLabel);
        layout.putConstraint(SpringLayout.NORTH, netLabel, baseOffset, SpringLayout.SOUTH, commissionLabel);
        layout.putConstraint(SpringLayout.WEST, netLabel, 0, SpringLayout.WEST, commissionLabel);
        add(netField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, netField, 0, SpringLayout.VERTICAL_CENTER, netLabel);
        layout.putConstraint(SpringLayout.WEST, netField, 0, SpringLayout.WEST, commissionField);
        layout.putConstraint(SpringLayout.EAST, netField, 0, SpringLayout.EAST, commissionField);

        add(deferralLabel);
        layout.putConstraint(SpringLayout.NORTH, deferralLabel, baseOffset, SpringLayout.SOUTH, netLabel);
        layout.putConstraint(SpringLayout.WEST, deferralLabel, 0, SpringLayout.WEST, netLabel);
        add(deferralField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, deferralField, 0, SpringLayout.VERTICAL_CENTER, deferralLabel);
        layout.putConstraint(SpringLayout.WEST, deferralField, 0, SpringLayout.WEST, netField);
        layout.putConstraint(SpringLayout.EAST, deferralField, 0, SpringLayout.EAST, netField);

        // The right column is measured from the panel's east edge. At the preferred width of 780,
        // blockadeField spans 610 to 775 and blockadeLabel spans 410 to 600. Its first row is
        // centred on valueLabel, so both columns start at the same height.
        add(blockadeField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockadeField, 0, SpringLayout.VERTICAL_CENTER, valueLabel);
        layout.putConstraint(SpringLayout.EAST, blockadeField, -5, SpringLayout.EAST, this);
        layout.putConstraint(SpringLayout.WEST, blockadeField, -165, SpringLayout.EAST, blockadeField);
        add(blockadeLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, blockadeLabel, 0, SpringLayout.VERTICAL_CENTER, blockadeField);
        layout.putConstraint(SpringLayout.EAST, blockadeLabel, -10, SpringLayout.WEST, blockadeField);
        layout.putConstraint(SpringLayout.WEST, blockadeLabel, -labelWidth2, SpringLayout.EAST, blockadeLabel);

        add(withOrdersLabel);
        layout.putConstraint(SpringLayout.NORTH, withOrdersLabel, baseOffset, SpringLayout.SOUTH, blockadeLabel);
        layout.putConstraint(SpringLayout.WEST, withOrdersLabel, 0, SpringLayout.WEST, blockadeLabel);
        add(withOrdersField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, withOrdersField, 0, SpringLayout.VERTICAL_CENTER, withOrdersLabel);
        layout.putConstraint(SpringLayout.WEST, withOrdersField, 0, SpringLayout.WEST, blockadeField);
        layout.putConstraint(SpringLayout.EAST, withOrdersField, 0, SpringLayout.EAST, blockadeField);

        add(withAmountLabel);
        layout.putConstraint(SpringLayout.NORTH, withAmountLabel, baseOffset, SpringLayout.SOUTH, withOrdersLabel);
        layout.putConstraint(SpringLayout.WEST, withAmountLabel, 0, SpringLayout.WEST, withOrdersLabel);
        add(withAmountField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, withAmountField, 0, SpringLayout.VERTICAL_CENTER, withAmountLabel);
        layout.putConstraint(SpringLayout.WEST, withAmountField, 0, SpringLayout.WEST, withOrdersField);
        layout.putConstraint(SpringLayout.EAST, withAmountField, 0, SpringLayout.EAST, withOrdersField);

        add(withoutBreakLabel);
        // When showOrders is false the with-amount row is hidden, so this row hangs under
        // withOrdersLabel instead and the right column closes up to three rows.
        layout.putConstraint(SpringLayout.NORTH, withoutBreakLabel, baseOffset, SpringLayout.SOUTH, showOrders ? withAmountLabel: withOrdersLabel);
        layout.putConstraint(SpringLayout.WEST, withoutBreakLabel, 0, SpringLayout.WEST, withAmountLabel);
        add(withoutBreakField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, withoutBreakField, 0, SpringLayout.VERTICAL_CENTER, withoutBreakLabel);
        // Every right-column field copies withOrdersField's edges, which in turn copy
        // blockadeField's, so all four line up at 610 to 775.
        layout.putConstraint(SpringLayout.WEST, withoutBreakField, 0, SpringLayout.WEST, withOrdersField);
        layout.putConstraint(SpringLayout.EAST, withoutBreakField, 0, SpringLayout.EAST, withOrdersField);

    }

    /**
     * @return the valueField
     */
    public NumericField getValueField() {
        // The getters return the live field objects, so values written through them appear on
        // screen at once.
        return valueField;
    }

    /**
     * @return the commissionField
     */
    public NumericField getCommissionField() {
        return commissionField;
    }

    /**
     * @return the netField
     */
    public NumericField getNetField() {
        return netField;
    }

    /**
     * @return the deferralField
     */
    public NumericField getDeferralField() {
        return deferralField;
    }

    /**
     * @return the blockadeField
     */
    public NumericField getBlockadeField() {
        return blockadeField;
    }

    /**
     * @return the withOrdersField
     */
    public NumericField getWithOrdersField() {
        return withOrdersField;
    }

    /**
     * @return the withAmountField
     */
    public NumericField getWithAmountField() {
        return withAmountField;
    }

    /**
     * @return the withoutBreakField
     */
    public NumericField getWithoutBreakField() {
        return withoutBreakField;
    }

    /**
     * Blanks all eight figures, including those in rows hidden when showOrders is false.
     * Visibility is left unchanged.
     */
    @Override
    public void onClear() {
        valueField.setNumberValue(null);
        commissionField.setNumberValue(null);
        netField.setNumberValue(null);
        deferralField.setNumberValue(null);
        blockadeField.setNumberValue(null);
        withOrdersField.setNumberValue(null);
        withAmountField.setNumberValue(null);
        withoutBreakField.setNumberValue(null);
    }

    /**
     * The parameter shadows the field of the same name. The blockade, with-orders and
     * without-break labels get the ticker only when it is true, although their fields are blanked
     * either way. For example, updateLabels("X", false) tags only the value, commission and net
     * labels, blanks six fields and leaves the deferral and with-amount values as they were.
     */
    public void updateLabels(String ticker, boolean showOrders) {
        valueLabel.appendTagged(ticker);
        commissionLabel.appendTagged(ticker);
        netLabel.appendTagged(ticker);
        if (showOrders) {
            deferralLabel.appendTagged(ticker);
            blockadeLabel.appendTagged(ticker);
            withOrdersLabel.appendTagged(ticker);
            withAmountLabel.appendTagged(ticker);
            withoutBreakLabel.appendTagged(ticker);
        }
        valueField.setNumberValue(null);
        commissionField.setNumberValue(null);
        netField.setNumberValue(null);
        blockadeField.setNumberValue(null);
        withOrdersField.setNumberValue(null);
        withoutBreakField.setNumberValue(null);
        if (showOrders) {
            deferralField.setNumberValue(null);
            withAmountField.setNumberValue(null);
        }
    }

    /**
     * A model that is not a CashMarketInstrument throws ClassCastException here, while null passes
     * through the cast unchanged.
     */
    @Override
    public void onSelect(Object model) {
        setInstrument((CashMarketInstrument)model);
    }

}
