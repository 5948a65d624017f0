package pl.telleza.epromak.professional.client.gui.deposit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.math.BigDecimal;

import javax.swing.JPanel;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;

/**
 * Dialog for topping up the security deposit of a wallet.
 *
 */
@SuppressWarnings("serial")
public class DepositTopUpDialog extends AbstractFormDialog {

    /**
     * The size is static, so changing it affects every instance of this dialog. getDialogSize
     * turns it into 600 x 250.
     */
    protected static int height = 250;
    protected static int width = 600;

    /**
     * @param location dialog location
     * @param owner window owning this dialog
     */
    public DepositTopUpDialog(Point location, Component owner) {
        super(location, I18n.getMessage("DepozytyUzupelnPanel.title"), (Window) owner);
    }

    /**
     * Creates the form panel
     * @return newly instantiated panel
     */
    @Override
    protected JPanel createDialogPanel() {
        // A new panel is created on every call. applyOwnerState is where a subclass can supply
        // another DepositTopUpPanel.
        return applyOwnerState();
    }

    /**
     * @return newly instantiated form panel
     */
    protected DepositTopUpPanel applyOwnerState() {
        return new DepositTopUpPanel();
    }

    @Override
    protected Dimension getDialogSize() {
        return new Dimension(width, height);
    }

    /**
     * Loads form data from model
     *
     * @param modelObj input model object
     */
    public void populateForm(DepositModel modelObj) {
        ((DepositTopUpPanel)getDialogPanel()).getMissingDeposit().getTextField().setNumberValue(modelObj.getFillAmount());
        ((DepositTopUpPanel)getDialogPanel()).getAvailableCash().getTextField().setNumberValue(modelObj.getBuyLimit());
        ((DepositTopUpPanel)getDialogPanel()).getTransferArea().setText(modelObj.getLabel());
        ((DepositTopUpPanel)getDialogPanel()).getAmountTransfer().setNumberValue(modelObj.getSellLimit());
        ((DepositTopUpPanel)getDialogPanel()).getWalletCombo().saveActionListeners();
        ((DepositTopUpPanel)getDialogPanel()).getWalletCombo().getTypedModel().setSelectedItem(modelObj.getPortfolio());
        ((DepositTopUpPanel)getDialogPanel()).getWalletCombo().restoreActionListeners();
    }

    /**
     * Sets values from panel fields into <code>DepositModel</code> model
     *
     * @param modelObj form model
     */
    public void readFormInto(DepositModel modelObj) {
        // Only the amount, the wallet and the title are read back. Missing deposit and available
        // cash stay as the model holds them. The wallet cast requires the combo items to be
        // PortfelDTO.
        modelObj.setSellLimit(((DepositTopUpPanel)getDialogPanel()).getAmountTransfer().getDecimal());
        modelObj.setPortfolio((PortfelDTO) ((DepositTopUpPanel)getDialogPanel()).getWalletCombo().getSelectedItem());
        modelObj.setLabel(((DepositTopUpPanel)getDialogPanel()).getTransferArea().getText());
    }

    /**
     * Decides buttons enable state accordingly
     * @param modelObj deposit top-up data displayed by this dialog
     */
    public void updateButtonStates(DepositModel modelObj) {
        boolean en = false;
        // Send is enabled only with a wallet selected, 0 < amount <= available cash, and a
        // positive missing deposit. Example: with 500 available and 120 missing, 300 enables it,
        // while 0 or 600 do not. The amount is not capped at the missing deposit.
        if (modelObj.getPortfolio() != null && modelObj.getSellLimit() != null
                && modelObj.getSellLimit().compareTo(BigDecimal.ZERO) > 0
                && modelObj.getBuyLimit() != null
                && modelObj.getSellLimit().compareTo(modelObj.getBuyLimit()) <= 0
                && DecimalUtil.isPositive(modelObj.getFillAmount())) {
            en = true;
        }
        ((DepositTopUpPanel)getDialogPanel()).getSendButton().setEnabled(en);

        // Clear is enabled as soon as a wallet, an amount or a non-blank title is present, which
        // are the three values ResetActionListener clears.
        en = false;
        if (modelObj.getPortfolio() != null) {
            en = true;
        }
        if (modelObj.getSellLimit() != null) {
            en = true;
        }
        if (!UtStringHelper.isBlank(modelObj.getLabel())) {
            en = true;
        }
        ((DepositTopUpPanel)getDialogPanel()).getExtraButton2().setEnabled(en);
    }

    /**
     * Loads data into the view (including view refresh)
     * @param data typed data object to be displayed
     */
    @Override
    public void loadData(Object data) {
        // The cast assumes the controller always passes a DepositModel; any other type fails with
        // ClassCastException.
        populateForm((DepositModel) data);
    }

    /**
     * Checks if current data enables the buttons
     * @param data data model displayed by the dialog
     */
    @Override
    public void endAction(Object data) {
        updateButtonStates((DepositModel) data);
    }

    /**
     * Reads data from widget to the model
     * @param data data model to be modified by the dialog content
     */
    @Override
    public void beginAction(Object data) {
        readFormInto((DepositModel) data);
    }
}
