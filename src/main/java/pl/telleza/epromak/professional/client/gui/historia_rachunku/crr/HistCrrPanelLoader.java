/*
 * Requests CRR history through the service facade and fills the CRR tab's table with one row per
 * portfolio. Each AsyncActionListener hook casts its generic arguments to HistoriaRachunkuView,
 * HistoriaRachunkuTabs or HistoriaCRRCommonDTO and delegates to a typed method. The range for the
 * request comes from the view held by the async controller. State shared between calls is the last
 * request, the last range and the groups map from portfolio name to group. Both messages returned
 * are null.
 */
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

public class HistCrrPanelLoader extends AsyncActionListener {
	HistoriaCRRZakresDTO crrRequest;
	Map groups = new HashMap();
	/**
	 * Also passed to the superclass. fetch reads the current view from it.
	 */
	HistoriaRachunkuAsyncController asyncController;
	TransakcjeZakresDTO transakctionRange;
	
	public HistCrrPanelLoader(HistoriaRachunkuAsyncController asyncController){
		super(asyncController);
		this.asyncController = asyncController;
	}

	@Override
	protected void prepare(FormView view, Object tabs) {
		onStart((HistoriaRachunkuView)view, (HistoriaRachunkuTabs)tabs);
	}

    protected String successMessage(HistoriaCRRCommonDTO result, HistoriaRachunkuTabs tabs) {
    	return null;
    }

    protected String failureMessage(Throwable ex, HistoriaRachunkuTabs tabs) {
    	return null;
    }

    /**
     * On failure only the table rows are cleared. groups keeps the previous result's entries until
     * the next fill.
     */
    protected void onError(HistoriaRachunkuView view, HistoriaRachunkuTabs tabs, Throwable ex) {
    	tabs.getCrrTab().getTableModel().clearRows();
    }

    protected void onStart(HistoriaRachunkuView view, HistoriaRachunkuTabs tabs) {
    }

    protected void onFinish(HistoriaRachunkuView view,HistoriaRachunkuTabs tabs) {
    }

    /**
     * The view is passed to both calls. While busy, only the table is shown. When idle,
     * switchMode(true, view) is called.
     */
    protected void setWaiting(boolean waiting, HistoriaRachunkuView view) {
    	if(waiting){
    		view.getTabPanel(  ).getCrrPanel().showTableOnly(view);
    	}else{
    		view.getTabPanel(  ).getCrrPanel().switchMode(true, view);
    	}
    }

    /**
     * A null result or a null list counts as having data and gives false. Only a non-null, empty
     * list returns true, and validate2 returns this answer.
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


	protected void fillModel(HistoriaCRRCommonDTO result, HistoriaRachunkuTabs tabs) {
    	if(result != null && result.getHistoriaCrrList() != null) {
    		HistCrrTableModel tableModel = tabs.getCrrTab().getTableModel(  );
    		// The map is cleared together with the table rows, so no group from an earlier result
    		// carries over into this one.
    		groups.clear(  );
    		tableModel.clearRows();
    		for (Iterator it = result.getHistoriaCrrList().iterator(); it.hasNext();) {
        		HistoriaCRRDTO dto = (HistoriaCRRDTO) it.next();
        		HistCrrPortfolioGroup group = new HistCrrPortfolioGroup();
        		// A portfolio seen for the first time gets a fresh group holding just this DTO,
        		// and that group is put in the map and the table. For a repeated portfolio, the
        		// DTO is inserted at index 0 of its existing group. Example: rows X1, Y1, X2 give
        		// X the entries [X2, X1] and Y the entries [Y1].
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

	protected void fetch(AsyncCallback asyncCallback, HistoriaRachunkuTabs tabs) {
		crrRequest = new HistoriaCRRZakresDTO(  );
		
        // Reads the range from the CRR panel's master panel at the time of the call. The
        // controller's view must be a HistoriaRachunkuView, and getMasterPanel must already be
        // set.
        transakctionRange = (((HistoriaRachunkuView) asyncController.getView(  )).getTabPanel(  )).getCrrPanel(  ).getMasterPanel(  ).getZakresDto(  );
        crrRequest.setDataStart(transakctionRange.getDataStart(  ));
        crrRequest.setDataStop(transakctionRange.getDataStop(  ));
        crrRequest.setIlosc(transakctionRange.getIlosc(  ));
        crrRequest.setKodyPW(transakctionRange.getKodyPW(  ));
        crrRequest.setOkres(transakctionRange.getOkres(  ));
        crrRequest.setPortfele(transakctionRange.getPortfele(  ));
        crrRequest.setTypyPW(transakctionRange.getTypyPW(  ));
        crrRequest.setWybor(transakctionRange.getWybor(  ));
        // Set to true for every request, whatever the range holds.
        crrRequest.setZezwalajNaBiezace(true);

        // The result or error comes back through asyncCallback rather than as a return value.
        ServiceLocator.daneServiceFacade.findHistoriaCRR(crrRequest, asyncCallback);		
	}

	@Override
	protected String getErrorMessage(Throwable t, Object tabs) {
		return failureMessage(t, (HistoriaRachunkuTabs)tabs);
	}

	@Override
	protected String getInfoMessage(Object result, Object tabs) {
		return successMessage((HistoriaCRRCommonDTO)result, (HistoriaRachunkuTabs)tabs);
	}

	@Override
	protected void handleResult(Object result, Object model) {
		fillModel((HistoriaCRRCommonDTO)result, (HistoriaRachunkuTabs)model);		
	}

	@Override
	protected void callService(AsyncCallback asyncCallback, Object tabs) {
		fetch(asyncCallback, (HistoriaRachunkuTabs)tabs);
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

	@Override
	protected boolean validate2(Object result) {
		return hasNoData((HistoriaCRRCommonDTO) result);
	}

}
