/*
 * Lays out the liabilities form with SpringLayout as a column of labelled amount rows, plus two
 * buttons supplied through createButtons. The rows run total, separator, unpaid OTP, deposit to
 * complete, credit liabilities when enabled, penalty interest, debit and a closing separator, each
 * anchored below the one before. The dialog and its actions reach the buttons and fields only
 * through the getters.
 */
package pl.telleza.epromak.professional.client.gui.liabilities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class LiabilitiesPanel extends ButtonPanel {
    private JButton payButton;
    private JButton completeDepositButton;

    private DecimalFieldButton totalField;
    private DecimalFieldButton unpaidOtpField;
    private DecimalFieldButton depositField;
    private DecimalFieldButton creditField;
    private DecimalFieldButton penaltyField;
    private DecimalFieldButton debitField;

    private boolean showCreditLiabilities;
    private String currency;

    /**
     * Both fields are assigned before init. buildPanel reads them, so any panel built before this
     * point would see false and null.
     */
    public LiabilitiesPanel(boolean showCreditLiabilities, String currency) {
        super(false, null);
        this.showCreditLiabilities = showCreditLiabilities;
        this.currency = currency;
        init();
    }

    @Override
    public boolean isButtonsEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected List createButtons() {
        // The button fields are only assigned here, so getPayButton and getCompleteDepositButton
        // return null until createButtons has run.
        payButton = new JButton(I18n.getMessage("ZobowSzczegPanel.payOTP"));
        completeDepositButton = new JButton(I18n.getMessage("ZobowSzczegPanel.completeDeposit"));
        List list = new ArrayList();
        // The list order is pay first, then complete deposit.
        list.add(payButton);
        list.add(completeDepositButton);
        return list;
    }

    @Override
    protected JPanel buildPanel() {
        JPanel panel = new JPanel();
        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        JLabel label;
        JLabel label1;
        JLabel label2;
        JLabel label3;
        //SUMA
        label = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("ZobowSzczegPanel.total"),
                currency));
        panel.add(label);
        // The first label sits 10 below the panel's top and 5 in from its left. Every later label
        // lines up with label1's West edge, which equals this one's, so the whole label column
        // shares the 5 inset.
        layout.putConstraint("North", label, 10, "North", panel);
        layout.putConstraint("West", label, 5, "West", panel);
        totalField = new DecimalFieldButton(null, false);
        panel.add(totalField);
        layout.putConstraint("VerticalCenter", totalField, 0, "VerticalCenter", label);
        layout.putConstraint("East", totalField, -5, "East", panel);
        // West is set from the panel's East edge, so the field is exactly getFieldWidth wide and
        // right-aligned 5 in. For example, with a panel 330 wide and a field width of 100, the
        // field spans x 225 to 325.
        layout.putConstraint("West", totalField, -5 - totalField.getFieldWidth(), "East", panel);
        //SEPARATOR
        JSeparator separator = new JSeparator();
        panel.add(separator);
        // The inherited gap spaces every row, and the separator spans the panel with a margin of 5
        // on both sides.
        layout.putConstraint("North", separator, gap, "South", label);
        layout.putConstraint("West", separator, 5, "West", panel);
        layout.putConstraint("East", separator, -5, "East", panel);
        //ZOBOWIAZANIA OTP
        label1 = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("ZobowSzczegPanel.unpaidOTP"),
                currency));
        panel.add(label1);
        layout.putConstraint("North", label1, gap, "South", separator);
        layout.putConstraint("West", label1, 0, "West", label);
        unpaidOtpField = new DecimalFieldButton(null, false);
        panel.add(unpaidOtpField);
        layout.putConstraint("VerticalCenter", unpaidOtpField, 0, "VerticalCenter", label1);
        // Every later field copies West and East from totalField or from unpaidOtpField, which
        // share one column, so all amounts line up under the total.
        layout.putConstraint("West", unpaidOtpField, 0, "West", totalField);
        layout.putConstraint("East", unpaidOtpField, 0, "East", totalField);
        //DEPOZYT DO UZUPELNIENIA
        label2 = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("ZobowSzczegPanel.depositToComplete"),
                currency));
        panel.add(label2);
        layout.putConstraint("North", label2, gap, "South", label1);
        layout.putConstraint("West", label2, 0, "West", label1);
        depositField = new DecimalFieldButton(null, false);
        panel.add(depositField);
        layout.putConstraint("VerticalCenter", depositField, 0, "VerticalCenter", label2);
        layout.putConstraint("West", depositField, 0, "West", unpaidOtpField);
        layout.putConstraint("East", depositField, 0, "East", unpaidOtpField);

        // label3 stands for the row above penalty interest. It stays the deposit label when credit
        // is hidden, so the penalty row moves up with no empty slot.
        label3 = label2;

        // Created even when hidden, so getCreditField never returns null and the dialog can still
        // set its value. It is added to the panel only when showCreditLiabilities is true.
        creditField = new DecimalFieldButton(null, false);
        //ZOBOWIAZANIA KREDYTOWE
        if (showCreditLiabilities) {
            label3 = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("ZobowSzczegPanel.creditLiabilities"),
                    currency));
            panel.add(label3);
            layout.putConstraint("North", label3, gap, "South", label2);
            layout.putConstraint("West", label3, 0, "West", label1);
            panel.add(creditField);
            layout.putConstraint("VerticalCenter", creditField, 0, "VerticalCenter", label3);
            layout.putConstraint("West", creditField, 0, "West", unpaidOtpField);
            layout.putConstraint("East", creditField, 0, "East", unpaidOtpField);
        }
        //ODSETKI KARNE
        label2 = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("ZobowSzczegPanel.penaltyInterest"),
                currency));
        // label2 now holds the penalty label. The deposit row keeps its place, because its
        // constraints were recorded against that component, not against the variable.
        panel.add(label2);
        // Anchored to label3, the penalty row follows the credit row when it is shown and the
        // deposit row otherwise.
        layout.putConstraint("North", label2, gap, "South", label3);
        layout.putConstraint("West", label2, 0, "West", label1);
        penaltyField = new DecimalFieldButton(null, false);
        panel.add(penaltyField);
        layout.putConstraint("VerticalCenter", penaltyField, 0, "VerticalCenter", label2);
        layout.putConstraint("West", penaltyField, 0, "West", totalField);
        layout.putConstraint("East", penaltyField, 0, "East", totalField);
        //OBCIAZENIE
        label = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("ZobowSzczegPanel.debit"),
                currency));
        panel.add(label);
        // label is reused for the debit row in the same way, and the total label it held earlier
        // keeps its place.
        layout.putConstraint("North", label, gap, "South", label2);
        layout.putConstraint("West", label, 0, "West", label1);
        debitField = new DecimalFieldButton(null, false);
        panel.add(debitField);
        layout.putConstraint("VerticalCenter", debitField, 0, "VerticalCenter", label);
        layout.putConstraint("West", debitField, 0, "West", unpaidOtpField);
        layout.putConstraint("East", debitField, 0, "East", unpaidOtpField);

        //SEPARATOR
        separator = new JSeparator();
        panel.add(separator);
        // The closing separator sits gap below the debit label; no constraint ties it to the
        // panel's bottom.
        layout.putConstraint("North", separator, gap, "South", label);
        layout.putConstraint("West", separator, 5, "West", panel);
        layout.putConstraint("East", separator, -5, "East", panel);

        return panel;
    }

    public JButton getPayButton() {
        return payButton;
    }

    public JButton getCompleteDepositButton() {
        return completeDepositButton;
    }

    public DecimalFieldButton getTotalField() {
        return totalField;
    }

    public DecimalFieldButton getUnpaidOtpField() {
        return unpaidOtpField;
    }

    public DecimalFieldButton getDepositField() {
        return depositField;
    }

    public DecimalFieldButton getCreditField() {
        return creditField;
    }

    public DecimalFieldButton getPenaltyField() {
        return penaltyField;
    }

    public DecimalFieldButton getDebitField() {
        return debitField;
    }
}
