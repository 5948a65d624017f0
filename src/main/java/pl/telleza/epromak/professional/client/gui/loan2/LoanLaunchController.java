/*
 * Builds and wires the loan tranche launch dialog. It keeps the credit agreement passed at
 * construction and creates a model seeded with it. It opens a LoanLaunchWindow at the initial
 * bounds over the owner component. It then attaches the amount key listener and the Max, Confirm
 * and Clear actions to the panel's controls. The framework's untyped hooks cast their arguments
 * and forward them to the typed methods, several of which are empty.
 */
package pl.telleza.epromak.professional.client.gui.loan2;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.JComponent;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class LoanLaunchController
        extends
        WindowController<LoanLaunchWindow, LoanLaunchModel> {

    private UmowaKredytowaDTO agreement;

    public LoanLaunchController(Rectangle initialBounds,
            UmowaKredytowaDTO agreement, Component owner) {
        super(initialBounds);
        this.agreement = agreement;
        // component is an inherited field. createWindow passes it to the window, which casts it to
        // java.awt.Window, so the owner must be a Window.
        this.component = owner;
    }

    /**
     * Every getDialogPanel result is cast to LoanLaunchPanel, so this relies on the window
     * building that panel type. The key listener receives the data field as it stands when this
     * runs.
     */
    public void bindListeners(LoanLaunchWindow window) {
        ((LoanLaunchPanel) window.getDialogPanel()).getTrancheButton()
                .getTextField()
                .addKeyListener(new AmountKeyListener(window, (LoanLaunchModel) data, this));
        ((LoanLaunchPanel) window.getDialogPanel()).getMaxButton()
                .addActionListener(new MaxAmountAction(this));
        ((LoanLaunchPanel) window.getDialogPanel()).getDownloadButton()
                .addActionListener(new ConfirmLaunchAction(this));
        ((LoanLaunchPanel) window.getDialogPanel()).getExtraButton2()
                .addActionListener(new ClearAmountAction(this));
    }

    /**
     * type, props and openedFrom are ignored. The bounds and owner come from the controller's own
     * fields.
     */
    public LoanLaunchWindow createWindow(int type, Properties props,
            JComponent openedFrom) {
        return new LoanLaunchWindow(bounds, component);
    }

    /**
     * Each call makes a fresh model with a null amount that refers to the same agreement object
     * given to the constructor.
     */
    public LoanLaunchModel createModel() {
        LoanLaunchModel model = new LoanLaunchModel();
        model.setAgreement(agreement);
        return model;
    }

    public void onShow(LoanLaunchWindow window, LoanLaunchModel model) {
    }

    public void onPrepare(LoanLaunchModel model) {
    }

    public void onRefresh(LoanLaunchModel model) {
    }

    /**
     * The framework hooks below only delegate to the typed methods above.
     */
    @Override
    public AbstractFormDialog newWindow(int type, Properties props,
            JComponent openedFrom) {
        return createWindow(type, props, openedFrom);
    }

    @Override
    public Object createData() {
        return createModel();
    }

    @Override
    public void onEvent(AbstractFormDialog window, Object model) {
        onShow((LoanLaunchWindow) window, (LoanLaunchModel) model);
    }

    @Override
    public void setupView(Object window) {
        bindListeners((LoanLaunchWindow) window);
    }

    @Override
    public void loadData(Object model) {
        onPrepare((LoanLaunchModel) model);
    }

    @Override
    public void release(Object model) {
        onRefresh((LoanLaunchModel) model);
    }
}
