/*
 * Builds and shows a modal, always-on-top dialog that lists the attributes of an order disposition
 * as read-only label and value rows. Each constructor first copies DTO attributes into display
 * strings, such as yes/no texts, formatted prices and dates, and a ticker or a name resolved from
 * the ISIN. It then calls installWindowListener, which builds the panel through applyOwnerState
 * and shows the dialog. The first constructor handles new and modified orders. For a
 * PotwDyspModZlecDTO it also formats the previous attributes into the modified* fields, so that a
 * section of differing previous values is appended. The second constructor handles cancellation
 * and fills only a subset of the fields.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspModZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecAtrybutyDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.components.ComponentDefaults;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.client.utils.PriceRounding;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;

/**
 * Dialog potwierdzenia zlecenia.
 */
public class OrderConfirmationDialog extends BaseDialog {
    /**
     * Rebuilt by applyOwnerState and then installed as the content pane.
     */
    private GridPanel panel;

    /**
     * Reused for every row label, so after building it refers only to the last label added.
     */
    private JLabel label;

    /**
     * Each field reference below ends up holding the last text field created for its attribute. In
     * a modification, the row showing the previous value replaces the reference, so the field may
     * point at that row rather than at the current value.
     */
    private JTextField dispositionIdField;

    private JTextField walletField;

    private JTextField offerField;

    private JTextField stockField;

    private JTextField valueField;

    private JTextField currencyField;

    private JTextField countField;

    private JTextField priceLimitField;

    private JTextField sessionDateField;

    private JTextField optField;

    private JTextField confirmField;

    private JTextField validityField;

    private JTextField activationLimitField;

    private JTextField disclosedCountField;

    private JTextField minCountField;

    private JTextField limitPegField;

    // wszystkie pola dyspozycji
    private String dispositionId;

    private String wallet;

    private String stock;

    /**
     * Localized purchase text for OrderSideEnum.B. Any other side, including null, is shown as
     * sale.
     */
    private String side;

    // tak będzie wyswietlane na ekranie
    private String ticker;

    private String settlementCurrency;

    /**
     * Quantity as text. It stays null when the attribute is absent and then shows as an empty
     * field.
     */
    private String count;

    private String priceLimit;

    /**
     * Set only by the order constructor, and only when a limit type is present. The cancellation
     * dialog leaves it null, so its price labels carry no currency unit.
     */
    private String quotationCurrency;

    /**
     * Like every modified* field, this one is formatted from the previous attributes, not from the
     * new ones, and is compared against its current counterpart in applyOwnerState.
     */
    private String modifiedPriceLimit;

    private String sessionDate;

    private String modifiedSessionDate;

    /**
     * Yes/no text. A null OTP flag is shown as no, exactly as false is.
     */
    private String otp;

    private String modifiedOtp;

    /**
     * Unlike otp, this stays null when the flag is absent, so the row shows an empty field.
     */
    private String confirmFlag;

    private String modifiedConfirmFlag;

    private String validity;

    private String modifiedValidity;

    private String activationLimit;

    private String disclosedCount;

    private String minCount;

    private String limitPeg;

    private String modifiedLimitPeg;

    /**
     * Set only by the first constructor for a modification. Together with a non-null
     * previousAttributes, it enables the previous-values section.
     */
    private boolean isModification = false;

    /**
     * Passed to new Color(int) as the foreground of the previous-values header.
     */
    private int modificationColor = 122190244;

    private PotwDyspZlecAtrybutyDyspDTO previousAttributes;

    /**
     * Used with quotationCurrency by PricePointUtils.displayUnit to choose the unit shown in the
     * price labels.
     */
    private TypPWEnum pwType;

    /**
     * Shared height of rows made by createLabel and createReadOnlyField.
     */
    private int rowHeight = 27;

