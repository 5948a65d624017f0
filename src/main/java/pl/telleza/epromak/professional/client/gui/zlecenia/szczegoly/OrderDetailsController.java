/*
 * Controls the order details dialog for one order range. It creates the dialog at the given bounds
 * and loads the order details synchronously through OrderDetailsLoader. Once the dialog opens, it
 * wires the tab listeners, the repeat button and the column width sync between the two
 * modifications tables. As an OrderHolder it lets the repeat action read the order id and close
 * the dialog, together with its owner when that owner is a form dialog.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;
import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaZakresDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderDetailsAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderHolder;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OrderDetailsController extends WindowController<OrderDetailsDialog, OrderDetailsModel> implements OrderHolder {

	/**
	 * Gives the order id and the historical flag that the details loader and the modifications tab
	 * listener pass to the services.
	 */
	SzczegolyZleceniaZakresDTO range;
	
	public OrderDetailsController(Rectangle bounds, SzczegolyZleceniaZakresDTO dto, Component owner) {
		super(bounds);
		component = owner;
		range = dto;
	}
	
	/**
	 * Both change listeners fire on tab switches. The column model listener copies main table
	 * widths to the details table, and the details table then takes the main table's shared
	 * layout, whose mode is set to AUTO_RESIZE_LAST_COLUMN.
	 */
	public void bindListeners(OrderDetailsDialog window) {
		((OrderDetailsPanel) window.getPanel()).getTabs().addChangeListener(new TransactionsLoader(this));
		((OrderDetailsPanel) window.getPanel()).getTabs().addChangeListener(new OrderDetailsTabListener(this));
		((OrderDetailsPanel) window.getPanel()).getRepeatButton().addActionListener(new OrderDetailsAction(this));
		
		((OrderDetailsPanel) window.getPanel()).getModificationsPanel().getMainTable().getColumnModel().addColumnModelListener(
				new ColumnWidthSynchronizer(((OrderDetailsPanel) window.getPanel()).getModificationsPanel().getDetailsTable().getColumnModel(),
						((OrderDetailsPanel) window.getPanel()).getModificationsPanel().getMainTable().getColumnModel())
		);
		
		((OrderDetailsPanel) window.getPanel()).getModificationsPanel().getDetailsTable()
		.setSharedLayout(((OrderDetailsPanel) window.getPanel()).getModificationsPanel().getMainTable().getSharedLayout());
		((OrderDetailsPanel) window.getPanel()).getModificationsPanel().getMainTable().getSharedLayout().setMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	}

	/**
	 * The owner becomes the dialog's parent only when it is a Window. The title appends the order
	 * id, so range.getIdZlecenia must be non-null here, unlike in getId.
	 */
	public OrderDetailsDialog newWindow(int seqID, Properties props, JComponent dsk) {
		Point location = new Point(bounds.x, bounds.y);
		OrderDetailsDialog w;
		if (component instanceof Window) {
			w = new OrderDetailsDialog(location, (Window) component);
		} else {
			w = new OrderDetailsDialog(location);
		}
		w.setResizable(false);
		w.setTitle(I18n.getMessage("SzczegolyZleceniaPanel.title") + range.getIdZlecenia().toString());
		return w;
	}

	/**
	 * The listeners are bound once the dialog is open.
	 */
	@Override
	public void onOpen(AbstractFormDialog dialog) {
		bindListeners((OrderDetailsDialog) dialog);
	}

	public OrderDetailsModel createData() {
		return new OrderDetailsModel();
	}

	/**
	 * Starts the loader with a one-count latch and blocks the caller until the details call
	 * completes. An interrupt only prints the stack trace, after which the method returns,
	 * possibly before the details are set.
	 */
	public void loadData(Object m) {
		CountDownLatch l = new CountDownLatch(1);
		OrderDetailsLoader action = new OrderDetailsLoader(this, (OrderDetailsModel) m);
		action.start(l);

		// blocks until the loader has counted the latch down
		try {
			l.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the window and model in inherited fields that close and the listeners rely on.
	 */
	public void attach(OrderDetailsDialog w, OrderDetailsModel m) {
		window = w;
		data = m;
	}

	public void release(Object m) {
	}

	/**
	 * Nothing to do here: the listeners are bound in onOpen.
	 */
	public void setupView(Object dialog) {
	}

	public SzczegolyZleceniaZakresDTO getRange() {
		return range;
	}

	@Override
	public int getId() {
		// A missing order id is reported as 0 instead of throwing.
		Integer id = range.getIdZlecenia();
		if (id == null) {
			id = 0;
		}
		return id.intValue();
	}
	
	@Override
	public void close() {
		((OrderDetailsDialog) window).dispose();
		// When the window this dialog was opened from is an AbstractFormDialog, it is disposed
		// too.
		if (((OrderDetailsDialog) window).getOwnerComponent()!= null && ((OrderDetailsDialog) window).getOwnerComponent() instanceof AbstractFormDialog) {
			((AbstractFormDialog)((OrderDetailsDialog) window).getOwnerComponent()).dispose();
		}
	}

}
