/*
 * The non-async account-history controller, built on RecordChangeHandler and driving a
 * HistoriaRachunkuWindow. callService fetches the client's securities, loadRecord turns the
 * response into a WaloryKlientaDTO through toDto, and applyRecord hands it to
 * HistoriaRachunkuDataFiller. startLoading reloads, resets the default dates of four tab models,
 * clears the filters and runs the orders and transactions searches. It then builds the detail
 * tables, and the first time the system flag is available it attaches the flag-dependent search
 * listeners. bindView, called through setupView, wires the rest of the window once.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Properties;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.WaloryKlientaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.crr.CrrTabController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.crr.HistCrrLoader;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.HistRachunkuOperacjeInstrLoader;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.OperacjeInstrListener;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.OperacjeInstrDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.OperacjeInstrTabListener;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuOperacjeFinDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.OperacjeFinansoweHistorycznePresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.KursCellRenderer;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeLoadCommand;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderHistoryPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderStatusCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.Controller;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.TableSelectionBinder;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.CancelOrdersAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.ModifyOrderAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderDetailsAction;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * <code>Controller</code> for showing of HistoriaRachunkuWindow.
 * <code>View</code>.
 */
public class HistoriaRachunkuPresenter extends RecordChangeHandler implements Controller {

	/**
	 * Null until startLoading finds a non-null system value. Once set it is never cleared, which
	 * limits setupListeners to one run per presenter.
	 */
	private Boolean szczegSchemHistOper = null;

    /**
     * The context goes to RecordChangeHandler. bindView and the flag lookup read WindowManager's
     * context instead.
     */
    public HistoriaRachunkuPresenter(ClientContext context) {        
        super(context);
    }

    public void bindView(HistoriaRachunkuWindow view) {  
    	// With a null context, the orders and transactions search buttons get no listener. The crr
    	// button is still bound.
    	ClientContext context = WindowManager.getInstance().context;
    	// Two change listeners go on the tabbed pane, so every tab switch notifies both.
    	OperacjeInstrTabListener listener = new OperacjeInstrTabListener(this);
        view.getTabPanel().getTabbedPane().addChangeListener(listener);
        view.getTabPanel().getTabbedPane().addChangeListener(new CrrTabController(this));
        //order status Lista zleceń
        TableSelectionBinder.bindSelection(view.getTabPanel().getZleceniaPanel().getTable(), view.getTabPanel().getZleceniaPanel().getDetailPanel());
        // The cast requires the orders table to be a ConfigurableTable.
        OrderStatusCellRenderer renderer = new OrderStatusCellRenderer();
        ((ConfigurableTable) (view.getTabPanel().getZleceniaPanel().getTable())).setDefaultRenderer2(renderer);
        /*
         * Lista transakcji
         */
        TableSelectionBinder.bindSelection(view.getTabPanel().getTransakcjePanel().getTable(), view.getTabPanel().getTransakcjePanel().getDetailPanel());
        // The renderer gets the highlighted-rows setting from the same table component's config
        // and is installed only on its right table.
        view.getTabPanel().getTransakcjePanel().getTableComponent().getRightTable().setDefaultRenderer2(
        		new KursCellRenderer(view.getTabPanel().getTransakcjePanel().getTableComponent().getConfig().getHighlightedRows()));
        /*
         * Operacje Finasowe
         */
        TableSelectionBinder.bindSelection(view.getTabPanel().getOperFinPanel().getTable(), view.getTabPanel().getOperFinPanel().getDetailPanel());
        
        /*
         * Operacje Instrumentalne
         */
        TableSelectionBinder.bindSelection(view.getTabPanel().getOperacjeInstrPanel().getTable(), view.getTabPanel().getOperacjeInstrPanel().getDetailPanel());
        
        // The crr panel gets selection binding, but its details button is not wired below.
        TableSelectionBinder.bindSelection(view.getTabPanel().getCrrPanel().getTable(), view.getTabPanel().getCrrPanel().getDetailPanel());
        /*
         * Filters
         */
        if (context != null) {
        	view.getTabPanel().getZleceniaPanel().getMasterPanel().getExtraButton1().addActionListener(new OrderHistoryPresenter(this));
        	view.getTabPanel().getTransakcjePanel().getMasterPanel().getExtraButton1().addActionListener(new TransakcjeLoadCommand(this));
        }
        view.getTabPanel().getCrrPanel().getMasterPanel().getExtraButton1().addActionListener(new HistCrrLoader(this));

        // One shared action serves four details buttons.
        ZlecenieDetailsWindowAction detailsAction = new ZlecenieDetailsWindowAction(this);
        view.getTabPanel().getZleceniaPanel().getDetailsButton().addActionListener(detailsAction);
        view.getTabPanel().getTransakcjePanel().getDetailsButton().addActionListener(detailsAction);
        view.getTabPanel().getOperFinPanel().getDetailsButton().addActionListener(detailsAction);
        view.getTabPanel().getOperacjeInstrPanel().getDetailsButton().addActionListener(detailsAction);
       
        
       //Actions
        
        HistoriaRachunkuZleceniaHandler zleceniaHandler = new HistoriaRachunkuZleceniaHandler(this);
        // This one handler tracks selection in both the orders and the transactions tables and
        // backs the three order buttons.
        view.getTabPanel().getZleceniaPanel().getTable().getSelectionModel().addListSelectionListener(zleceniaHandler);
        
        // The repeat button is backed by OrderDetailsAction, which gets the same handler as the
        // modify and cancel actions.
        view.getTabPanel().getZleceniaPanel().getRepeatButton().addActionListener( new  OrderDetailsAction(zleceniaHandler));
    	
    	view.getTabPanel().getZleceniaPanel().getModifyButton().addActionListener(new ModifyOrderAction(zleceniaHandler));
    	
    	view.getTabPanel().getZleceniaPanel().getCancelButton().addActionListener( new  CancelOrdersAction(zleceniaHandler));
    	
    	
        view.getTabPanel().getTransakcjePanel().getTable().getSelectionModel().addListSelectionListener(zleceniaHandler);
    	}

