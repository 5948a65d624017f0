/*
 * Shows a breakdown of blocked funds in a dialog whose layout depends on two flags and a currency
 * given at construction. The constructor stores these and then calls initialize with a localized
 * title. createDialogPanel builds a LockDetailsPanel from the same flags, and getDialogSize
 * shortens the dialog for each section the panel leaves out. loadData casts the incoming model to
 * BlockedFundsSummary and copies each of its amounts into the matching panel field. beginAction
 * and endAction forward to handlers whose bodies are empty.
 */
package pl.telleza.epromak.professional.client.gui.blokady;

import java.awt.Dimension;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

public class LockDetailsDialog extends AbstractFormDialog {
    
    private boolean hasCreditLocks;
    
    private boolean hasTransferLocks;
    
    private String currency;
    
    /**
     * Static and non-final, so a change here resizes every dialog created afterwards, not just one
     * instance.
     */
    protected static int baseHeight = 380;
    
    protected static int baseWidth = 330;
    
    public LockDetailsDialog(final boolean hasCredit, final boolean hasTransfer,
            final String tradeAsset) {
        this.hasCreditLocks = hasCredit;
        this.hasTransferLocks = hasTransfer;
        this.currency = tradeAsset;
        // Runs after the three fields are set, so any override reached from initialize already
        // sees the caller's flags and currency.
        this.initialize(I18n.getMessage("BlokadySzczegolyPanel.title"));
    }
    
    public void onOrderSelected(BlockedFundsSummary model) {
        // blank on purpose
    }
    
    /**
     * Method fillFields.
     * 
     * @param model
     *            BlockedFundsSummary
     */
    public void fillFields(BlockedFundsSummary model) {
        ((LockDetailsPanel) this.getDialogPanel()).getTransferLocks().getField().setValue(model
                .getBlockedUnderPayments());
        ((LockDetailsPanel) this.getDialogPanel()).getOrdersLock().getField().setValue(model
                .getBlockedUnderOrders());
        ((LockDetailsPanel) this.getDialogPanel()).getTotal().getField().setValue(model.getTotal());
        ((LockDetailsPanel) this.getDialogPanel()).getCreditLocks().getField()
                .setValue(model.getCreditCentreBlocked());
        ((LockDetailsPanel) this.getDialogPanel()).getOtherLocks().getField().setValue(
                model.getOtherBlocks());
        ((LockDetailsPanel) this.getDialogPanel()).getIncludingCash().getField().setValue(
                model.getCashBlocked());
        ((LockDetailsPanel) this.getDialogPanel()).getIncludingCredit().getField().setValue(
                model.getCreditBlocked());
        ((LockDetailsPanel) this.getDialogPanel()).getIncludingShortSale().getField().setValue(
                model.getShortSaleBlocked());
        ((LockDetailsPanel) this.getDialogPanel()).getIncludingReceivables().getField()
                .setValue(model.getReceivablesBlocked());
    }
    
    /**
     * Height drops by 35 for each hidden section while width stays at baseWidth. With both
     * sections shown the size is 330 by 380; with neither it is 330 by 310.
     */
    @Override
    protected Dimension getDialogSize() {
        int w = baseWidth;
        int h = baseHeight;
        if (!hasTransferLocks) {
            h = h - 35;
        }
        if (!hasCreditLocks) {
            h = h - 35;
        }
        
        return new Dimension(w, h);
    }
    
    /**
     * Creates the panel with lock details.
     * 
     * @return Panel
     */
    protected LockDetailsPanel applyOwnerState() {
        return new LockDetailsPanel(this.hasCreditLocks,
                this.hasTransferLocks, this.currency);
    }
    
    /**
     * Method onOrderCleared.
     * 
     * @param model
     *            BlockedFundsSummary
     */
    public void onOrderCleared(BlockedFundsSummary model) {
        // blank on purpose
    }
    
    /**
     * A model that is not a BlockedFundsSummary throws ClassCastException, and a null one fails
     * inside fillFields. Transfer and credit fields are filled even when hidden, since the panel
     * always creates them.
     */
    @Override
    public void loadData(Object modelObject) {
        fillFields((BlockedFundsSummary) modelObject);
    }
    
    @Override
    protected JPanel createDialogPanel() {
        return this.applyOwnerState();
    }
    
    @Override
    public void endAction(Object modelObject) {
        onOrderCleared((BlockedFundsSummary) modelObject);
    }
    
    @Override
    public void beginAction(Object modelObject) {
        onOrderSelected((BlockedFundsSummary) modelObject);
    }
}
