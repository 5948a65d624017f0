/*
 * Adapts the framework's asynchronous action hooks to typed IPO methods, which cast the model to
 * IpoData and the result to PotwDyspZlecDTO. submitOrder builds a buy order from the selected
 * paper and the entered price and quantity. When MiFID is active, a MiFID2 validator driven by a
 * dialog runs first, and IpoOrderRegistrationExecutor later registers the same request object.
 * Otherwise the order goes straight to the IPO registration service. The send button is disabled
 * in prepare and re-enabled only in onError.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IRegisterOrderExecutor;
import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum;
import pl.telleza.epromak.epmplus.client.mifid2.validator.Mifid2Validator;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.mifid2.Mifid2DialogImpl;
import pl.telleza.epromak.professional.client.mifid2.Mifid2PropertiesBuilder;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class IpoOrderController extends AsyncActionListener {
  private static final Logf LOG = new Logf(IpoOrderController.class);
  public IpoOrderController(IpoController controller) {
    super(controller);
    this.blockingEnabled = false;
  }
  protected void submitOrder(AsyncCallback callback, IpoData data) {
    ZlecenieDyspozycjaDTO request = new ZlecenieDyspozycjaDTO();
    // Both the validity time and the validity date come from the paper's getDataWaznosci value.
    // The session date and minimum quantity are also copied from the paper rather than from the
    // form.
    request.setCzasWaznosci(data.getPaper().getDataWaznosci());
    request.setDataWaznosci(data.getPaper().getDataWaznosci());
    request.setDataSesji(data.getPaper().getDataSesji());
    request.setIloscMinimalna(data.getPaper().getIloscMinimalna());
    request.setIloscPW(data.getQuantity());
    request.setKodPW(data.getPaper().getKodPW());
    request.setLimitCeny(data.getPrice());
    // These fields are fixed for every IPO order: buy side, portfolio "00", GTD validity and a
    // LIMIT price type.
    request.setOferta(OrderSideEnum.B);
    request.setPortfel("00");
    request.setTypDatyWaznosci(OrderValidityTypeEnum.GTD);
    request.setTypLimitu(PriceTypeEnum.LIMIT);
    ClientContext context = WindowManager.getInstance().context;
    boolean isMifidActive = context.getContext().getSystemContext().getParametryAplikacji().isMifidActive();
    // With MiFID active, registration is not called here. The validator receives properties that
    // wrap the request and callback, so the service call happens only if the executor's
    // registerOrder is invoked.
    if (isMifidActive) {
      IMifid2Properties properties = createMifidProperties(request, callback, data);
      Mifid2DialogImpl dialog = new Mifid2DialogImpl();
      Mifid2Validator validator = new Mifid2Validator(properties, dialog);
      validator.validate();
    } else {
      registerOrder(request, callback);
    }
  }
  private void registerOrder(ZlecenieDyspozycjaDTO request, AsyncCallback callback) {
    ServiceLocator.dyspozycjeServiceFacade.rejestracjaZleceniaIPO(request, callback);
  }
  /**
   * The request side is always B in submitOrder, so the flag passed as oferta.equals(S) is false
   * here. The remaining builder arguments come from the selected paper, and a new executor bound
   * to this request and callback is created on each call.
   */
  private IMifid2Properties createMifidProperties(ZlecenieDyspozycjaDTO request, AsyncCallback callback, IpoData data) {
    OrderSideEnum oferta = request.getOferta();
    IRegisterOrderExecutor executor = new IpoOrderRegistrationExecutor(request, callback);
    IMifid2Properties properties = new Mifid2PropertiesBuilder(data.getPaper().isPriip(), data.getPaper().getIsinSetName(), data.getPaper().getKidLink(), data.getPaper().getTypPW(),
            oferta.equals(OrderSideEnum.S), executor, true).createProperties();
    return properties;
  }
  protected void onBeforeSend(PotwDyspZlecDTO request, IpoData data) {
  }
  /**
   * The user-visible message is the translated done text followed directly by the dispatch id
   * taken from the service result.
   */
  protected String buildDoneMessage(PotwDyspZlecDTO request, IpoData data) {
    return I18n.getMessage("ZlecenieIpoWyslanieZleceniaListener.done") + request.getAtrybutyDyspozycji().getIdDyspozycji();
  }
  protected void disableConfirm(IpoView view, IpoData data) {
	  // Called through prepare, so the send button is greyed out while a submission is in
	  // progress.
	  view.getPanel().getSendButton().setEnabled(false);
  }
  protected void onAfterSend(IpoView view, IpoData data) {
  }
  /**
   * Reached through onError, so a failed submission lets the user press send again. A successful
   * one leaves the button disabled, because onAfterSend does nothing.
   */
  protected void enableConfirm(IpoView view, IpoData data, Throwable error) {
	  view.getPanel().getSendButton().setEnabled(true);
  }
  /**
   * Always false, so validate2 always reports false for any result.
   */
  protected boolean requiresConfirm(PotwDyspZlecDTO request) {
    return false;
  }
  protected void onValidityChanged(boolean validity, IpoView view) {
  }
  @Override
  protected boolean canExecute() {
    // The action proceeds only if the user answers yes to the confirmation question. The dialog's
    // default answer is no, owned by the main frame.
    return ViewHelper.askConfirmDefaultNo(I18n.getMessage("EpmZlecenieController.potwPrzed"), WindowManager.getInstance().getMainFrame());
  }
  @Override
  protected void updateBusyState(boolean validity, FormView fwi) {
	onValidityChanged(validity, (IpoView) fwi);
  }
  @Override
  protected boolean validate2(Object model) {
    return requiresConfirm((PotwDyspZlecDTO) model);
  }
  @Override
  protected void onError(FormView fwi, Object model, Throwable error) {
	enableConfirm((IpoView) fwi, (IpoData) model, error);
  }
  @Override
  protected void updateView(FormView fwi, Object model) {
	onAfterSend((IpoView) fwi, (IpoData) model);
  }
  @Override
  protected void prepare(FormView fwi, Object model) {
	disableConfirm((IpoView) fwi, (IpoData) model);
  }
  @Override
  protected String getInfoMessage(Object dto, Object model) {
    return buildDoneMessage((PotwDyspZlecDTO) dto, (IpoData) model);
  }
  @Override
  protected void handleResult(Object dto, Object model) {
	onBeforeSend((PotwDyspZlecDTO) dto, (IpoData) model);
  }
  @Override
  protected void callService(AsyncCallback callback, Object model) {
	submitOrder(callback, (IpoData) model);
  }

  /**
   * Connects the MiFID2 dialog to order registration. It holds the prepared request and callback
   * until the dialog finishes. Then it either stamps the user's KID confirmation and target market
   * onto the order and registers it, or aborts.
   */
  class IpoOrderRegistrationExecutor implements IRegisterOrderExecutor {
    private ZlecenieDyspozycjaDTO order;
    private AsyncCallback callback;
	public IpoOrderRegistrationExecutor(ZlecenieDyspozycjaDTO order, AsyncCallback callback) {
	    this.order = order;
	    this.callback = callback;
    }
	@Override
	public void registerOrder(ConfirmationKidEnum confirmationKidEnum, TargetMarketEnum targetMarketEnum) {
		// Each enum is rebuilt from its symbol with parse before being stored, and it is set on
		// the same request object built in submitOrder.
		order.setConfirmationKid(pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum.parse(confirmationKidEnum.getSymbol()));
		order.setTargetMarket(pl.telleza.epromak.epmplus.api.dto.enums.TargetMarketEnum.parse(targetMarketEnum.getSymbol()));
		IpoOrderController.this.registerOrder(order, callback);
	}
	@Override
	public void abortOrder() {
		(((IpoView) ((IpoController) controller).getView()).getPanel()).getExtraButton2().doClick();
	}
  }
}
