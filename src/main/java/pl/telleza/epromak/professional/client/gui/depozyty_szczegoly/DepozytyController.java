/*
 * Drives the security deposits window that is opened from a FundsController and uses that
 * controller's currency. Building it switches the parent's FundsData category to DEPOZYTY. The
 * framework hooks at the bottom cast their arguments and forward to the typed methods:
 * attachWindow stores the window and model, setupView wires the buttons, and loadData blocks on a
 * latch. While loadData waits, DepozytyLoadCallback fills the table from the stanServiceFacade
 * deposit call. The two advanced buttons close this window and open the blocked funds or
 * liabilities window for the same parent.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsData;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsKind;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class DepozytyController extends WindowController<DepozytySzczegPanel, DepozytyData> {
    
    /**
     * Supplies the currency for the view and is passed on as the parent of every window the
     * listeners open.
     */
    private FundsController parent;
    
    /**
     * The category change writes into the parent's shared data model as soon as the controller is
     * built, before any window exists.
     */
    public DepozytyController(FundsController parent) {
        this.parent = parent;
        ((FundsData) this.parent.getData()).setCategory(FundsKind.DEPOZYTY);
        
    }
    
    /**
     * Each cast assumes the dialog panel is a DepozytyPanel; the editor's button sits in the
     * table's fourth column, one per row.
     */
    public void bindListeners(DepozytySzczegPanel window) {
        ((DepozytyPanel) window.getDialogPanel()).getEditor().getButton().addActionListener(new DepozytDetailsAction(this));
        ((DepozytyPanel) window.getDialogPanel()).getAdvancedLeftButton().addActionListener(new OpenFundsListener(this));
        ((DepozytyPanel) window.getDialogPanel()).getAdvancedRightButton().addActionListener(new OpenDepozytyDetailsListener(this));
    }
    
    public DepozytySzczegPanel createView(int viewKind, Properties props, JComponent focusComponent) {
        DepozytySzczegPanel view = new DepozytySzczegPanel(parent.getCurrency());
        view.setOwnerBlockingEnabled(isOwnerBlockingEnabled());
        return view;
    }
    
    public DepozytyData createModel() {
        return new DepozytyData();
    }
    
    public void bindViewModel(DepozytySzczegPanel window, DepozytyData data) {
    }
    
    /**
     * The data argument is not used: the callback writes into the model stored by attachWindow.
     * await has no timeout, so this returns only after the callback counts down, or on interrupt,
     * when it prints the trace and returns.
     */
    public void loadData(final DepozytyData data) {
        CountDownLatch done = new CountDownLatch(1);
        ServiceLocator.stanServiceFacade.depozytZabezpieczajacy(new DepozytyLoadCallback(this, done));
        try {
            done.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    public FundsController getParentWindow() {
        return parent;
    }
    
    public void onModelChanged(DepozytyData data) {
    }

	/**
	 * Stores the window and model in the inherited fields that DepozytyLoadCallback reads. It is
	 * reached through attachWindow, which therefore has to run before loadData.
	 */
	public void unbindViewModel(DepozytySzczegPanel window, DepozytyData data) {
        this.window = window;
        this.data = data;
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
    public void attachWindow(AbstractFormDialog window, Object data) {
        unbindViewModel((DepozytySzczegPanel) window, (DepozytyData) data);
    }
    
    @Override
    public void onEvent(AbstractFormDialog window, Object data) {
        bindViewModel((DepozytySzczegPanel) window, (DepozytyData) data);
    }
    
    @Override
    public void setupView(Object window) {
        bindListeners((DepozytySzczegPanel) window);
    }
    
    @Override
    public void loadData(Object data) {
        loadData((DepozytyData) data);
    }
    
    @Override
    public void release(Object data) {
        onModelChanged((DepozytyData) data);
    }
}
