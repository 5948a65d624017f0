/*
 * Keeps the deposit model in step with the amount field. Each key release parses the field into
 * the model's sellLimit and refreshes the dialog's buttons. Enter repopulates the form and, if the
 * send button ends up enabled, submits through a new SubmitActionListener on the controller.
 */
package pl.telleza.epromak.professional.client.gui.deposit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.NumericField;

public class DepositKeyListener extends KeyAdapter {

    private DepositModel model;

    private DepositTopUpDialog dialog;
    
    private DepositTopUpController controller;

    public DepositKeyListener(DepositTopUpDialog dialog, DepositModel model, DepositTopUpController controller) {
        super();
        this.dialog = dialog;
        this.model = model;
        this.controller = controller;
    }

    @Override
    public void keyReleased(KeyEvent ke) {

        String s = ((NumericField) ke.getSource()).getText();
        BigDecimal sellLimit = null;

        // Empty or null text sets sellLimit to null.
        if (s != null && !s.isEmpty()) {
            // new BigDecimal throws NumberFormatException for text that is not a plain number, for
            // example a lone minus sign, and the model is then left unchanged.
            sellLimit = new BigDecimal(s);
        }

        this.model.setSellLimit(sellLimit);
        this.dialog.updateButtonStates(this.model);
    }
    
    @Override
    public void keyTyped(KeyEvent e) {
        
        char keyChar = e.getKeyChar();
        
        // On Enter the amount field is disabled from before populateForm until after any submit
        // returns. The submit depends on the button state that updateButtonStates has just set.
        if(keyChar == '\n') {
            
            ((DepositTopUpPanel) this.dialog.getDialogPanel()).getAmountTransfer().setEnabled(false);
            this.dialog.populateForm(this.model);
            this.dialog.updateButtonStates(this.model);
            if (((DepositTopUpPanel) this.dialog.getDialogPanel()).getSendButton().isEnabled()) {
                new SubmitActionListener(this.controller).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "z palca"));
            }
            ((DepositTopUpPanel) this.dialog.getDialogPanel()).getAmountTransfer().setEnabled(true);
        }
    }
    

}
