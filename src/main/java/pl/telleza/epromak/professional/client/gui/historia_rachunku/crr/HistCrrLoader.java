/*
 * Fetches CRR history asynchronously and groups it by portfolio into the CRR tab's summary table.
 * Each AsyncActionListener hook casts its generic arguments to HistoriaRachunkuWindow,
 * HistoriaRachunkuTabs or HistoriaCRRCommonDTO and forwards them to a typed method. callService
 * sends a request built from the master panel's range, updateBusyState switches the CRR panel's
 * display, handleResult fills the model, onError clears the table and validate2 reports an empty
 * list. The groups map persists between results and is rebuilt on each fill. The success and
 * failure messages are always null.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRCommonDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

public class HistCrrLoader extends AsyncActionListener {
	/**
	 * Rebuilt on each fetch, so it holds the last request sent.
	 */
	HistoriaCRRZakresDTO crrRequest;
	/**
	 * Maps each portfolio name to its HistCrrPortfolioGroup for the most recent result. fillModel
	 * clears and refills it.
	 */
	Map groups = new HashMap();
	HistoriaRachunkuPresenter presenter;
	TransakcjeZakresDTO transakctionRange;
	
	public HistCrrLoader(HistoriaRachunkuPresenter presenter){
		super(presenter);
		this.presenter = presenter;
	}

	@Override
	protected void prepare(FormView view, Object tabs) {
		onStart((HistoriaRachunkuWindow)view, (HistoriaRachunkuTabs)tabs);
	}

    protected String successMessage(HistoriaCRRCommonDTO result, HistoriaRachunkuTabs tabs) {
    	return null;
    }

    protected String failureMessage(Throwable ex, HistoriaRachunkuTabs tabs) {
    	return null;
    }

    /**
     * Clears the CRR tab's table rows. The groups map is left as it was.
     */
    protected void onError(HistoriaRachunkuWindow window, HistoriaRachunkuTabs tabs, Throwable ex) {
    	tabs.getCrrTab().getTableModel().clearRows();
    }

    protected void onStart(HistoriaRachunkuWindow window, HistoriaRachunkuTabs tabs) {
    }

    protected void onFinish(HistoriaRachunkuWindow window,HistoriaRachunkuTabs tabs) {
    }

    /**
     * While busy, the CRR panel shows only its table. When the call ends, switchMode(true, null)
     * is called on it.
     */
    protected void setWaiting(boolean waiting, HistoriaRachunkuWindow window) {
    	if(waiting){
    		window.getTabPanel().getCrrPanel().showTableOnly((Container)null);
    	}else{
    		window.getTabPanel().getCrrPanel().switchMode(true, null);
    	}
    }

    /**
     * Returns true only for a non-null result whose list is non-null and empty. A null result or a
     * null list gives false. validate2 returns this answer.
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
	 * Each load replaces the whole table. A null result or a null list leaves both the table and
	 * the groups map as they were.
	 */
	protected void fillModel(HistoriaCRRCommonDTO result, HistoriaRachunkuTabs tabs) {
    	if(result != null && result.getHistoriaCrrList() != null) {
    		HistCrrTableModel tableModel = tabs.getCrrTab().getTableModel(  );
    		groups.clear(  );
    		tableModel.clearRows();
    		// Later entries of a portfolio are inserted at index 0. Example: entries for
    		// portfolios A, A, B in that order give A the entries [second A, first A] and B the
    		// entries [B]. Index 0 therefore holds the entry that came last in the list, and
    		// HistCrrTableModel reads that entry for its second column.
    		for (Iterator it = result.getHistoriaCrrList().iterator(); it.hasNext();) {
        		HistoriaCRRDTO dto = (HistoriaCRRDTO) it.next();
        		HistCrrPortfolioGroup group = new HistCrrPortfolioGroup();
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
		
        // The range is read from the CRR panel's master panel on each call, so the request
        // reflects the filter as it stands when the fetch starts. The presenter's view frame must
        // be a HistoriaRachunkuWindow.
        transakctionRange = (((HistoriaRachunkuWindow) presenter.getViewFrame(  )).getTabPanel(  )).getCrrPanel(  ).getMasterPanel(  ).getZakresDto(  );
        crrRequest.setDataStart(transakctionRange.getDataStart(  ));
        crrRequest.setDataStop(transakctionRange.getDataStop(  ));
        crrRequest.setIlosc(transakctionRange.getIlosc(  ));
        crrRequest.setKodyPW(transakctionRange.getKodyPW(  ));
        crrRequest.setOkres(transakctionRange.getOkres(  ));
        crrRequest.setPortfele(transakctionRange.getPortfele(  ));
        crrRequest.setTypyPW(transakctionRange.getTypyPW(  ));
        crrRequest.setWybor(transakctionRange.getWybor(  ));
        // Always set to true, whatever the range holds.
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
		onError((HistoriaRachunkuWindow)component, (HistoriaRachunkuTabs)model, error);
		
	}

	@Override
	protected void updateView(FormView component, Object model) {
		onFinish((HistoriaRachunkuWindow)component,(HistoriaRachunkuTabs)model);		
	}

	@Override
	protected void updateBusyState(boolean isBusy, FormView component) {
		setWaiting(isBusy, (HistoriaRachunkuWindow)component);
	}

	@Override
	protected boolean validate2(Object result) {
		return hasNoData((HistoriaCRRCommonDTO) result);
	}

}
