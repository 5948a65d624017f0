/*
 * Lays out the order-entry form's controls on the view's main panel and its hidden
 * advanced-options panel, either as three column bands positioned with SpringLayout (applyLayout)
 * or with nested GroupLayout groups (applyLegacyLayout). Both methods take all their components
 * from the OrderEntryView and replace the layout managers of view.getPanel() and
 * view.getAdvancedHiddenPanel(). applyLayout reads several states once, at call time: the exchange
 * feature flags, whether the hidden panel is visible and whether the system-currency button is
 * visible. It must therefore be called again after any of these change.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Rozstawia kontrolki ekranu zlecen w postaci trzech kolumn.
 */
public class TripleColumnLayout
{
    /**
     * Rebuilds the main panel from scratch and pins each control relative to the panel's edges or
     * to a neighbour. Column 1 labels sit at x = 5 with their controls at x = 118. Column 2 starts
     * at x = 220 and column 3 at x = 600. Each later row hangs 10 px below the row above, and the
     * hidden panel's inner rows reuse the same column offsets, so both panels line up.
     */
    public static void applyLayout(final OrderEntryView view)
    {
        // Each call creates a new separator and a new button bar, so clearing the panel first
        // keeps the ones from earlier calls from piling up next to the new ones.
        view.getPanel().removeAll();

        // Pixel offsets. jednostkaBaza is the base gap and the multiplier behind most widths. lew
        // is the distance from a first-column label to its control. w2 and w3 are the left edges
        // of the second and third columns, measured from the panel's west edge.
        int jednostkaBaza = 5;
        int lew = 113;
        int w2=220;
        int w3 = 600;

        // The exchange combo is shown only when one of the two exchange features is enabled and
        // foreign markets exist. The paper-type combo's position below depends on this same flag.
        boolean czyZakladki = (StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled()) && StockExchangeUtils.hasForeignMarkets();

        SpringLayout spring= new SpringLayout();
        view.getPanel().setLayout(spring);

        // The two heights differ by 60 px, which is the hidden panel's 10 px gap below the
        // separator plus its 50 px height. Visibility is read only here, so toggling the hidden
        // panel later needs another call to update the preferred size.
        if(view.getAdvancedHiddenPanel().isVisible()){
            view.getPanel().setPreferredSize(new Dimension(810,215));
        }else{
            view.getPanel().setPreferredSize(new Dimension(810,155));
        }

        view.getPanel().add(view.getOfferLabel());
        // Visibility is set before any constraints are added. SpringLayout still honours
        // constraints that point at the hidden combo, so the branch further down avoids depending
        // on it when it is not shown.
        view.getExchangeCombo().setVisible(czyZakladki);
        spring.putConstraint(SpringLayout.NORTH, view.getOfferLabel(), +10, SpringLayout.NORTH, view.getPanel());
        spring.putConstraint(SpringLayout.WEST, view.getOfferLabel(), jednostkaBaza, SpringLayout.WEST, view.getPanel());

        view.getPanel().add(view.getBuyRadio());
        // Vertically centring each control on its row's label keeps labels and taller controls on
        // one visual line, whatever their preferred heights.
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getBuyRadio(), 0, SpringLayout.VERTICAL_CENTER, view.getOfferLabel());
        spring.putConstraint(SpringLayout.WEST, view.getBuyRadio(), lew + jednostkaBaza, SpringLayout.WEST, view.getPanel());

