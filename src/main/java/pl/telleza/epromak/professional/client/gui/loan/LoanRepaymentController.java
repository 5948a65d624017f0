/*
 * Drives the loan repayment dialog through the window framework, whose overridden hooks only
 * forward to typed methods. createModel seeds the model with the agreement and an enabled flag
 * read from application parameters. bindView wires the max, amount, download and clear buttons,
 * and startLoad runs RepaymentLoadTask to fetch the repayment figures into that model.
 */
package pl.telleza.epromak.professional.client.gui.loan;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class LoanRepaymentController extends WindowController<RepaymentView, LoanRepaymentModel> {

	private UmowaKredytowaDTO agreement;

	public LoanRepaymentController(Rectangle bounds, UmowaKredytowaDTO agreement, Component parent) {
		super(bounds);
		this.agreement = agreement;
		// createView casts this parent to Window, so a parent of any other type fails there with
		// ClassCastException.
		this.component = parent;
	}

	/**
	 * The amount listener is given the inherited data field cast to the model and keeps that
	 * reference. If data is null here, the listener fails on the first key release, so the model
	 * must exist before the view is bound.
	 */
	public void bindView(RepaymentView view) {
		((LoanRepaymentPanel)view.getDialogPanel()).getMaxButton().addActionListener(new MaxAmountAction(this));

		((LoanRepaymentPanel)view.getDialogPanel()).getRepayAmountButton().getTextField().addKeyListener(new AmountKeyListener(view, (LoanRepaymentModel) data, this));
		((LoanRepaymentPanel)view.getDialogPanel()).getDownloadButton().addActionListener(new RepaymentActionListener(this));
		((LoanRepaymentPanel)view.getDialogPanel()).getExtraButton2().addActionListener(new RepaymentEditController(this));
	}

	/**
	 * mask, bindings and content are ignored; the view is built only from bounds and the parent
	 * window.
	 */
	public RepaymentView createView(int mask, Properties bindings, JComponent content) {
		return new RepaymentView(bounds, (Window)component);
	}

	public LoanRepaymentModel createModel() {
		LoanRepaymentModel m = new LoanRepaymentModel();
		m.setEnabled(WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().isPokazTrybSplatyDlaKredytuTypuA());
		m.setAgreement(agreement);
		return m;
	}

	public void startLoad(LoanRepaymentModel model) {
		// A fresh latch with a count of one is made for each load and handed to startAndWait.
		CountDownLatch latch = new CountDownLatch(1);
		new RepaymentLoadTask(this, model).startAndWait(latch);
	}

	/**
	 * Left empty; release forwards here.
	 */
	public void onModelLoaded(LoanRepaymentModel model) {
	}

	/**
	 * The framework hooks below only delegate to the typed methods above.
	 */
	@Override
	public AbstractFormDialog newWindow(int mask, Properties bindings, JComponent content) {
		return createView(mask, bindings, content);
	}

	@Override
	public Object createData() {
		return createModel();
	}

	@Override
	public void setupView(Object view) {
		bindView((RepaymentView) view);
	}

	@Override
	public void loadData(Object model) {
		startLoad((LoanRepaymentModel) model);
	}

	@Override
	public void release(Object model) {
		onModelLoaded((LoanRepaymentModel) model);
	}
}