    /**
     * Konstruktor dla potwierdzenia składanego zlecenia (nowe zlecenie lub modyfikacja).
     */
    public OrderConfirmationDialog(PotwDyspZlecDTO potwDyspZlec) {
        // A modification DTO selects the modification title and supplies the previous attributes.
        // Any other PotwDyspZlecDTO is treated as a new order.
        if (potwDyspZlec instanceof PotwDyspModZlecDTO) {
            this.setTitle(I18n.getMessage("ConfirmationFrame.confirmModTitle"));

            previousAttributes = ((PotwDyspModZlecDTO) potwDyspZlec).getPoprzednieAtrybutyDyspozycji();

            isModification = true;

            // Without previous attributes every modified* field stays null, and applyOwnerState
            // then skips the previous-values section entirely.
            if (previousAttributes != null) {
                // A null previous OTP becomes no, so previous null and current false compare equal
                // and produce no row.
                this.modifiedOtp = previousAttributes.getOTP() != null ? previousAttributes.getOTP() ? I18n
                        .getMessage("ConfirmationFrame.yes") : I18n.getMessage("ConfirmationFrame.no") : I18n
                        .getMessage("ConfirmationFrame.no");

                if (previousAttributes.getConfirmFlag() != null) {
                    this.modifiedConfirmFlag = previousAttributes.getConfirmFlag() ? I18n
                            .getMessage("ConfirmationFrame.yes") : I18n.getMessage("ConfirmationFrame.no");
                }

                // LIMIT shows the formatted limit price. Any other type shows the enum converted
                // to text.
                if (previousAttributes.getTypLimitu() != null) {
                    this.modifiedPriceLimit = PriceTypeEnum.LIMIT == previousAttributes.getTypLimitu() ? PriceRounding
                            .formatPrice(previousAttributes.getLimit()) : PriceTypeEnum.convertFromEnum(previousAttributes
                            .getTypLimitu());
                }

                if (previousAttributes.getDataSesji() != null) {
                    this.modifiedSessionDate = UtStringHelper.formatDate(previousAttributes.getDataSesji());
                }

                if (previousAttributes.getLimitPeg() != null) {
                    this.modifiedLimitPeg = PriceRounding.formatPrice(previousAttributes.getLimitPeg());
                }

                // Called even when the previous validity parts are null. How that is shown is left
                // to EnumFormatter.
                this.modifiedValidity = EnumFormatter.formatValidity(previousAttributes.getTypWaznosciZlecenia(),
                        previousAttributes.getDataWaznosci(), previousAttributes.getCzasWaznosci());
            }
        }
        else {
            this.setTitle(I18n.getMessage("ConfirmationFrame.confirmTitle"));
        }

        // getAtrybutyDyspozycji() is dereferenced throughout, so the DTO must carry non-null
        // attributes.
        if (potwDyspZlec.getAtrybutyDyspozycji().getIdDyspozycji() != null) {
            this.dispositionId = potwDyspZlec.getAtrybutyDyspozycji().getIdDyspozycji().toString();
        }

        this.wallet = potwDyspZlec.getAtrybutyDyspozycji().getPortfel();
        this.side = OrderSideEnum.B.equals(potwDyspZlec.getAtrybutyDyspozycji().getTypOferty()) ? I18n
                .getMessage("ConfirmationFrame.purchase") : I18n.getMessage("ConfirmationFrame.sale");
        this.stock = potwDyspZlec.getAtrybutyDyspozycji().getGielda();

        // Falls back to a display name resolved from the ISIN when the security has no ticker.
        // With no security at all, ticker stays null.
        if (potwDyspZlec.getAtrybutyDyspozycji().getWalor() != null) {
            this.ticker = potwDyspZlec.getAtrybutyDyspozycji().getWalor().getTicker();
            if (this.ticker == null) {
                this.ticker = SecurityNames.resolveDisplayName(potwDyspZlec.getAtrybutyDyspozycji().getWalor()
                        .getIsin());
            }
        }

        this.settlementCurrency = potwDyspZlec.getAtrybutyDyspozycji().getWalutaRozliczenia();

        if (potwDyspZlec.getAtrybutyDyspozycji().getIloscNaDyspozycji() != null) {
            this.count = potwDyspZlec.getAtrybutyDyspozycji().getIloscNaDyspozycji().toString();
        }

        // A LIMIT order shows its formatted price. Other types show the message whose key is
        // "PriceType." followed by the enum constant name.
        if (potwDyspZlec.getAtrybutyDyspozycji().getTypLimitu() != null) {
            this.priceLimit = PriceTypeEnum.LIMIT == potwDyspZlec.getAtrybutyDyspozycji().getTypLimitu() ? PriceRounding
                    .formatPrice(potwDyspZlec.getAtrybutyDyspozycji().getLimit()) : I18n.getMessage("PriceType."
                    + potwDyspZlec.getAtrybutyDyspozycji().getTypLimitu().name());

            // Quotation currency and security type are read only inside the limit-type check.
            // Without a limit type the labels carry no currency.
            if (potwDyspZlec.getAtrybutyDyspozycji().getWalor() != null) {
                if (potwDyspZlec.getAtrybutyDyspozycji().getWalor().getQuotationCurrency() != null) {
                    this.quotationCurrency = potwDyspZlec.getAtrybutyDyspozycji().getWalor().getQuotationCurrency();
                }
                if (potwDyspZlec.getAtrybutyDyspozycji().getWalor().getPWType() != null) {
                    this.pwType = potwDyspZlec.getAtrybutyDyspozycji().getWalor().getPWType();
                }
            }
        }

        this.sessionDate = UtStringHelper.formatDate(potwDyspZlec.getAtrybutyDyspozycji().getDataSesji());

        // Null counts as no, the same rule applied to modifiedOtp, so the two can be compared.
        this.otp = potwDyspZlec.getAtrybutyDyspozycji().getOTP() != null ? potwDyspZlec.getAtrybutyDyspozycji().getOTP() ? I18n
                .getMessage("ConfirmationFrame.yes")
                : I18n.getMessage("ConfirmationFrame.no")
                : I18n.getMessage("ConfirmationFrame.no");

        if (potwDyspZlec.getAtrybutyDyspozycji().getConfirmFlag() != null) {
            this.confirmFlag = potwDyspZlec.getAtrybutyDyspozycji().getConfirmFlag() ? I18n
                    .getMessage("ConfirmationFrame.yes") : I18n.getMessage("ConfirmationFrame.no");
        }

        if (potwDyspZlec.getAtrybutyDyspozycji().getLimitAktywacji() != null) {
            this.activationLimit = PriceRounding.formatPrice(potwDyspZlec.getAtrybutyDyspozycji().getLimitAktywacji());
        }

        if (potwDyspZlec.getAtrybutyDyspozycji().getIloscUjawniana() != null) {
            this.disclosedCount = potwDyspZlec.getAtrybutyDyspozycji().getIloscUjawniana().toString();
        }

        if (potwDyspZlec.getAtrybutyDyspozycji().getIloscMinimalna() != null) {
            this.minCount = potwDyspZlec.getAtrybutyDyspozycji().getIloscMinimalna().toString();
        }

        if (potwDyspZlec.getAtrybutyDyspozycji().getLimitPeg() != null) {
            this.limitPeg = PriceRounding.formatPrice(potwDyspZlec.getAtrybutyDyspozycji().getLimitPeg());
        }

        this.validity = EnumFormatter.formatValidity(potwDyspZlec.getAtrybutyDyspozycji().getTypWaznosciZlecenia(),
                potwDyspZlec.getAtrybutyDyspozycji().getDataWaznosci(), potwDyspZlec.getAtrybutyDyspozycji()
                        .getCzasWaznosci());

        // Must run last: it builds the rows from the fields set above and makes the dialog
        // visible.
        installWindowListener();

    }

