/*
 * Opens the order details dialog for the row selected in the orders table. handleAction passes the
 * bound model to openDetails. openDetails reads the selected row from the controller's window and
 * finds its record in the controller's data. It then fills a reused request DTO and binds a new
 * details controller to the desktop pane. Finally it makes the orders window the owner of the
 * dialog.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaZakresDTO;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.OrderDetailsController;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.OrderDetailsDialog;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class OrderDetailsAction extends SimpleActionListener
{
    /**
     * Created once per action and reused, so each open sets the historical flag, order id and
     * exchange again before handing it on.
     */
    private SzczegolyZleceniaZakresDTO details;

    public OrderDetailsAction(OrdersController controller)
    {
        super(controller);
        details = new SzczegolyZleceniaZakresDTO();
    }

    @SuppressWarnings("unused")
	protected void openDetails(ZleceniaRecordTable model, ActionEvent actionevent)
    {
    	ZleceniaWindow zleceniawindow = (ZleceniaWindow) ((OrdersController) controller).getViewFrame();
    	int index = 0;
    	// The row index from the panel's table is used directly as an index into the data's table
    	// model, so both must list the records in the same order.
    	int selectedRow = ((ZleceniaPanel2)((ZleceniaWindow)((OrdersController) controller).getViewFrame()).getPanel()).getTable().getSelectedRow();
    	Zlecenia.Record record = (Zlecenia.Record) ((ZleceniaRecordTable) ((OrdersController) controller).getData()).getTableModel().getItem(selectedRow);
    	details.setHistoryczne(false);
        details.setIdZlecenia(record.idZlecenia.intValue());
        // A record with no security object falls back to the default exchange id.
        details.setGielda(record.walorObject != null ? record.walorObject.getStockExchange() : StockExchangeUtils.getDefaultExchangeId());
        // The window's screen bounds are passed to the details controller together with the filled
        // DTO and the window.
        Rectangle rectangle = ViewHelper.getScreenBounds((Component) zleceniawindow);
        OrderDetailsController orderDetailsController = new OrderDetailsController(rectangle, details, zleceniawindow);
        WindowManager.getInstance().bindView(orderDetailsController, WindowManager.getInstance().getDesktopPane());
        ((OrderDetailsDialog) orderDetailsController.getView()).setOwner(zleceniawindow);
    	
    }



	@Override
	protected void handleAction(Object model, ActionEvent event) 
    {
		openDetails((ZleceniaRecordTable) model, event);
	}
}
