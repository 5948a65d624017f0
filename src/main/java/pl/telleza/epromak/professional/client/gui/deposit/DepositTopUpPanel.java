/*
 * Builds the deposit top-up form: a wallet combo box, a read-only transfer title area, two decimal
 * fields for available cash and missing deposit, and an editable amount field, all placed with one
 * SpringLayout, plus a clear button and a send button. DepositTopUpDialog creates this panel and,
 * through the getters, copies model values into these widgets and reads the wallet, amount and
 * title back out. The widget fields are assigned only inside buildPanel, so every getter returns
 * null until that method has run.
 */
package pl.telleza.epromak.professional.client.gui.deposit;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PopupComboBox;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ItemListModel;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Form panel for topping up the security deposit of a wallet. To be displayed by the
 * <code>DepositTopUpDialog</code>
 */
@SuppressWarnings({"serial"})
public class DepositTopUpPanel extends ButtonPanel {
    /**
     * wallet selector
     */
    private PopupComboBox walletCombo;
    /**
     * transfer title
     */
    private JTextArea transferArea;
    /**
     * available cash
     */
    private DecimalFieldButton availableCash;
    /**
     * amount to transfer
     */
    private NumericField amountTransfer;
    /**
     * missing deposit amount to fill
     */
    private DecimalFieldButton missingDeposit;

    /**
     * creates list of buttons to be shown
     * @return newly created buttons list
     */
    @Override
    protected List<AbstractButton> createButtons() {
        // Both buttons are stored in inherited fields as well as returned, because the dialog's
        // updateButtonStates looks them up by name to enable or disable them.
        extraButton2 = createClearButton();
        sendButton = createSendButton();

        // Clear comes first and send second in the list handed to ButtonPanel.
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        buttons.add(extraButton2);
        buttons.add(sendButton);
        return buttons;
    }

