/*
 * Builds and wires the asynchronous variant of the account-history window, a HistoriaRachunkuView
 * whose tab panel holds five master-detail panels: zlecenia, transakcje, operFin, operacjeInstr
 * and crr. The framework calls createWindow, buildWindow or newWindow to get the view, createData
 * for a HistoriaRachunkuTabs model, setupView to attach listeners, notifyEvent or onEvent to put
 * the tab models into the tables, and loadData to fetch data. bindView sets up selection binding,
 * renderers, search-button listeners, detail actions and collapse listeners. A system flag read
 * once in the constructor decides which search listeners the operFin and operacjeInstr tabs get.
 * refresh starts HistoriaRachunkuLoadTask, blocks until its latch is released, then runs the
 * orders and transactions searches directly.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.crr.CrrAltTabController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.crr.HistCrrPanelLoader;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuOperacjeFinController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuOperacjeFinDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.OperacjeFinCellRenderer;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.OperacjeFinansoweZestawieniePresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.OperacjeInstrAsyncListener;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.OperacjeInstrDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.OperacjeInstrFilterListener;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.ZestawieniePapieroweListener;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.HistRachunkuTransakcjeController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.KursCellRenderer;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderHistoryAltPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderStatusCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.Controller;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.TableSelectionBinder;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.CancelOrdersAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.ModifyOrderAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderDetailsAction;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * [ASYNC] Controller for showing the Historia Rachunku panel.
 */
public class HistoriaRachunkuAsyncController extends WindowController implements Controller {

    /**
     * Decides which pair of search listeners setupListeners attaches to the operFin and
     * operacjeInstr tabs. It stays null if the system context returns null.
     */
    private Boolean szczegSchemHistOper = null;

    public HistoriaRachunkuAsyncController() {
        // Read once, when the controller is built. The controller never sees later changes to this
        // system setting.
        szczegSchemHistOper = WindowManager.getInstance().getContext().getContext().getSystemContext().getSzczegSchemHistOper();
    }

