/*
 * Builds a read-only summary of eight decimal amounts for one currency, each in a
 * `DecimalFieldButton` beside a label, plus a row of two buttons. Every label is the localized
 * message with the currency appended by `appendBracketedSuffix`. The currency also decides, with
 * the selected account's flag, whether the bank button is enabled. `buildPanel` reads
 * `getFromBankButton`, so `createButtons` must already have run before it. `addPanel` stacks all
 * rows in one column and `removePanel` splits them into two; `buildPanel` applies `removePanel`.
 * `setLayouts` supplies a size for each of the two layouts. `FinancialStatusWindow` reaches the
 * fields through the getters to write values in and read available funds back.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;
import javax.swing.border.Border;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.AppProperties;


public class FinancialStatusPanel extends ButtonPanel implements PanelContainer {

    /**
     * Read once when the class loads from the chart style properties, falling back to a fixed
     * default name when `IconsFolder` is absent.
     */
    private static final String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "telleza");
    private DecimalFieldButton financeValue;
    private DecimalFieldButton availableFundsValue;
    private DecimalFieldButton cashValue;
    private DecimalFieldButton receivablesValue;
    private DecimalFieldButton lockValue;
    private DecimalFieldButton depositsValue;
    private DecimalFieldButton liabilitiesValue;
    private DecimalFieldButton creditsValue;
    private JLabel financeLabel;
    private JLabel cashLabel;
    private JLabel availableFundsLabel;
    private JLabel receivablesLabel;
    private JLabel lockLabel;
    private JLabel depositsLabel;
    private JLabel liabilitiesLabel;
    private JLabel creditsLabel;

    /**
     * Static and filled lazily by `getAdvancedIcon`, so every panel instance shares the first path
     * computed.
     */
    private static String advancedIcon;
    private JButton transferButton;
    private JButton getFromBankButton;
    /**
     * Set by the one-argument constructor before `init()`; it is appended to every label and
     * compared with the system default currency.
     */
    private String currency;

    /**
     * Leaves `currency` null and calls no `init()`, so no fields, buttons or layout are created by
     * this constructor.
     */
    public FinancialStatusPanel() {
    }

    /**
     * The currency must be assigned before `init()` because the labels and the `isDefaultCurrency`
     * check built during initialisation read it.
     */
    public FinancialStatusPanel(String currency) {
        super(false, null);
        this.currency = currency;
        init();
    }

    @Override
    protected JPanel buildPanel() {
        JPanel result = new JPanel();
        financeLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("StanFinansowyPanel.finance"),currency));
        ViewHelper.makeBold(financeLabel);
        // The total and cash fields get no icon, while the six other amounts get the advanced
        // icon; only the total is shown in bold.
        financeValue = new DecimalFieldButton(null, false);
        ViewHelper.makeBold(financeValue.getTextField());

        cashLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("StanFinansowyPanel.cash"),currency));
        cashValue = new DecimalFieldButton(null, false);

        availableFundsLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("StanFinansowyPanel.availableFunds"),currency));
        availableFundsValue = new DecimalFieldButton(getAdvancedIcon(), false);

        receivablesLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("StanFinansowyPanel.naleznosciWolne"),currency));
        receivablesValue = new DecimalFieldButton(getAdvancedIcon(), false);

        lockLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("StanFinansowyPanel.lock"),currency));
        lockValue = new DecimalFieldButton(getAdvancedIcon(), false);

        depositsLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("StanFinansowyPanel.deposits"),currency));
        depositsValue = new DecimalFieldButton(getAdvancedIcon(), false);

        liabilitiesLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("StanFinansowyPanel.liabilities"),currency));
        liabilitiesValue = new DecimalFieldButton(getAdvancedIcon(), false);

        creditsLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("StanFinansowyPanel.credits"),currency));
        creditsValue = new DecimalFieldButton(getAdvancedIcon(), false);

        // Hidden unless the `PobraniaZBanku` application property is true; the property defaults
        // to false when missing.
        getFromBankButton.setVisible(false);
      if (AppProperties.getBoolean("PobraniaZBanku", false)) {
        getFromBankButton.setVisible(true);
      }
      // Stays null when no account is selected, so the enable check below treats "no account" and
      // "flag unknown" alike. Example: with an account whose flag is true and currency equal to
      // the system default, the button is enabled; with the same account in another currency it is
      // disabled.
      Boolean umowaWUR = null;
      if (WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek() != null) {
        umowaWUR = WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getUmowaWUR();
      }
      // Testing `umowaWUR == null` before `!umowaWUR` keeps the unboxing from ever seeing null;
      // the selected-account lookup is repeated rather than reused from above.
      if(WindowManager.getInstance().getContext().getContext().getUserContext().getWybranyRachunek() == null || umowaWUR == null || !umowaWUR)
      { getFromBankButton.setEnabled(false); }
      else {
        // Only reached with a selected account whose flag is true; enabling then depends only on
        // whether this panel's currency is the default one.
        getFromBankButton.setEnabled(isDefaultCurrency());
      }
        // buildPanel always uses the two-column layout; the one-column addPanel is not called here.
        removePanel(result);
        return result;
    }

    /**
     * Computes the icon path with `getIconPath` only on the first call and caches it in the static
     * field, so later panels skip the lookup.
     */
    private String getAdvancedIcon() {
        if (advancedIcon == null) {
            advancedIcon = getIconPath("zaawansowaneDol.png");
        }
        return advancedIcon;
    }

    @Override
    protected List createButtons() {
        List buttons = new ArrayList();
        getFromBankButton = new JButton(I18n.getMessage("StanFinansowyPanel.getFromBank"));
        buttons.add(getFromBankButton);
        transferButton = new JButton(I18n.getMessage("StanFinansowyPanel.transfer"));
        buttons.add(transferButton);
        return buttons;
    }

    @Override
    protected String getTitle() {
        // No title text; the panel's top edge comes from `createTitleBorder` instead.
        return null;
    }

    @Override
    public void setLayouts(TreeMap map) {
        // The one-column layout is narrow and tall (330 x 257) to fit eight stacked rows plus the
        // separator. The two-column layout is wide and short (590 x 187).
        map.put(LayoutType.LAYOUT_1_KOL, new Dimension(330, 257));
        map.put(LayoutType.LAYOUT_2_KOL, new Dimension(590, 187));
    }

    @Override
    public void addPanel(JPanel panel) {
        // One-column layout: the total row, a separator, then the seven other rows, each placed
        // `gap` below the previous label. All values share one left edge so the amounts line up.
        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);
        // gap is an inherited field, so setting it here also changes the spacing removePanel
        // uses later.
        gap = 10;

        panel.add(financeLabel);
        // The first row is anchored 10 px below the panel top and 5 px from its left edge; every
        // later row is chained from it.
        layout.putConstraint(SpringLayout.NORTH, financeLabel, 10, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, financeLabel, 5, SpringLayout.WEST, panel);
        panel.add(financeValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, financeValue, 0, SpringLayout.VERTICAL_CENTER, financeLabel);
        // Each value is centred vertically on its label, and its left edge sits 175 px from the
        // panel's left edge; later rows copy this edge through their WEST constraints.
        layout.putConstraint(SpringLayout.WEST, financeValue, 175, SpringLayout.WEST, panel);

        // The separator stretches between 5 px insets on both sides, so its width follows the
        // panel width.
        JSeparator separator = new JSeparator();
        panel.add(separator);
        layout.putConstraint(SpringLayout.NORTH, separator, gap, SpringLayout.SOUTH, financeLabel);
        layout.putConstraint(SpringLayout.WEST, separator, 5, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, separator, -5, SpringLayout.EAST, panel);


        panel.add(cashLabel);
        layout.putConstraint(SpringLayout.NORTH, cashLabel, gap, SpringLayout.SOUTH, separator);
        layout.putConstraint(SpringLayout.WEST, cashLabel, 5, SpringLayout.WEST, panel);
        panel.add(cashValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, cashValue, 0, SpringLayout.VERTICAL_CENTER, cashLabel);
        layout.putConstraint(SpringLayout.WEST, cashValue, 175, SpringLayout.WEST, panel);

        panel.add(availableFundsLabel);
        layout.putConstraint(SpringLayout.NORTH, availableFundsLabel, gap, SpringLayout.SOUTH, cashLabel);
        // The rows below cash align their left edges to the cash row and to one another rather
        // than to the panel, so moving the cash row moves them all.
        layout.putConstraint(SpringLayout.WEST, availableFundsLabel, 0, SpringLayout.WEST, cashLabel);
        panel.add(availableFundsValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, availableFundsValue, 0, SpringLayout.VERTICAL_CENTER, availableFundsLabel);
        layout.putConstraint(SpringLayout.WEST, availableFundsValue, 0, SpringLayout.WEST, cashValue);

        panel.add(receivablesLabel);
        layout.putConstraint(SpringLayout.NORTH, receivablesLabel, gap, SpringLayout.SOUTH, availableFundsLabel);
        layout.putConstraint(SpringLayout.WEST, receivablesLabel, 0, SpringLayout.WEST, cashLabel);
        panel.add(receivablesValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, receivablesValue, 0, SpringLayout.VERTICAL_CENTER, receivablesLabel);
        layout.putConstraint(SpringLayout.WEST, receivablesValue, 0, SpringLayout.WEST, availableFundsValue);

        panel.add(lockLabel);
        layout.putConstraint(SpringLayout.NORTH, lockLabel, gap, SpringLayout.SOUTH, receivablesLabel);
        layout.putConstraint(SpringLayout.WEST, lockLabel, 0, SpringLayout.WEST, receivablesLabel);
        panel.add(lockValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, lockValue, 0, SpringLayout.VERTICAL_CENTER, lockLabel);
        layout.putConstraint(SpringLayout.WEST, lockValue, 0, SpringLayout.WEST, receivablesValue);

        panel.add(depositsLabel);
        layout.putConstraint(SpringLayout.NORTH, depositsLabel, gap, SpringLayout.SOUTH, lockLabel);
        layout.putConstraint(SpringLayout.WEST, depositsLabel, 0, SpringLayout.WEST, lockLabel);
        panel.add(depositsValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, depositsValue, 0, SpringLayout.VERTICAL_CENTER, depositsLabel);
        layout.putConstraint(SpringLayout.WEST, depositsValue, 0, SpringLayout.WEST, lockValue);

        panel.add(liabilitiesLabel);
        layout.putConstraint(SpringLayout.NORTH, liabilitiesLabel, gap, SpringLayout.SOUTH, depositsLabel);
        layout.putConstraint(SpringLayout.WEST, liabilitiesLabel, 0, SpringLayout.WEST, lockLabel);
        panel.add(liabilitiesValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, liabilitiesValue, 0, SpringLayout.VERTICAL_CENTER, liabilitiesLabel);
        layout.putConstraint(SpringLayout.WEST, liabilitiesValue, 0, SpringLayout.WEST, lockValue);

        panel.add(creditsLabel);
        layout.putConstraint(SpringLayout.NORTH, creditsLabel, gap, SpringLayout.SOUTH, liabilitiesLabel);
        layout.putConstraint(SpringLayout.WEST, creditsLabel, 0, SpringLayout.WEST, lockLabel);
        panel.add(creditsValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, creditsValue, 0, SpringLayout.VERTICAL_CENTER, creditsLabel);
        layout.putConstraint(SpringLayout.WEST, creditsValue, 0, SpringLayout.WEST, lockValue);
    }

    @Override
    public void removePanel(JPanel panel) {
        // Two-column layout: total and separator on top, then cash, available funds and
        // receivables on the left. Lock, deposits, liabilities and credits go on the right. It
        // uses the inherited `gap` as it stands; only `addPanel` sets it to 10.
        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        panel.add(financeLabel);
        layout.putConstraint(SpringLayout.NORTH, financeLabel, 10, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, financeLabel, 5, SpringLayout.WEST, panel);
        panel.add(financeValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, financeValue, 0, SpringLayout.VERTICAL_CENTER, financeLabel);
        layout.putConstraint(SpringLayout.WEST, financeValue, 175, SpringLayout.WEST, panel);

        JSeparator separator = new JSeparator();
        panel.add(separator);
        layout.putConstraint(SpringLayout.NORTH, separator, gap, SpringLayout.SOUTH, financeLabel);
        layout.putConstraint(SpringLayout.WEST, separator, 5, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, separator, -5, SpringLayout.EAST, panel);


        panel.add(cashLabel);
        layout.putConstraint(SpringLayout.NORTH, cashLabel, gap, SpringLayout.SOUTH, separator);
        // Unlike `addPanel`, the cash row copies its edges from the total row, so both columns
        // follow the total row's 5 px and 175 px offsets.
        layout.putConstraint(SpringLayout.WEST, cashLabel, 0, SpringLayout.WEST, financeLabel);
        panel.add(cashValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, cashValue, 0, SpringLayout.VERTICAL_CENTER, cashLabel);
        layout.putConstraint(SpringLayout.WEST, cashValue, 0, SpringLayout.WEST, financeValue);

        panel.add(availableFundsLabel);
        layout.putConstraint(SpringLayout.NORTH, availableFundsLabel, gap, SpringLayout.SOUTH, cashLabel);
        layout.putConstraint(SpringLayout.WEST, availableFundsLabel, 0, SpringLayout.WEST, cashLabel);
        panel.add(availableFundsValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, availableFundsValue, 0, SpringLayout.VERTICAL_CENTER, availableFundsLabel);
        layout.putConstraint(SpringLayout.WEST, availableFundsValue, 0, SpringLayout.WEST, cashValue);


        panel.add(receivablesLabel);
        layout.putConstraint(SpringLayout.NORTH, receivablesLabel, gap, SpringLayout.SOUTH, availableFundsLabel);
        layout.putConstraint(SpringLayout.WEST, receivablesLabel, 0, SpringLayout.WEST, cashLabel);
        panel.add(receivablesValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, receivablesValue, 0, SpringLayout.VERTICAL_CENTER, receivablesLabel);
        layout.putConstraint(SpringLayout.WEST, receivablesValue, 0, SpringLayout.WEST, availableFundsValue);


        // second column starts next to the cash row
        panel.add(lockLabel);
        layout.putConstraint(SpringLayout.NORTH, lockLabel, 0, SpringLayout.NORTH, cashLabel);
        // The right column begins 40 px past the right edge of the cash value, so its position
        // depends on that field's width.
        layout.putConstraint(SpringLayout.WEST, lockLabel, 40, SpringLayout.EAST, cashValue);
        panel.add(lockValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, lockValue, 0, SpringLayout.VERTICAL_CENTER, lockLabel);
        // All right-column values share this edge, placed 50 px past the end of the lock label.
        // Their x therefore follows the lock label's text width, not the widest label in the
        // column.
        layout.putConstraint(SpringLayout.WEST, lockValue, 50, SpringLayout.EAST, lockLabel);

        panel.add(depositsLabel);
        // Deposits and liabilities copy the top of the left-column rows beside them, so each right
        // row shares a baseline with a left row.
        layout.putConstraint(SpringLayout.NORTH, depositsLabel, 0, SpringLayout.NORTH, availableFundsLabel);
        layout.putConstraint(SpringLayout.WEST, depositsLabel, 0, SpringLayout.WEST, lockLabel);
        panel.add(depositsValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, depositsValue, 0, SpringLayout.VERTICAL_CENTER, depositsLabel);
        layout.putConstraint(SpringLayout.WEST, depositsValue, 0, SpringLayout.WEST, lockValue);

        panel.add(liabilitiesLabel);
        layout.putConstraint(SpringLayout.NORTH, liabilitiesLabel, 0, SpringLayout.NORTH, receivablesLabel);
        layout.putConstraint(SpringLayout.WEST, liabilitiesLabel, 0, SpringLayout.WEST, lockLabel);
        panel.add(liabilitiesValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, liabilitiesValue, 0, SpringLayout.VERTICAL_CENTER, liabilitiesLabel);
        layout.putConstraint(SpringLayout.WEST, liabilitiesValue, 0, SpringLayout.WEST, lockValue);

        panel.add(creditsLabel);
        // Credits has no left-column partner, so it is placed `gap` below liabilities like a
        // one-column row.
        layout.putConstraint(SpringLayout.NORTH, creditsLabel, gap, SpringLayout.SOUTH, liabilitiesLabel);
        layout.putConstraint(SpringLayout.WEST, creditsLabel, 0, SpringLayout.WEST, lockLabel);
        panel.add(creditsValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, creditsValue, 0, SpringLayout.VERTICAL_CENTER, creditsLabel);
        layout.putConstraint(SpringLayout.WEST, creditsValue, 0, SpringLayout.WEST, lockValue);
    }

    @Override
    public void updatePanel(JPanel panel) {
    }

    @Override
    public boolean isLayoutFixed() {
        return true;
    }

    /**
     * These getters let the window write amounts into each field's text field; available funds is
     * also read back from its getter in `storeValues`.
     */
    public DecimalFieldButton getAvailableFundsValue() {
        return availableFundsValue;
    }

    public DecimalFieldButton getCashValue() {
        return cashValue;
    }

    public DecimalFieldButton getReceivablesValue() {
        return receivablesValue;
    }

    public DecimalFieldButton getLockValue() {
        return lockValue;
    }

    public DecimalFieldButton getDepositsValue() {
        return depositsValue;
    }


    public DecimalFieldButton getLiabilitiesValue() {
        return liabilitiesValue;
    }

    public DecimalFieldButton getCreditsValue() {
        return creditsValue;
    }

    @Override
    protected Border createTitleBorder() {
        // Only the top edge is given a 1 px width; the other three sides are passed as -1.
        return BorderFactory.createMatteBorder(1, -1, -1, -1, new Color(11053486));
    }

    public DecimalFieldButton getFinanceValue() {
        return financeValue;
    }

    public JButton getTransferButton() {
        return transferButton;
    }

    @Override
    public JButton getConfirmButton() {
        // The bank button doubles as this panel's confirm button for the surrounding framework.
        return getFromBankButton;
    }

  /**
   * True only when the system default currency equals this panel's currency; `equals` is called on
   * the default, so a null `currency` gives false.
   */
  private Boolean isDefaultCurrency(){
    return WindowManager.getInstance().getContext().getContext().getSystemContext().getDomyslnaWaluta().equals(currency);
  }
}
