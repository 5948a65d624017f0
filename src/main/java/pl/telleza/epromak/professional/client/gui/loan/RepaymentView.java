package pl.telleza.epromak.professional.client.gui.loan;

import java.awt.Rectangle;
import java.awt.Window;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Every accessor re-fetches the panel through getDialogPanel() and casts it to LoanRepaymentPanel,
 * so createDialogPanel must keep returning that type.
 */
class RepaymentView extends AbstractFormDialog {

    /**
     * Static and mutable, so a change applies to every repayment dialog sized afterwards.
     */
    protected static int baseHeight = 400;
    protected static int baseWidth = 345;
    /**
     * Read once in the constructor. It decides both the panel layout and the dialog height.
     */
    private boolean showTypeAMode;

    /**
     * Konstruktor tworzący okno dialogowe spłaty kredytu.
     * 
     * @param position położenie okna
     * @param dialogOwner okno nadrzędne
     */
    public RepaymentView(Rectangle position, Window dialogOwner) {
        super(position.getLocation(), I18n.getMessage(
                "SplataKredytuView.title"),
                dialogOwner);

        setOwner(dialogOwner);

        // read application settings to determine 
        // if type A loan settlement is accepted 
        showTypeAMode = WindowManager.getInstance().context
                .getContext()
                .getSystemContext()
                .getParametryAplikacji()
                .isPokazTrybSplatyDlaKredytuTypuA();
    }

    /**
     * The amount is always copied from the field. The close flag is copied only when the panel
     * has the repayment group; otherwise the model keeps its previous value.
     */
    public void readFormValues(LoanRepaymentModel data) {

        data.setAmount(((LoanRepaymentPanel) getDialogPanel()).getRepayAmountButton().getField().getDecimal());

        // read optional group
        if (((LoanRepaymentPanel) getDialogPanel()).getRepaymentGroup() != null) {
            // Selecting the close radio stores true. Any other state, including the repayment
            // radio, stores false.
            data.setClose(((LoanRepaymentPanel) getDialogPanel()).getCloseRadio().isSelected());
        }
    }

    /**
     * The repayment figures are written only when getRepayment() is non-null. Fields the panel may
     * not create are null-checked. Agreement data is written unconditionally, so getAgreement()
     * must be set.
     */
    public void writeModelToForm(LoanRepaymentModel model) {

        if (model.getRepayment() != null) {
            
            // dostępne środki
            ((LoanRepaymentPanel) getDialogPanel()).getAvailableCashButton()
                    .getField().setAmount(
                    model.getRepayment().getDostepneSrodki());

            // istniejące inne zobowiązania
            if (((LoanRepaymentPanel) getDialogPanel()).getOtherLiabilitiesButton() != null) {
            ((LoanRepaymentPanel) getDialogPanel()).getOtherLiabilitiesButton()
                        .getField().setAmount(
                        model.getRepayment().getInneZobowiazania());
            }

            // razem do spłaty
            ((LoanRepaymentPanel) getDialogPanel()).getTotalRepaymentButton()
                    .getField().setAmount(
                    model.getRepayment().getRazemDoSplaty());

            // odsetki bieżące
            if (((LoanRepaymentPanel) getDialogPanel()).getInterestCurrentButton() != null) {
                ((LoanRepaymentPanel) getDialogPanel()).getInterestCurrentButton()
                        .getField().setAmount(
                        model.getRepayment().getOdsetkiBiezace());
            }

            // odsetki wymagane
            if (((LoanRepaymentPanel) getDialogPanel()).getInterestRequiredButton() != null) {
                ((LoanRepaymentPanel) getDialogPanel()).getInterestRequiredButton()
                        .getField().setAmount(
                        model.getRepayment().getOdsetkiWymagane());
            }

            // kwota do spłaty   
            ((LoanRepaymentPanel) getDialogPanel()).getTotalRepaymentButton()
                    .getField().setAmount(
                    model.getRepayment().getRazemDoSplaty());
        }

        // kwota udzielonego kredytu
        ((LoanRepaymentPanel) getDialogPanel()).getLoanAmountButton()
                .getField().setAmount(
                model.getAgreement().getKwotaKredytu());


        // kwota, którą zamierzamy spłacić
        ((LoanRepaymentPanel) getDialogPanel()).getRepayAmountButton().getField().setAmount(model.getAmount());
        
        // oznaczenie umowy i typ kredytu
        ((LoanRepaymentPanel) getDialogPanel()).getAgreementField().setText(model.getAgreement().getOznaczenieUmowy());
        ((LoanRepaymentPanel) getDialogPanel()).getLoanTypeField().setValue(model.getAgreement().getTyp());        
        
        // zaangażowanie 
        ((LoanRepaymentPanel) getDialogPanel()).getLoanChargeButton().getField().setAmount(model.getAgreement().getZaangazowanie());

        // ustaw status przycisków opcji tylko jeśli są dostępne
        if (model.isEnabled()) {
            // Radio selection follows isClose() only when the model allows the options.
            // Otherwise the current selection is left as it is.
            if (model.isClose()) {
                ((LoanRepaymentPanel) getDialogPanel()).getCloseRadio().setSelected(true);
            } else {
                ((LoanRepaymentPanel) getDialogPanel()).getRepaymentRadio().setSelected(true);
            }
        }
    }

    public void updateSubmitEnabled(LoanRepaymentModel model) {

        // kwota musi być dodatnia i nie większa od dostępnych środków oraz kwoty do spłaty
        boolean enableSubmit = false;

        // Submit requires 0 < amount <= both available funds and the total due. Example: with
        // available 500 and total 800, 500 passes while 0 and 500.01 fail. compareTo ignores
        // scale, so 100.0 equals 100.00. A null amount stops the check before getRepayment() is
        // read, but a non-null amount needs getRepayment() set.
        if (model.getAmount() != null
                && model.getAmount().compareTo(BigDecimal.ZERO) > 0
                && model.getAmount().compareTo(model.getRepayment().getDostepneSrodki()) <= 0
                && model.getAmount().compareTo(model.getRepayment().getRazemDoSplaty()) <= 0
                ) {
            enableSubmit = true;
        }

        ((LoanRepaymentPanel) getDialogPanel()).getConfirmButton().setEnabled(enableSubmit);
    }

    @Override
    protected java.awt.Dimension getDialogSize() {
        // Example: type A mode hidden gives 400 - 100 = 300 pixels high. The width is always 345.
        int height = baseHeight;
        if (!showTypeAMode) {
            height -= 100;
        }
        return (new java.awt.Dimension(baseWidth, height));
    }

    protected LoanRepaymentPanel applyOwnerState() {
        // The default currency is read from the session each time a panel is built.
        String currencyId = WindowManager.getInstance().context
                .getContext().getSystemContext().getDomyslnaWaluta();

        return new LoanRepaymentPanel(showTypeAMode, currencyId);
    }

    @Override
    public void loadData(Object modelWrapper) {
        writeModelToForm((LoanRepaymentModel) modelWrapper);
    }

    @Override
    protected javax.swing.JPanel createDialogPanel() {
        // Zwraca panel z polami formularza
        return applyOwnerState();
    }

    @Override
    public void endAction(Object modelWrapper) {
        updateSubmitEnabled((LoanRepaymentModel) modelWrapper);
    }

    /**
     * Zbiera dane z interfejsu do modelu.
     * 
     * @param modelWrapper obiekt koncentrujący dane modelu
     */
    @Override
    public void beginAction(Object modelWrapper) {
        readFormValues((LoanRepaymentModel) modelWrapper);
    }
}