    /**
     * Konstruktor dla potwierdzenia anulowania zlecenia.
     */
    public OrderConfirmationDialog(PotwDyspZlecAtrybutyDyspDTO dyspAttr) {
        // The cancellation dialog never sets stock, settlement or quotation currency, disclosed or
        // minimum quantity, or limit peg. Those mandatory rows show empty fields, those optional
        // rows are omitted, and isModification stays false.
        this.setTitle(I18n.getMessage("ConfirmationFrame.cancelTitle"));

        if (dyspAttr.getIdDyspozycji() != null) {
            this.dispositionId = dyspAttr.getIdDyspozycji().toString();
        }
        this.wallet = dyspAttr.getPortfel();
        this.side = OrderSideEnum.B.equals(dyspAttr.getTypOferty()) ? I18n.getMessage("ConfirmationFrame.purchase")
                : I18n.getMessage("ConfirmationFrame.sale");

        if (dyspAttr.getWalor() != null) {
            this.ticker = dyspAttr.getWalor().getTicker();
            if (this.ticker == null) {
                this.ticker = SecurityNames.resolveDisplayName(dyspAttr.getWalor().getIsin());
            }
        }

        if (dyspAttr.getIloscNaDyspozycji() != null) {
            this.count = dyspAttr.getIloscNaDyspozycji().toString();
        }

        // Fills the row when either a limit or a limit type is present. Only the LIMIT type
        // formats the price.
        if (dyspAttr.getLimit() != null || dyspAttr.getTypLimitu() != null) {
            this.priceLimit = PriceTypeEnum.LIMIT == dyspAttr.getTypLimitu() ? PriceRounding.formatPrice(dyspAttr
                    .getLimit()) : PriceTypeEnum.convertFromEnum(dyspAttr.getTypLimitu());
        }

        if (dyspAttr.getDataSesji() != null) {
            this.sessionDate = UtStringHelper.formatDate(dyspAttr.getDataSesji());
        }

        // Defaults to no and is overwritten only when the flag is present.
        this.otp = I18n.getMessage("ConfirmationFrame.no");
        if (dyspAttr.getOTP() != null) {
            this.otp = dyspAttr.getOTP() ? I18n.getMessage("ConfirmationFrame.yes") : I18n
                    .getMessage("ConfirmationFrame.no");
        }

        if (dyspAttr.getConfirmFlag() != null) {
            this.confirmFlag = dyspAttr.getConfirmFlag() ? I18n.getMessage("ConfirmationFrame.yes") : I18n
                    .getMessage("ConfirmationFrame.no");
        }

        this.validity = EnumFormatter.formatValidity(dyspAttr.getTypWaznosciZlecenia(), dyspAttr.getDataWaznosci(),
                dyspAttr.getCzasWaznosci());

        if (dyspAttr.getLimitAktywacji() != null) {
            this.activationLimit = PriceRounding.formatPrice(dyspAttr.getLimitAktywacji());
        }

        // Called last here too, after every field it displays has been set.
        installWindowListener();
    }

