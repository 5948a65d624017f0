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

/**
 * Loads CRR history for the window-based account history screen and groups the entries by
 * portfolio into the summary table.
 */
public class HistCrrLoader extends AsyncActionListener {
	HistoriaCRRZakresDTO ewRequest;
	/**
	 * Maps portfolio name to group. It lives across loads, so fillModel clears it before each
	 * rebuild.
	 */
	Map groups = new HashMap();
	HistoriaRachunkuPresenter panel;
	TransakcjeZakresDTO transakctionRange;
	
	public HistCrrLoader(HistoriaRachunkuPresenter panel){
		super(panel);
		this.panel = panel;
	}

	@Override
	protected void prepare(FormView panel, Object object) {
		onStart((HistoriaRachunkuWindow)panel, (HistoriaRachunkuTabs)object);
	}

    /**
     * Both message hooks return null, so no text is supplied on success or on failure.
     */
    protected String successMessage(HistoriaCRRCommonDTO resultList, HistoriaRachunkuTabs startPeriod) {
    	return null;
    }

    protected String failureMessage(Throwable ex, HistoriaRachunkuTabs startPeriod) {
    	return null;
    }

    /**
     * A failed load clears the summary rows so earlier results are not left on screen.
     */
    protected void onError(HistoriaRachunkuWindow panel, HistoriaRachunkuTabs startPeriod, Throwable ex) {
    	startPeriod.getCrrTab().getTableModel().clearRows();
    }

    protected void onStart(HistoriaRachunkuWindow panel, HistoriaRachunkuTabs startPeriod) {
    }

    protected void onFinish(HistoriaRachunkuWindow panel,HistoriaRachunkuTabs startPeriod) {
    }

    /**
     * While busy, only the table is shown. Afterwards switchMode is called with true and no view.
     */
    protected void setWaiting(boolean waiting, HistoriaRachunkuWindow panel) {
    	if(waiting){
    		panel.getTabPanel().getCrrPanel().showTableOnly((Container)null);
    	}else{
    		panel.getTabPanel().getCrrPanel().switchMode(true, null);
    	}
    }

    /**
     * True only for a non-null result whose list is present and empty. A null result or a null
     * list both count as having data.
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
	protected void fillModel(HistoriaCRRCommonDTO resultList, HistoriaRachunkuTabs startPeriod) {
    	if(resultList != null && resultList.getHistoriaCrrList() != null) {
    		HistCrrTableModel tableModel = startPeriod.getCrrTab().getTableModel(  );
    		groups.clear(  );
    		tableModel.clearRows();
    		for (Iterator it = resultList.getHistoriaCrrList().iterator(); it.hasNext();) {
        		HistoriaCRRDTO dto = (HistoriaCRRDTO) it.next();
        		HistCrrPortfolioGroup group = new HistCrrPortfolioGroup();
        		// The first entry of a portfolio creates its group; later ones are inserted at the
        		// front. Example: entries A1, B1, A2 give A=[A2, A1] and B=[B1].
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
		// A fresh request is built on every call, copied field by field from the filter panel's
		// current range.
		ewRequest = new HistoriaCRRZakresDTO(  );
		
        transakctionRange = (((HistoriaRachunkuWindow) panel.getViewFrame(  )).getTabPanel(  )).getCrrPanel(  ).getMasterPanel(  ).getZakresDto(  );
        ewRequest.setDataStart(transakctionRange.getDataStart(  ));
        ewRequest.setDataStop(transakctionRange.getDataStop(  ));
        ewRequest.setIlosc(transakctionRange.getIlosc(  ));
        ewRequest.setKodyPW(transakctionRange.getKodyPW(  ));
        ewRequest.setOkres(transakctionRange.getOkres(  ));
        ewRequest.setPortfele(transakctionRange.getPortfele(  ));
        ewRequest.setTypyPW(transakctionRange.getTypyPW(  ));
        ewRequest.setWybor(transakctionRange.getWybor(  ));
        // Always set to true, whatever the filter holds.
        ewRequest.setZezwalajNaBiezace(true);

        // Returns at once; the response arrives through asyncCallback.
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

	/**
	 * Delegates to hasNoData, so it yields true when an empty list comes back.
	 */
	@Override
	protected boolean validate2(Object result) {
		return hasNoData((HistoriaCRRCommonDTO) result);
	}

}
