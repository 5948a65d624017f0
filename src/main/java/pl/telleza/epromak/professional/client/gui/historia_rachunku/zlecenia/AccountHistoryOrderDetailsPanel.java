/*
 * Displays the details of one selected order as fifteen read-only captioned fields, and can lay
 * the same components out in one, two or three columns. Construction creates every caption and
 * field, then arranges them on this panel with updatePanel. onSelect passes the chosen row to
 * fillFields, which turns each record attribute into text (empty for null), rewrites four captions
 * with a price unit or the settlement currency, and writes the fields; onClear blanks them.
 * addPanel, removePanel and updatePanel each install a fresh SpringLayout on a given panel and
 * re-add the shared components, which Swing moves off their previous parent, while setLayouts
 * reports one size per layout type.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

/**
 * Keeps every caption and field as an instance member, so fillFields, onClear and all three layout
 * builders act on the same component objects. Whichever builder ran last decides which panel holds
 * them and where each one sits.
 */
public class AccountHistoryOrderDetailsPanel extends AbstractLayoutPanel implements PanelContainer
{

    /**
     * Each field is created once in initComponents as non-editable and non-focusable, so the panel
     * only displays data and keyboard focus passes over it. Values come only from fillFields and
     * are removed by onClear.
     */
    protected JFormattedTextField dispositionIdField;
    protected JFormattedTextField dispositionQuantityField;
    protected JFormattedTextField commissionField;
    protected JFormattedTextField limitPegField;
    protected JFormattedTextField limitActivationField;
    protected JFormattedTextField disclosedQtyField;
    protected JFormattedTextField minimumQtyField;
    protected JFormattedTextField sourceField;
    /**
     * Holds the yes/no text that UtStringHelper.yesNo produces from the record's otp flag;
     * podField below is filled the same way from pod.
     */
    protected JFormattedTextField otpField;
    /**
     * Receives a string already formatted by DateUtils2.dateFormat, so the field's own formatter
     * only ever sees that string.
     */
    protected JFormattedTextField sessionDateField;
    /**
     * The only field that may receive a value that is not a String: fillFields passes the validity
     * attribute through unchanged when it is not a Date.
     */
    protected JFormattedTextField validityField;
    protected JFormattedTextField podField;
    /**
     * Shows the exchange name found through the record's security, or an empty string when none is
     * found; its caption is built from TableTreeNode rather than from I18n.
     */
    protected JFormattedTextField exchangeNameField;
    /**
     * Holds the transaction value, formatted the same way as commission and the activation limit;
     * its caption carries the settlement currency that settlementCurrencyField shows on its own.
     */
    protected JFormattedTextField transactionValueField;
    protected JFormattedTextField settlementCurrencyField;

    /**
     * Captions for the fields above. exchangeLabel belongs to exchangeNameField; the others share
     * their field's stem. The captions of
     * limitActivationLabel, limitPegLabel, commissionLabel and transactionValueLabel are rewritten
     * on every fillFields call.
     */
    protected JLabel dispositionIdLabel;
    protected JLabel dispositionQuantityLabel;
    protected JLabel commissionLabel;
    protected JLabel limitPegLabel;
    protected JLabel limitActivationLabel;
    protected JLabel disclosedQtyLabel;
    protected JLabel minimumQtyLabel;
    protected JLabel sourceLabel;
    protected JLabel otpLabel;
    protected JLabel sessionDateLabel;
    protected JLabel validityLabel;
    protected JLabel podLabel;
    protected JLabel exchangeLabel;
    protected JLabel transactionValueLabel;
    protected JLabel settlementCurrencyLabel;

    /**
     * Standalone form: the base class is built without a master-detail link, then the components
     * are created and placed on this panel.
     */
    public AccountHistoryOrderDetailsPanel()
    {
        super();
        initComponents();
    }

    /**
     * Linked form: masterDetail goes to the base class before initComponents runs, so the base is
     * fully set up before updatePanel adds components to this panel.
     */
    public AccountHistoryOrderDetailsPanel(MasterDetailPanel masterDetail)
    {
        super(masterDetail);
        initComponents();
    }

    /**
     * Creates each caption from a localized message key, plus a matching field set to non-editable
     * and non-focusable. Identifier, quantity, limit and amount fields are right-aligned; source,
     * yes/no, date, validity, exchange and currency fields keep the default alignment. The caption
     * text set here is only the starting value for the four captions that fillFields rewrites.
     */
    private void initComponents()
    {
        dispositionIdLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.id"));
        dispositionIdField = new JFormattedTextField();
        // Right alignment, repeated for every numeric field, keeps digits of different lengths
        // flush on the same edge across rows; a new numeric field needs the same call to match.
        dispositionIdField.setHorizontalAlignment(SwingConstants.RIGHT);
        dispositionIdField.setEditable(false);
        dispositionIdField.setFocusable(false);

        limitActivationLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.limitAkt"));
        limitActivationField = new JFormattedTextField();
        limitActivationField.setHorizontalAlignment(SwingConstants.RIGHT);
        limitActivationField.setEditable(false);
        limitActivationField.setFocusable(false);

        sourceLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.kanal"));
        sourceField = new JFormattedTextField();
        sourceField.setEditable(false);
        sourceField.setFocusable(false);

        minimumQtyLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.iloscMin"));
        minimumQtyField = new JFormattedTextField();
        minimumQtyField.setHorizontalAlignment(SwingConstants.RIGHT);
        minimumQtyField.setEditable(false);
        minimumQtyField.setFocusable(false);

        dispositionQuantityLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.iloscDysp"));
        dispositionQuantityField = new JFormattedTextField();
        dispositionQuantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        dispositionQuantityField.setEditable(false);
        dispositionQuantityField.setFocusable(false);

        commissionLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.prowizja"));
        commissionField = new JFormattedTextField();
        commissionField.setEditable(false);
        commissionField.setFocusable(false);
        commissionField.setHorizontalAlignment(SwingConstants.RIGHT);

        limitPegLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.limitPeg"));
        limitPegField = new JFormattedTextField();
        limitPegField.setHorizontalAlignment(SwingConstants.RIGHT);
        limitPegField.setEditable(false);
        limitPegField.setFocusable(false);

        disclosedQtyLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.iloscUj"));
        disclosedQtyField = new JFormattedTextField();
        disclosedQtyField.setHorizontalAlignment(SwingConstants.RIGHT);
        disclosedQtyField.setEditable(false);
        disclosedQtyField.setFocusable(false);

        otpLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.otp"));
        otpField = new JFormattedTextField();
        otpField.setEditable(false);
        otpField.setFocusable(false);

        podLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.pod"));
        podField = new JFormattedTextField();
        podField.setEditable(false);
        podField.setFocusable(false);

        sessionDateLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.dataSesji"));
        sessionDateField = new JFormattedTextField();
        sessionDateField.setEditable(false);
        sessionDateField.setFocusable(false);

        validityLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.waznosc"));
        validityField = new JFormattedTextField();
        validityField.setEditable(false);
        validityField.setFocusable(false);

        // Caption text comes from the tree node's display name instead of an I18n key, so it
        // changes only with that name, and fillFields never touches it.
        exchangeLabel = new JLabel(TableTreeNode.GIELDA_RZ.getDisplayName());
        exchangeNameField = new JFormattedTextField();
        exchangeNameField.setEditable(false);
        exchangeNameField.setFocusable(false);

        transactionValueLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.wartoscTransakcji"));
        transactionValueField = new JFormattedTextField();
        transactionValueField.setHorizontalAlignment(SwingConstants.RIGHT);
        transactionValueField.setEditable(false);
        transactionValueField.setFocusable(false);

        // This caption stays fixed, but the same currency also appears inside the commission and
        // transaction value captions after every fill.
        settlementCurrencyLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.walutaRozliczenia"));
        settlementCurrencyField = new JFormattedTextField();
        settlementCurrencyField.setEditable(false);
        settlementCurrencyField.setFocusable(false);

        // Must stay after every component is created: updatePanel adds each label and field to
        // this panel, and Container.add throws NullPointerException for a null component. It makes
        // the three-column arrangement the initial one.
        updatePanel(this);
    }