    /**
     * Replaces the content pane with the panel from applyOwnerState. It then centres the dialog
     * roughly on the main frame and shows it as a fixed-size, modal, always-on-top window.
     */
    private void installWindowListener() {
        getContentPane().setLayout(new FlowLayout());
        JPanel panel = applyOwnerState();
        panel.setBorder(null);
        getContentPane().removeAll();
        getContentPane().add(panel);
        setContentPane(panel);

        // Closing the window disposes of the dialog instead of hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Offsets the dialog 150 pixels up and left of half the main frame's size. For example, a
        // 1200×800 frame gives the location (450, 250). Without a main frame, the default location
        // is kept.
        if (WindowManager.getInstance().getMainFrame() != null) {
            setLocation(WindowManager.getInstance().getMainFrame().getSize().width / 2 - 150,
                    WindowManager.getInstance().getMainFrame().getSize().height / 2 - 150);
        }

        // setVisible comes last, so the dialog is shown only after its content, location and
        // modality are set.
        setResizable(false);
        setModal(true);
        setAlwaysOnTop(true);
        setVisible(true);
    }

    /**
     * Adds label and field pairs in a fixed order: mandatory rows, optional rows for present
     * attributes, then, for a modification with previous attributes, a header and the previous value of each attribute that
     * differs. Each label must be followed by its field to keep the pairs aligned.
     */
    private JPanel applyOwnerState() {
        // Null when no quotation currency is known. The price and activation labels then use their
        // plain texts without a unit.
        String currency = quotationCurrency != null ? PricePointUtils.displayUnit(pwType, quotationCurrency) : null;

        panel = new GridPanel(2);

        panel.setLayout(new GridBagLayout());

        panel.setBorder(new TitledBorder(""));

        // One constraints object is reused for every row, so any gridwidth assigned here carries
        // over to later add calls that pass c.
        GridBagConstraints c = new GridBagConstraints();

        // These sizes apply only to the first row. All other rows use createLabel (210 wide) and
        // createReadOnlyField (180 wide).
        int labelCellWidth = 275;
        int valueCellWidth = 120;
        int cellHeight = 27;

        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 5, 0, ComponentDefaults.GAP);

