/*
 * Shows the launch dialog and moves data between the model and the panel. fillView copies the
 * agreement's figures, designation and type, plus the current amount, into the fields. readAmount
 * copies the tranche field's decimal back into the model. updateConfirmButton enables Confirm only
 * for an amount above zero and no greater than the available credit. The panel gets the system
 * default currency, and the untyped framework hooks cast their arguments and forward them to these
 * methods.
 */
package pl.telleza.epromak.professional.client.gui.loan2;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

public class LoanLaunchWindow extends AbstractFormDialog<LoanLaunchModel> {

    protected static int height = 225;

    protected static int width = 440;

    public LoanLaunchWindow(Rectangle bounds, Component openedFrom) {
        // Only the location of bounds is used; the size comes from getDialogSize. openedFrom is
        // cast to Window, so it must be one.
        super(bounds.getLocation(), I18n
                .getMessage("UruchomKredytView.title"), (Window) openedFrom);
        setOwner(openedFrom);
    }

    public void readAmount(LoanLaunchModel model) {
        model.setAmount(((LoanLaunchPanel) getDialogPanel()).getTrancheButton()
                .getTextField().getDecimal());
    }

    /**
     * Needs a non-null agreement. The type is turned into text with + "", so a null type shows as
     * null.
     */
    public void fillView(LoanLaunchModel model) {
        ((LoanLaunchPanel) getDialogPanel()).getAvailableButton()
                .getTextField()
                .setNumberValue(model.getAgreement().getDostepnyKredyt());
        ((LoanLaunchPanel) getDialogPanel()).getLoanAmountButton()
                .getTextField()
                .setNumberValue(model.getAgreement().getKwotaKredytu());
        ((LoanLaunchPanel) getDialogPanel()).getAgreementField().setText(
                model.getAgreement().getOznaczenieUmowy());
        ((LoanLaunchPanel) getDialogPanel()).getLoanTypeField().setText(
                model.getAgreement().getTyp() + "");
        ((LoanLaunchPanel) getDialogPanel()).getTrancheButton()
                .getTextField().setNumberValue(model.getAmount());
    }

    public void updateConfirmButton(LoanLaunchModel model) {
        boolean isEnabled = false;
        // Example with available credit 1000: amounts 0 and 1000.01 disable Confirm, while 0.01
        // and exactly 1000 enable it. A null amount disables it. compareTo ignores scale, so
        // 1000.00 counts as equal to 1000.
        if (model.getAmount() != null
                && (model.getAmount().compareTo(BigDecimal.ZERO) > 0 && model
                        .getAmount().compareTo(
                                model.getAgreement().getDostepnyKredyt()) <= 0)) {
            isEnabled = true;
        }
        ((LoanLaunchPanel) getDialogPanel()).getDownloadButton().setEnabled(
                isEnabled);
    }

    @Override
    protected java.awt.Dimension getDialogSize() {
        return new java.awt.Dimension(width, height);
    }

    protected LoanLaunchPanel applyOwnerState() {
        // The currency code is read from the shared WindowManager context each time a panel is
        // built.
        final String currencyCode = WindowManager.getInstance().context
                .getContext().getSystemContext()
                .getDomyslnaWaluta();
        return new LoanLaunchPanel(currencyCode);
    }

    /**
     * The framework hooks below only delegate to the typed methods above.
     */
    @Override
    protected javax.swing.JPanel createDialogPanel() {
        return applyOwnerState();
    }

    @Override
    public void loadData(Object model) {
        fillView((LoanLaunchModel) model);
    }

    @Override
    public void beginAction(Object model) {
        readAmount((LoanLaunchModel) model);
    }

    @Override
    public void endAction(Object model) {
        updateConfirmButton((LoanLaunchModel) model);
    }
}