    /**
     * The last steps reach the view through getView() and this.window, not through the parameter,
     * so both must already refer to a HistoriaRachunkuView when this runs. Each call adds
     * listeners and none are removed, so a second call on the same view would attach every
     * listener twice.
     */
    public void bindView(HistoriaRachunkuView view) {
        // With a null context, the orders and transactions search buttons get no listener. The crr
        // search button is bound either way.
        ClientContext context = WindowManager.getInstance().context;
        // Three separate change listeners are attached to the one tabbed pane, so every tab switch
        // notifies all three.
        OperacjeInstrFilterListener listener = new OperacjeInstrFilterListener(this);
        view.getTabPanel().getTabbedPane().addChangeListener(listener);
        view.getTabPanel().getTabbedPane().addChangeListener(new TabChangeListener(view));
        view.getTabPanel().getTabbedPane().addChangeListener(new CrrAltTabController(this));
        //order status Lista zleceń
        TableSelectionBinder.bindSelection(view.getTabPanel().getZleceniaPanel().getTable(), view.getTabPanel().getZleceniaPanel().getDetailPanel());
        // The cast requires the orders table to be a ConfigurableTable; any other table type
        // throws ClassCastException here.
        OrderStatusCellRenderer renderer = new OrderStatusCellRenderer();
        ((ConfigurableTable) (view.getTabPanel().getZleceniaPanel().getTable())).setDefaultRenderer2(renderer);
        /*
         * Lista transakcji
         */
        TableSelectionBinder.bindSelection(view.getTabPanel().getTransakcjePanel().getTable(), view.getTabPanel().getTransakcjePanel().getDetailPanel());
        // The renderer takes the highlighted-rows setting from the same table component's config
        // and is installed only on its right table.
        view.getTabPanel().getTransakcjePanel().getTableComponent().getRightTable().setDefaultRenderer2(
                new KursCellRenderer(view.getTabPanel().getTransakcjePanel().getTableComponent().getConfig().getHighlightedRows()));
        /*
         * Operacje Finasowe
         */
        TableSelectionBinder.bindSelection(view.getTabPanel().getOperFinPanel().getTable(), view.getTabPanel().getOperFinPanel().getDetailPanel());
        // This renderer goes on the inner table of the operFin detail panel, not on the master
        // table, and the cast requires that detail panel to be a
        // HistRachunkuOperacjeFinDetailsPanel.
        OperacjeFinCellRenderer renderer2 = new OperacjeFinCellRenderer();
    	((ConfigurableTable)((HistRachunkuOperacjeFinDetailsPanel)view.getTabPanel().getOperFinPanel().getDetailPanel()).getTable()).setDefaultRenderer2(renderer2);
        /*
         * Operacje Instrumentalne
         */
        TableSelectionBinder.bindSelection(view.getTabPanel().getOperacjeInstrPanel().getTable(), view.getTabPanel().getOperacjeInstrPanel().getDetailPanel());
        // The crr panel gets selection binding only. No renderer or details-button action is set
        // for it here.
        TableSelectionBinder.bindSelection(view.getTabPanel().getCrrPanel().getTable(), view.getTabPanel().getCrrPanel().getDetailPanel());
        /*
         * Filters
         */
        if (context != null) {
            // refresh also creates this presenter type and calls it directly with a null event, so
            // its actionPerformed must accept null.
            view.getTabPanel().getZleceniaPanel().getMasterPanel().getExtraButton1().addActionListener(new OrderHistoryAltPresenter(this));
            view.getTabPanel().getTransakcjePanel().getMasterPanel().getExtraButton1().addActionListener(new HistRachunkuTransakcjeController(this));
        }
        // Bound outside the context check, so the crr search works even when the client context is
        // null.
        view.getTabPanel().getCrrPanel().getMasterPanel().getExtraButton1().addActionListener(new HistCrrPanelLoader(this));

        // One action instance serves the details buttons of four panels; the crr panel's details
        // button is not wired.
        ZlecenieDetailsPanelAction detailsAction = new ZlecenieDetailsPanelAction(this);
        view.getTabPanel().getZleceniaPanel().getDetailsButton().addActionListener(detailsAction);
        view.getTabPanel().getTransakcjePanel().getDetailsButton().addActionListener(detailsAction);
        view.getTabPanel().getOperFinPanel().getDetailsButton().addActionListener(detailsAction);
        view.getTabPanel().getOperacjeInstrPanel().getDetailsButton().addActionListener(detailsAction);
      	
      	// Only the zlecenia bar passes true, so only it resizes whenever setExpanded is called.
      	// The other four resize only on a mouse release over the header.
      	view.getTabPanel().getZleceniaPanel().getDetailBar().setToggleListener(new HistoriaRachunkuRowListener(view.getTabPanel().getZleceniaPanel().getDetailBar(),
      															view.getTabPanel().getZleceniaPanel(),
      															view, true));
      	
      	view.getTabPanel().getTransakcjePanel().getDetailBar().setToggleListener(new HistoriaRachunkuRowListener(view.getTabPanel().getTransakcjePanel().getDetailBar(),
      															view.getTabPanel().getTransakcjePanel(),
      															view, false));
      	view.getTabPanel().getOperFinPanel().getDetailBar().setToggleListener(new HistoriaRachunkuRowListener(view.getTabPanel().getOperFinPanel().getDetailBar(),
    															view.getTabPanel().getOperFinPanel(),
    															view, false));
      	view.getTabPanel().getOperacjeInstrPanel().getDetailBar().setToggleListener(new HistoriaRachunkuRowListener(view.getTabPanel().getOperacjeInstrPanel().getDetailBar(),
    															view.getTabPanel().getOperacjeInstrPanel(),
    															view, false));
      	view.getTabPanel().getCrrPanel().getDetailBar().setToggleListener(new HistoriaRachunkuRowListener(view.getTabPanel().getCrrPanel().getDetailBar(),
    															view.getTabPanel().getCrrPanel(),
    															view, false));
        // This single handler listens to selection in both the orders and the transactions tables
        // and backs the repeat, modify and cancel buttons. setupListeners creates a second,
        // separate handler for the detail tables.
        HistoriaRachunkuWindowHandler windowHandler = new HistoriaRachunkuWindowHandler(this);
        view.getTabPanel().getZleceniaPanel().getTable().getSelectionModel().addListSelectionListener(windowHandler);
        view.getTabPanel().getZleceniaPanel().getRepeatButton().addActionListener( new OrderDetailsAction(windowHandler));
        view.getTabPanel().getZleceniaPanel().getModifyButton().addActionListener(new ModifyOrderAction(windowHandler));
        view.getTabPanel().getZleceniaPanel().getCancelButton().addActionListener( new  CancelOrdersAction(windowHandler));
        view.getTabPanel().getTransakcjePanel().getTable().getSelectionModel().addListSelectionListener(windowHandler);
    	((HistRachunkuOperacjeFinDetailsPanel)(((HistoriaRachunkuView)getView()).getTabPanel()).getOperFinPanel().getDetailPanel()).buildTable();
    	((OperacjeInstrDetailsPanel)(((HistoriaRachunkuView)getView()).getTabPanel()).getOperacjeInstrPanel().getDetailPanel()).buildTable();
    	// Runs after both buildTable calls. setupListeners attaches the selection handler only to
    	// detail tables that are non-null at this point. It unboxes the flag, so the flag must be
    	// non-null here.
    	setupListeners(szczegSchemHistOper);
    }

