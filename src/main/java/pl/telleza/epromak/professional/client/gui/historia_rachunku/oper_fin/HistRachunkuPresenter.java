/*
 * Loads the financial-operations summary for the account-history window and fills its master
 * table. Each framework hook inherited from AsyncActionListener casts its arguments and delegates
 * to a typed method. callService sends the request built from the criteria, handleResult groups
 * the returned operations by date into HistRachunkuRow entries, onError clears the table, and
 * updateBusyState toggles the panel's loading view. entriesByDate and dates are instance state
 * that is rebuilt for every non-null result.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiFinansowychDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class HistRachunkuPresenter extends AsyncActionListener{

	/**
	 * Criteria taken once from the master panel in the constructor; fetchData reads its current
	 * field values on every request.
	 */
	HistRachunkuCriteria range;
	Map cache = new HashMap();
	/**
	 * Maps an operation date to the single HistRachunkuRow that collects all operations of that
	 * date.
	 */
	Map entriesByDate = new HashMap();
	/**
	 * The TreeSet orders dates by Date's natural order, so rows are added to the table oldest
	 * first.
	 */
	SortedSet dates = new TreeSet();
	
	public HistRachunkuPresenter(HistoriaRachunkuPresenter controller) {
		super(controller);
		range = (((HistoriaRachunkuWindow)controller.getViewFrame()).getTabPanel()).getOperFinPanel().getMasterPanel().getCriteria();
	}
	
	@Override
	protected void updateBusyState(boolean busy, FormView view) {
		setLoading(busy, (HistoriaRachunkuWindow) view);
	}

	/**
	 * Returns true only when the result carries a non-null, empty operations list; a null result
	 * or a null list gives false.
	 */
	@Override
	protected boolean validate2(Object object) {

		return hasNoOperations((ZestawienieOperacjiFinansowychDTO) object);
	}

	@Override
	protected void onError(FormView view, Object extra, Throwable exception) {

		
		handleFailure((HistoriaRachunkuWindow) view, (HistoriaRachunkuTabs) extra, exception);
	}

	@Override
	protected void updateView(FormView view, Object extra) {

		
		onHide((HistoriaRachunkuWindow) view, (HistoriaRachunkuTabs) extra);
	}

	@Override
	protected void prepare(FormView view, Object extra) {
		
		onShow((HistoriaRachunkuWindow) view, (HistoriaRachunkuTabs) extra);
	}

	@Override
	protected String getErrorMessage(Throwable exception, Object extra) {
	
		return describeError(exception, (HistoriaRachunkuTabs) extra);
	}

	@Override
	protected String getInfoMessage(Object object, Object extra) {
		
		return buildMessage((ZestawienieOperacjiFinansowychDTO) object, (HistoriaRachunkuTabs) extra);
	}

	@Override
	protected void handleResult(Object object, Object extra) {
	    
		showData((ZestawienieOperacjiFinansowychDTO) object, (HistoriaRachunkuTabs) extra);
	}

	@Override
	protected void callService(AsyncCallback callback, Object extra) {
		
		fetchData(callback, (HistoriaRachunkuTabs) extra);
	}

	/**
	 * Copies only the range fields into a fresh ZakresDTO. The summary type, cash flag and text go
	 * as separate arguments, and the callback's result is later handled by showData as a
	 * ZestawienieOperacjiFinansowychDTO.
	 */
	protected void fetchData(AsyncCallback callback, HistoriaRachunkuTabs tabs) {
		
		ZakresDTO zakres = new ZakresDTO();
		zakres.setDataStart(range.getDataStart());
		zakres.setDataStop(range.getDataStop());
		zakres.setIlosc(range.getIlosc());
		zakres.setOkres(range.getOkres());
		zakres.setWybor(range.getWybor());
		zakres.setZezwalajNaBiezace(true);
		ServiceLocator.daneServiceFacade.findZestawienieOperacjiFinansowych(zakres, range.getSummaryType(), range.isCash(), range.getText(),  callback);
	}
	
	/**
	 * A null result changes nothing. Otherwise the balance fields are refreshed first and each
	 * label gets the result's currency through appendBracketedSuffix. Then the master table and
	 * the detail panel are cleared before the rows are rebuilt.
	 */
	protected void showData(ZestawienieOperacjiFinansowychDTO result, HistoriaRachunkuTabs tabs) {		
			if (result != null) {
			
			// Clearing before regrouping keeps operations from an earlier result out of the new
			// rows.
			cache.clear();
			entriesByDate.clear();
			dates.clear();
			(((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getViewFrame()).getTabPanel()).getOperFinPanel().getStartingBalanceField().setValue(result.getSaldoPoczatkoweZakresu());
			(((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getViewFrame()).getTabPanel()).getOperFinPanel().getEndingBalanceField().setValue(result.getSaldokoncoweZakresu());
			(((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getViewFrame()).getTabPanel()).getOperFinPanel().getStartingBalanceLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.saldoPocz"), (result.getWaluta())));
			(((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getViewFrame()).getTabPanel()).getOperFinPanel().getEndingBalanceLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.saldoKon"), (result.getWaluta())));
			(((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getViewFrame()).getTabPanel()).getOperFinPanel().getCreditsLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.uzniania"), (result.getWaluta())));
			(((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getViewFrame()).getTabPanel()).getOperFinPanel().getDebitsLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.obciazenia"), (result.getWaluta())));
	
			HistRachunkuOperacjeFinTableModel model = tabs.getOperFinTab().getModel();
		  	model.clearRows();
		  	((HistRachunkuOperacjeFinDetailsPanel)(((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getViewFrame()).getTabPanel()).getOperFinPanel().getDetailPanel()).onClear();
			// A null operations list leaves the cleared table empty.
			if (result.getOperacje() != null) {
				for (OperacjaFinansowaBaseDTO operation : (List<OperacjaFinansowaBaseDTO>) (List) result.getOperacje()) {
		         	{
		         		HistRachunkuRow row = new HistRachunkuRow();
		         		// The first operation seen for a date creates the row and fixes its start
		         		// and end balances; later operations of the same date are only appended,
		         		// so their balances are not shown. Example: operations on D1, D2, D1 give
		         		// two rows, and the D1 row holds two operations with the first one's
		         		// balances.
		         		if (entriesByDate.containsKey(operation.getDate())) {
		         			((HistRachunkuRow)entriesByDate.get(operation.getDate())).getOperations().add(operation);
		         		} else {
			           		 row.setDate(operation.getDate());
			           		 row.setStartBalance(operation.getSaldoPoczatkowe());
			           		 row.setEndBalance(operation.getSaldoKoncowe());
			           		 // The title joins the start-balance label, start balance, end-balance
			           		 // label and end balance with no separators.
			           		 row.setTitle(I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe")+operation.getSaldoPoczatkowe()+I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe")+operation.getSaldoKoncowe());
			           		 row.setCurrency(result.getWaluta());
			           		//  add operation - first entry
			           		 row.getOperations().add(operation);
			           		 entriesByDate.put(operation.getDate(), row);
		         		}
		         		
		         	}
				}
				// Rows are added only after grouping ends, in ascending date order from the sorted
				// set.
				dates.addAll(entriesByDate.keySet());
				Iterator iter = dates.iterator();
				while (iter.hasNext()) {
					Date date = (Date)iter.next();
					model.setItem(entriesByDate.get(date));
				}
				
			}
		} 
	}



	protected String buildMessage(ZestawienieOperacjiFinansowychDTO result, HistoriaRachunkuTabs tabs) {
		
		return null;
	}

	protected String describeError(Throwable exception, HistoriaRachunkuTabs tabs) {
	
		return null;
	}

	/**
	 * onShow and onHide have empty bodies, so the prepare and updateView hooks have no effect
	 * here.
	 */
	protected void onShow(HistoriaRachunkuWindow controller, HistoriaRachunkuTabs tabs) {
	
	}

	protected void onHide(HistoriaRachunkuWindow controller, HistoriaRachunkuTabs tabs) {
	
	}

	/**
	 * On a failed call the master table is emptied, so rows from an earlier result do not stay on
	 * screen.
	 */
	protected void handleFailure(HistoriaRachunkuWindow controller, HistoriaRachunkuTabs tabs, Throwable exception) {
		
		tabs.getOperFinTab().getModel().clearRows();
	}

	protected boolean hasNoOperations(ZestawienieOperacjiFinansowychDTO result) {
		
		if (result != null) {
			if (result.getOperacje() != null && result.getOperacje().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The flag is the busy state passed from updateBusyState. The cast on the null argument picks
	 * the Container overload of showTableOnly.
	 */
	protected void setLoading(boolean loaded, HistoriaRachunkuWindow controller) {
		// While busy only the table is shown; once idle the panel is restored through switchMode.
		if (loaded) {
			controller.getTabPanel().getOperFinPanel().showTableOnly((Container) null);
		} else {
			controller.getTabPanel().getOperFinPanel().switchMode(true, null);
		}
	}
		
}
