/*
 * Controller that keeps its window in step with one record: it listens for changes on the client
 * context, and either a matching change event or an explicit reload fetches the record, merges it
 * into data with applyRecord and redispatches data to the view.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.util.Logf;

public abstract class RecordChangeHandler<V, R, M> extends BaseController implements Listener {

	private static final Logf log = new Logf(RecordChangeHandler.class);
	
	
	protected ClientContext context;
	
	
	public RecordChangeHandler(ClientContext context) {
		
		this.context = context;
		// Registration happens in the constructor; unregister must be called to stop receiving
		// events.
		context.addListener(this);
		
	}


	public void unregister() {
		context.removeListener(this);
	}

	
	protected abstract void callService(AsyncCallback callback);
	
	
	protected abstract void applyRecord(Object record, Object data);
	
	
	/**
	 * Ponownie pobiera rekord i aktualizuje zawartoœæ okna z nowym rekordem. 
	 * 
	 * Callback wywo³uje applyRecord().
	 */
	public void reload() {
		
		try {
			setLayerVisible(true);

			callService(createCallback());

		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	
	protected AsyncCallback createCallback() {
		return new ReloadCallback(this);
	}


	/**
	 * Wywolane z listy zmian danych. 
	 */
	@Override
	public void onItems(ChangeEvent2[] array) {
		
		
		for (ChangeEvent2 item: array) {
			// Only events whose type equals 64 are handled; a null record from loadRecord is
			// skipped.
			if (item.type == 64) {
				Object record = loadRecord(item.primaryKey);
				if (record != null) {
					refreshRecord(record);
				}
			}
		}
	}

	
	protected abstract Object loadRecord(Object pk);

	
	/**
	 * Requires bind to have set view and data.
	 */
	protected void refreshRecord(Object record) {
		applyRecord(record, data);
		view.dispatch(data);

	}
}