    /**
     * The result depends only on the I18n title; the ids and params are not passed to the view.
     */
    public HistoriaRachunkuView createView(long classId, int instanceId, Properties params) {
        String title = I18n.getMessage("HistRachunkuController.tittle");
        return new HistoriaRachunkuView(title);
    }

    public HistoriaRachunkuTabs createModel() {
        return new HistoriaRachunkuTabs();
    }

    /**
     * Transakcje and crr use getTableModel on their tab, while the other three use getModel. A tab
     * that returns null leaves that table with whatever JTable.setModel does on null.
     */
    public void setModels(HistoriaRachunkuView view, HistoriaRachunkuTabs model) {
        view.getTabPanel().getZleceniaPanel().getTable().setModel(model.getZleceniaTab().getModel());
        view.getTabPanel().getTransakcjePanel().getTable().setModel(model.getTransakcjeTab().getTableModel());
        view.getTabPanel().getOperFinPanel().getTable().setModel(model.getOperFinTab().getModel());
        view.getTabPanel().getOperacjeInstrPanel().getTable().setModel(model.getOperacjeInstrTab().getModel());
        view.getTabPanel().getCrrPanel().getTable().setModel(model.getCrrTab().getTableModel());
    }

    /**
     * Creates a one-count latch, hands it to a new load task and blocks the calling thread until
     * the latch is released. Only then does it run the orders and transactions searches, each with
     * a null event, as if their buttons had been pressed. If the wait is interrupted, the stack
     * trace is printed and both searches are skipped.
     */
    public void refresh(final HistoriaRachunkuTabs model) {
    	final CountDownLatch latch = new CountDownLatch(1);
    	final HistoriaRachunkuLoadTask task = new HistoriaRachunkuLoadTask(this);
    	task.start(latch);
		try {
			latch.await();
	        new OrderHistoryAltPresenter(this).actionPerformed(null);
	        new HistRachunkuTransakcjeController(this).actionPerformed(null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

    }

    /**
     * Returns the same titled view as createView; none of the arguments reach the view.
     */
    public HistoriaRachunkuView createViewWithComponent(int instanceId, Properties params, JComponent component) {
        String title = I18n.getMessage("HistRachunkuController.tittle");
        return new HistoriaRachunkuView(title);
    }
    
    /**
     * When the flag is true, OperacjeFinansoweZestawieniePresenter and
     * ZestawieniePapieroweListener are attached; when false, HistRachunkuOperacjeFinController and
     * OperacjeInstrAsyncListener are. The financial button belongs to the master panel, while the
     * instrument button belongs to the filter panel. The flag is unboxed, so null throws
     * NullPointerException.
     */
    private void setupListeners(Boolean szczegSchemHistOper) {
		// Jeśli opcja jest włączona
    	if (szczegSchemHistOper) {
    		(((HistoriaRachunkuView)this.window).getTabPanel()).getOperFinPanel().getMasterPanel().getExtraButton1().addActionListener(new OperacjeFinansoweZestawieniePresenter(this));
    		(((HistoriaRachunkuView)this.window).getTabPanel()).getOperacjeInstrPanel().getFilterPanel().getExtraButton1().addActionListener(new ZestawieniePapieroweListener(this));
    	} else {
    		(((HistoriaRachunkuView)this.window).getTabPanel()).getOperFinPanel().getMasterPanel().getExtraButton1().addActionListener(new HistRachunkuOperacjeFinController(this));
    		(((HistoriaRachunkuView)this.window).getTabPanel()).getOperacjeInstrPanel().getFilterPanel().getExtraButton1().addActionListener(new OperacjeInstrAsyncListener(this));
    	}                
        // This is a separate instance from the handler created in bindView, so the detail tables
        // and the master tables report to different handlers.
        HistoriaRachunkuWindowHandler windowHandler = new HistoriaRachunkuWindowHandler(this);
        // A detail panel whose table has not been built yet gets no selection listener, and
        // nothing attaches one later.
        if (((HistRachunkuOperacjeFinDetailsPanel)(((HistoriaRachunkuView)this.window).getTabPanel()).getOperFinPanel().getDetailPanel()).getTable()!=null) { 
        ((HistRachunkuOperacjeFinDetailsPanel)(((HistoriaRachunkuView)this.window).getTabPanel()).getOperFinPanel().getDetailPanel()).getTable().getSelectionModel().addListSelectionListener(windowHandler);
        }
        if (((OperacjeInstrDetailsPanel)(((HistoriaRachunkuView)this.window).getTabPanel()).getOperacjeInstrPanel().getDetailPanel()).getTable()!=null) { 
        ((OperacjeInstrDetailsPanel)(((HistoriaRachunkuView)this.window).getTabPanel()).getOperacjeInstrPanel().getDetailPanel()).getTable().getSelectionModel().addListSelectionListener(windowHandler);
        }
	}

    /**
     * Empty, so release has no effect for this controller.
     */
    public void onModelChanged(HistoriaRachunkuTabs model) {
    }

	/**
	 * Blocks until the load task releases its latch, as refresh does. The owner state must be a
	 * HistoriaRachunkuTabs or the cast throws.
	 */
	@Override
	public void loadData(Object ownerState) {
		refresh((HistoriaRachunkuTabs) ownerState);
	}

	/**
	 * Does the same as notifyEvent: both attach the tab models to the tables.
	 */
	@Override
	public void onEvent(AbstractFormDialog component, Object state) {
		setModels((HistoriaRachunkuView) component, (HistoriaRachunkuTabs) state);
	}

	@Override
	public void release(Object ownerState) {
		onModelChanged( (HistoriaRachunkuTabs) ownerState);
	}

	@Override
	public void notifyEvent(Object component, Object ownerState) {
		setModels((HistoriaRachunkuView) component, (HistoriaRachunkuTabs) ownerState);
	}

	/**
	 * Each call returns a new, empty HistoriaRachunkuTabs.
	 */
	@Override
	public Object createData() {
		return createModel();
	}

	/**
	 * The component must be a HistoriaRachunkuView.
	 */
	@Override
	public void setupView(Object component) {
		bindView((HistoriaRachunkuView) component);
	}

	/**
	 * The parent component is not attached to the new view.
	 */
	@Override
	public AbstractFormDialog newWindow(int instanceId, Properties params, JComponent parent) {
		return createViewWithComponent(instanceId, params, parent);
	}

	/**
	 * buildWindow and createWindow both delegate to createView, so they return equivalent views.
	 */
	@Override
	public AbstractFormDialog buildWindow(long classId, int instanceId, Properties params) {
		return createView(classId, instanceId, params);
	}

	@Override
	public Object createWindow(long classId, int instanceId, Properties params) {
		return createView(classId, instanceId, params);
	}
}
