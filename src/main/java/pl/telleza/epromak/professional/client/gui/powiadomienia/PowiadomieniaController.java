/*
 * Drives the notifications window: creates the window, its NotificationsData and the panel
 * binding, and loads notifications through daneServiceFacade. The PowiadomieniaCallback for that
 * call fills the data and dispatches it to the view. Most of the overridden framework hooks just
 * cast their Object arguments and forward to typed methods here. A refresh click comes back here
 * through RefreshListener to reload(), as does loadData.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.util.Properties;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.NotificationParams;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.Listener;

public class PowiadomieniaController extends RecordChangeHandler implements
		Listener {

	/**
	 * Read by PowiadomieniaCallback to reach the stored notifications and the account number.
	 */
	ClientContext context;

	public PowiadomieniaController(ClientContext context) {
		super(context);
		this.context = context;
		blockingEnabled = true;
	}

	public void onShow(PowiadomieniaWindow view) {
	}

	/**
	 * The window is built with useProperties set to true and a RefreshListener bound to this
	 * controller.
	 */
	public PowiadomieniaWindow createNotificationsWindow(long windowId, int buttonId,
			Properties properties) {
		return new PowiadomieniaWindow(windowId, buttonId, I18n
				.getMessage("WindowManager.notificationsTitle"), properties, true, new RefreshListener(this));
	}

	public NotificationsData createModel() {
		return new NotificationsData();
	}

	/**
	 * The view argument is not used; the panel is reached through the controller's view field and
	 * given the data's table model and detail map.
	 */
	public void bindData(PowiadomieniaWindow view, NotificationsData data) {
		((PowiadomieniaPanel) ((PowiadomieniaWindow) this.view).getPanel()).setData(data);
	}

	@Override
	protected void callService(AsyncCallback callback) {
		// The loading layer is shown only while online; the callback hides it again when the call
		// fails or returns.
		if(!WindowManager.getInstance().isOffline()) {
			setLayerVisible(true);
		} else {
			setLayerVisible(false);
		}
		ServiceLocator.daneServiceFacade.findPowiadomieniaZDnia(new PowiadomieniaCallback(this));
	}

	@Override
	public void onInit() {
		// Clears the rows of whichever model is currently set on the panel's table.
		BaseTableModel model = (BaseTableModel) ((PowiadomieniaPanel) ((PowiadomieniaWindow) view)
				.getPanel()).getTable().getModel();
		model.clearRows();
	}

	/**
	 * The row is added first; switchMode(true, null) is then called only for non-null params while
	 * the panel is in detail mode.
	 */
	protected void applyData(NotificationParams params, NotificationsData data) {
		data.addRow(params);
		if (params != null && ((PowiadomieniaPanel) ((PowiadomieniaWindow) this.view).getPanel()).isInDetailMode()) {
			((PowiadomieniaPanel) ((PowiadomieniaWindow) this.view).getPanel()).switchMode(true, null);
		}
	}

	protected void clearDetails() {
		((PowiadomieniaPanel) ((PowiadomieniaWindow) this.view).getPanel()).showTableOnly((Container) null);
	}

	// returns true when there are no notifications to show
	protected boolean handleSelection(NotificationParams[] params) {
		// Null and an empty array both count as nothing to show, and in that case the panel's mode
		// is left unchanged.
		if (params == null || params.length == 0) {
			return true;
		}
		if (((PowiadomieniaPanel) ((PowiadomieniaWindow) this.view).getPanel()).isInDetailMode()) {
			((PowiadomieniaPanel) ((PowiadomieniaWindow) this.view).getPanel()).switchMode(true, null);
		}
		return false;
	}
	
	public void onDataLoaded(NotificationsData data) {
		reload();
	}

	@Override
	protected boolean canOpen() {
		return true;
	}
	
	/**
	 * Any value that is not a NotificationParams, null included, yields null.
	 */
	protected NotificationParams asContext(Object value) {
		NotificationParams params = null;
		if( value instanceof NotificationParams) {
			params = (NotificationParams) value;
		}
		return params;
	}

	public void onDataReset(NotificationsData data) {
		
	}

	@Override
	protected Object loadRecord(Object context) {
		return asContext(context);
	}

	@Override
	protected void applyRecord(Object record, Object data) {
		applyData((NotificationParams) record, (NotificationsData) data);
	}

	@Override
	public void loadData(Object data) {
		onDataLoaded((NotificationsData) data);
	}

	@Override
	public void release(Object data) {
		onDataReset((NotificationsData) data);
	}

	@Override
	public void notifyEvent(Object view, Object data) {
		bindData((PowiadomieniaWindow) view, (NotificationsData) data);
	}

	@Override
	public Object createData() {
		return createModel();
	}

	@Override
	public Object createWindow(long windowId, int buttonId, Properties properties) {
		return createNotificationsWindow(windowId, buttonId, properties);
	}

	@Override
	public void setupView(Object data) {
		onShow((PowiadomieniaWindow) data);
	}
}