    /**
     * Renders one order row in two phases: first every attribute becomes a display value, then
     * captions and fields are written. Both row and row.getRecord() are dereferenced without
     * checks, so both must be non-null. Individual attributes may be null and then show as empty,
     * except otp and pod, whose raw values go straight to UtStringHelper.yesNo.
     */
    public void fillFields(OrderRow row)
    {
        // Identifiers, quantities and the source use the attribute's own toString, so their
        // display format follows the attribute's type, with no grouping or rounding applied here.
        String dispositionId = row.getRecord().idDyspozycji != null ? row.getRecord().idDyspozycji.toString() : "";
        String orderId = row.getRecord().idZlecenia != null ? row.getRecord().idZlecenia.toString() : "";
        String dispositionQuantity = row.getRecord().iloscNaDyspozycji != null ? row.getRecord().iloscNaDyspozycji.toString() : "";
        // The amount is widened through doubleValue and then wrapped by the BigDecimal(double)
        // constructor, which keeps the double's exact binary value. For example, 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625 before DecimalUtils.normalize
        // and ValueFormatter.format2 produce the text. Transaction value and the activation limit
        // follow the same path.
        String commission = row.getRecord().prowizja != null ? ValueFormatter.format2(DecimalUtils.normalize(new BigDecimal(row.getRecord().prowizja.doubleValue()))) : "";
        // The pegged limit alone goes through UtStringHelper.formatAmount on the raw attribute, so
        // changes to the normalize/format2 path used by the neighbouring amounts do not affect it.
        String limitPeg = row.getRecord().limitPeg != null ? UtStringHelper.formatAmount(row.getRecord().limitPeg) : "";
        String limitActivation =
            row.getRecord().limitAktywacji != null ? ValueFormatter.format2(DecimalUtils.normalize(new BigDecimal(row.getRecord().limitAktywacji.doubleValue())))
                : "";
        String disclosedQty = row.getRecord().iloscUjawniana != null ? row.getRecord().iloscUjawniana.toString() : "";
        String minimumQty = row.getRecord().iloscMinimalna != null ? row.getRecord().iloscMinimalna.toString() : "";
        String source = row.getRecord().zrodlo != null ? row.getRecord().zrodlo.toString() : "";
        // Unlike every other attribute here, otp is not null-checked before the helper call, so
        // what a missing flag shows depends entirely on UtStringHelper.yesNo.
        String otp = UtStringHelper.yesNo(row.getRecord().otp);
        // Formatted with the shared DateUtils2.dateFormat, the same formatter applied to a Date
        // validity on the next step, so both dates read alike.
        String sessionDate = row.getRecord().dataSesji != null ? DateUtils2.dateFormat.format(row.getRecord().dataSesji) : "";
        // Validity is loosely typed: a Date is formatted to a string, while anything else,
        // including a String or null, is kept as the raw object. It is later handed to setValue,
        // which builds a formatter from the value's type for a field that has no formatter
        // factory; a null value leaves the field empty.
        Object validity = row.getRecord().waznosc instanceof Date ? DateUtils2.dateFormat.format(row.getRecord().waznosc) : row.getRecord().waznosc;
        String pod = UtStringHelper.yesNo(row.getRecord().pod);
        // Two-step lookup: the security's own exchange name comes first. Only when that is null
        // and the security has an exchange object does StockExchangeUtils supply a short name. A
        // missing security leaves exchangeName null, which becomes an empty string when the field
        // is set.
        String exchangeName = row.getRecord().walorObject != null ? row.getRecord().walorObject.getStockExchangeName() : null;
        if (exchangeName == null && row.getRecord().walorObject != null && row.getRecord().walorObject.getStockExchange() != null)
        {
            exchangeName = StockExchangeUtils.getExchangeShortName(row.getRecord().walorObject.getStockExchange());
        }
        String transactionValue =
            row.getRecord().wartoscTransakcji != null ? ValueFormatter.format2(DecimalUtils.normalize(new BigDecimal(row.getRecord().wartoscTransakcji.doubleValue()))) : "";
        // The field gets the currency string or an empty one, but the two amount captions below
        // use the raw attribute, so a missing currency reaches wrapWithLabel as null.
        String settlementCurrency = row.getRecord().walutaRozliczenia != null ? row.getRecord().walutaRozliczenia : "";
        // Unit shown next to the price captions, or null when the security is absent or
        // PricePointUtils decides none applies. The last argument is the application-wide switch
        // for showing units on derivatives, read from the session's system context on each call.
        String priceUnit = row.getRecord().walorObject == null ? null :
            PricePointUtils.displayUnitOrNull(row.getRecord().walorObject.getPWType(), row.getRecord().walorObject.getQuotationCurrency(), WindowManager.getInstance()
                .getContext().getContext().getSystemContext().getParametryAplikacji().getIsShowPriceUnitForDerivates());

        // Each caption is rebuilt from its base I18n text on every call, so the unit from the
        // previous row is replaced rather than appended. Both price limits take priceUnit, while
        // commission and transaction value take the settlement currency, so one order can show
        // different units on its price rows and its amount rows.
        String limitActivationTitle = StockExchangeUtils
                                    .wrapWithLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.limitAkt"), priceUnit)
                                    .toString();
        limitActivationLabel.setText(limitActivationTitle);

        String limitPegTitle = StockExchangeUtils
                                .wrapWithLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.limitPeg"), priceUnit)
                                .toString();
        limitPegLabel.setText(limitPegTitle);

        // The commission and transaction value captions share the settlement currency, which keeps
        // both amount rows consistent with what settlementCurrencyField displays.
        String commissionTitle = StockExchangeUtils
                                .wrapWithLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.prowizja"), row.getRecord().walutaRozliczenia)
                                .toString();
        commissionLabel.setText(commissionTitle);

        String transactionValueTitle = StockExchangeUtils
                                        .wrapWithLabel(I18n.getMessage("HistRachunkuPanelZleceniaDetails.wartoscTransakcji"), row.getRecord().walutaRozliczenia)
                                        .toString();
        transactionValueLabel.setText(transactionValueTitle);

        // Fields are written only after all captions are set. setText replaces just the displayed
        // text; setValue also stores the object as the field's value and, if no formatter factory
        // is installed yet, creates one for the value's type.
        dispositionIdField.setText(dispositionId);
        dispositionQuantityField.setText(dispositionQuantity);
        commissionField.setText(commission);
        limitPegField.setText(limitPeg);
        limitActivationField.setValue(limitActivation);

        disclosedQtyField.setText(disclosedQty);
        minimumQtyField.setText(minimumQty);
        sourceField.setText(source);
        otpField.setText(otp);
        sessionDateField.setValue(sessionDate);
        validityField.setValue(validity);
        podField.setValue(pod);
        // exchangeName may still be null at this point, so it is mapped to an empty string here;
        // every other value was already made empty earlier.
        exchangeNameField.setValue((exchangeName != null) ? exchangeName : "");
        transactionValueField.setValue(transactionValue);
        settlementCurrencyField.setValue(settlementCurrency);
    }

