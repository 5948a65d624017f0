/*
 * Keeps the loan repayment model in step with the amount field. Each key release parses the field
 * into the model amount and refreshes the submit state. Enter writes the model back to the form
 * and, if the download button is enabled, runs the repayment action directly.
 */
package pl.telleza.epromak.professional.client.gui.loan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.NumericField;

public class AmountKeyListener extends KeyAdapter {

	private RepaymentView view;
	private LoanRepaymentModel model;
	private LoanRepaymentController controller;
    private boolean blockingActionListener;
	
	public AmountKeyListener(RepaymentView view, LoanRepaymentModel model, LoanRepaymentController controller) {
		this.view = view;
		this.model = model;
		this.controller = controller;
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		String text = ((NumericField)e.getSource()).getText();
        BigDecimal value = null;
        // new BigDecimal throws NumberFormatException for text that is not a decimal, empty text
        // included.
        if (text != null) 
        	value = new BigDecimal(text);
        model.setAmount(value);
        view.updateSubmitEnabled(model);
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
	    if (e.getKeyChar() == KeyEvent.VK_ENTER && !blockingActionListener) {
	        // While the repayment action runs, the flag makes a further Enter be ignored rather
	        // than start the action again.
	        blockingActionListener = true;
		    view.writeModelToForm(model);
		    view.updateSubmitEnabled(model);
		    if (((LoanRepaymentPanel)view.getDialogPanel()).getDownloadButton().isEnabled())
		        new RepaymentActionListener(controller).actionPerformed(new ActionEvent(this, 1001, "z palca"));
            blockingActionListener = false;
	    }
	}
}