    /**
     * builds subpanel with form fields intended for user to fill
     * @return newly created sub-panel
     */
    @Override
    protected JPanel buildPanel() {
        JPanel p = new JPanel();
        SpringLayout l = new SpringLayout();
        p.setLayout(l);

        // Each label sits stdGap (10 px) below the label above it, and the first label is inset
        // stdGap / 2 (5 px) from the left edge.
        int stdGap = 10;
        JLabel walletLabel = new JLabel(I18n.getMessage("DepozytyUzupelnPanel.wallet"));
        p.add(walletLabel);
        l.putConstraint(SpringLayout.NORTH, walletLabel, stdGap , SpringLayout.NORTH, p);
        l.putConstraint(SpringLayout.WEST, walletLabel, stdGap / 2 , SpringLayout.WEST, p);
        // The combo is not editable, so only listed wallets can be chosen, and at most 4 rows show
        // at once; WalletRenderer displays each wallet's name, or an empty string for null.
        walletCombo = new PopupComboBox(new ItemListModel());
        walletCombo.setMaximumRowCount(4);
        walletCombo.setEditable(false);
        walletCombo.setRenderer(new WalletRenderer(this));
        p.add(walletCombo);
        // The combo is centred on its label and spans x = 150 to x = 275 from the panel's west
        // edge, which makes it 125 px wide; x = 150 is the left edge that every later field lines
        // up with.
        l.putConstraint(SpringLayout.VERTICAL_CENTER, walletCombo , 0, SpringLayout.VERTICAL_CENTER, walletLabel);
        l.putConstraint(SpringLayout.WEST, walletCombo , 150, SpringLayout.WEST, p);
        l.putConstraint(SpringLayout.EAST, walletCombo , 275, SpringLayout.WEST, p);

        JLabel transferTitleLabel = new JLabel(I18n.getMessage("DepozytyUzupelnPanel.transferTitle"));
        p.add(transferTitleLabel);
        l.putConstraint(SpringLayout.NORTH, transferTitleLabel, stdGap , SpringLayout.SOUTH, walletLabel);
        l.putConstraint(SpringLayout.WEST, transferTitleLabel, 0 , SpringLayout.WEST, walletLabel);

        // The area asks for 3 rows by 20 columns and cannot be edited, so its text only ever comes
        // from the model label through the dialog's populateForm.
        transferArea = new JTextArea(3, 20);
        transferArea.setEditable(false);
        JScrollPane transferTitleField = new JScrollPane(transferArea);
        p.add(transferTitleField);
        l.putConstraint(SpringLayout.NORTH, transferTitleField, 0 , SpringLayout.NORTH, transferTitleLabel);
        // Pinning the bottom 60 px above the panel's bottom lets the area grow with the dialog
        // height while leaving room for the two amount rows underneath it.
        l.putConstraint(SpringLayout.SOUTH, transferTitleField, -60, SpringLayout.SOUTH, p);
        l.putConstraint(SpringLayout.WEST, transferTitleField, 0 , SpringLayout.WEST, walletCombo);
        l.putConstraint(SpringLayout.EAST, transferTitleField, -5 , SpringLayout.EAST, p);

        JLabel availbleCashLbl = new JLabel(I18n.getMessage("DepozytyUzupelnPanel.avalalaibleCash"));
        p.add(availbleCashLbl);
        l.putConstraint(SpringLayout.NORTH, availbleCashLbl, stdGap , SpringLayout.SOUTH, transferTitleField);
        l.putConstraint(SpringLayout.WEST, availbleCashLbl, 0 , SpringLayout.WEST, transferTitleLabel);
        // Available cash spans x = 150 to x = 290; the missing deposit field below it uses the
        // same span.
        availableCash = new DecimalFieldButton(null, false);
        p.add(availableCash);
        l.putConstraint(SpringLayout.VERTICAL_CENTER, availableCash , 0, SpringLayout.VERTICAL_CENTER, availbleCashLbl);
        l.putConstraint(SpringLayout.WEST, availableCash , 0, SpringLayout.WEST, walletCombo);
        l.putConstraint(SpringLayout.EAST, availableCash , 290, SpringLayout.WEST, p);

        JLabel missingFundsLlb = new JLabel(I18n.getMessage("DepozytyUzupelnPanel.missingDeposit"));
        p.add(missingFundsLlb);
        l.putConstraint(SpringLayout.NORTH, missingFundsLlb, stdGap , SpringLayout.SOUTH, availbleCashLbl);
        l.putConstraint(SpringLayout.WEST, missingFundsLlb, 0 , SpringLayout.WEST, transferTitleLabel);
        missingDeposit = new DecimalFieldButton(null, false);
        p.add(missingDeposit);
        l.putConstraint(SpringLayout.VERTICAL_CENTER, missingDeposit , 0, SpringLayout.VERTICAL_CENTER, missingFundsLlb);
        l.putConstraint(SpringLayout.WEST, missingDeposit , 0, SpringLayout.WEST, walletCombo);
        l.putConstraint(SpringLayout.EAST, missingDeposit , 290, SpringLayout.WEST, p);

        JLabel limitAdjustLbl = new JLabel(I18n.getMessage("DepozytyUzupelnPanel.amountTransfer"));
        p.add(limitAdjustLbl);
        // The amount label shares its top edge with the available cash label, forming a right-hand
        // column that runs from 250 px to 10 px left of the panel's east edge.
        l.putConstraint(SpringLayout.NORTH, limitAdjustLbl, 0 , SpringLayout.NORTH, availbleCashLbl);
        l.putConstraint(SpringLayout.WEST, limitAdjustLbl, -250 , SpringLayout.EAST, p);
        l.putConstraint(SpringLayout.EAST, limitAdjustLbl, -10 , SpringLayout.EAST, p);
        amountTransfer = new NumericField(true);
        p.add(amountTransfer);
        amountTransfer.setHorizontalAlignment(SwingConstants.RIGHT);
        l.putConstraint(SpringLayout.VERTICAL_CENTER, amountTransfer, 0 , SpringLayout.VERTICAL_CENTER, limitAdjustLbl);
        // The amount field is 110 px wide and its right edge is flush with the title area, so it
        // ends 5 px inside the panel; its text is right-aligned.
        l.putConstraint(SpringLayout.WEST, amountTransfer, -110 , SpringLayout.EAST, transferTitleField);
        l.putConstraint(SpringLayout.EAST, amountTransfer, 0 , SpringLayout.EAST, transferTitleField);

        return p;
    }

    /**
     * @return no title
     */
    @Override
    protected String getTitle() {
        // The dialog's title comes from the message the DepositTopUpDialog constructor passes, not
        // from this method.
        return null;
    }

    /**
     * @return the walletCombo
     */
    public PopupComboBox getWalletCombo() {
        // Each getter returns the live widget rather than its value, so changes made by callers
        // show up on screen directly.
        return walletCombo;
    }

    /**
     * @return the transferArea
     */
    public JTextArea getTransferArea() {
        return transferArea;
    }

    /**
     * @return the availableCash
     */
    public DecimalFieldButton getAvailableCash() {
        return availableCash;
    }

    /**
     * @return the amountTransfer
     */
    public NumericField getAmountTransfer() {
        return amountTransfer;
    }

    /**
     * @return the missingDeposit
     */
    public DecimalFieldButton getMissingDeposit() {
        return missingDeposit;
    }
}