        label = new JLabel(I18n.getMessage("ConfirmationFrame.disposalId"));

        label.setPreferredSize(new Dimension(labelCellWidth, cellHeight));

        panel.add(label, c);

        dispositionIdField = new JTextField();

        dispositionIdField.setPreferredSize(new Dimension(valueCellWidth, cellHeight));

        dispositionIdField.setText(dispositionId);

        dispositionIdField.setEditable(false);

        panel.add(dispositionIdField);

        // Separates the disposition id from the attribute rows.
        panel.addSeparatorRow();

        label = createLabel(I18n.getMessage("ConfirmationFrame.wallet"));
        c.gridwidth = 1;
        panel.add(label, c);
        walletField = createReadOnlyField(wallet);
        panel.add(walletField);

        label = createLabel(I18n.getMessage("ConfirmationFrame.offer"));
        panel.add(label);
        offerField = createReadOnlyField(side);
        panel.add(offerField);

        label = createLabel(I18n.getMessage("ConfirmationFrame.stock"));
        panel.add(label);
        stockField = createReadOnlyField(stock);
        panel.add(stockField);

        label = createLabel(I18n.getMessage("ConfirmationFrame.value"));
        panel.add(label);
        valueField = createReadOnlyField(ticker);
        panel.add(valueField);

        label = createLabel(I18n.getMessage("ConfirmationFrame.transactionCurrency"));
        panel.add(label);
        currencyField = createReadOnlyField(settlementCurrency);
        panel.add(currencyField);

        label = createLabel(I18n.getMessage("ConfirmationFrame.disposalCount"));
        panel.add(label);
        countField = createReadOnlyField(count);
        panel.add(countField);

        String priceLimitLabel = "";
        // Puts the display unit into the label, for example a currency code from displayUnit.
        if (currency != null) {
            priceLimitLabel = I18n.formatMessage("ConfirmationFrame.priceLimitWithCurrency", currency);
        }
        else {
            priceLimitLabel = I18n.getMessage("ConfirmationFrame.priceLimit");
        }

        label = createLabel(priceLimitLabel);
        panel.add(label);
        priceLimitField = createReadOnlyField(priceLimit);
        // Only the price limit field gets an explicit white background.
        priceLimitField.setBackground(Color.white);
        panel.add(priceLimitField);

        label = createLabel(I18n.getMessage("ConfirmationFrame.sessionDate"));
        panel.add(label);
        sessionDateField = createReadOnlyField(sessionDate);
        panel.add(sessionDateField);

        label = createLabel(I18n.getMessage("ConfirmationFrame.opt"));
        panel.add(label);
        optField = createReadOnlyField(otp);
        panel.add(optField);

