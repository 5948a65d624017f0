/*
 * Ties the liabilities dialog to the window framework for one FundsController, with the framework
 * hooks at the end mapped onto typed methods. setupView attaches the four button actions,
 * attachWindow stores the window and data, and loadData runs LiabilitiesLoadTask and blocks until
 * its latch is released. The FundsController is shared: its data category is switched here, the
 * load task reads its currency and the detail actions reopen windows on it.
 */
package pl.telleza.epromak.professional.client.gui.liabilities;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsData;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsKind;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class LiabilitiesController extends WindowController<LiabilitiesDialog, LiabilitiesData> {
    /**
     * Package-private so LiabilitiesLoadTask can read the currency from it. getModel hands this
     * same instance to the actions and their close callbacks.
     */
    FundsController model;
    /**
     * Read once from the application parameters. It fixes whether the dialog shows the credit row
     * and how tall the dialog is.
     */
    private boolean readCreditLiabilities;

    /**
     * As a side effect on that shared object, the constructor switches the category of the passed
     * FundsController's data to ZOBOWIAZANIA.
     */
    public LiabilitiesController(FundsController model) {
        this.model = model;
        ((FundsData) model.getData()).setCategory(FundsKind.ZOBOWIAZANIA);
        this.readCreditLiabilities = WindowManager.getInstance().getContext().getContext().getSystemContext()
                .getParametryAplikacji().isCzytajZobowiazaniaKredytowe();
    }

    /**
     * getDialogPanel() is called for each button, so all four listeners must end up on the same
     * panel instance for the buttons to respond.
     */
    public void bindActions(LiabilitiesDialog view) {
        ((LiabilitiesPanel) view.getDialogPanel()).getCompleteDepositButton()
                .addActionListener(new CompleteDepositAction(this));
        ((LiabilitiesPanel) view.getDialogPanel()).getPayButton().addActionListener(new PayOtpAction(this));
        ((LiabilitiesPanel) view.getDialogPanel()).getAdvancedLeftButton().addActionListener(new DepositDetailsAction(this));
        ((LiabilitiesPanel) view.getDialogPanel()).getAdvancedRightButton().addActionListener(new CreditDetailsAction(this));
    }

    public LiabilitiesDialog createView(int actionId, Properties requestOutput, JComponent owner) {
        // Only the credit flag and the funds currency shape the dialog; actionId, requestOutput
        // and owner are ignored.
        return new LiabilitiesDialog(this.readCreditLiabilities, this.model.getCurrency());
    }

    public LiabilitiesData createModel() {
        return new LiabilitiesData();
    }

    public void attach(LiabilitiesDialog view, LiabilitiesData data) {
        // LiabilitiesLoadTask reads window directly, so load relies on this having run first.
        this.window = view;
        this.data = data;
    }

    public void release(LiabilitiesDialog view, LiabilitiesData data) {
    }

    public FundsController getModel() {
        return model;
    }

    public void onLoaded(LiabilitiesData data) {
    }

    public void load(LiabilitiesData data) {
        final CountDownLatch latch = new CountDownLatch(1);
        final LiabilitiesLoadTask task = new LiabilitiesLoadTask(this, data);
        task.start(latch);
        try {
            // Blocks the calling thread until the latch is counted down, which is left to the
            // task; if that never happens, load never returns.
            latch.await();
        } catch (final InterruptedException e) {
            // An interrupt ends the wait early: the trace is printed and load returns normally,
            // with data possibly not yet filled.
            e.printStackTrace();
        }
    }

    /**
     * The framework hooks below only delegate to the typed methods above.
     */
    @Override
    public AbstractFormDialog newWindow(int actionId, Properties requestOutput, JComponent owner) {
        return createView(actionId, requestOutput, owner);
    }

    @Override
    public Object createData() {
        return createModel();
    }

    @Override
    public void attachWindow(AbstractFormDialog view, Object data) {
        attach((LiabilitiesDialog) view, (LiabilitiesData) data);
    }

    @Override
    public void onEvent(AbstractFormDialog view, Object data) {
        release((LiabilitiesDialog) view, (LiabilitiesData) data);
    }

    @Override
    public void setupView(Object view) {
        bindActions((LiabilitiesDialog) view);
    }

    @Override
    public void loadData(Object data) {
        load((LiabilitiesData) data);
    }

    @Override
    public void release(Object data) {
        // The names cross over here: release(Object) calls onLoaded, while onEvent calls
        // release(view, data), and both targets are empty.
        onLoaded((LiabilitiesData) data);
    }
}
