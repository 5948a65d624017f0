package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRCommonDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

/**
 * Same loading and grouping as HistCrrLoader, but driven by HistoriaRachunkuAsyncController and a
 * HistoriaRachunkuView.
 */
public class HistCrrPanelLoader extends AsyncActionListener {
	HistoriaCRRZakresDTO ewRequest;
	/**
	 * Maps portfolio name to group. It survives between loads and is cleared at the start of
	 * fillModel.
	 */
	Map groups = new HashMap();
	HistoriaRachunkuAsyncController panel;
	TransakcjeZakresDTO transakctionRange;
	
	public HistCrrPanelLoader(HistoriaRachunkuAsyncController panel){
		super(panel);
		this.panel = panel;
	}

	@Override
	protected void prepare(FormView panel, Object object) {
		onStart((HistoriaRachunkuView)panel, (HistoriaRachunkuTabs)object);
	}

    /**
     * Returning null from both hooks means no message text is given.
     */
    protected String successMessage(HistoriaCRRCommonDTO resultList, HistoriaRachunkuTabs startPeriod) {
    	return null;
    }

    protected String failureMessage(Throwable ex, HistoriaRachunkuTabs startPeriod) {
    	return null;
    }

    /**
     * On error the summary rows are cleared; the groups map stays as is until the next fill.
     */
    protected void onError(HistoriaRachunkuView view, HistoriaRachunkuTabs startPeriod, Throwable ex) {
    	startPeriod.getCrrTab().getTableModel().clearRows();
    }

    protected void onStart(HistoriaRachunkuView panel, HistoriaRachunkuTabs startPeriod) {
    }

    protected void onFinish(HistoriaRachunkuView view,HistoriaRachunkuTabs startPeriod) {
    }

    /**
     * Unlike HistCrrLoader, this passes the view itself to showTableOnly and switchMode.
     */
    protected void setWaiting(boolean waiting, HistoriaRachunkuView view) {
    	if(waiting){
    		view.getTabPanel(  ).getCrrPanel().showTableOnly(view);
    	}else{
    		view.getTabPanel(  ).getCrrPanel().switchMode(true, view);
    	}
    }

    /**
     * A null result or a null list counts as data. Only a present, empty list means no data.
     */
    protected boolean hasNoData(HistoriaCRRCommonDTO result) {
        if (result != null) {

            if(	result.getHistoriaCrrList(  ) != null && 
            	result.getHistoriaCrrList(  ).isEmpty(  ) ) {
                return true;
            }

            else return false;
        }
        else return false;
    }


	/**
	 * Clears groups and rows first, then rebuilds from the full list. A null input changes
	 * nothing.
	 */
	protected void fillModel(HistoriaCRRCommonDTO resultList, HistoriaRachunkuTabs startPeriod) {
    	if(resultList != null && resultList.getHistoriaCrrList() != null) {
    		HistCrrTableModel tableModel = startPeriod.getCrrTab().getTableModel(  );
    		groups.clear(  );
    		tableModel.clearRows();
    		for (Iterator it = resultList.getHistoriaCrrList().iterator(); it.hasNext();) {
        		HistoriaCRRDTO dto = (HistoriaCRRDTO) it.next();
        		HistCrrPortfolioGroup group = new HistCrrPortfolioGroup();
        		// The first entry of a portfolio creates the group and its row; later ones go to
        		// index 0. Example: X1, X2, X3 end as [X3, X2, X1].
        		if (!groups.containsKey(dto.getPortfel())) {
                    group.setPortfolioName(dto.getPortfel());
                    tableModel.setItem(group);
                    group.getEntries().add(dto);
        			groups.put(dto.getPortfel(), group);
        			tableModel.setItem(group);
        		} else {
        			((HistCrrPortfolioGroup) groups.get(dto.getPortfel())).getEntries().add(0, dto);
        		}
        	}	
    	}
	}

	protected void fetch(AsyncCallback asyncCallback, HistoriaRachunkuTabs startPeriod) {
		// Rebuilt on every call from the range of the CRR filter panel, reached through the
		// controller's view.
		ewRequest = new HistoriaCRRZakresDTO(  );
		
        transakctionRange = (((HistoriaRachunkuView) panel.getView(  )).getTabPanel(  )).getCrrPanel(  ).getMasterPanel(  ).getZakresDto(  );
        ewRequest.setDataStart(transakctionRange.getDataStart(  ));
        ewRequest.setDataStop(transakctionRange.getDataStop(  ));
        ewRequest.setIlosc(transakctionRange.getIlosc(  ));
        ewRequest.setKodyPW(transakctionRange.getKodyPW(  ));
        ewRequest.setOkres(transakctionRange.getOkres(  ));
        ewRequest.setPortfele(transakctionRange.getPortfele(  ));
        ewRequest.setTypyPW(transakctionRange.getTypyPW(  ));
        ewRequest.setWybor(transakctionRange.getWybor(  ));
        // Set to true on every request, regardless of the filter.
        ewRequest.setZezwalajNaBiezace(true);

        // Non-blocking; the response is delivered to asyncCallback.
        ServiceLocator.daneServiceFacade.findHistoriaCRR(ewRequest, asyncCallback);		
	}

	@Override
	protected String getErrorMessage(Throwable t, Object startPeriod) {
		return failureMessage(t, (HistoriaRachunkuTabs)startPeriod);
	}

	@Override
	protected String getInfoMessage(Object result, Object startPeriod) {
		return successMessage((HistoriaCRRCommonDTO)result, (HistoriaRachunkuTabs)startPeriod);
	}

	@Override
	protected void handleResult(Object result, Object model) {
		fillModel((HistoriaCRRCommonDTO)result, (HistoriaRachunkuTabs)model);		
	}

	@Override
	protected void callService(AsyncCallback asyncCallback, Object startPeriod) {
		fetch(asyncCallback, (HistoriaRachunkuTabs)startPeriod);
	}

	@Override
	protected void onError(FormView component, Object model,
			Throwable error) {
		onError((HistoriaRachunkuView)component, (HistoriaRachunkuTabs)model, error);
		
	}

	@Override
	protected void updateView(FormView component, Object model) {
		onFinish((HistoriaRachunkuView)component,(HistoriaRachunkuTabs)model);		
	}

	@Override
	protected void updateBusyState(boolean isBusy, FormView component) {
		setWaiting(isBusy, (HistoriaRachunkuView)component);
	}

	/**
	 * Delegates to hasNoData: true means an empty list came back.
	 */
	@Override
	protected boolean validate2(Object result) {
		return hasNoData((HistoriaCRRCommonDTO) result);
	}

}
