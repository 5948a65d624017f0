/*
 * Opens the order-details dialog for the transaction row selected in the transactions window.
 * handleAction casts the holder and calls openDetails. openDetails reads the selected row from the
 * panel's table, looks up its record in the controller's table model, fills the shared detailsDto,
 * and binds a new OrderDetailsController to the desktop pane, with the transactions window as the
 * dialog's owner.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaZakresDTO;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.OrderDetailsController;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.OrderDetailsDialog;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class TransakcjeDetailsAction extends SimpleActionListener {

	/**
	 * One DTO lives as long as the action: each open overwrites its fields and hands the same
	 * instance to the new controller.
	 */
	private SzczegolyZleceniaZakresDTO detailsDto = new SzczegolyZleceniaZakresDTO();

	public TransakcjeDetailsAction(TransakcjeController controller) {
    	super(controller);
	}

	protected void openDetails(TransakcjeTableHolder holder, ActionEvent e) {
		TransakcjeWindow view = (TransakcjeWindow)((TransakcjeController)controller).getViewFrame();
		Rectangle screenBounds = null;
		// getSelectedRow returns -1 when nothing is selected, and the index goes to getItem
		// without a check, so a row must be selected before this runs.
		int clicked = ((TransakcjePanel)((TransakcjeWindow)((TransakcjeController)controller).getViewFrame()).getPanel()).getTable().getSelectedRow();
		Transakcje.Record record = ((TransakcjeTableHolder)((TransakcjeController)controller).getData()).getTableModel().getItem(clicked);
		detailsDto.setHistoryczne(false);
		detailsDto.setIdZlecenia(record.idZlecenia);

		// A record without a security object falls back to the default exchange id.
		detailsDto.setGielda(record.walorObject != null ? record.walorObject.getStockExchange() : StockExchangeUtils.getDefaultExchangeId());

		screenBounds = ViewHelper.getScreenBounds((Component) view);

		OrderDetailsController orderDetailsController = new OrderDetailsController(screenBounds, detailsDto, view);

		WindowManager.getInstance().bindView(orderDetailsController, WindowManager.getInstance().getDesktopPane());
		((OrderDetailsDialog)orderDetailsController.getView()).setOwner(view);
	}


	@Override
	protected void handleAction(Object holder, ActionEvent e) {
		openDetails((TransakcjeTableHolder)holder, e);
	}
}