        view.getPanel().add(view.getSellRadio());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getSellRadio(), 0, SpringLayout.VERTICAL_CENTER, view.getOfferLabel());
        // With jednostkaBaza = 5, the sell radio starts 10 px right of the buy radio's east edge.
        // The buy radio itself starts at x = 113 + 5 = 118.
        spring.putConstraint(SpringLayout.WEST, view.getSellRadio(), jednostkaBaza * 2, SpringLayout.EAST, view.getBuyRadio());

        view.getPanel().add(view.getValueLabel());
        spring.putConstraint(SpringLayout.NORTH, view.getValueLabel(), 0, SpringLayout.NORTH, view.getOfferLabel());
        // The value label opens the second column at x = 220. Every second-column control either
        // chains off its east edge or aligns with its west edge.
        spring.putConstraint(SpringLayout.WEST, view.getValueLabel(), w2, SpringLayout.WEST, view.getPanel());

        view.getPanel().add(view.getExchangeCombo());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getExchangeCombo(), 0, SpringLayout.VERTICAL_CENTER, view.getValueLabel());
        spring.putConstraint(SpringLayout.WEST, view.getExchangeCombo(), jednostkaBaza, SpringLayout.EAST, view.getValueLabel());
        // Tying EAST to the combo's own WEST fixes its width at 16 * 5 = 80 px, independent of its
        // preferred width. The same pattern fixes widths further down.
        spring.putConstraint(SpringLayout.EAST, view.getExchangeCombo(), jednostkaBaza * 16, SpringLayout.WEST, view.getExchangeCombo());
        
        view.getPanel().add(view.getPaperTypeCombo());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getPaperTypeCombo(), 0, SpringLayout.VERTICAL_CENTER, view.getValueLabel());
        // When the exchange combo is shown, the paper-type combo follows it 5 px to the right.
        // Otherwise it starts 24 * 5 = 120 px right of the value label's west edge, at x = 340.
        if(czyZakladki)
        {
        	spring.putConstraint(SpringLayout.WEST, view.getPaperTypeCombo(), jednostkaBaza , SpringLayout.EAST, view.getExchangeCombo());
        }
        else
        {
        	spring.putConstraint(SpringLayout.WEST, view.getPaperTypeCombo(), 24 * jednostkaBaza, SpringLayout.WEST, view.getValueLabel());
        }

        view.getPanel().add(view.getSecurityCombo());

        spring.putConstraint(SpringLayout.NORTH, view.getSecurityCombo(), 0, SpringLayout.NORTH, view.getPaperTypeCombo());
        // jednostkaBaza / 5 is integer division and evaluates to 1. The security combo therefore
        // starts 1 px after the paper-type combo and ends 150 px after it, which makes it 149 px
        // wide.
        spring.putConstraint(SpringLayout.WEST, view.getSecurityCombo(), jednostkaBaza / 5, SpringLayout.EAST, view.getPaperTypeCombo());
        spring.putConstraint(SpringLayout.EAST, view.getSecurityCombo(), (jednostkaBaza * 30), SpringLayout.EAST, view.getPaperTypeCombo());

        view.getPanel().add(view.getBrowseButton());
        spring.putConstraint(SpringLayout.NORTH, view.getBrowseButton(), 0, SpringLayout.NORTH, view.getPaperTypeCombo());
        // The browse button starts exactly where the security combo ends, at paper-type east +
        // 150, and ends at + 190, giving it a width of 40 px.
        spring.putConstraint(SpringLayout.WEST, view.getBrowseButton(), (jednostkaBaza * 30), SpringLayout.EAST, view.getPaperTypeCombo());
        spring.putConstraint(SpringLayout.EAST, view.getBrowseButton(), (jednostkaBaza * 38), SpringLayout.EAST, view.getPaperTypeCombo());

        view.getPanel().add(view.getWalletLabel());
        spring.putConstraint(SpringLayout.NORTH, view.getWalletLabel(), 0, SpringLayout.NORTH, view.getValueLabel());
        // The wallet label opens the third column at x = 600. Both third-column rows align to it
        // or to the wallet combo.
        spring.putConstraint(SpringLayout.WEST, view.getWalletLabel(), w3, SpringLayout.WEST, view.getPanel());

        view.getPanel().add(view.getWalletCombo());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getWalletCombo(), 0, SpringLayout.VERTICAL_CENTER, view.getWalletLabel());
        // The wallet combo starts 100 px right of the wallet label, at x = 700, and its EAST is
        // tied to its own WEST for a fixed width of 50 px.
        spring.putConstraint(SpringLayout.WEST, view.getWalletCombo(), (jednostkaBaza * 20), SpringLayout.WEST, view.getWalletLabel());
        spring.putConstraint(SpringLayout.EAST, view.getWalletCombo(), (jednostkaBaza * 10), SpringLayout.WEST, view.getWalletCombo());

        view.getPanel().add(view.getOtpCheckBox());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getOtpCheckBox(), 0, SpringLayout.VERTICAL_CENTER, view.getWalletLabel());
        spring.putConstraint(SpringLayout.WEST, view.getOtpCheckBox(), jednostkaBaza, SpringLayout.EAST, view.getWalletCombo());

        view.getPanel().add(view.getCurrencyLabel());
        // The second row hangs 10 px below the offer label's bottom edge and shares its west edge,
        // x = 5.
        spring.putConstraint(SpringLayout.NORTH, view.getCurrencyLabel(), 10, SpringLayout.SOUTH, view.getOfferLabel());
        spring.putConstraint(SpringLayout.WEST, view.getCurrencyLabel(), 0, SpringLayout.WEST, view.getOfferLabel());

        view.getPanel().add(view.getSystemCurrencyButton());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getSystemCurrencyButton(), 0, SpringLayout.VERTICAL_CENTER, view.getCurrencyLabel());
        spring.putConstraint(SpringLayout.WEST, view.getSystemCurrencyButton(), lew + jednostkaBaza, SpringLayout.WEST, view.getPanel());

        view.getPanel().add(view.getQuoteCurrencyButton());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getQuoteCurrencyButton(), 0, SpringLayout.VERTICAL_CENTER, view.getCurrencyLabel());
        // The system-currency button's visibility is read at call time. When it is hidden, the
        // quote-currency button takes its slot at x = 118 instead of leaving a gap.
        if(view.getSystemCurrencyButton().isVisible()){
            spring.putConstraint(SpringLayout.WEST, view.getQuoteCurrencyButton(), (jednostkaBaza * 2), SpringLayout.EAST, view.getSystemCurrencyButton());
        }else{
            spring.putConstraint(SpringLayout.WEST, view.getQuoteCurrencyButton(), lew + jednostkaBaza, SpringLayout.WEST, view.getPanel());
        }

        view.getPanel().add(view.getQuantityLabel());
        spring.putConstraint(SpringLayout.NORTH, view.getQuantityLabel(), 10, SpringLayout.SOUTH, view.getCurrencyLabel());
        spring.putConstraint(SpringLayout.WEST, view.getQuantityLabel(), 0, SpringLayout.WEST, view.getCurrencyLabel());

        view.getPanel().add(view.getQuantityField());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getQuantityField(), 0, SpringLayout.VERTICAL_CENTER, view.getQuantityLabel());
        // The quantity field sits 113 px right of the quantity label, which puts it at x = 118 to
        // match the radios above. Its width is fixed at 20 * 5 = 100 px.
        spring.putConstraint(SpringLayout.WEST, view.getQuantityField(), lew, SpringLayout.WEST, view.getQuantityLabel());
        spring.putConstraint(SpringLayout.EAST, view.getQuantityField(), (jednostkaBaza * 20), SpringLayout.WEST, view.getQuantityField());

        view.getPanel().add(view.getPriceLimitLabel());

        spring.putConstraint(SpringLayout.NORTH, view.getPriceLimitLabel(), 0, SpringLayout.NORTH, view.getQuantityLabel());
        // The price-limit label takes the value label's x = 220, so the third row lines up under
        // the second column.
        spring.putConstraint(SpringLayout.WEST, view.getPriceLimitLabel(), 0, SpringLayout.WEST, view.getValueLabel());

        view.getPanel().add(view.getPriceLimitCombo());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getPriceLimitCombo(), 0, SpringLayout.VERTICAL_CENTER, view.getPriceLimitLabel());
        // The price-limit combo spans from the paper-type combo's west edge to the security
        // combo's east edge. Its start and width therefore shift with the exchange-combo branch
        // above.
        spring.putConstraint(SpringLayout.WEST, view.getPriceLimitCombo(), 0 , SpringLayout.WEST, view.getPaperTypeCombo());
        spring.putConstraint(SpringLayout.EAST, view.getPriceLimitCombo(), 0 , SpringLayout.EAST, view.getSecurityCombo());

        view.getPanel().add(view.getValidityLabel());
        spring.putConstraint(SpringLayout.NORTH, view.getValidityLabel(), 0, SpringLayout.NORTH, view.getPriceLimitLabel());
        spring.putConstraint(SpringLayout.WEST, view.getValidityLabel(), 0, SpringLayout.WEST, view.getWalletLabel());

        view.getPanel().add(view.getValidityTypeCombo());
        spring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getValidityTypeCombo(), 0, SpringLayout.VERTICAL_CENTER, view.getValidityLabel());
        // The validity-type combo spans from the wallet combo's west edge to the OTP checkbox's
        // east edge. This mirrors the wallet row in the third column.
        spring.putConstraint(SpringLayout.WEST, view.getValidityTypeCombo(), 0, SpringLayout.WEST, view.getWalletCombo());
        spring.putConstraint(SpringLayout.EAST, view.getValidityTypeCombo(), 0, SpringLayout.EAST, view.getOtpCheckBox());

        view.getPanel().add(view.getAdvancedPanel());
        // The advanced panel gets only a NORTH constraint, so SpringLayout leaves its x at the
        // panel's left edge and uses its preferred width and height.
        spring.putConstraint(SpringLayout.NORTH, view.getAdvancedPanel(), 3, SpringLayout.SOUTH, view.getValidityLabel());

        view.getPanel().add(view.getAdvancedLinkPanel());
        spring.putConstraint(SpringLayout.NORTH, view.getAdvancedLinkPanel(), 10, SpringLayout.SOUTH, view.getAdvancedPanel());

        // Linia oddzielajaca panel dodatkowych opcji
        JSeparator separator = new JSeparator();
        view.getPanel().add(separator);
        // The separator sits 35 px below the advanced panel, clearing the link panel placed 10 px
        // below it. It stretches across the panel with a 2 px inset on both sides, because EAST
        // uses -2 from the panel's east edge.
        spring.putConstraint(SpringLayout.NORTH, separator, 35, SpringLayout.SOUTH, view.getAdvancedPanel());
        spring.putConstraint(SpringLayout.WEST, separator, 2, SpringLayout.WEST, view.getPanel());
        spring.putConstraint(SpringLayout.EAST, separator, -2, SpringLayout.EAST, view.getPanel());

        //Dodatkowe opcje
        view.getAdvancedHiddenPanel().removeAll();
        // The hidden panel gets its own SpringLayout. Its children are constrained against the
        // hidden panel's edges, so the outer spring object cannot position them.
        SpringLayout hiddenSpring= new SpringLayout();
        view.getAdvancedHiddenPanel().setLayout(hiddenSpring);
        view.getPanel().add(view.getAdvancedHiddenPanel());
        // Tying both NORTH and SOUTH to the separator fixes the hidden panel's height at 60 - 10 =
        // 50 px. Tying WEST and EAST to the main panel makes it full width, so inner x-offsets
        // match the main panel's columns.
        spring.putConstraint(SpringLayout.NORTH, view.getAdvancedHiddenPanel(), 10, SpringLayout.SOUTH, separator);
        spring.putConstraint(SpringLayout.SOUTH, view.getAdvancedHiddenPanel(), 60, SpringLayout.SOUTH, separator);
        spring.putConstraint(SpringLayout.EAST, view.getAdvancedHiddenPanel(), 0, SpringLayout.EAST, view.getPanel());
        spring.putConstraint(SpringLayout.WEST, view.getAdvancedHiddenPanel(), 0, SpringLayout.WEST, view.getPanel());

        // 1 kolumna
        view.getAdvancedHiddenPanel().add(view.getOnSessionLabel());
        hiddenSpring.putConstraint(SpringLayout.NORTH, view.getOnSessionLabel(), 5, SpringLayout.NORTH, view.getAdvancedHiddenPanel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getOnSessionLabel(), jednostkaBaza, SpringLayout.WEST, view.getAdvancedHiddenPanel());

        view.getAdvancedHiddenPanel().add(view.getSessionDateField());
        hiddenSpring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getSessionDateField(), 0, SpringLayout.VERTICAL_CENTER, view.getOnSessionLabel());
        // Inside the hidden panel, the date field is offset by lew alone, which gives x = 113.
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getSessionDateField(), lew, SpringLayout.WEST, view.getAdvancedHiddenPanel());

        // 2 kolumna
        view.getAdvancedHiddenPanel().add(view.getToLabel());
        hiddenSpring.putConstraint(SpringLayout.NORTH, view.getToLabel(), 0, SpringLayout.NORTH, view.getOnSessionLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getToLabel(), w2, SpringLayout.WEST, view.getAdvancedHiddenPanel());

        view.getAdvancedHiddenPanel().add(view.getValidityDateField());
        hiddenSpring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getValidityDateField(), 0, SpringLayout.VERTICAL_CENTER, view.getToLabel());
        // The validity date field starts 115 px right of the "to" label, at x = 220 + 115 = 335.
        // The time field then follows it with no gap.
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getValidityDateField(), 115, SpringLayout.WEST, view.getToLabel());

        view.getAdvancedHiddenPanel().add(view.getValidityTimeField());
        hiddenSpring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getValidityTimeField(), 0, SpringLayout.VERTICAL_CENTER, view.getToLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getValidityTimeField(), 0, SpringLayout.EAST, view.getValidityDateField());

        // 3 kolumna
        view.getAdvancedHiddenPanel().add(view.getPegLimitLabel());
        hiddenSpring.putConstraint(SpringLayout.NORTH, view.getPegLimitLabel(), 0, SpringLayout.NORTH, view.getToLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getPegLimitLabel(), w3, SpringLayout.WEST, view.getAdvancedHiddenPanel());

        view.getAdvancedHiddenPanel().add(view.getPegLimitField());
        hiddenSpring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getPegLimitField(), 0, SpringLayout.VERTICAL_CENTER, view.getPegLimitLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getPegLimitField(), (jednostkaBaza * 20), SpringLayout.WEST, view.getPegLimitLabel());
        // The peg-limit field starts 100 px right of its label, at x = 700, matching the wallet
        // combo's start. Its width is fixed at 100 px.
        hiddenSpring.putConstraint(SpringLayout.EAST, view.getPegLimitField(), (jednostkaBaza * 20), SpringLayout.WEST, view.getPegLimitField());;

        // Drugi wiersz
        view.getAdvancedHiddenPanel().add(view.getActivationLimitLabel());
        // The second inner row starts 10 px below the on-session label. Its labels reuse the first
        // row's west edges, so each column stays aligned.
        hiddenSpring.putConstraint(SpringLayout.NORTH, view.getActivationLimitLabel(), 10, SpringLayout.SOUTH, view.getOnSessionLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getActivationLimitLabel(), 0, SpringLayout.WEST, view.getOnSessionLabel());

        view.getAdvancedHiddenPanel().add(view.getActivationLimitField());
        hiddenSpring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getActivationLimitField(), 0, SpringLayout.VERTICAL_CENTER, view.getActivationLimitLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getActivationLimitField(), 0, SpringLayout.WEST, view.getSessionDateField());
        // The activation-limit field spans the session date field's width but stops 5 px short of
        // its east edge.
        hiddenSpring.putConstraint(SpringLayout.EAST, view.getActivationLimitField(), -jednostkaBaza, SpringLayout.EAST, view.getSessionDateField());;

        view.getAdvancedHiddenPanel().add(view.getDisclosedLabel());
        hiddenSpring.putConstraint(SpringLayout.NORTH, view.getDisclosedLabel(), 0, SpringLayout.NORTH, view.getActivationLimitLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getDisclosedLabel(), 0, SpringLayout.WEST, view.getToLabel());

        view.getAdvancedHiddenPanel().add(view.getDisclosedQuantityField());
        hiddenSpring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getDisclosedQuantityField(), 0, SpringLayout.VERTICAL_CENTER, view.getDisclosedLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getDisclosedQuantityField(), 0, SpringLayout.WEST, view.getValidityDateField());
        // The disclosed-quantity field spans the date and time fields together, minus 5 px at the
        // right end.
        hiddenSpring.putConstraint(SpringLayout.EAST, view.getDisclosedQuantityField(), -jednostkaBaza, SpringLayout.EAST, view.getValidityTimeField());

        view.getAdvancedHiddenPanel().add(view.getMinimalLabel());
        hiddenSpring.putConstraint(SpringLayout.NORTH, view.getMinimalLabel(), 0, SpringLayout.NORTH, view.getDisclosedLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getMinimalLabel(), 0, SpringLayout.WEST, view.getPegLimitLabel());

        view.getAdvancedHiddenPanel().add(view.getMinQuantityField());
        hiddenSpring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getMinQuantityField(), 0, SpringLayout.VERTICAL_CENTER, view.getMinimalLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getMinQuantityField(), 0, SpringLayout.WEST, view.getPegLimitField());
        // The minimum-quantity field starts where the peg-limit field starts but is half as wide,
        // 50 px, leaving room for the confirm checkbox 5 px after it.
        hiddenSpring.putConstraint(SpringLayout.EAST, view.getMinQuantityField(), (jednostkaBaza * 10), SpringLayout.WEST, view.getPegLimitField());

        view.getAdvancedHiddenPanel().add(view.getConfirmCheckBox());
        hiddenSpring.putConstraint(SpringLayout.VERTICAL_CENTER, view.getConfirmCheckBox(), 0, SpringLayout.VERTICAL_CENTER, view.getMinimalLabel());
        hiddenSpring.putConstraint(SpringLayout.WEST, view.getConfirmCheckBox(), jednostkaBaza, SpringLayout.EAST, view.getMinQuantityField());


        // Pasek przyciskow
        final List<JComponent> rightButtons=new ArrayList<>();
        // List order is kept. Clear is added before submit, and the calculator button goes in the
        // left-hand list passed to createButtonBar.
        rightButtons.add(view.getClearButton());
        rightButtons.add(view.getSubmitButton());

        final List<JComponent> leftButtons=new ArrayList<>();
        leftButtons.add(view.getCalculatorButton());
        // No middle group is passed; only the left and right lists are given.
        final JPanel buttonsPanel= ViewHelper.createButtonBar(leftButtons,null,rightButtons);
        view.getPanel().add(buttonsPanel);
        // NORTH is 30 px above the panel's bottom and SOUTH is on the bottom, so the bar is a 30
        // px strip pinned to the bottom and stretched full width, whatever the panel's height.
        spring.putConstraint(SpringLayout.NORTH, buttonsPanel, -30, SpringLayout.SOUTH, view.getPanel());
        spring.putConstraint(SpringLayout.SOUTH, buttonsPanel, 0, SpringLayout.SOUTH, view.getPanel());
        spring.putConstraint(SpringLayout.WEST, buttonsPanel, 0, SpringLayout.WEST, view.getPanel());
        spring.putConstraint(SpringLayout.EAST, buttonsPanel, 0, SpringLayout.EAST, view.getPanel());



    }

    /**
     * Lays out both panels with GroupLayout, rebuilding the hidden panel first and then the main
     * panel. Positions come from groups and preferred gaps rather than absolute offsets. Its
     * button row lists the save and orders buttons as well as calculator, clear and submit.
     */
    public static void applyLegacyLayout(final OrderEntryView view)
    {
        // Group layout
        GroupLayout advancedPanelLayout = new GroupLayout(view.getAdvancedHiddenPanel());
        // A GroupLayout is bound to the container it is created for, so each panel needs its own
        // instance set as that same panel's layout.
        view.getAdvancedHiddenPanel().setLayout(advancedPanelLayout);
        // Hidden panel, horizontally: a 10 px margin, then a label column and a field column for
        // the first two rows, the "to"/disclosed group, the peg/minimum labels, and their fields,
        // ending with another 10 px margin. Labels are fixed at 90 or 100 px and most fields at
        // 105 px. Groups created with resizable false do not stretch past their contents.
        advancedPanelLayout.setHorizontalGroup(
            advancedPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(advancedPanelLayout.createSequentialGroup()
                    .addContainerGap(10, 10)
                    .addGroup(advancedPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(view.getActivationLimitLabel(), GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addComponent(view.getOnSessionLabel(), GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .addGroup(advancedPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(view.getActivationLimitField(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(view.getSessionDateField(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(advancedPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(advancedPanelLayout.createSequentialGroup()
                            .addComponent(view.getToLabel(), GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                            .addComponent(view.getValidityDateField(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                            .addComponent(view.getValidityTimeField(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                        .addGroup(advancedPanelLayout.createSequentialGroup()
                            .addComponent(view.getDisclosedLabel(), GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(view.getDisclosedQuantityField())))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(advancedPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(view.getPegLimitLabel(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addComponent(view.getMinimalLabel(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addGroup(advancedPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(view.getMinQuantityField(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(view.getPegLimitField(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(view.getConfirmCheckBox(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(10, 10))
        );
        // Hidden panel, vertically: two rows stacked in order, each aligned on the text baseline.
        // The second row also carries the confirm checkbox.
        advancedPanelLayout.setVerticalGroup(
            advancedPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(advancedPanelLayout.createSequentialGroup()
                        .addGroup(advancedPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(view.getOnSessionLabel())
                                .addComponent(view.getToLabel())
                                .addComponent(view.getSessionDateField())
                                .addComponent(view.getValidityDateField())
                                .addComponent(view.getValidityTimeField())
                                .addComponent(view.getPegLimitLabel())
                                .addComponent(view.getPegLimitField())
                        )
                        .addGroup(advancedPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(view.getActivationLimitLabel())
                            .addComponent(view.getActivationLimitField())
                            .addComponent(view.getDisclosedLabel())
                            .addComponent(view.getDisclosedQuantityField())
                            .addComponent(view.getMinimalLabel())
                            .addComponent(view.getMinQuantityField())
                            .addComponent(view.getConfirmCheckBox())
                        ))


        );

        // Main panel, set up after the hidden panel. The hidden panel's size here comes from the
        // GroupLayout just configured for it.
        GroupLayout groupLayout = new GroupLayout(view.getPanel());
        view.getPanel().setLayout(groupLayout);

        // Both advanced panels may stretch to the full width, up to Short.MAX_VALUE. The form rows
        // form four columns between 10 px margins. In the button row, the gap after the calculator
        // can grow without limit, pushing save, orders, clear and submit to the right edge.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(view.getAdvancedPanel(), GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(view.getAdvancedHiddenPanel(), GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap(10, 10)
                    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(groupLayout.createSequentialGroup()
                            .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(groupLayout.createSequentialGroup()
                                    .addComponent(view.getOfferLabel(), GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(view.getBuyRadio())
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(view.getSellRadio()))
                                .addGroup(groupLayout.createSequentialGroup()
                                    .addComponent(view.getQuantityLabel(), GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(view.getQuantityField(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(groupLayout.createSequentialGroup()
                                    .addComponent(view.getValueLabel(), GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(view.getPaperTypeCombo(), GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(view.getSecurityCombo(), GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE))
                                .addGroup(groupLayout.createSequentialGroup()
                                    .addComponent(view.getPriceLimitLabel(), GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(view.getPriceLimitCombo(), GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(groupLayout.createParallelGroup(Alignment.LEADING).addComponent(view.getWalletLabel(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addComponent(view.getValidityLabel(), GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(groupLayout.createSequentialGroup()
                                    .addComponent(view.getWalletCombo(), GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(view.getOtpCheckBox()))
                                .addComponent(view.getValidityTypeCombo(), GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                            .addContainerGap(10, 10))))
                .addGroup(groupLayout.createSequentialGroup()
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(view.getCalculatorButton())
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(view.getSaveButton())
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(view.getOrdersButton())
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(view.getClearButton())
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(view.getSubmitButton())
                    .addContainerGap(10, 10))
        );
        // Vertically, the two form rows come first, each on a shared baseline. They are followed
        // by the advanced panel at a fixed 28 px and the hidden panel at a fixed 65 px. Then come
        // an unrelated gap, the baseline-aligned button row and a bottom gap of 5 to 10 px. The
        // whole sequence is aligned TRAILING.
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
                        .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(view.getOfferLabel())
                                .addComponent(view.getBuyRadio())
                                .addComponent(view.getSellRadio())
                                .addComponent(view.getValueLabel())
                                .addComponent(view.getPaperTypeCombo())
                                .addComponent(view.getSecurityCombo())
                                .addComponent(view.getWalletLabel())
                                .addComponent(view.getWalletCombo())
                                .addComponent(view.getOtpCheckBox()))
                        .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(view.getQuantityLabel())
                            .addComponent(view.getQuantityField())
                            .addComponent(view.getPriceLimitLabel())
                            .addComponent(view.getPriceLimitCombo())
                            .addComponent(view.getValidityLabel())
                            .addComponent(view.getValidityTypeCombo()))
                    .addComponent(view.getAdvancedPanel(), GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(view.getAdvancedHiddenPanel(), GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(view.getCalculatorButton())
                        .addComponent(view.getSubmitButton())
                        .addComponent(view.getClearButton())
                        .addComponent(view.getOrdersButton())
                        .addComponent(view.getSaveButton()))
                    .addContainerGap(5, 10)
                )
        );
    }
}