    /**
     * The true argument is passed straight to the window constructor, along with the ids, title
     * and params.
     */
    public HistoriaRachunkuWindow createView(long classId, int instanceId, Properties params) {
    	String title = I18n.getMessage("HistRachunkuController.tittle");
    	return new HistoriaRachunkuWindow(classId, instanceId, title, params, true);
    }
    
    
    public HistoriaRachunkuTabs createModel() {
    	return new HistoriaRachunkuTabs();
    }

    /**
     * Transakcje and crr take getTableModel from their tab; the other three take getModel.
     */
    public void setModels(HistoriaRachunkuWindow view, HistoriaRachunkuTabs model) {
    	view.getTabPanel().getZleceniaPanel().getTable().setModel(model.getZleceniaTab().getModel());
    	view.getTabPanel().getTransakcjePanel().getTable().setModel(model.getTransakcjeTab().getTableModel());
    	view.getTabPanel().getOperFinPanel().getTable().setModel(model.getOperFinTab().getModel());
    	view.getTabPanel().getOperacjeInstrPanel().getTable().setModel(model.getOperacjeInstrTab().getModel());
    	view.getTabPanel().getCrrPanel().getTable().setModel(model.getCrrTab().getTableModel());
    }

    /**
     * Empty, so loadData does nothing here; data arrives through startLoading.
     */
    public void initModel(HistoriaRachunkuTabs model) {
    }

    /**
     * Opening is never refused.
     */
    @Override
    protected boolean canOpen() {
        return true;
    }

    @Override
    protected void callService(AsyncCallback callback) {
    	ServiceLocator.daneServiceFacade.findPWKlientaZTypemPWHist(callback);
    }


    /**
     * The view is cast to HistoriaRachunkuContainer, and only the DTO is used for filling.
     */
    protected void fillViews(WaloryKlientaDTO dto, HistoriaRachunkuTabs tabs) {
    	HistoriaRachunkuDataFiller.populate((HistoriaRachunkuContainer)view, dto);
    }
    
