/*
 * Drives the window that shows funds available for orders, in the currency of a parent
 * FundsController. Building it switches the parent's FundsData category to DOSTEPNE_DLA_ZLECEN and
 * fixes the settlement days at 2 or 3 from the application parameters. loadData starts
 * SrodkiLoadTask and blocks on a latch until it finishes. That task fills the model and hides the
 * D+3 row when the setting is 2. The right button closes this window and opens the receivables
 * details window.
 */
package pl.telleza.epromak.professional.client.gui.dostepne_srodki;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsData;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsKind;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class DostepneSrodkiController extends WindowController<SrodkiDialog, SrodkiData> {
    
    /**
     * Package-visible so that SrodkiLoadTask can read the currency for its service call.
     */
    FundsController parent;
    
    public DostepneSrodkiController(FundsController parent) {
        this.parent = parent;
        ((FundsData) this.parent.getData()).setCategory(FundsKind.DOSTEPNE_DLA_ZLECEN);
        // Any configured value of 3 or more gives 3; anything lower gives 2. Example: 5 gives 3,
        // and 1 gives 2. The field has no initializer, so the value set here is kept even though
        // it is declared after the constructor.
        if (WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().getLiczbaDniRozliczeniaNaleznosci() >= 3) {
            settlementDays = 3;
        } else {
            settlementDays = 2;
        }
    }
    
    // settlement period in days: 3 when configured so, otherwise 2
    int settlementDays;
    
    /**
     * Looks the panel up through getWindow() rather than its argument, so the window must already
     * be attached.
     */
    public void bindListeners(SrodkiDialog dialog) {
        SrodkiPanel panel = (SrodkiPanel) getWindow().getDialogPanel();
        panel.getAdvancedRightButton().addActionListener(new OpenReceivablesDetailsListener(this));
    }
    
    /**
     * The left button is disabled at creation and gets no listener in bindListeners.
     */
    public SrodkiDialog createView(int viewKind, Properties props, JComponent focusComponent) {
        SrodkiDialog view = new SrodkiDialog(parent.getCurrency());
        ((SrodkiPanel) view.getDialogPanel()).getAdvancedLeftButton().setEnabled(false);
        view.setOwnerBlockingEnabled(isOwnerBlockingEnabled());
        return view;
    }
    
    public SrodkiData createModel() {
        return new SrodkiData();
    }
    
    public void bindViewModel(SrodkiDialog window, SrodkiData data) {
    }
    
    /**
     * Loads the data from the server.
     * 
     * @param data
     *            new data model of the window
     */
    public void loadData(final SrodkiData data) {
        // start receives the latch, and await has no timeout. An interrupt prints the trace and
        // returns whatever the model holds at that point.
        CountDownLatch done = new CountDownLatch(1);
        new SrodkiLoadTask(this, data).start(done);
        try {
            done.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    public FundsController getParentWindow() {
        return parent;
    }
    
    public void onModelChanged(SrodkiData data) {
    }
    

    /**
     * The framework hooks below only delegate to the typed methods above.
     */
    @Override
    public AbstractFormDialog newWindow(int viewKind, Properties props, JComponent focusComponent) {
        return createView(viewKind, props, focusComponent);
    }
    
    @Override
    public Object createData() {
        return createModel();
    }
    
    @Override
    public void onEvent(AbstractFormDialog window, Object data) {
        bindViewModel((SrodkiDialog) window, (SrodkiData) data);
    }
    
    @Override
    public void setupView(Object dialog) {
        bindListeners((SrodkiDialog) dialog);
    }
    
    @Override
    public void loadData(Object data) {
        loadData((SrodkiData) data);
    }
    
    @Override
    public void release(Object data) {
        onModelChanged((SrodkiData) data);
    }
}