        label = createLabel(I18n.getMessage("ConfirmationFrame.podtrzymanie"));
        panel.add(label);
        confirmField = createReadOnlyField(confirmFlag);
        panel.add(confirmField);

        label = createLabel(I18n.getMessage("ConfirmationFrame.validity"));
        c.gridwidth = 1;
        panel.add(label, c);
        validityField = createReadOnlyField(validity);
        panel.add(validityField);

        // The optional rows below are added only when their attribute was present, so the
        // cancellation dialog shows at most the activation limit among them.
        if (activationLimit != null) {
            String activationLimitLabel = "";
            if (currency != null) {
                activationLimitLabel = I18n.formatMessage("ConfirmationFrame.activationLimitWithCurrency", currency);
            }
            else {
                activationLimitLabel = I18n.getMessage("ConfirmationFrame.activationLimit");
            }
            label = createLabel(activationLimitLabel);
            c.gridwidth = 1;
            panel.add(label, c);
            activationLimitField = createReadOnlyField(activationLimit);
            panel.add(activationLimitField, c);
        }

        if (disclosedCount != null) {
            label = createLabel(I18n.getMessage("ConfirmationFrame.iloscUjawniana"));
            c.gridwidth = 1;
            panel.add(label, c);
            disclosedCountField = createReadOnlyField(disclosedCount);
            panel.add(disclosedCountField, c);
        }

        if (minCount != null) {
            label = createLabel(I18n.getMessage("ConfirmationFrame.iloscMinimalna"));
            c.gridwidth = 1;
            panel.add(label, c);
            minCountField = createReadOnlyField(minCount);
            panel.add(minCountField, c);
        }

        if (limitPeg != null) {
            label = createLabel(I18n.getMessage("ConfirmationFrame.limitPeg"));
            c.gridwidth = 1;
            panel.add(label, c);
            limitPegField = createReadOnlyField(limitPeg);
            panel.add(limitPegField, c);
        }