    /**
     * Blanks every field with setText(null) or setValue(null). Captions are not reset, so the four
     * that fillFields rewrites keep the last row's units until the next fill.
     */
    @Override
    public void onClear()
    {
        dispositionIdField.setText(null);
        dispositionQuantityField.setText(null);
        commissionField.setText(null);
        limitPegField.setText(null);
        limitActivationField.setText(null);
        disclosedQtyField.setText(null);
        minimumQtyField.setText(null);
        sourceField.setText(null);
        otpField.setText(null);
        sessionDateField.setValue(null);
        validityField.setValue(null);
        podField.setValue(null);
        exchangeNameField.setValue(null);
        transactionValueField.setValue(null);
        settlementCurrencyField.setValue(null);
    }

    /**
     * Single-column arrangement on the given panel. A new SpringLayout replaces any previous one,
     * so constraints set by another builder do not carry over. The components are re-added, which
     * moves them off whatever panel held them. Rows are chained top to bottom in a different order
     * from the other two builders.
     */
    @Override
    public void addPanel(final JPanel panel)
    {
        // The preferred size of 300x330 fits fifteen stacked rows. The minimum of 225x200 is
        // smaller in both directions, so the parent may size the panel below the full stack.
        panel.setPreferredSize(new Dimension(300, 330));
        panel.setMinimumSize(new Dimension(225, 200));
        final SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        // The first row fixes the column geometry: the caption spans 5 to 150 px, and the field
        // starts at 145 px and is 130 px wide, ending at 275. Every later row copies WEST and EAST
        // from the row above, so changing these constraints shifts the whole column.
        panel.add(dispositionIdLabel);
        layout.putConstraint(SpringLayout.NORTH, dispositionIdLabel, 10, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, dispositionIdLabel, 5, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, dispositionIdLabel, 150, SpringLayout.WEST, panel);

        panel.add(dispositionIdField);
        // Fields are centred vertically on their caption instead of being chained. Only captions
        // chain downward, 10 px below the caption above, so a field taller than its caption does
        // not push the next row down.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dispositionIdField, 0, SpringLayout.VERTICAL_CENTER, dispositionIdLabel);
        layout.putConstraint(SpringLayout.WEST, dispositionIdField, 145, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, dispositionIdField, 130, SpringLayout.WEST, dispositionIdField);

        // To insert a row, point its NORTH, WEST and EAST at the row above and re-point the next
        // row at the new one; otherwise two rows land on the same position.
        panel.add(limitActivationLabel);
        layout.putConstraint(SpringLayout.NORTH, limitActivationLabel, 10, SpringLayout.SOUTH, dispositionIdLabel);
        layout.putConstraint(SpringLayout.WEST, limitActivationLabel, 0, SpringLayout.WEST, dispositionIdLabel);
        layout.putConstraint(SpringLayout.EAST, limitActivationLabel, 0, SpringLayout.EAST, dispositionIdLabel);

        panel.add(limitActivationField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitActivationField, 0, SpringLayout.VERTICAL_CENTER, limitActivationLabel);
        layout.putConstraint(SpringLayout.WEST, limitActivationField, 0, SpringLayout.WEST, dispositionIdField);
        layout.putConstraint(SpringLayout.EAST, limitActivationField, 0, SpringLayout.EAST, dispositionIdField);

        panel.add(sourceLabel);
        layout.putConstraint(SpringLayout.NORTH, sourceLabel, 10, SpringLayout.SOUTH, limitActivationLabel);
        layout.putConstraint(SpringLayout.WEST, sourceLabel, 0, SpringLayout.WEST, limitActivationLabel);
        layout.putConstraint(SpringLayout.EAST, sourceLabel, 0, SpringLayout.EAST, limitActivationLabel);

        panel.add(sourceField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, sourceField, 0, SpringLayout.VERTICAL_CENTER, sourceLabel);
        layout.putConstraint(SpringLayout.WEST, sourceField, 0, SpringLayout.WEST, limitActivationField);
        layout.putConstraint(SpringLayout.EAST, sourceField, 0, SpringLayout.EAST, limitActivationField);

        panel.add(dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.NORTH, dispositionQuantityLabel, 10, SpringLayout.SOUTH, sourceLabel);
        layout.putConstraint(SpringLayout.WEST, dispositionQuantityLabel, 0, SpringLayout.WEST, sourceLabel);
        layout.putConstraint(SpringLayout.EAST, dispositionQuantityLabel, 0, SpringLayout.EAST, sourceLabel);

        panel.add(dispositionQuantityField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dispositionQuantityField, 0, SpringLayout.VERTICAL_CENTER, dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.WEST, dispositionQuantityField, 0, SpringLayout.WEST, sourceField);
        layout.putConstraint(SpringLayout.EAST, dispositionQuantityField, 0, SpringLayout.EAST, sourceField);

        panel.add(disclosedQtyLabel);
        layout.putConstraint(SpringLayout.NORTH, disclosedQtyLabel, 10, SpringLayout.SOUTH, dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.WEST, disclosedQtyLabel, 0, SpringLayout.WEST, dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.EAST, disclosedQtyLabel, 0, SpringLayout.EAST, dispositionQuantityLabel);

        panel.add(disclosedQtyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, disclosedQtyField, 0, SpringLayout.VERTICAL_CENTER, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.WEST, disclosedQtyField, 0, SpringLayout.WEST, dispositionQuantityField);
        layout.putConstraint(SpringLayout.EAST, disclosedQtyField, 0, SpringLayout.EAST, dispositionQuantityField);

        panel.add(otpLabel);
        layout.putConstraint(SpringLayout.NORTH, otpLabel, 10, SpringLayout.SOUTH, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.WEST, otpLabel, 0, SpringLayout.WEST, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.EAST, otpLabel, 0, SpringLayout.EAST, disclosedQtyLabel);

        panel.add(otpField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, otpField, 0, SpringLayout.VERTICAL_CENTER, otpLabel);
        layout.putConstraint(SpringLayout.WEST, otpField, 0, SpringLayout.WEST, disclosedQtyField);
        layout.putConstraint(SpringLayout.EAST, otpField, 0, SpringLayout.EAST, disclosedQtyField);

        // Commission sits between otp and minimum quantity here, whereas removePanel puts it in
        // the left column and updatePanel in the middle one, so a row's position differs from
        // builder to builder.
        panel.add(commissionLabel);
        layout.putConstraint(SpringLayout.NORTH, commissionLabel, 10, SpringLayout.SOUTH, otpLabel);
        layout.putConstraint(SpringLayout.WEST, commissionLabel, 0, SpringLayout.WEST, otpLabel);
        layout.putConstraint(SpringLayout.EAST, commissionLabel, 0, SpringLayout.EAST, otpLabel);

        panel.add(commissionField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, commissionField, 0, SpringLayout.VERTICAL_CENTER, commissionLabel);
        layout.putConstraint(SpringLayout.WEST, commissionField, 0, SpringLayout.WEST, otpField);
        layout.putConstraint(SpringLayout.EAST, commissionField, 0, SpringLayout.EAST, otpField);

        panel.add(minimumQtyLabel);
        layout.putConstraint(SpringLayout.NORTH, minimumQtyLabel, 10, SpringLayout.SOUTH, commissionLabel);
        layout.putConstraint(SpringLayout.WEST, minimumQtyLabel, 0, SpringLayout.WEST, commissionLabel);
        layout.putConstraint(SpringLayout.EAST, minimumQtyLabel, 0, SpringLayout.EAST, commissionLabel);

        panel.add(minimumQtyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, minimumQtyField, 0, SpringLayout.VERTICAL_CENTER, minimumQtyLabel);
        layout.putConstraint(SpringLayout.WEST, minimumQtyField, 0, SpringLayout.WEST, commissionField);
        layout.putConstraint(SpringLayout.EAST, minimumQtyField, 0, SpringLayout.EAST, commissionField);

        panel.add(sessionDateLabel);
        layout.putConstraint(SpringLayout.NORTH, sessionDateLabel, 10, SpringLayout.SOUTH, minimumQtyLabel);
        layout.putConstraint(SpringLayout.WEST, sessionDateLabel, 0, SpringLayout.WEST, minimumQtyLabel);
        layout.putConstraint(SpringLayout.EAST, sessionDateLabel, 0, SpringLayout.EAST, minimumQtyLabel);

        panel.add(sessionDateField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, sessionDateField, 0, SpringLayout.VERTICAL_CENTER, sessionDateLabel);
        layout.putConstraint(SpringLayout.WEST, sessionDateField, 0, SpringLayout.WEST, minimumQtyField);
        layout.putConstraint(SpringLayout.EAST, sessionDateField, 0, SpringLayout.EAST, minimumQtyField);

        // In this column the pegged limit is separated from the activation limit, which is the
        // second row, by seven rows; updatePanel places both on the top row.
        panel.add(limitPegLabel);
        layout.putConstraint(SpringLayout.NORTH, limitPegLabel, 10, SpringLayout.SOUTH, sessionDateLabel);
        layout.putConstraint(SpringLayout.WEST, limitPegLabel, 0, SpringLayout.WEST, sessionDateLabel);
        layout.putConstraint(SpringLayout.EAST, limitPegLabel, 0, SpringLayout.EAST, sessionDateLabel);

        panel.add(limitPegField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitPegField, 0, SpringLayout.VERTICAL_CENTER, limitPegLabel);
        layout.putConstraint(SpringLayout.WEST, limitPegField, 0, SpringLayout.WEST, sessionDateField);
        layout.putConstraint(SpringLayout.EAST, limitPegField, 0, SpringLayout.EAST, sessionDateField);

        panel.add(validityLabel);
        layout.putConstraint(SpringLayout.NORTH, validityLabel, 10, SpringLayout.SOUTH, limitPegLabel);
        layout.putConstraint(SpringLayout.WEST, validityLabel, 0, SpringLayout.WEST, limitPegLabel);
        layout.putConstraint(SpringLayout.EAST, validityLabel, 0, SpringLayout.EAST, limitPegLabel);

        panel.add(validityField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, validityField, 0, SpringLayout.VERTICAL_CENTER, validityLabel);
        layout.putConstraint(SpringLayout.WEST, validityField, 0, SpringLayout.WEST, limitPegField);
        layout.putConstraint(SpringLayout.EAST, validityField, 0, SpringLayout.EAST, limitPegField);

        panel.add(podLabel);
        layout.putConstraint(SpringLayout.NORTH, podLabel, 10, SpringLayout.SOUTH, validityLabel);
        layout.putConstraint(SpringLayout.WEST, podLabel, 0, SpringLayout.WEST, validityLabel);
        layout.putConstraint(SpringLayout.EAST, podLabel, 0, SpringLayout.EAST, validityLabel);

        panel.add(podField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, podField, 0, SpringLayout.VERTICAL_CENTER, podLabel);
        layout.putConstraint(SpringLayout.WEST, podField, 0, SpringLayout.WEST, validityField);
        layout.putConstraint(SpringLayout.EAST, podField, 0, SpringLayout.EAST, validityField);

        // The exchange caption is the one built from TableTreeNode; it is positioned like the
        // others, chained below pod.
        panel.add(exchangeLabel);
        layout.putConstraint(SpringLayout.NORTH, exchangeLabel, 10, SpringLayout.SOUTH, podLabel);
        layout.putConstraint(SpringLayout.WEST, exchangeLabel, 0, SpringLayout.WEST, podLabel);
        layout.putConstraint(SpringLayout.EAST, exchangeLabel, 0, SpringLayout.EAST, podLabel);

        panel.add(exchangeNameField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeNameField, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
        layout.putConstraint(SpringLayout.WEST, exchangeNameField, 0, SpringLayout.WEST, podField);
        layout.putConstraint(SpringLayout.EAST, exchangeNameField, 0, SpringLayout.EAST, podField);

        // Transaction value follows exchange in all three builders, though in updatePanel the two
        // sit in different columns.
        panel.add(transactionValueLabel);
        layout.putConstraint(SpringLayout.NORTH, transactionValueLabel, 10, SpringLayout.SOUTH, exchangeLabel);
        layout.putConstraint(SpringLayout.WEST, transactionValueLabel, 0, SpringLayout.WEST, exchangeLabel);
        layout.putConstraint(SpringLayout.EAST, transactionValueLabel, 0, SpringLayout.EAST, exchangeLabel);

        panel.add(transactionValueField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, transactionValueField, 0, SpringLayout.VERTICAL_CENTER, transactionValueLabel);
        layout.putConstraint(SpringLayout.WEST, transactionValueField, 0, SpringLayout.WEST, exchangeNameField);
        layout.putConstraint(SpringLayout.EAST, transactionValueField, 0, SpringLayout.EAST, exchangeNameField);

        // The last row: nothing is anchored to it and the panel's own SOUTH edge is not
        // constrained, so the panel's preferred height comes from setPreferredSize above, not from
        // the stacked rows.
        panel.add(settlementCurrencyLabel);
        layout.putConstraint(SpringLayout.NORTH, settlementCurrencyLabel, 10, SpringLayout.SOUTH, transactionValueLabel);
        layout.putConstraint(SpringLayout.WEST, settlementCurrencyLabel, 0, SpringLayout.WEST, transactionValueLabel);
        layout.putConstraint(SpringLayout.EAST, settlementCurrencyLabel, 0, SpringLayout.EAST, transactionValueLabel);

        panel.add(settlementCurrencyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, settlementCurrencyField, 0, SpringLayout.VERTICAL_CENTER, settlementCurrencyLabel);
        layout.putConstraint(SpringLayout.WEST, settlementCurrencyField, 0, SpringLayout.WEST, transactionValueField);
        layout.putConstraint(SpringLayout.EAST, settlementCurrencyField, 0, SpringLayout.EAST, transactionValueField);
    }

    /**
     * Two-column arrangement on the given panel. The left column is chained from the top-left, as
     * in addPanel. The right column is pinned to the panel's east edge, and each of its rows is
     * centred vertically on a left caption, so both columns share row positions. The left column
     * has eight rows and the right has seven, ending beside the exchange row.
     */
    @Override
    public void removePanel(final JPanel panel)
    {
        // Only a preferred size is set; unlike addPanel, this builder does not touch the minimum
        // size.
        panel.setPreferredSize(new Dimension(400, 170));
        final SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        // The left geometry matches addPanel: the caption spans 5 to 150 px, and the field runs
        // from 145 px to 275.
        panel.add(dispositionIdLabel);
        layout.putConstraint(SpringLayout.NORTH, dispositionIdLabel, 10, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, dispositionIdLabel, 5, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, dispositionIdLabel, 150, SpringLayout.WEST, panel);

        panel.add(dispositionIdField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dispositionIdField, 0, SpringLayout.VERTICAL_CENTER, dispositionIdLabel);
        layout.putConstraint(SpringLayout.WEST, dispositionIdField, 145, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, dispositionIdField, 130, SpringLayout.WEST, dispositionIdField);

        // Left rows chain NORTH 10 px below the caption above and copy its horizontal edges.
        // Removing one means re-pointing both the next left row and the right-column row centred
        // on it.
        panel.add(sourceLabel);
        layout.putConstraint(SpringLayout.NORTH, sourceLabel, 10, SpringLayout.SOUTH, dispositionIdLabel);
        layout.putConstraint(SpringLayout.WEST, sourceLabel, 0, SpringLayout.WEST, dispositionIdLabel);
        layout.putConstraint(SpringLayout.EAST, sourceLabel, 0, SpringLayout.EAST, dispositionIdLabel);

        panel.add(sourceField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, sourceField, 0, SpringLayout.VERTICAL_CENTER, sourceLabel);
        layout.putConstraint(SpringLayout.WEST, sourceField, 0, SpringLayout.WEST, dispositionIdField);
        layout.putConstraint(SpringLayout.EAST, sourceField, 0, SpringLayout.EAST, dispositionIdField);

        panel.add(disclosedQtyLabel);
        layout.putConstraint(SpringLayout.NORTH, disclosedQtyLabel, 10, SpringLayout.SOUTH, sourceLabel);
        layout.putConstraint(SpringLayout.WEST, disclosedQtyLabel, 0, SpringLayout.WEST, sourceLabel);
        layout.putConstraint(SpringLayout.EAST, disclosedQtyLabel, 0, SpringLayout.EAST, sourceLabel);

        panel.add(disclosedQtyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, disclosedQtyField, 0, SpringLayout.VERTICAL_CENTER, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.WEST, disclosedQtyField, 0, SpringLayout.WEST, sourceField);
        layout.putConstraint(SpringLayout.EAST, disclosedQtyField, 0, SpringLayout.EAST, sourceField);

        panel.add(commissionLabel);
        layout.putConstraint(SpringLayout.NORTH, commissionLabel, 10, SpringLayout.SOUTH, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.WEST, commissionLabel, 0, SpringLayout.WEST, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.EAST, commissionLabel, 0, SpringLayout.EAST, disclosedQtyLabel);

        panel.add(commissionField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, commissionField, 0, SpringLayout.VERTICAL_CENTER, commissionLabel);
        layout.putConstraint(SpringLayout.WEST, commissionField, 0, SpringLayout.WEST, disclosedQtyField);
        layout.putConstraint(SpringLayout.EAST, commissionField, 0, SpringLayout.EAST, disclosedQtyField);

        panel.add(sessionDateLabel);
        layout.putConstraint(SpringLayout.NORTH, sessionDateLabel, 10, SpringLayout.SOUTH, commissionLabel);
        layout.putConstraint(SpringLayout.WEST, sessionDateLabel, 0, SpringLayout.WEST, commissionLabel);
        layout.putConstraint(SpringLayout.EAST, sessionDateLabel, 0, SpringLayout.EAST, commissionLabel);

        panel.add(sessionDateField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, sessionDateField, 0, SpringLayout.VERTICAL_CENTER, sessionDateLabel);
        layout.putConstraint(SpringLayout.WEST, sessionDateField, 0, SpringLayout.WEST, commissionField);
        layout.putConstraint(SpringLayout.EAST, sessionDateField, 0, SpringLayout.EAST, commissionField);

        panel.add(validityLabel);
        layout.putConstraint(SpringLayout.NORTH, validityLabel, 10, SpringLayout.SOUTH, sessionDateLabel);
        layout.putConstraint(SpringLayout.WEST, validityLabel, 0, SpringLayout.WEST, sessionDateLabel);
        layout.putConstraint(SpringLayout.EAST, validityLabel, 0, SpringLayout.EAST, sessionDateLabel);

        panel.add(validityField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, validityField, 0, SpringLayout.VERTICAL_CENTER, validityLabel);
        layout.putConstraint(SpringLayout.WEST, validityField, 0, SpringLayout.WEST, sessionDateField);
        layout.putConstraint(SpringLayout.EAST, validityField, 0, SpringLayout.EAST, sessionDateField);

        panel.add(exchangeLabel);
        layout.putConstraint(SpringLayout.NORTH, exchangeLabel, 10, SpringLayout.SOUTH, validityLabel);
        layout.putConstraint(SpringLayout.WEST, exchangeLabel, 0, SpringLayout.WEST, validityLabel);
        layout.putConstraint(SpringLayout.EAST, exchangeLabel, 0, SpringLayout.EAST, validityLabel);

        panel.add(exchangeNameField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeNameField, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
        layout.putConstraint(SpringLayout.WEST, exchangeNameField, 0, SpringLayout.WEST, validityField);
        layout.putConstraint(SpringLayout.EAST, exchangeNameField, 0, SpringLayout.EAST, validityField);

        panel.add(transactionValueLabel);
        layout.putConstraint(SpringLayout.NORTH, transactionValueLabel, 10, SpringLayout.SOUTH, exchangeLabel);
        layout.putConstraint(SpringLayout.WEST, transactionValueLabel, 0, SpringLayout.WEST, exchangeLabel);
        layout.putConstraint(SpringLayout.EAST, transactionValueLabel, 0, SpringLayout.EAST, exchangeLabel);

        panel.add(transactionValueField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, transactionValueField, 0, SpringLayout.VERTICAL_CENTER, transactionValueLabel);
        layout.putConstraint(SpringLayout.WEST, transactionValueField, 0, SpringLayout.WEST, exchangeNameField);
        layout.putConstraint(SpringLayout.EAST, transactionValueField, 0, SpringLayout.EAST, exchangeNameField);

        // The right column starts here. The field ends 5 px inside the east edge and is 125 px
        // wide, with a 145 px label directly to its left. At the 590 px width listed in
        // setLayouts, the label starts at 590 - 5 - 125 - 145 = 315, leaving 40 px after the
        // left fields end at 275.
        panel.add(limitActivationField);
        layout.putConstraint(SpringLayout.EAST, limitActivationField, -5, SpringLayout.EAST, panel);
        // Centred on the id caption rather than the panel top, so the right column's first row
        // stays level with the left column's first row.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitActivationField, 0, SpringLayout.VERTICAL_CENTER, dispositionIdLabel);
        layout.putConstraint(SpringLayout.WEST, limitActivationField, -125, SpringLayout.EAST, limitActivationField);

        panel.add(limitActivationLabel);
        // Unlike the left column, the caption is placed relative to its field: it ends at the
        // field's west edge and is 145 px wide.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitActivationLabel, 0, SpringLayout.VERTICAL_CENTER, limitActivationField);
        layout.putConstraint(SpringLayout.WEST, limitActivationLabel, -145, SpringLayout.WEST, limitActivationField);
        layout.putConstraint(SpringLayout.EAST, limitActivationLabel, 0, SpringLayout.WEST, limitActivationField);

        panel.add(dispositionQuantityLabel);
        // Right rows are not chained vertically to one another; each is centred on a left caption,
        // this one on source, so the columns cannot drift out of step. Horizontally, each right
        // row copies the edges of the right row above it.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dispositionQuantityLabel, 0, SpringLayout.VERTICAL_CENTER, sourceLabel);
        layout.putConstraint(SpringLayout.WEST, dispositionQuantityLabel, 0, SpringLayout.WEST, limitActivationLabel);
        layout.putConstraint(SpringLayout.EAST, dispositionQuantityLabel, 0, SpringLayout.EAST, limitActivationLabel);

        panel.add(dispositionQuantityField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dispositionQuantityField, 0, SpringLayout.VERTICAL_CENTER, dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.WEST, dispositionQuantityField, 0, SpringLayout.WEST, limitActivationField);
        layout.putConstraint(SpringLayout.EAST, dispositionQuantityField, 0, SpringLayout.EAST, limitActivationField);

        panel.add(otpLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, otpLabel, 0, SpringLayout.VERTICAL_CENTER, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.WEST, otpLabel, 0, SpringLayout.WEST, dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.EAST, otpLabel, 0, SpringLayout.EAST, dispositionQuantityLabel);

        panel.add(otpField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, otpField, 0, SpringLayout.VERTICAL_CENTER, otpLabel);
        layout.putConstraint(SpringLayout.WEST, otpField, 0, SpringLayout.WEST, dispositionQuantityField);
        layout.putConstraint(SpringLayout.EAST, otpField, 0, SpringLayout.EAST, dispositionQuantityField);

        panel.add(minimumQtyLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, minimumQtyLabel, 0, SpringLayout.VERTICAL_CENTER, commissionLabel);
        layout.putConstraint(SpringLayout.WEST, minimumQtyLabel, 0, SpringLayout.WEST, otpLabel);
        layout.putConstraint(SpringLayout.EAST, minimumQtyLabel, 0, SpringLayout.EAST, otpLabel);

        panel.add(minimumQtyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, minimumQtyField, 0, SpringLayout.VERTICAL_CENTER, minimumQtyLabel);
        layout.putConstraint(SpringLayout.WEST, minimumQtyField, 0, SpringLayout.WEST, otpField);
        layout.putConstraint(SpringLayout.EAST, minimumQtyField, 0, SpringLayout.EAST, otpField);

        panel.add(limitPegLabel);
        // limitPegLabel, and later podLabel and settlementCurrencyLabel, get a WEST edge only, so
        // SpringLayout gives them their preferred width, which follows the caption text that
        // fillFields writes.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitPegLabel, 0, SpringLayout.VERTICAL_CENTER, sessionDateLabel);
        layout.putConstraint(SpringLayout.WEST, limitPegLabel, 0, SpringLayout.WEST, minimumQtyLabel);

        panel.add(limitPegField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitPegField, 0, SpringLayout.VERTICAL_CENTER, limitPegLabel);
        layout.putConstraint(SpringLayout.WEST, limitPegField, 0, SpringLayout.WEST, minimumQtyField);
        layout.putConstraint(SpringLayout.EAST, limitPegField, 0, SpringLayout.EAST, minimumQtyField);

        panel.add(podLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, podLabel, 0, SpringLayout.VERTICAL_CENTER, validityLabel);
        layout.putConstraint(SpringLayout.WEST, podLabel, 0, SpringLayout.WEST, limitPegLabel);

        panel.add(podField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, podField, 0, SpringLayout.VERTICAL_CENTER, podLabel);
        layout.putConstraint(SpringLayout.WEST, podField, 0, SpringLayout.WEST, limitPegField);
        layout.putConstraint(SpringLayout.EAST, podField, 0, SpringLayout.EAST, limitPegField);

        panel.add(settlementCurrencyLabel);
        // The right column ends beside the exchange row; the left transaction value row has no
        // partner.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, settlementCurrencyLabel, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
        layout.putConstraint(SpringLayout.WEST, settlementCurrencyLabel, 0, SpringLayout.WEST, podLabel);

        panel.add(settlementCurrencyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, settlementCurrencyField, 0, SpringLayout.VERTICAL_CENTER, settlementCurrencyLabel);
        layout.putConstraint(SpringLayout.WEST, settlementCurrencyField, 0, SpringLayout.WEST, podField);
        layout.putConstraint(SpringLayout.EAST, settlementCurrencyField, 0, SpringLayout.EAST, podField);
    }

    /**
     * Three-column arrangement, which initComponents also applies to this panel. The left column
     * is anchored to the west edge, the middle to the horizontal centre and the right to the east
     * edge, and each column is five rows tall. The middle column chains its own rows downward from
     * a caption centred on the id row, while every right-column row is centred on a left caption.
     */
    @Override
    public void updatePanel(final JPanel panel)
    {
        // A preferred width of 0 leaves the width to the parent. All three columns are tied to the
        // panel's edges or centre, so they follow whatever width the panel gets; the height of 135
        // is fixed.
        panel.setPreferredSize(new Dimension(0, 135));
        final SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        panel.add(dispositionIdLabel);
        layout.putConstraint(SpringLayout.NORTH, dispositionIdLabel, 10, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, dispositionIdLabel, 5, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, dispositionIdLabel, 150, SpringLayout.WEST, panel);

        panel.add(dispositionIdField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dispositionIdField, 0, SpringLayout.VERTICAL_CENTER, dispositionIdLabel);
        // Left fields start at 165 px here, 20 px further right than in addPanel and removePanel,
        // so they span 165 to 295.
        layout.putConstraint(SpringLayout.WEST, dispositionIdField, 165, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, dispositionIdField, 130, SpringLayout.WEST, dispositionIdField);

        panel.add(dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.NORTH, dispositionQuantityLabel, 10, SpringLayout.SOUTH, dispositionIdLabel);
        layout.putConstraint(SpringLayout.WEST, dispositionQuantityLabel, 0, SpringLayout.WEST, dispositionIdLabel);
        layout.putConstraint(SpringLayout.EAST, dispositionQuantityLabel, 0, SpringLayout.EAST, dispositionIdLabel);

        panel.add(dispositionQuantityField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dispositionQuantityField, 0, SpringLayout.VERTICAL_CENTER, dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.WEST, dispositionQuantityField, 0, SpringLayout.WEST, dispositionIdField);
        layout.putConstraint(SpringLayout.EAST, dispositionQuantityField, 0, SpringLayout.EAST, dispositionIdField);

        // The left rows run id, disposition quantity, minimum quantity, disclosed quantity and
        // exchange, each chained 10 px below the caption above and sharing the first row's edges.
        panel.add(minimumQtyLabel);
        layout.putConstraint(SpringLayout.NORTH, minimumQtyLabel, 10, SpringLayout.SOUTH, dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.WEST, minimumQtyLabel, 0, SpringLayout.WEST, dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.EAST, minimumQtyLabel, 0, SpringLayout.EAST, dispositionQuantityLabel);

        panel.add(minimumQtyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, minimumQtyField, 0, SpringLayout.VERTICAL_CENTER, minimumQtyLabel);
        layout.putConstraint(SpringLayout.WEST, minimumQtyField, 0, SpringLayout.WEST, dispositionQuantityField);
        layout.putConstraint(SpringLayout.EAST, minimumQtyField, 0, SpringLayout.EAST, dispositionQuantityField);

        panel.add(disclosedQtyLabel);
        layout.putConstraint(SpringLayout.NORTH, disclosedQtyLabel, 10, SpringLayout.SOUTH, minimumQtyLabel);
        layout.putConstraint(SpringLayout.WEST, disclosedQtyLabel, 0, SpringLayout.WEST, minimumQtyLabel);
        layout.putConstraint(SpringLayout.EAST, disclosedQtyLabel, 0, SpringLayout.EAST, minimumQtyLabel);

        panel.add(disclosedQtyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, disclosedQtyField, 0, SpringLayout.VERTICAL_CENTER, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.WEST, disclosedQtyField, 0, SpringLayout.WEST, minimumQtyField);
        layout.putConstraint(SpringLayout.EAST, disclosedQtyField, 0, SpringLayout.EAST, minimumQtyField);

        panel.add(exchangeLabel);
        layout.putConstraint(SpringLayout.NORTH, exchangeLabel, 10, SpringLayout.SOUTH, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.WEST, exchangeLabel, 0, SpringLayout.WEST, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.EAST, exchangeLabel, 0, SpringLayout.EAST, disclosedQtyLabel);

        panel.add(exchangeNameField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeNameField, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
        layout.putConstraint(SpringLayout.WEST, exchangeNameField, 0, SpringLayout.WEST, minimumQtyField);
        layout.putConstraint(SpringLayout.EAST, exchangeNameField, 0, SpringLayout.EAST, minimumQtyField);

        panel.add(limitActivationLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitActivationLabel, 0, SpringLayout.VERTICAL_CENTER, dispositionIdLabel);
        // Worked at the 885 px width that setLayouts lists: the centre is about 442, so this
        // caption starts near 295, where the left fields end, and spans 145 px to about 440.
        layout.putConstraint(SpringLayout.WEST, limitActivationLabel, -147, SpringLayout.HORIZONTAL_CENTER, panel);
        layout.putConstraint(SpringLayout.EAST, limitActivationLabel, 145, SpringLayout.WEST, limitActivationLabel);

        panel.add(limitActivationField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitActivationField, 0, SpringLayout.VERTICAL_CENTER, limitActivationLabel);
        // The field starts 165 px after its caption's west edge, 20 px past the caption's end, and
        // is 130 px wide; at 885 px it spans about 460 to 590.
        layout.putConstraint(SpringLayout.WEST, limitActivationField, 165, SpringLayout.WEST, limitActivationLabel);
        layout.putConstraint(SpringLayout.EAST, limitActivationField, 130, SpringLayout.WEST, limitActivationField);

        panel.add(commissionLabel);
        // Middle rows chain downward from the activation-limit caption, 10 px at a time, and copy
        // its edges, not those of the left column.
        layout.putConstraint(SpringLayout.NORTH, commissionLabel, 10, SpringLayout.SOUTH, limitActivationLabel);
        layout.putConstraint(SpringLayout.WEST, commissionLabel, 0, SpringLayout.WEST, limitActivationLabel);
        layout.putConstraint(SpringLayout.EAST, commissionLabel, 0, SpringLayout.EAST, limitActivationLabel);

        panel.add(commissionField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, commissionField, 0, SpringLayout.VERTICAL_CENTER, commissionLabel);
        layout.putConstraint(SpringLayout.WEST, commissionField, 0, SpringLayout.WEST, limitActivationField);
        layout.putConstraint(SpringLayout.EAST, commissionField, 0, SpringLayout.EAST, limitActivationField);

        panel.add(sourceLabel);
        layout.putConstraint(SpringLayout.NORTH, sourceLabel, 10, SpringLayout.SOUTH, commissionLabel);
        layout.putConstraint(SpringLayout.WEST, sourceLabel, 0, SpringLayout.WEST, commissionLabel);
        layout.putConstraint(SpringLayout.EAST, sourceLabel, 0, SpringLayout.EAST, commissionLabel);

        panel.add(sourceField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, sourceField, 0, SpringLayout.VERTICAL_CENTER, sourceLabel);
        layout.putConstraint(SpringLayout.WEST, sourceField, 0, SpringLayout.WEST, commissionField);
        layout.putConstraint(SpringLayout.EAST, sourceField, 0, SpringLayout.EAST, commissionField);

        panel.add(podLabel);
        layout.putConstraint(SpringLayout.NORTH, podLabel, 10, SpringLayout.SOUTH, sourceLabel);
        layout.putConstraint(SpringLayout.WEST, podLabel, 0, SpringLayout.WEST, sourceLabel);
        layout.putConstraint(SpringLayout.EAST, podLabel, 0, SpringLayout.EAST, sourceLabel);

        panel.add(podField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, podField, 0, SpringLayout.VERTICAL_CENTER, podLabel);
        layout.putConstraint(SpringLayout.WEST, podField, 0, SpringLayout.WEST, sourceField);
        layout.putConstraint(SpringLayout.EAST, podField, 0, SpringLayout.EAST, sourceField);

        panel.add(transactionValueLabel);
        layout.putConstraint(SpringLayout.NORTH, transactionValueLabel, 10, SpringLayout.SOUTH, podLabel);
        layout.putConstraint(SpringLayout.WEST, transactionValueLabel, 0, SpringLayout.WEST, podLabel);
        // This caption alone extends 30 px past the column's usual caption edge, to 175 px wide,
        // while its field keeps the column's start at 165 px.
        layout.putConstraint(SpringLayout.EAST, transactionValueLabel, 30, SpringLayout.EAST, podLabel);

        panel.add(transactionValueField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, transactionValueField, 0, SpringLayout.VERTICAL_CENTER, transactionValueLabel);
        layout.putConstraint(SpringLayout.WEST, transactionValueField, 0, SpringLayout.WEST, podField);
        layout.putConstraint(SpringLayout.EAST, transactionValueField, 0, SpringLayout.EAST, podField);

        panel.add(limitPegField);
        // Right column: the field ends 5 px inside the east edge and is 125 px wide, with a 165 px
        // caption directly to its left. At 885 px the field spans 755 to 880 and the caption spans
        // 590 to 755, meeting the middle field's end at about 590.
        layout.putConstraint(SpringLayout.EAST, limitPegField, -5, SpringLayout.EAST, panel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitPegField, 0, SpringLayout.VERTICAL_CENTER, dispositionIdLabel);
        layout.putConstraint(SpringLayout.WEST, limitPegField, -125, SpringLayout.EAST, limitPegField);

        panel.add(limitPegLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, limitPegLabel, 0, SpringLayout.VERTICAL_CENTER, limitPegField);
        layout.putConstraint(SpringLayout.WEST, limitPegLabel, -165, SpringLayout.WEST, limitPegField);
        layout.putConstraint(SpringLayout.EAST, limitPegLabel, 0, SpringLayout.WEST, limitPegField);

        panel.add(otpLabel);
        // Right rows are centred on left captions (otp on disposition quantity, session date on
        // minimum quantity, validity on disclosed quantity) and copy their horizontal edges from
        // the pegged-limit row.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, otpLabel, 0, SpringLayout.VERTICAL_CENTER, dispositionQuantityLabel);
        layout.putConstraint(SpringLayout.WEST, otpLabel, 0, SpringLayout.WEST, limitPegLabel);
        layout.putConstraint(SpringLayout.EAST, otpLabel, 0, SpringLayout.EAST, limitPegLabel);

        panel.add(otpField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, otpField, 0, SpringLayout.VERTICAL_CENTER, otpLabel);
        layout.putConstraint(SpringLayout.WEST, otpField, 0, SpringLayout.WEST, limitPegField);
        layout.putConstraint(SpringLayout.EAST, otpField, 0, SpringLayout.EAST, limitPegField);

        panel.add(sessionDateLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, sessionDateLabel, 0, SpringLayout.VERTICAL_CENTER, minimumQtyLabel);
        layout.putConstraint(SpringLayout.WEST, sessionDateLabel, 0, SpringLayout.WEST, otpLabel);
        layout.putConstraint(SpringLayout.EAST, sessionDateLabel, 0, SpringLayout.EAST, otpLabel);

        panel.add(sessionDateField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, sessionDateField, 0, SpringLayout.VERTICAL_CENTER, sessionDateLabel);
        layout.putConstraint(SpringLayout.WEST, sessionDateField, 0, SpringLayout.WEST, otpField);
        layout.putConstraint(SpringLayout.EAST, sessionDateField, 0, SpringLayout.EAST, otpField);

        panel.add(validityLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, validityLabel, 0, SpringLayout.VERTICAL_CENTER, disclosedQtyLabel);
        layout.putConstraint(SpringLayout.WEST, validityLabel, 0, SpringLayout.WEST, sessionDateLabel);
        layout.putConstraint(SpringLayout.EAST, validityLabel, 0, SpringLayout.EAST, sessionDateLabel);

        panel.add(validityField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, validityField, 0, SpringLayout.VERTICAL_CENTER, validityLabel);
        layout.putConstraint(SpringLayout.WEST, validityField, 0, SpringLayout.WEST, sessionDateField);
        layout.putConstraint(SpringLayout.EAST, validityField, 0, SpringLayout.EAST, sessionDateField);

        panel.add(settlementCurrencyLabel);
        // The fifth and last right row, centred on the exchange caption; the middle column's fifth
        // row, transaction value, is placed by chaining instead.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, settlementCurrencyLabel, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
        layout.putConstraint(SpringLayout.WEST, settlementCurrencyLabel, 0, SpringLayout.WEST, validityLabel);
        layout.putConstraint(SpringLayout.EAST, settlementCurrencyLabel, 0, SpringLayout.EAST, validityLabel);

        panel.add(settlementCurrencyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, settlementCurrencyField, 0, SpringLayout.VERTICAL_CENTER, settlementCurrencyLabel);
        layout.putConstraint(SpringLayout.WEST, settlementCurrencyField, 0, SpringLayout.WEST, validityField);
        layout.putConstraint(SpringLayout.EAST, settlementCurrencyField, 0, SpringLayout.EAST, validityField);
    }

    /**
     * Fills the supplied map with one size per layout type, replacing any earlier entry under the
     * same key. Widths step by 295 (295, 590, 885) while heights drop (200, 150, 100). The raw
     * TreeMap orders entries by key, so the keys must be comparable under its ordering.
     */
    @Override
    public void setLayouts(final TreeMap map)
    {
        map.put(LayoutType.LAYOUT_1_KOL, new Dimension(295, 200));
        map.put(LayoutType.LAYOUT_2_KOL, new Dimension(590, 150));
        map.put(LayoutType.LAYOUT_3_KOL, new Dimension(885, 100));
    }

    /**
     * Constant false; no state of this panel changes the answer.
     */
    @Override
    public boolean isLayoutFixed()
    {
        return false;
    }

    /**
     * Selection entry point: the object is cast to OrderRow without a check, so any other type
     * raises ClassCastException, and null fails inside fillFields at row.getRecord(). Nothing is
     * cached between selections; each call re-renders from the given row.
     */
    @Override
    public void onSelect(final Object object)
    {
        fillFields((OrderRow)object);
    }
}
