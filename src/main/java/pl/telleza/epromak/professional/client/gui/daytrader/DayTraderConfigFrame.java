/*
 * Lets the user edit the day-trader order defaults held by a presenter and hands an edited copy
 * back to it. The constructor first reloads the static localized option labels, then reads the
 * presenter's OrderData and calls installWindowListener, which builds the form from those settings
 * and shows the window. Limit and amount sources are kept as these label strings, so a stored
 * value selects a combo entry only when it equals a current label. OK copies every widget into a
 * new OrderData and passes it to the presenter's setSettings; Cancel and closing the window drop
 * the edits. Changes to the price and amount combos switch their numeric fields on or off through
 * updateEnabledState.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pl.telleza.epromak.epmplus.api.dto.enums.WalutaRozliczeniaZleceniaRNZEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.professional.client.date.DateFilter;
import pl.telleza.epromak.professional.client.gui.DateField;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.GridPanel;
import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PopupComboBox;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ItemListModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class DayTraderConfigFrame
extends BaseDialog
implements ActionListener,
ItemListener {
    /**
     * Caption of the row being built; it is reassigned for every row, so after construction it
     * refers only to the last caption.
     */
    private JLabel label;
    private JComboBox buyLimitCombo;
    private JComboBox sellLimitCombo;
    private JComboBox priceLimitCombo;
    private NumericField priceLimitField;
    private JComboBox amountCombo;
    private NumericField amountField;
    /**
     * Bound to marketPrice in OrderData.
     */
    private JCheckBox pkcCheckBox;
    /**
     * Bound to otp; its enabled state is saved as otpEnabled.
     */
    private JCheckBox optionCheckBox;
    /**
     * Bound to confirmFlag.
     */
    private JCheckBox keepAliveCheckBox;
    private JComboBox walletCombo;
    private JButton okButton;
    private JButton cancelButton;
    private JCheckBox showBottomButtonsCheckBox;
    private DateField sessionDateField;
    /**
     * Option labels shared by all instances and by the values stored in OrderData; the constructor
     * and applyOwnerState reload them from I18n, and combos built earlier keep the strings they
     * were given.
     */
    public static String currentRateOption = I18n.getMessage("DayTraderConfigFrame.KURS_BIEZACY");
    public static String buyLimitOption = I18n.getMessage("DayTraderConfigFrame.LIMIT_KUPNA");
    public static String sellLimitOption = I18n.getMessage("DayTraderConfigFrame.LIMIT_SPRZEDAZY");
    public static String noneOption = I18n.getMessage("DayTraderConfigFrame.BRAK");
    public static String definedValueOption = I18n.getMessage("DayTraderConfigFrame.ZDEFINIOWANA_WARTOSC");
    private DayTraderPresenter controller;
    private GridPanel formPanel;
    /**
     * Settings read from the presenter at construction; they may be null, so every read is guarded
     * and falls back to a default.
     */
    private OrderData settings;
    /**
     * Created only when full RNZ support is on, otherwise it stays null, so each use must sit
     * behind the same StockExchangeUtils.isRnzFullEnabled() check.
     */
    private PopupComboBox currencyCombo;

    /**
     * Labels are reloaded before anything else so that the combos built in installWindowListener
     * use the current locale. The settings come from the last argument, presenter, which must be
     * set before the form is built; the dialog is already visible when the constructor returns.
     */
    public DayTraderConfigFrame(DayTraderPresenter parentPresenter, long value, int count, String title, DayTraderPresenter presenter) {
        currentRateOption = I18n.getMessage("DayTraderConfigFrame.KURS_BIEZACY");
        buyLimitOption = I18n.getMessage("DayTraderConfigFrame.LIMIT_KUPNA");
        sellLimitOption = I18n.getMessage("DayTraderConfigFrame.LIMIT_SPRZEDAZY");
        noneOption = I18n.getMessage("DayTraderConfigFrame.BRAK");
        definedValueOption = I18n.getMessage("DayTraderConfigFrame.ZDEFINIOWANA_WARTOSC");
        this.controller = presenter;
        this.settings = this.controller.getSettings();
        this.setTitle(title);
        this.installWindowListener();
    }

    /**
     * Builds every row of the form from settings, puts the OK/Cancel bar below it, attaches the
     * combo listeners, then sizes, places and shows the window. It needs controller and settings
     * to be set first; a second call would build a second set of widgets.
     */
    public void installWindowListener() {
        this.getContentPane().setLayout(new FlowLayout());
        this.formPanel = new GridPanel(2);
        this.formPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Five pixels of space on the left and right of each cell; Math.abs(-5) is 5.
        c.insets = new Insets(0, 5, 0, Math.abs(-5));
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.purchaseWithLimit"));
        this.label.setPreferredSize(new Dimension(140, 25));
        // Value 2 is GridBagConstraints.HORIZONTAL. These constraints are passed only with the
        // first caption; the add calls that follow pass none.
        c.fill = 2;
        c.gridx = 0;
        c.gridy = 0;
        this.formPanel.add(this.label, c);
        // Both limit combos get the same array, but each JComboBox builds its own model from it,
        // so their selections are independent.
        String[] limitOptions = new String[]{currentRateOption, buyLimitOption, sellLimitOption};
        this.buyLimitCombo = new JComboBox<String>(limitOptions);
        this.buyLimitCombo.setPreferredSize(new Dimension(170, 25));
        // Without a stored buy type the buy combo falls back to the sell-limit label, and the sell
        // combo below falls back to the buy-limit label; for example, null settings give
        // sell-limit on the buy row and buy-limit on the sell row.
        this.buyLimitCombo.setSelectedItem(this.settings != null && this.settings.getBuyLimitType() != null ? this.settings.getBuyLimitType() : sellLimitOption);
        this.formPanel.add(this.buyLimitCombo);
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.saleWithLimit"));
        this.label.setPreferredSize(new Dimension(140, 25));
        this.formPanel.add(this.label);
        this.sellLimitCombo = new JComboBox<String>(limitOptions);
        this.sellLimitCombo.setPreferredSize(new Dimension(170, 25));
        this.sellLimitCombo.setSelectedItem(this.settings != null && this.settings.getSellLimitType() != null ? this.settings.getSellLimitType() : buyLimitOption);
        this.formPanel.add(this.sellLimitCombo);
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.priceLimit"));
        this.label.setPreferredSize(new Dimension(140, 25));
        this.formPanel.add(this.label);
        String[] priceOptions = new String[]{noneOption, currentRateOption, definedValueOption};
        this.priceLimitCombo = new JComboBox<String>(priceOptions);
        this.priceLimitCombo.setPreferredSize(new Dimension(130, 25));
        // A first selection from the stored source; the rules after the field's setup set it
        // again.
        String priceLimitOption = noneOption;
        if (this.settings != null && this.settings.getLimitSource() != null) {
            priceLimitOption = this.settings.getLimitSource();
        }
        this.priceLimitCombo.setSelectedItem(priceLimitOption);
        this.formPanel.add(this.priceLimitCombo);
        this.priceLimitField = new NumericField(true);
        this.priceLimitField.setPrecision(6);
        this.priceLimitField.setPreferredSize(new Dimension(100, 25));
        // Missing settings or limit source count as not the current rate. Order of the rules:
        // a stored limit selects the defined value, no limit selects none, and the current
        // rate label wins over both.
        if (this.settings != null && this.settings.getLimit() != null && !currentRateOption.equals(this.settings.getLimitSource())) {
            // Reached with a stored limit such as 12.5 and a source of none or defined value; the
            // enabled state set in these branches is recomputed by updateEnabledState(null) at the
            // end of setup.
            this.priceLimitField.setEnabled(true);
            this.priceLimitCombo.setSelectedItem(definedValueOption);
        } else if (this.settings == null || !currentRateOption.equals(this.settings.getLimitSource())) {
            // Also reached with null settings, which selects none and disables the field.
            this.priceLimitField.setEnabled(false);
            this.priceLimitCombo.setSelectedItem(noneOption);
        } else {
            // Reached only when the source equals the current-rate label, whether or not a limit
            // is stored; the field keeps the enabled state it had.
            this.priceLimitCombo.setSelectedItem(currentRateOption);
        }
        // With no stored limit the field shows 1.
        this.priceLimitField.setNumber(this.settings != null && this.settings.getLimit() != null ? this.settings.getLimit() : Integer.valueOf(1));
        this.formPanel.add(this.priceLimitField);
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.amount"));
        this.label.setPreferredSize(new Dimension(140, 25));
        this.formPanel.add(this.label);
        String[] amountOptions = new String[]{noneOption, definedValueOption};
        this.amountCombo = new JComboBox<String>(amountOptions);
        this.amountCombo.setPreferredSize(new Dimension(130, 25));
        this.amountCombo.setSelectedItem(this.settings != null && this.settings.getAmountSource() != null ? this.settings.getAmountSource() : noneOption);
        this.formPanel.add(this.amountCombo);
        this.amountField = new NumericField(false);
        this.amountField.setPreferredSize(new Dimension(100, 25));
        // Whether an amount is stored decides the selection; this overrides the source-based
        // choice above.
        if (this.settings != null && this.settings.getAmount() != null) {
            this.amountField.setEnabled(true);
            this.amountCombo.setSelectedItem(definedValueOption);
        } else {
            this.amountField.setEnabled(false);
            this.amountCombo.setSelectedItem(noneOption);
        }
        // With no stored amount the field shows 1.
        this.amountField.setNumber(this.settings != null && this.settings.getAmount() != null ? this.settings.getAmount() : 1L);
        this.formPanel.add(this.amountField);
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.pkc"));
        this.label.setPreferredSize(new Dimension(120, 25));
        this.formPanel.add(this.label);
        this.pkcCheckBox = new JCheckBox();
        this.pkcCheckBox.setSelected(this.settings != null && this.settings.isMarketPrice());
        this.formPanel.add(this.pkcCheckBox);
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.opt"));
        this.label.setPreferredSize(new Dimension(140, 25));
        this.formPanel.add(this.label);
        this.optionCheckBox = new JCheckBox();
        this.optionCheckBox.setSelected(this.settings != null && this.settings.isOtp());
        // The enabled state is saved back on OK through setOtpEnabled(isEnabled()), so it carries over
        // to the next time the dialog opens. It defaults to enabled.
        this.optionCheckBox.setEnabled(this.settings != null && this.settings.getOtpEnabled() != null ? this.settings.getOtpEnabled() : true);
        this.formPanel.add(this.optionCheckBox);
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.podtrzymanie"));
        this.label.setPreferredSize(new Dimension(140, 25));
        this.formPanel.add(this.label);
        this.keepAliveCheckBox = new JCheckBox();
        this.keepAliveCheckBox.setSelected(this.settings != null && this.settings.isConfirmFlag());
        this.formPanel.add(this.keepAliveCheckBox);
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.wallet"));
        this.label.setPreferredSize(new Dimension(140, 25));
        this.formPanel.add(this.label);
        // Portfolios come from settings; without them the combo gets one fixed entry, so the index
        // 0 selected below exists.
        if (this.settings != null && this.settings.getPortfolios() != null) {
            this.walletCombo = new JComboBox<String>(this.settings.getPortfolios());
        } else {
            this.walletCombo = new JComboBox();
            this.walletCombo.addItem("00");
        }
        this.walletCombo.setPreferredSize(new Dimension(130, 25));
        // The stored index must lie between -1 and the entry count minus one, because
        // JComboBox.setSelectedIndex throws IllegalArgumentException otherwise.
        this.walletCombo.setSelectedIndex(this.settings != null ? this.settings.getPortfolioIndex() : 0);
        this.formPanel.add(this.walletCombo);
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.showBottomButtons"));
        this.label.setPreferredSize(new Dimension(140, 25));
        this.formPanel.add(this.label);
        this.showBottomButtonsCheckBox = new JCheckBox();
        this.showBottomButtonsCheckBox.setSelected(this.settings != null && this.settings.isBottomButtonsVisible());
        this.formPanel.add(this.showBottomButtonsCheckBox);
        this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.sessionDate"));
        this.label.setPreferredSize(new Dimension(140, 25));
        this.formPanel.add(this.label);
        this.sessionDateField = new DateField();
        // Without settings the date field keeps its initial value.
        if (this.settings != null) {
            this.sessionDateField.setDate(this.settings.getSessionDate());
        }
        DateFilter dateFilter = new DateFilter();
        dateFilter.setExcludePast(true);
        this.sessionDateField.setChangeListener(dateFilter);
        this.formPanel.add(this.sessionDateField);
        // This row exists only with full RNZ support, and actionPerformed repeats the check before
        // it reads currencyCombo.
        if (StockExchangeUtils.isRnzFullEnabled()) {
            this.label = new JLabel(I18n.getMessage("DayTraderConfigFrame.walutaRozliczenia"));
            this.label.setPreferredSize(new Dimension(140, 25));
            c.fill = 2;
            this.formPanel.add(this.label);
            // Created with an empty model, which setModel replaces a few lines down.
            this.currencyCombo = new PopupComboBox(new ItemListModel());
            ItemListModel currencyModel = new ItemListModel();
            ArrayList<CurrencyKey> currencyList = new ArrayList<CurrencyKey>();
            // One entry per enum constant, in declaration order, each labelled through
            // toCurrencyItem.
            for (WalutaRozliczeniaZleceniaRNZEnum currency : WalutaRozliczeniaZleceniaRNZEnum.values()) {
                currencyList.add(this.toCurrencyItem(currency));
            }
            currencyModel.setItems(currencyList);
            this.currencyCombo.setModel(currencyModel);
            this.currencyCombo.setRenderer(new CurrencyCellRenderer(this));
            this.currencyCombo.setPreferredSize(new Dimension(210, 25));
            // When the presenter's view has the default exchange selected, the currency is fixed
            // to WALUTA_NOTOW_PW and the combo is disabled; the selected exchange item is cast to
            // GieldaDTO. Otherwise the stored currency is used, and failing that the configured
            // default.
            if (this.controller.getView().getExchangeCombo().getSelectedItem() != null && ((GieldaDTO)this.controller.getView().getExchangeCombo().getSelectedItem()).getIdentyfikatorGieldy().equals(StockExchangeUtils.getDefaultExchangeId())) {
                this.currencyCombo.setEnabled(false);
                this.currencyCombo.setSelectedItem(this.toCurrencyItem(WalutaRozliczeniaZleceniaRNZEnum.WALUTA_NOTOW_PW));
            } else {
                this.currencyCombo.setEnabled(true);
                if (this.settings != null && this.settings.getSettlementCurrency() != null) {
                    this.currencyCombo.setSelectedItem(this.settings.getSettlementCurrency());
                } else {
                    // Only WALUTA_SYS and WALUTA_NOTOW_PW are mapped; a null default or any other
                    // constant leaves the combo on whatever its model selects.
                    WalutaRozliczeniaZleceniaRNZEnum defaultCurrency = StockExchangeUtils.getDefaultSettlementCurrency();
                    if (defaultCurrency != null) {
                        if (defaultCurrency == WalutaRozliczeniaZleceniaRNZEnum.WALUTA_SYS) {
                            this.currencyCombo.setSelectedItem(this.toCurrencyItem(WalutaRozliczeniaZleceniaRNZEnum.WALUTA_SYS));
                        } else if (defaultCurrency == WalutaRozliczeniaZleceniaRNZEnum.WALUTA_NOTOW_PW) {
                            this.currencyCombo.setSelectedItem(this.toCurrencyItem(WalutaRozliczeniaZleceniaRNZEnum.WALUTA_NOTOW_PW));
                        }
                    }
                }
            }
            this.formPanel.add(this.currencyCombo);
        }
        // The buttons are first added to the original content pane, which is replaced by
        // contentPanel below, so that pane and its FlowLayout are never shown.
        this.okButton = new JButton(I18n.getMessage("DayTraderConfigFrame.ok"));
        this.okButton.addActionListener(this);
        this.getContentPane().add(this.okButton);
        this.cancelButton = new JButton(I18n.getMessage("DayTraderConfigFrame.cancel"));
        this.cancelButton.addActionListener(this);
        this.getContentPane().add(this.cancelButton);
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(this.formPanel, "Center");
        // Cancel comes before OK in the list handed to the button bar.
        ArrayList<JButton> buttonList = new ArrayList<JButton>();
        buttonList.add(this.cancelButton);
        buttonList.add(this.okButton);
        contentPanel.add(ViewHelper.createButtonBar(null, null, buttonList), "South");
        this.setContentPane(contentPanel);
        // The wallet can be changed only when the stored settings allow derivatives; with no settings it
        // is disabled.
        this.walletCombo.setEnabled(this.settings != null ? this.settings.isDerivativesAllowed() : false);
        // Listeners are attached only after all initial selections, so setup does not fire
        // updateEnabledState; the null call then syncs both numeric fields with their combos once.
        this.priceLimitCombo.addItemListener(this);
        this.amountCombo.addItemListener(this);
        this.updateEnabledState(null);
        // Value 2 is WindowConstants.DISPOSE_ON_CLOSE: closing the window disposes it without
        // passing settings to the presenter, just like Cancel.
        this.setDefaultCloseOperation(2);
        this.setSize(430, 330);
        // The presenter supplies the location; setVisible comes last, after size and location are
        // set.
        this.setLocation(this.controller.getWindowLocation());
        this.setResizable(false);
        this.setAlwaysOnTop(true);
        this.setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Builds a new OrderData instead of changing the loaded one; anything not set here keeps
        // the OrderData defaults.
        if (event.getSource() == this.okButton) {
            OrderData data = new OrderData();
            data.setAmountSource((String)this.amountCombo.getSelectedItem());
            // With an empty field amount is left at the OrderData default.
            if (this.amountField.getNumber() != null) {
                data.setAmount(this.amountField.getLong());
            }
            data.setBuyLimitType((String)this.buyLimitCombo.getSelectedItem());
            data.setSellLimitType((String)this.sellLimitCombo.getSelectedItem());
            data.setOtpEnabled(this.optionCheckBox.isEnabled());
            // The selection is written both as the current and as the saved value.
            data.setOtp(this.optionCheckBox.isSelected());
            data.setSavedOtp(this.optionCheckBox.isSelected());
            data.setMarketPrice(this.pkcCheckBox.isSelected());
            data.setLimitSource((String)this.priceLimitCombo.getSelectedItem());
            // The number is saved whatever the combo shows, so a disabled field still stores its
            // value; the same holds for the amount above.
            if (this.priceLimitField.getNumber() != null) {
                data.setLimit(this.priceLimitField.getDecimal());
            }
            // The derivatives flag and the portfolios are carried over only when settings were loaded.
            if (this.settings != null) {
                data.setDerivativesAllowed(this.settings.isDerivativesAllowed());
                data.setPortfolios(this.settings.getPortfolios());
            }
            // Saved even while the wallet combo is disabled, and -1 when nothing is selected.
            data.setPortfolioIndex(this.walletCombo.getSelectedIndex());
            data.setBottomButtonsVisible(this.showBottomButtonsCheckBox.isSelected());
            // Cast to Date, so the field's value must be a Date or null.
            data.setSessionDate((Date)this.sessionDateField.getValue());
            data.setConfirmFlag(this.keepAliveCheckBox.isSelected());
            if (StockExchangeUtils.isRnzFullEnabled()) {
                data.setSettlementCurrency((CurrencyKey)this.currencyCombo.getSelectedItem());
            }
            // Hands the new settings to the presenter before the window is disposed.
            this.controller.setSettings(data);
            this.dispose();
        } else if (event.getSource() == this.cancelButton) {
            this.dispose();
        }
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        this.updateEnabledState(event);
    }

    /**
     * A null event, as at the end of setup, refreshes both fields; otherwise only the field of the
     * combo that fired is refreshed. A field is enabled only while its combo shows the
     * defined-value label, compared by equals with the current static label.
     */
    public void updateEnabledState(ItemEvent event) {
        if (event == null || event.getSource() == this.priceLimitCombo) {
            // JComboBox fires one event for the deselected item and one for the selected item;
            // both read the current selection, so both give the same result.
            if (definedValueOption.equals(this.priceLimitCombo.getSelectedItem())) {
                this.priceLimitField.setEnabled(true);
            } else {
                this.priceLimitField.setEnabled(false);
            }
        }
        if (event == null || event.getSource() == this.amountCombo) {
            if (definedValueOption.equals(this.amountCombo.getSelectedItem())) {
                this.amountField.setEnabled(true);
            } else {
                this.amountField.setEnabled(false);
            }
        }
    }

    // Reloads the localized option labels.
    public static void applyOwnerState() {
        // Only the static fields change; combos already built keep the labels they were created
        // with.
        currentRateOption = I18n.getMessage("DayTraderConfigFrame.KURS_BIEZACY");
        buyLimitOption = I18n.getMessage("DayTraderConfigFrame.LIMIT_KUPNA");
        sellLimitOption = I18n.getMessage("DayTraderConfigFrame.LIMIT_SPRZEDAZY");
        noneOption = I18n.getMessage("DayTraderConfigFrame.BRAK");
        definedValueOption = I18n.getMessage("DayTraderConfigFrame.ZDEFINIOWANA_WARTOSC");
    }

    /**
     * The message key is "DayTraderConfigFrame." followed by the constant's toString(). The
     * WALUTA_SYS message is formatted with StockExchangeUtils.getDefaultCurrency() as its
     * argument, and every other constant uses the plain message.
     */
    private CurrencyKey toCurrencyItem(WalutaRozliczeniaZleceniaRNZEnum currency) {
        String label = null;
        if (currency == WalutaRozliczeniaZleceniaRNZEnum.WALUTA_SYS) {
            label = I18n.formatMessage("DayTraderConfigFrame." + currency.toString(), StockExchangeUtils.getDefaultCurrency());
        } else {
            label = I18n.getMessage("DayTraderConfigFrame." + currency.toString());
        }
        return new CurrencyKey(currency, label);
    }
}
