/*
 * Loads historical financial operations for an account-history window and shows them on its
 * financial-operations tab. fetchData builds a ZakresDTO from the criteria object taken in the
 * constructor and gives the callback to the remote service. showData then fills the four summary
 * fields and their currency-suffixed labels, empties the table and detail panel, groups the
 * operations into one row per date and adds the rows in sorted date order. The overridden
 * AsyncActionListener hooks cast their untyped arguments and delegate to the typed methods, so
 * data must be a HistoriaRachunkuTabs and results an OperacjeFinansoweDTO.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjeFinansoweDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class OperacjeFinansoweHistorycznePresenter extends AsyncActionListener {
  /**
   * Taken from the master panel once, in the constructor; fetchData reads its values on every
   * call, so each query uses whatever this object holds at that moment.
   */
  HistRachunkuCriteria range;
  /**
   * Cleared on every non-null result along with the two collections below.
   */
  Map cache = new HashMap();
  /**
   * Maps each operation date to the one HistRachunkuRow built for it; rebuilt from scratch on
   * every non-null result.
   */
  Map entriesByDate = new HashMap();
  /**
   * TreeSet natural ordering is what puts table rows in ascending date order, so the date values
   * must be mutually Comparable or adding them throws ClassCastException.
   */
  SortedSet dates = new TreeSet();

  public OperacjeFinansoweHistorycznePresenter(HistoriaRachunkuPresenter controller) {
    super(controller);

    // The controller's view is cast to HistoriaRachunkuWindow, so any other view type fails here
    // with ClassCastException.
    range  = (((HistoriaRachunkuWindow)controller.getView()).getTabPanel())
             .getOperFinPanel().getMasterPanel().getCriteria();
  }

  /**
   * Copies date range, count, period and selection into a fresh ZakresDTO and passes operation
   * type, ticket flag and text directly; the result arrives later through callback, not as a
   * return value.
   */
  protected void fetchData(AsyncCallback callback, HistoriaRachunkuTabs tabs) {
    ZakresDTO	zakresDto = new ZakresDTO();
    zakresDto.setDataStart(range.getDataStart());
    zakresDto.setDataStop(range.getDataStop());
    zakresDto.setIlosc(range.getIlosc());
    zakresDto.setOkres(range.getOkres());
    zakresDto.setWybor(range.getWybor());
    zakresDto.setZezwalajNaBiezace(true);
    ServiceLocator.daneServiceFacade.findOperacjeFinansoweHistoryczne(zakresDto, range.getOperationType(), range.isTicket(), range.getText(), callback);
  }

  protected void showData(OperacjeFinansoweDTO result, HistoriaRachunkuTabs tabs) {
    // A null result leaves the previous table, fields and labels unchanged.
    if (result != null) {
       // Clearing first keeps rows from an earlier result from mixing into this one.
       cache.clear();
       entriesByDate.clear();
       dates.clear();


       (((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getView()).getTabPanel())
	 .getOperFinPanel().getStartingBalanceField().setValue(result.getSaldoPoczatkoweZakresu());

       (((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getView()).getTabPanel())
	 .getOperFinPanel().getEndingBalanceField().setValue(result.getSaldokoncoweZakresu());

       (((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getView()).getTabPanel())
	 .getOperFinPanel().getCreditsField().setValue(result.getUznania());

       (((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getView()).getTabPanel())
	 .getOperFinPanel().getDebitsField().setValue(result.getObciazenia());

       (((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getView()).getTabPanel()).getOperFinPanel().getStartingBalanceLabel()
          .setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.saldoPocz"),result.getWaluta()));

       (((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getView()).getTabPanel()).getOperFinPanel().getEndingBalanceLabel()
          .setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.saldoKon"),result.getWaluta()));
	 
       (((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getView()).getTabPanel()).getOperFinPanel().getCreditsLabel()
          .setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.uzniania"),result.getWaluta()));

       (((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getView()).getTabPanel()).getOperFinPanel().getDebitsLabel()
          .setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.obciazenia"),result.getWaluta()));
			
	 // Table rows and the detail panel are emptied before refilling, so afterwards the table shows
	 // only the current result.
	 HistRachunkuOperacjeFinTableModel model = tabs.getOperFinTab().getModel();
	 model.clearRows();


	 ((HistRachunkuOperacjeFinDetailsPanel)(((HistoriaRachunkuWindow)((HistoriaRachunkuPresenter)controller).getView()).getTabPanel()).getOperFinPanel().getDetailPanel()).onClear();

	 // group operations into one row per date
	 Iterator iter = result.getOperacje().iterator();
	 // getOperacje() must be non-null here, since iterator() is called on it unconditionally.
	 // Example: A on d1, B on d2, C on d1 give two rows, d1 holding [A, C] and d2 holding [B].
	 while (iter.hasNext()) {
	    OperacjaFinansowaDTO entry = (OperacjaFinansowaDTO)iter.next();
			  
	    HistRachunkuRow	row = new HistRachunkuRow();
			  
	    // Only the first operation met for a date sets the row's date, balances, title and
	    // currency; later ones for that date are only appended, so row balances come from
	    // whichever operation the list yields first.
	    if (!entriesByDate.containsKey(entry.getDate())) {
	       row.setDate(entry.getDate());
	       row.setStartBalance(entry.getSaldoPoczatkowe());
	       row.setEndBalance(entry.getSaldoKoncowe());
	       // The title is a localized start label, the start balance, a localized end label and
	       // the end balance, concatenated directly.
	       row.setTitle(I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe")+entry.getSaldoPoczatkowe()+
			 I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe")+entry.getSaldoKoncowe());
	       row.setCurrency(result.getWaluta());
	       row.getOperations().add(entry);
	       entriesByDate.put(entry.getDate(), row);
	    }
	    else
	       ((HistRachunkuRow)entriesByDate.get(entry.getDate())).getOperations().add(entry);

	 }

	 // Copying the keys into the TreeSet sorts them; iterating the HashMap directly would give no
	 // defined order.
	 dates.addAll(entriesByDate.keySet());

	 Iterator diter = dates.iterator();
	 while (diter.hasNext()) {
	    // Each date's row is added to the model exactly once.
	    model.setItem(entriesByDate.get(diter.next()));
	 }
      }
  }

  protected String buildMessage(OperacjeFinansoweDTO result, HistoriaRachunkuTabs tabs) {
    return null;
  }

  protected String describeError(Throwable exception, HistoriaRachunkuTabs tabs) {
    return null;
  }

  protected void onShow(HistoriaRachunkuWindow Gui, HistoriaRachunkuTabs tabs) {
    

  }

  protected void onHide(HistoriaRachunkuWindow Gui, HistoriaRachunkuTabs tabs) {
    

  }

  /**
   * Only table rows are cleared; balance fields, labels and the detail panel keep their earlier
   * values.
   */
  protected void handleFailure(HistoriaRachunkuWindow Gui, HistoriaRachunkuTabs tabs, Throwable exception) {
    tabs.getOperFinTab().getModel().clearRows();
  }

  /**
   * True only when the result and its operation list are both non-null and the list is empty; a
   * null result or null list yields false.
   */
  protected boolean hasNoOperations(OperacjeFinansoweDTO result) {
    if ((result != null) && (result.getOperacje() != null) && (result.getOperacje().isEmpty())) {
      return true;
    }
    return false;
  }

  /**
   * Loading on calls showTableOnly, loading off calls switchMode(true, ...); both pass null as the
   * container.
   */
  protected void setLoading(boolean loading, HistoriaRachunkuWindow Gui) {
    if (loading)
      Gui.getTabPanel().getOperFinPanel().showTableOnly((Container) null);
    else
      Gui.getTabPanel().getOperFinPanel().switchMode(true, null);
  }

  @Override
  protected void updateBusyState(boolean busy, FormView form) {
    // The form is cast to HistoriaRachunkuWindow, so this hook works only with that view type.
    setLoading(busy, (HistoriaRachunkuWindow)form);
  }

  @Override
  protected boolean validate2(Object data) {
    // Returns the empty-operations test for the result object passed in.
    return hasNoOperations((OperacjeFinansoweDTO)data);
  }

  @Override
  protected void onError(FormView form, Object data, Throwable e) {
    handleFailure((HistoriaRachunkuWindow)form, (HistoriaRachunkuTabs)data, e);
    
  }

  @Override
  protected void prepare(FormView form, Object data) {
    // prepare and updateView forward to onHide and onShow, which are both empty here.
    onHide((HistoriaRachunkuWindow)form, (HistoriaRachunkuTabs)data);
    
  }

  @Override
  protected void updateView(FormView form, Object data) {
    onShow((HistoriaRachunkuWindow)form, (HistoriaRachunkuTabs)data);
  }

  @Override
  protected String getErrorMessage(Throwable e, Object data) {
    // Both message hooks return null, because describeError and buildMessage do.
    return describeError(e, (HistoriaRachunkuTabs)data);
  }

  @Override
  protected String getInfoMessage(Object result, Object data) {
    return buildMessage((OperacjeFinansoweDTO)result, (HistoriaRachunkuTabs)data);
  }

  @Override
  protected void handleResult(Object result, Object data) {
    showData((OperacjeFinansoweDTO)result, (HistoriaRachunkuTabs)data);
  }

  @Override
  protected void callService(AsyncCallback callback, Object data) {
    // data is cast to HistoriaRachunkuTabs even though fetchData does not read it.
    fetchData(callback, (HistoriaRachunkuTabs)data);
    
  }
}