    /**
     * The flag is unboxed, so null throws NullPointerException. startLoading only calls this with
     * a non-null value. Listeners are only ever added, never removed, so a second call would
     * attach duplicate search listeners. The filter listener is bound again after setFilterMode
     * rebuilds the filter components for the chosen scheme.
     */
    private void setupListeners(Boolean szczegSchemHistOper) {
		// Jeśli opcja jest włączona
    	if (szczegSchemHistOper) {
    		(((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperFinPanel().getMasterPanel().getExtraButton1().addActionListener(new HistRachunkuPresenter(this));
    		(((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperacjeInstrPanel().getFilterPanel().getExtraButton1().addActionListener(new HistRachunkuOperacjeInstrLoader(this));
    	} else {
            (((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperFinPanel().getMasterPanel().getExtraButton1().addActionListener(new OperacjeFinansoweHistorycznePresenter(this));
            (((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperacjeInstrPanel().getFilterPanel().getExtraButton1().addActionListener(new OperacjeInstrListener(this));
    	}                
        (((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperFinPanel().getMasterPanel().setFilterMode(szczegSchemHistOper);
        (((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperFinPanel().getMasterPanel().bindListeners((((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperFinPanel().getMasterPanel().getListener());
        (((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperFinPanel().layoutSummaryRows(szczegSchemHistOper);
        // A new handler, separate from the one created in bindView, serves the two detail tables.
        HistoriaRachunkuZleceniaHandler zleceniaHandler = new HistoriaRachunkuZleceniaHandler(this);
        // A detail table that is still null here gets no selection listener.
        if (((HistRachunkuOperacjeFinDetailsPanel)(((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperFinPanel().getDetailPanel()).getTable()!=null) { 
        ((HistRachunkuOperacjeFinDetailsPanel)(((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperFinPanel().getDetailPanel()).getTable().getSelectionModel().addListSelectionListener(zleceniaHandler);
        }
        if (((OperacjeInstrDetailsPanel)(((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperacjeInstrPanel().getDetailPanel()).getTable()!=null) { 
        ((OperacjeInstrDetailsPanel)(((HistoriaRachunkuWindow)this.view).getTabPanel()).getOperacjeInstrPanel().getDetailPanel()).getTable().getSelectionModel().addListSelectionListener(zleceniaHandler);
        }
	}

	/**
	 * Every call resets dates and filters, reruns the two searches and rebuilds the detail tables.
	 * The listener block at the end runs only once. The buildTable calls come before it because
	 * setupListeners skips detail tables that are still null.
	 */
	@Override
	public void startLoading() {
    	reload();
    	
    	 // setowanie domyslnych dat
    	((HistoriaRachunkuTabs)getData()).getZleceniaTab().getModel().setDefaultDates();
    	((HistoriaRachunkuTabs)getData()).getTransakcjeTab().getTableModel().setDefaultDates();
    	((HistoriaRachunkuTabs)getData()).getOperFinTab().getModel().setDefaultDates();
    	((HistoriaRachunkuTabs)getData()).getOperacjeInstrTab().getModel().setDefaultDates();
    	
    	(((HistoriaRachunkuWindow)this.getViewFrame()).getTabPanel()).clearFilters();
    	
    	// Runs the searches directly with a null event, so both listeners must accept a null
    	// ActionEvent.
    	new OrderHistoryPresenter(this).actionPerformed(null);
    	new TransakcjeLoadCommand(this).actionPerformed(null);
    	
    	
    	
    	((HistRachunkuOperacjeFinDetailsPanel) (((HistoriaRachunkuWindow)this.getViewFrame()).getTabPanel()).getOperFinPanel().getDetailPanel()).buildTable();
    	((OperacjeInstrDetailsPanel) (((HistoriaRachunkuWindow)this.getViewFrame()).getTabPanel()).getOperacjeInstrPanel().getDetailPanel()).buildTable();
    	
		// The null check on the field makes this branch run once. A null system value leaves the
		// field null, so a later startLoading tries again.
		if (szczegSchemHistOper == null &&
				WindowManager.getInstance().getContext().getContext().getSystemContext().getSzczegSchemHistOper() != null) {
			szczegSchemHistOper =	WindowManager.getInstance().getContext().getContext().getSystemContext().getSzczegSchemHistOper();
			setupListeners(szczegSchemHistOper);
		}
    }


    /**
     * Any response that is not a WaloryKlientaDTO, including null, yields null, because instanceof
     * is false for null.
     */
    protected WaloryKlientaDTO toDto(Object response) {
        WaloryKlientaDTO dto = null;
        if (response instanceof WaloryKlientaDTO) {
        	dto = (WaloryKlientaDTO) response;
        }
        return dto;
    }

    public void onModelChanged(HistoriaRachunkuTabs model) {
    }
    
    @Override
    protected Object loadRecord(Object record) {
        return toDto(record);
    }


    /**
     * The record is the value loadRecord returned, and the owner state must be a
     * HistoriaRachunkuTabs.
     */
    @Override
    protected void applyRecord(Object record, Object ownerState) {
        fillViews( (WaloryKlientaDTO) record, (HistoriaRachunkuTabs) ownerState);
    }

	/**
	 * loadData only calls the empty initModel.
	 */
	@Override
	public void loadData(Object ownerState) {
		initModel((HistoriaRachunkuTabs) ownerState);
	}

	@Override
	public void release(Object ownerState) {
		onModelChanged( (HistoriaRachunkuTabs) ownerState);
	}

	/**
	 * Attaches the five tab models to the window's tables; the component must be a
	 * HistoriaRachunkuWindow.
	 */
	@Override
	public void notifyEvent(Object component, Object ownerState) {
		setModels((HistoriaRachunkuWindow) component, (HistoriaRachunkuTabs) ownerState);
	}

	/**
	 * Each call returns a new HistoriaRachunkuTabs.
	 */
	@Override
	public Object createData() {
		return createModel();
	}


	@Override
	public Object createWindow(long classId, int instanceId, Properties params) {
		return createView(classId, instanceId, params);
	}

	/**
	 * bindView adds listeners without removing any, so setupView should run once per window.
	 */
	@Override
	public void setupView(Object component) {
		bindView((HistoriaRachunkuWindow) component);
		
	}

   
}
