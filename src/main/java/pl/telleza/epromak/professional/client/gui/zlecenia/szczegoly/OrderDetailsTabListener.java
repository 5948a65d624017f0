/*
 * Loads an order's modifications when the user switches to the modifications tab. stateChanged
 * triggers the inherited asynchronous action, whose hooks are forwarded to the typed methods here.
 * Modifications already in the model go straight to the callback, so the service is queried only
 * while none are stored. The busy flag is passed to the modifications panel through setLoading.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjeZleceniaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

public class OrderDetailsTabListener
    extends AsyncActionListener
    implements ChangeListener
{
	public OrderDetailsTabListener(OrderDetailsController controller) {
		super(controller);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Only a selection that lands on an OrderModificationsPanel starts a load, and
		// actionPerformed is then called with a null event.
		if (e.getSource() instanceof JTabbedPane) {
			JTabbedPane pane = (JTabbedPane) e.getSource();
			if (pane.getComponentAt(pane.getSelectedIndex()) instanceof OrderModificationsPanel) {
				actionPerformed(null);
			}
		}

	}

	protected void showModifications(ModyfikacjeZleceniaDTO m, OrderDetailsModel model)
	{
		model . setModifications ( m );
	}

	/**
	 * The cached value is read from the controller's data rather than from the model passed in.
	 */
	protected void fetchModifications ( AsyncCallback callback , OrderDetailsModel model )
	{
		// modifications already loaded are reused instead of calling the service again
		ModyfikacjeZleceniaDTO m = ( ( OrderDetailsModel ) ( ( OrderDetailsController )controller ).getData () ).getModifications ();
		if (m == null) {
			ServiceLocator.stanServiceFacade.modyfikacjeZlecenia ( ((OrderDetailsController)controller).getRange ().getIdZlecenia (),
				((OrderDetailsController)controller).getRange ().isHistoryczne (), callback );
		}
		else {
			// Calling onSuccess directly sends a cached value down the same result path as a
			// service reply, with no network call.
			callback.onSuccess(m);
		}
	}


	protected void updateDialog ( OrderDetailsDialog window , OrderDetailsModel model ) {
	}

	/**
	 * The busy flag is passed unchanged to the panel's showEmptyMessage.
	 */
	protected void setLoading(boolean flag, OrderDetailsDialog window) {
		((OrderDetailsPanel)window.getPanel()).getModificationsPanel().showEmptyMessage(flag);
	}
	
	/**
	 * Returns null for every result, so getInfoMessage also yields null.
	 */
	protected String describe ( ModyfikacjeZleceniaDTO t , OrderDetailsModel model ) {
		return null;
	}

	protected void prepareDialog ( OrderDetailsDialog window , OrderDetailsModel model) {
	}

	protected void handleError(OrderDetailsDialog window, OrderDetailsModel model, Throwable error)
	{
	}

	/**
	 * True for a null DTO or an empty modification list; validate2 returns this value to
	 * AsyncActionListener.
	 */
	protected boolean hasNoModifications ( ModyfikacjeZleceniaDTO t ) {
		if (t == null || t.getModyfikacje().isEmpty()) {
			return true;
		}
		return false;

	}

	@Override
	protected void callService(AsyncCallback callback, Object model) {
		fetchModifications(callback, (OrderDetailsModel)model);
	}

	@Override
	protected void handleResult(Object result, Object model) {
		// The casts require the result to be a ModyfikacjeZleceniaDTO and the action's model an
		// OrderDetailsModel.
		showModifications((ModyfikacjeZleceniaDTO)result, (OrderDetailsModel)model);
	}

	@Override
	protected String getInfoMessage(Object result, Object model) {
		return describe((ModyfikacjeZleceniaDTO)result, (OrderDetailsModel)model);
	}

	@Override
	protected boolean validate2(Object result) {

		return hasNoModifications((ModyfikacjeZleceniaDTO)result);

	}

	@Override
	protected void onError(FormView view, Object model, Throwable error) {
		handleError((OrderDetailsDialog)view, (OrderDetailsModel)model, error);

	}

	@Override
	protected void updateView(FormView view, Object model) {
		updateDialog((OrderDetailsDialog)view, (OrderDetailsModel)model);

	}

	@Override
	protected void prepare ( FormView view , Object model ) {

		prepareDialog ( ( OrderDetailsDialog )view , ( OrderDetailsModel )model );
	}

	@Override
	protected void updateBusyState(boolean status, FormView view) {
		setLoading(status, (OrderDetailsDialog)view);

	}
}
