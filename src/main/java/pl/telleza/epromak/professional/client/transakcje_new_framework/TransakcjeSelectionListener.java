/*
 * Keeps the transactions panel's details button in step with the table selection: on each
 * selection change it enables the button only when the selected record has an order id above zero.
 * The button is fetched once in the constructor from the controller's window panel, so the
 * controller's view frame must already exist then. The ActionTemplate hooks are overridden only to
 * cast their arguments and forward them to the on-methods, which do nothing.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

public class TransakcjeSelectionListener extends ActionTemplate implements ListSelectionListener {


	public TransakcjeSelectionListener(TransakcjeController controller) {
		super(controller);
		button = ((TransakcjePanel)((TransakcjeWindow)controller.getViewFrame()).getPanel()).getDetailsButton();
	}

	JButton button;

	/**
	 * Empty typed hooks that subclasses can override in place of the untyped template methods
	 * below.
	 */
	protected void onBeforeAction(TransakcjeWindow view, TransakcjeTableHolder holder) { }

	protected void onAction(TransakcjeTableHolder holder, ActionEvent event) {

	}

	protected void onAfterAction(TransakcjeWindow view, TransakcjeTableHolder holder) { }

	protected void onActionError(TransakcjeWindow view, TransakcjeTableHolder holder, Throwable ex) { }


	@Override
	public void valueChanged(ListSelectionEvent e) {
		int clicked = ((TransakcjePanel)((TransakcjeWindow)((TransakcjeController)controller).getViewFrame()).getPanel()).getTable().getSelectedRow();
		int rowCount = ((TransakcjeTableHolder)((TransakcjeController)controller).getData()).getTableModel().getRowCount();
		// With an empty table or no selection (getSelectedRow gives -1), the button keeps its
		// previous state instead of being disabled.
		if (rowCount > 0 && clicked >= 0) {
			Transakcje.Record record = ((TransakcjeTableHolder)((TransakcjeController)controller).getData()).getTableModel().getItem(clicked);
			// Example: a null record or an order id of 0 disables the button, and an id of 7
			// enables it.
			if (record != null && record.idZlecenia != null && record.idZlecenia.intValue() > 0) {
				button.setEnabled(true);
			} else {
				button.setEnabled(false);
			}
		}
	}

	@Override
	protected void onError(FormView view, Object holder, Throwable t)
	{ onActionError((TransakcjeWindow)view, (TransakcjeTableHolder)holder, t); }

	@Override
	protected void afterAction(FormView view, Object holder)
	{ onAfterAction((TransakcjeWindow)view, (TransakcjeTableHolder)holder); }

	@Override
	protected void handleAction(Object holder, ActionEvent e)
	{ onAction((TransakcjeTableHolder)holder, e); }

	@Override
	protected void beforeAction(FormView view, Object holder)
	{ onBeforeAction((TransakcjeWindow)view, (TransakcjeTableHolder)holder); }
}
