/*
 * Loads a financial-operations summary for the account-history view and shows it on the
 * financial-operations tab. fetchData builds a ZakresDTO from the criteria taken in the
 * constructor and passes summary type, cash flag and text to the remote service. showData fills
 * the starting and ending balance fields and all four currency-suffixed labels, empties the table
 * and detail panel, then groups any operations into one row per date, added in sorted date order.
 * The overridden AsyncActionListener hooks cast their untyped arguments and delegate to the typed
 * methods, so data must be a HistoriaRachunkuTabs and results a ZestawienieOperacjiFinansowychDTO.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiFinansowychDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class OperacjeFinansoweZestawieniePresenter extends AsyncActionListener {
  /**
   * Taken once from the master panel at construction; each fetchData call reads its values at that
   * moment.
   */
  HistRachunkuCriteria range;
  /**
   * Cleared with the other collections on every non-null result.
   */
  Map cache = new HashMap();
  /**
   * One HistRachunkuRow per operation date, rebuilt from scratch for each non-null result.
   */
  Map entriesByDate = new HashMap();
  /**
   * Its natural ordering sets the table's row order, so date values must be mutually Comparable or
   * insertion throws ClassCastException.
   */
  SortedSet dates = new TreeSet();

  public OperacjeFinansoweZestawieniePresenter(HistoriaRachunkuAsyncController controller) {
    super(controller);

    // Fails with ClassCastException unless the controller's view is a HistoriaRachunkuView.
    range  = (((HistoriaRachunkuView)controller.getView()).getTabPanel())
             .getOperFinPanel().getMasterPanel().getCriteria();
  }

  /**
   * Range fields are copied from the criteria into a new ZakresDTO; the service answers through
   * callback instead of a return value.
   */
  protected void fetchData(AsyncCallback callback, HistoriaRachunkuTabs tabs) {
    ZakresDTO	zakresDto = new ZakresDTO();
    zakresDto.setDataStart(range.getDataStart());
    zakresDto.setDataStop(range.getDataStop());
    zakresDto.setIlosc(range.getIlosc());
    zakresDto.setOkres(range.getOkres());
    zakresDto.setWybor(range.getWybor());
    zakresDto.setZezwalajNaBiezace(true);
    ServiceLocator.daneServiceFacade.findZestawienieOperacjiFinansowych(zakresDto, range.getSummaryType(), range.isCash(), range.getText(), callback);
  }

  protected void showData(ZestawienieOperacjiFinansowychDTO result, HistoriaRachunkuTabs tabs) {
    // With a null result nothing on screen changes.
    if (result != null) {
      // Emptying these first stops rows from a previous result leaking into this one.
      cache.clear();
      entriesByDate.clear();
      dates.clear();

      (((HistoriaRachunkuView)((HistoriaRachunkuAsyncController)controller).getView()).getTabPanel())
        .getOperFinPanel().getStartingBalanceField().setValue(result.getSaldoPoczatkoweZakresu());

      (((HistoriaRachunkuView)((HistoriaRachunkuAsyncController)controller).getView()).getTabPanel())
        .getOperFinPanel().getEndingBalanceField().setValue(result.getSaldokoncoweZakresu());

      (((HistoriaRachunkuView)((HistoriaRachunkuAsyncController)controller).getView()).getTabPanel()).getOperFinPanel().getStartingBalanceLabel()
          .setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.saldoPocz"),result.getWaluta()));

      (((HistoriaRachunkuView)((HistoriaRachunkuAsyncController)controller).getView()).getTabPanel()).getOperFinPanel().getEndingBalanceLabel()
          .setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.saldoKon"),result.getWaluta()));
	 
      (((HistoriaRachunkuView)((HistoriaRachunkuAsyncController)controller).getView()).getTabPanel()).getOperFinPanel().getCreditsLabel()
          .setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.uzniania"),result.getWaluta()));

      (((HistoriaRachunkuView)((HistoriaRachunkuAsyncController)controller).getView()).getTabPanel()).getOperFinPanel().getDebitsLabel()
          .setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.obciazenia"),result.getWaluta()));
	 

      // Rows and detail panel are emptied even when the result has no operations, so an empty list
      // leaves a blank table under fresh balances.
      HistRachunkuOperacjeFinTableModel model = tabs.getOperFinTab().getModel();
      model.clearRows();


      ((HistRachunkuOperacjeFinDetailsPanel)(((HistoriaRachunkuView)((HistoriaRachunkuAsyncController)controller).getView()).getTabPanel()).getOperFinPanel().getDetailPanel()).onClear();

			
      // A null or empty operation list skips grouping entirely, leaving the table as just cleared.
      if ((result.getOperacje() != null) && (!result.getOperacje().isEmpty())) {
	 // group operations into one row per date
	 Iterator iter = result.getOperacje().iterator();
	 // Example: X on d2, Y on d1, Z on d2 give rows d1 [Y] and d2 [X, Z].
	 while (iter.hasNext()) {
	    OperacjaFinansowaBaseDTO entry = (OperacjaFinansowaBaseDTO)iter.next();
			  
	    HistRachunkuRow	row = new HistRachunkuRow();
			  
	    // The first operation seen for a date supplies the row's balances, title and currency;
	    // later ones for that date are only added to its operations list.
	    if (!entriesByDate.containsKey(entry.getDate())) {
	       row.setDate(entry.getDate());
	       row.setStartBalance(entry.getSaldoPoczatkowe());
	       row.setEndBalance(entry.getSaldoKoncowe());
	       // Title joins localized start and end labels with each balance by direct concatenation.
	       row.setTitle(I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe")+entry.getSaldoPoczatkowe()+
			 I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe")+entry.getSaldoKoncowe());
	       row.setCurrency(result.getWaluta());
	       row.getOperations().add(entry);
	       entriesByDate.put(entry.getDate(), row);
	    }
	    else
	       ((HistRachunkuRow)entriesByDate.get(entry.getDate())).getOperations().add(entry);
	 }

	 // The TreeSet sorts the HashMap's unordered keys.
	 dates.addAll(entriesByDate.keySet());

	 Iterator diter = dates.iterator();
	 while (diter.hasNext()) {
	    // Rows go into the model in ascending date order, one per date.
	    model.setItem(entriesByDate.get(diter.next()));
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

  protected void onShow(HistoriaRachunkuView Gui, HistoriaRachunkuTabs tabs) {

  }

  protected void onHide(HistoriaRachunkuView Gui, HistoriaRachunkuTabs tabs) {

  }

  /**
   * Clears only the table rows; fields, labels and detail panel keep their earlier content.
   */
  protected void handleFailure(HistoriaRachunkuView Gui, HistoriaRachunkuTabs tabs, Throwable exception) {
    tabs.getOperFinTab().getModel().clearRows();
  }

  /**
   * True only for a non-null result whose non-null operation list is empty; null at either level
   * gives false.
   */
  protected boolean hasNoOperations(ZestawienieOperacjiFinansowychDTO result) {
    if ((result != null) && (result.getOperacje() != null) && (result.getOperacje().isEmpty())) {
      return true;
    }
    return false;
  }

  /**
   * Loading on calls showTableOnly, loading off calls switchMode(true, ...), passing the view
   * itself as the container each time.
   */
  protected void setLoading(boolean loading, HistoriaRachunkuView Gui) {
    if (loading)
      Gui.getTabPanel().getOperFinPanel().showTableOnly(Gui);
    else
      Gui.getTabPanel().getOperFinPanel().switchMode(true, Gui);
  }

  @Override
  protected void updateBusyState(boolean busy, FormView form) {
    // The form must be a HistoriaRachunkuView or the cast throws ClassCastException.
    this.setLoading(busy, (HistoriaRachunkuView)form);
    
  }

  @Override
  protected boolean validate2(Object data) {
    // Returns the empty-operations test applied to the result object.
    return this.hasNoOperations((ZestawienieOperacjiFinansowychDTO)data);
  }

  @Override
  protected void onError(FormView form, Object data, Throwable e) {
    this.handleFailure((HistoriaRachunkuView)form, (HistoriaRachunkuTabs)data, e);
    
  }

  @Override
  protected void prepare(FormView form, Object data) {
    // Both prepare and updateView delegate to empty methods, so they change nothing.
    this.onHide((HistoriaRachunkuView)form, (HistoriaRachunkuTabs)data);
    
  }

  @Override
  protected void updateView(FormView form, Object data) {
    this.onShow((HistoriaRachunkuView)form, (HistoriaRachunkuTabs)data);    
  }

  @Override
  protected String getErrorMessage(Throwable e, Object data) {
    // Error and info message hooks both return null, via describeError and buildMessage.
    return this.describeError(e, (HistoriaRachunkuTabs)data);
  }

  @Override
  protected String getInfoMessage(Object result, Object data) {
    return this.buildMessage((ZestawienieOperacjiFinansowychDTO)result, (HistoriaRachunkuTabs)data);
  }

  @Override
  protected void handleResult(Object result, Object data) {
    this.showData((ZestawienieOperacjiFinansowychDTO)result, (HistoriaRachunkuTabs)data);
    
  }

  @Override
  protected void callService(AsyncCallback callback, Object data) {
    // The cast to HistoriaRachunkuTabs happens even though fetchData ignores tabs.
    this.fetchData(callback, (HistoriaRachunkuTabs)data);
  }
  

}
