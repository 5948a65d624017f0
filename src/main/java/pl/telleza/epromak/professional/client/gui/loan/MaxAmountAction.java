/*
 * Sets the repayment amount to the largest allowed value: handleAction takes the lower of the
 * total due and the available funds from the loaded repayment figures. The view update and submit
 * refresh follow in afterAction.
 */
package pl.telleza.epromak.professional.client.gui.loan;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;

public class MaxAmountAction extends ActionTemplate<RepaymentView, LoanRepaymentModel> {

	public MaxAmountAction(LoanRepaymentController controller) {
		super(controller);
	}

	@Override
	protected void beforeAction(RepaymentView view, LoanRepaymentModel model) {		
	}

	@Override
	protected void handleAction(LoanRepaymentModel model, ActionEvent e) {
		BigDecimal amount = model.getRepayment().getRazemDoSplaty();
		// A total due of 1200 with 800 available gives 800; a total of 300 with 800 available
		// gives 300, and equal values keep the total. A repayment that has not been loaded yet
		// throws NullPointerException here.
		if (amount.compareTo(model.getRepayment().getDostepneSrodki()) > 0) {
			amount = model.getRepayment().getDostepneSrodki();
		}
		model.setAmount(amount);
	}

	@Override
	protected void afterAction(RepaymentView view, LoanRepaymentModel model) {
		// The amount field shows the new amount, and the submit state is refreshed for it.
		((LoanRepaymentPanel) view.getDialogPanel()).getRepayAmountButton().getField().setAmount(model.getAmount());
		view.updateSubmitEnabled(model);
	}

	@Override
	protected void onError(RepaymentView view, LoanRepaymentModel model, Throwable t) {
	}
	
}