        // The previous-values section lists only attributes whose previous value differs from the
        // current one. Each label is followed by the previous value, under a bold, coloured
        // header.
        if (isModification && previousAttributes != null) {
            label = createLabel(I18n.getMessage("ConfirmationFrame.modyfText"));
            label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
            label.setForeground(new Color(modificationColor));
            c.gridwidth = 2;
            panel.addAndNewRow(label, c);
            // Compares the raw previous quantity with the count text by toString. For example, a
            // previous 100 and a current "100" are equal, so no row is added.
            if (valuesDiffer(previousAttributes.getIloscNaDyspozycji(), count)) {
                label = createLabel(I18n.getMessage("ConfirmationFrame.disposalCount"));
                panel.add(label, c);
                countField = createReadOnlyField((previousAttributes.getIloscNaDyspozycji() != null) ? previousAttributes
                        .getIloscNaDyspozycji().toString()
                        : "");
                panel.add(countField);
            }
            if (valuesDiffer(sessionDate, modifiedSessionDate)) {
                label = createLabel(I18n.getMessage("ConfirmationFrame.sessionDate"));
                panel.add(label);
                sessionDateField = createReadOnlyField(modifiedSessionDate);
                panel.add(sessionDateField);
            }
            if (valuesDiffer(previousAttributes.getIloscMinimalna(), minCount)) {
                label = createLabel(I18n.getMessage("ConfirmationFrame.iloscMinimalna"));
                c.gridwidth = 1;
                panel.add(label, c);
                minCountField = createReadOnlyField(
                        (previousAttributes.getIloscMinimalna() != null) ? previousAttributes.getIloscMinimalna()
                                .toString() : null);
                panel.add(minCountField, c);
            }
            // valuesDiffer is symmetric, so the order of its arguments does not matter.
            if (valuesDiffer(disclosedCount, previousAttributes.getIloscUjawniana())) {

                label = createLabel(I18n.getMessage("ConfirmationFrame.iloscUjawniana"));
                c.gridwidth = 1;
                panel.add(label, c);
                disclosedCountField = createReadOnlyField(
                        (previousAttributes.getIloscUjawniana() != null) ? previousAttributes.getIloscUjawniana()
                                .toString() : null);
                disclosedCountField.setEditable(false);
                panel.add(disclosedCountField, c);
            }
            if (valuesDiffer(validity, modifiedValidity)) {
                label = createLabel(I18n.getMessage("ConfirmationFrame.validity"));
                c.gridwidth = 1;
                panel.add(label, c);
                validityField = createReadOnlyField(modifiedValidity);
                panel.add(validityField, c);
            }
            // This row's label has no currency unit, unlike the current price limit row.
            if (valuesDiffer(priceLimit, modifiedPriceLimit)) {
                label = createLabel(I18n.getMessage("ConfirmationFrame.priceLimit"));
                panel.add(label);
                priceLimitField = createReadOnlyField(modifiedPriceLimit);
                priceLimitField.setBackground(Color.white);
                panel.add(priceLimitField);
            }
            // The previous activation limit is shown with toString, not with
            // PriceRounding.formatPrice.
            if (valuesDiffer(activationLimit, previousAttributes.getLimitAktywacji())) {
                label = createLabel(I18n.getMessage("ConfirmationFrame.activationLimit"));
                c.gridwidth = 1;
                panel.add(label, c);
                activationLimitField = createReadOnlyField(
                        (previousAttributes.getLimitAktywacji() != null) ? previousAttributes.getLimitAktywacji()
                                .toString() : null);
                activationLimitField.setEditable(false);
                panel.add(activationLimitField, c);
            }
            // Both values default to no, so a row appears only when exactly one of the two flags
            // is true.
            if (valuesDiffer(otp, modifiedOtp)) {
                label = createLabel(I18n.getMessage("ConfirmationFrame.opt"));
                panel.add(label);
                optField = createReadOnlyField(modifiedOtp);
                panel.add(optField);
            }
            if (valuesDiffer(limitPeg, modifiedLimitPeg)) {
                label = createLabel(I18n.getMessage("ConfirmationFrame.limitPeg"));
                c.gridwidth = 1;
                panel.add(label, c);
                limitPegField = createReadOnlyField(modifiedLimitPeg);
                panel.add(limitPegField, c);
            }

            // A previous flag that was absent leaves modifiedConfirmFlag null, so a present
            // current flag produces a row with an empty field.
            if (valuesDiffer(confirmFlag, modifiedConfirmFlag)) {
                label = createLabel(I18n.getMessage("ConfirmationFrame.podtrzymanie"));
                c.gridwidth = 1;
                panel.add(label, c);
                confirmField = createReadOnlyField(modifiedConfirmFlag);
                panel.add(confirmField, c);
            }
        }

        panel.setBorder(ViewHelper.createSideBorder());

        return panel;
    }

    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setPreferredSize(new Dimension(210, rowHeight));
        return label;
    }

    /**
     * A null text leaves the field empty, because JTextField treats setText(null) as an empty
     * string.
     */
    private JTextField createReadOnlyField(String text) {
        JTextField field = new JTextField();
        field.setPreferredSize(new Dimension(180, rowHeight));
        field.setText(text);
        field.setEditable(false);
        return field;
    }

    /**
     * Two nulls are equal and one null differs. Otherwise the toString forms are compared, so
     * values of different types but equal text, such as the Integer 5 and the String "5", count as
     * equal.
     */
    private boolean valuesDiffer(Object val1, Object val2) {
        if (val1 == null && val2 == null) {
            return false;
        }
        else if ((val1 == null && val2 != null) || (val1 != null && val2 == null)) {
            return true;
        }
        else if (!val1.toString().equals(val2.toString())) {
            return true;
        }
        return false;
    }
}
