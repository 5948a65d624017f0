/*
 * Shows the liability amounts in a LiabilitiesPanel built with the same credit flag and currency
 * the dialog received, and sizes itself to whether the credit row is present. Framework callbacks
 * are routed to typed methods: loadData to fillFields, endAction to updatePayButton, and
 * beginAction to the empty onDataSet.
 */
package pl.telleza.epromak.professional.client.gui.liabilities;

import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

public class LiabilitiesDialog extends AbstractFormDialog {
    private boolean creditEnabled;
    private String currency;

    /**
     * Static and not final, so a change to either size affects every dialog of this class.
     */
    protected static int WIDTH = 330;
    protected static int HEIGHT = 310;

    public LiabilitiesDialog(boolean creditEnabled, String currency) {
        this.creditEnabled = creditEnabled;
        this.currency = currency;
        initialize(I18n.getMessage("ZobowSzczegPanel.title"));
    }

    @Override
    public void beginAction(Object data) {
        onDataSet((LiabilitiesData) data);
    }

    public void onDataSet(LiabilitiesData data) {
    }

    @Override
    public void loadData(Object data) {
        fillFields((LiabilitiesData) data);
    }

    /**
     * creditField is set even when the credit row is hidden; this works because the panel always
     * creates that field.
     */
    public void fillFields(LiabilitiesData data) {
        ((LiabilitiesPanel) this.getDialogPanel()).getDebitField().getTextField().setValue(data.getDebt());
        ((LiabilitiesPanel) this.getDialogPanel()).getDepositField().getTextField().setValue(data.getDepositToComplete());
        ((LiabilitiesPanel) this.getDialogPanel()).getUnpaidOtpField().getTextField().setValue(data.getUnpaidOtp());
        ((LiabilitiesPanel) this.getDialogPanel()).getPenaltyField().getTextField().setValue(data.getPenaltyInterest());
        ((LiabilitiesPanel) this.getDialogPanel()).getCreditField().getTextField().setValue(data.getCreditLiabilities());
        ((LiabilitiesPanel) this.getDialogPanel()).getTotalField().getTextField().setValue(data.getTotal());
    }

    @Override
    protected Dimension getDialogSize() {
        int height = HEIGHT;
        // Without the credit row the dialog is 25 shorter: 310 - 25 gives a size of 330 by 285.
        if (!this.creditEnabled) {
            height -= 25;
        }
        return new Dimension(WIDTH, height);
    }

    @Override
    protected JPanel createDialogPanel() {
        return applyOwnerState();
    }

    protected LiabilitiesPanel applyOwnerState() {
        return new LiabilitiesPanel(this.creditEnabled, this.currency);
    }

    @Override
    public void endAction(Object data) {
        updatePayButton((LiabilitiesData) data);
    }

    /**
     * Despite its name, this toggles the complete-deposit button: a deposit of 12.50 enables it,
     * while null, 0 or -3 disable it.
     */
    public void updatePayButton(LiabilitiesData data) {
        boolean depositAtlas = false;
        if (data.getDepositToComplete() != null && data.getDepositToComplete().compareTo(BigDecimal.ZERO) > 0) {
            depositAtlas = true;
        }
        ((LiabilitiesPanel) this.getDialogPanel()).getCompleteDepositButton().setEnabled(depositAtlas);
    }
}
