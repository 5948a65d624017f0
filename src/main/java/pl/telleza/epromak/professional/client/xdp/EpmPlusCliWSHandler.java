/*
 * A Jetty WebSocket endpoint that takes JSON commands from a browser page and drives the desktop
 * client through the WindowManager singleton. Only one session is kept at a time: onConnect greets
 * the first connection and registers it in EpmPlusCliWSConnection, while a later connection is
 * closed at once and flagged so that its close event does not shut the program down. Closing the
 * registered session clears it and exits the program. onMessage parses each text frame into a
 * JsonMessage and switches on its type to log in and load an account, change the account, save
 * settings, exit, end the session, update personalization flags or open a chart.
 */
package pl.telleza.epromak.professional.client.xdp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketError;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

import pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.GmtDateTypeAdapter;
import pl.telleza.epromak.epmpluspush.connector.exceptions.LoginException;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.SortableQuoteRow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.xdp.login.XdpConnector;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.professional.epmpluspush.common.ws.professional.EpmPlusCliWSConnection;
import pl.telleza.professional.epmpluspush.common.ws.professional.IJsonMessage;
import pl.telleza.professional.epmpluspush.common.ws.professional.JsonMessage;
import pl.telleza.professional.epmpluspush.common.ws.professional.MessageParameter;

@WebSocket
public class EpmPlusCliWSHandler {

  /**
   * Output from this handler is logged under the WsServerStarter class name.
   */
  static final Logf log = new Logf(WsServerStarter.class);

  /**
   * Static, so it is shared by every handler instance; onConnect sets it when it rejects a
   * duplicate session and the next onClose clears it instead of exiting.
   */
  private static boolean CLOSING_SECOND_SESSION = false;

  /**
   * The same GMT adapter is registered for java.util.Date and the three java.sql date types, so
   * every date field in a message is parsed the same way.
   */
  private Gson gson = new GsonBuilder()
      .registerTypeAdapter(java.sql.Date.class, new GmtDateTypeAdapter())
      .registerTypeAdapter(Timestamp.class, new GmtDateTypeAdapter())
      .registerTypeAdapter(Time.class, new GmtDateTypeAdapter())
      .registerTypeAdapter(Date.class, new GmtDateTypeAdapter())
      .create();

  @OnWebSocketClose
  public void onClose(int statusCode, String reason) {
    // When the flag is set, this close belongs to the rejected duplicate, so the registered
    // session stays in place and the program keeps running.
    if (!CLOSING_SECOND_SESSION) {
      log.debug("Close: statusCode=" + statusCode + ", reason=" + reason);
      // The session is cleared before exiting so that getSession reports no active connection from
      // here on.
      EpmPlusCliWSConnection.getInstance().setSession(null);
      exit();
    } else {
      CLOSING_SECOND_SESSION = false; //zerowanie, jezeli byla to druga sesja
    }
  }

  @OnWebSocketError
  public void onError(Throwable t) {
    log.error(t);
  }

  @OnWebSocketConnect
  public void onConnect(Session session) {
    // An existing session is never replaced; the new one is closed and the flag makes its close
    // event harmless.
    if (EpmPlusCliWSConnection.getInstance().getSession() != null) {
      log.debug("CLOSING_SECOND_SESSION");
      CLOSING_SECOND_SESSION = true; //aktywna sesja nie jest nadpisywana
      session.close(); //zamykamy druga sesje ws
    } else {
      log.debug("Connect: " + session.getRemoteAddress().getAddress());
      try {
        // The greeting goes out before the session is registered; if sending fails the error is
        // only logged and the session is still registered.
        session.getRemote().sendString("PROFESSIONAL_WELCOME");
      } catch (IOException ex) {
        log.error(ex);
      }
      EpmPlusCliWSConnection.getInstance().setSession(session);
    }
  }

  @OnWebSocketMessage
  public void onMessage(String message) {
    log.debug("Message received");

    IJsonMessage imessage = null;
    //Deserializacja
    try {
      // A frame that is not valid JSON is logged and dropped; a null result or a missing type is
      // also ignored, and types without a case fall through the switch.
      imessage = gson.fromJson(message, JsonMessage.class);
    } catch (Exception ex) {
      log.error("Blad deserializacji Json", ex);
      return;
    }
    if (imessage != null && imessage.getMessageType() != null) {
      switch (imessage.getMessageType()) {
        case CONNECT_TO_APP: {
          boolean isTransactionalMode = AppProperties.getBoolean("FakeTransactionalMode", false);
          String idLog = imessage.getAttributesMap().get(MessageParameter.IDLOG.name());
          String idSes = imessage.getAttributesMap().get(MessageParameter.IDSES.name());
          // new Integer throws NumberFormatException for a missing or non-numeric value, and it
          // leaves onMessage before any login is tried.
          Integer idPok = new Integer(imessage.getAttributesMap().get(MessageParameter.POK_WYBRANY.name()));
          Integer idRachunek = new Integer(imessage.getAttributesMap().get(MessageParameter.RACHUNEK_WYBRANY.name()));
          String currentSecurityToDisplay = imessage.getAttributesMap().get(MessageParameter.CURRENT_SECURITY_TO_DISPLAY.name());
          String currentSecurityISIN = imessage.getAttributesMap().get(MessageParameter.CURRENT_SECURITY_ISIN.name());

          MemDatabase memDatabase = WindowManager.getInstance().getMemDb();
          ClientContext clientContext = WindowManager.getInstance().getContext();

          // The session-id connector is installed as the window manager's controller before login,
          // so the GUI already refers to it when the context arrives.
          EpmPlusConnector loginHandler = new EpmPlusCliWSSession(this, clientContext, isTransactionalMode);
          WindowManager.getInstance().setXdpController(loginHandler);

          // The callback is only built here; it is handed to loadContextForAccount once login has
          // returned.
          ConnectionCallback connectionCallback = new ConnectionCallback(this, memDatabase, clientContext, loginHandler, isTransactionalMode, idRachunek, currentSecurityISIN, currentSecurityToDisplay);

          try {
            // Any login failure shows the problem dialog and ends the JVM with status 0, so
            // loadContextForAccount runs only when loginByIdSession returns without throwing.
            loginHandler.loginByIdSession(AppProperties.getWithDefault("EpmPlusUrl", "http://localhost:7001/epmplus/"), "login", idLog, idSes);
          } catch (LoginException ex) {
            ViewHelper.showProblem(ex.getLoginError(), WindowManager.getInstance().getMainFrame(), true);
            System.exit(0);
          } catch (Exception ex) {
            ViewHelper.showProblem(ex.getLocalizedMessage(), WindowManager.getInstance().getMainFrame(), true);
            System.exit(0);
          }
          //wczytanie kontekstu dla wybranego rachunku
          loginHandler.loadContextForAccount(
              idPok, idRachunek, connectionCallback);
          break;
        }
        case ZMIEN_RACHUNEK_DYNAMICZNIE: {
          // The account number travels as a string and is parsed in zmienRachunekDynamicznie.
          this.zmienRachunekDynamicznie(imessage.getAttributesMap().get(MessageParameter.NR_RACHUNKU.name()));
          break;
        }
        case ZMIANA_JEZYKA: {
          // On a language change only the workspace settings are saved here.
          zapiszWorkspace();
          break;
        }
        case EXIT: {
          exit();
          break;
        }
        case KONIEC_SESJI: {
          koniecSesji();
          break;
        }
        case ZMIANA_KONTEKSTU: {
          //zapamietywanie personalizacji
          String pStanPodtrzymanie = imessage.getAttributesMap().get(MessageParameter.IS_STAN_PODTRZYMANIE.name());
          String pStanOtp = imessage.getAttributesMap().get(MessageParameter.IS_STAN_OTP.name());
          String pPotwPoWyslaniuDysp = imessage.getAttributesMap().get(MessageParameter.IS_POTW_PO_WYSLANIU_DYSP.name());
          String pPotwPrzedWyslaniemDysp = imessage.getAttributesMap().get(MessageParameter.IS_POTW_PRZED_WYSLANIEM_DYSP.name());
          String pPotwPrzyZmianieRachunku = imessage.getAttributesMap().get(MessageParameter.IS_POTW_PRZY_ZMIANIE_RACHUNKU.name());
          String pDomyslRozFormatkaZlec = imessage.getAttributesMap().get(MessageParameter.IS_DOMYSL_ROZ_FORMATKA_ZLEC.name());

          aktualizujStanPod(pStanPodtrzymanie);
          aktualizujStanOtp(pStanOtp);
          aktualizujPotwPoWyslaniuDysp(pPotwPoWyslaniuDysp);
          aktualizujPrzedWyslaniemDysp(pPotwPrzedWyslaniemDysp);
          aktualizujPotwPrzyZmianieRachunku(pPotwPrzyZmianieRachunku);
          aktualizujZleceniaZaawansowane(pDomyslRozFormatkaZlec);
          break;
        }
        case OPEN_CHART: {
          String currentSecurityToDisplay = imessage.getAttributesMap().get(MessageParameter.CURRENT_SECURITY_TO_DISPLAY.name());
          String currentSecurityISIN = imessage.getAttributesMap().get(MessageParameter.CURRENT_SECURITY_ISIN.name());
          // The chart uses the window manager's in-memory database rather than one carried in the
          // message.
          this.openChartWithInstrumentsWaiting(WindowManager.getInstance().getMemDb(), currentSecurityToDisplay, currentSecurityISIN);
          break;
        }
      }
    }
  }

  /**
   * Connects the quote feed into the window manager's in-memory database through a new
   * XdpConnector using the given connector, then turns on the historical data server.
   */
  protected void initNotowania(EpmPlusConnector eccc, boolean hasZleceniaWw) {
    XdpConnector xdpConnector = new XdpConnector();
    xdpConnector.connect(WindowManager.getInstance().getMemDb(), null, eccc, hasZleceniaWw);
    WindowManager.getInstance().activateHistoricalServer();
  }

  private void zmienRachunekDynamicznie(String nrRachunku) {
    // Requests that arrive before the window manager is initialized are dropped without a log
    // entry.
    if (WindowManager.getInstance().isInitialized()) {
      log.info("Wywolales metode zmiany rachunku epmProfessional: " + nrRachunku);
      if (nrRachunku != null) {
        try {
          Integer idRachunku = Integer.valueOf(nrRachunku);
          // The entry selected in the account combo before the change is given to
          // RachunekChangeCallback along with the new id; a non-numeric number or a missing menu
          // bar lands in the catch and is only logged.
          SortableQuoteRow relax = (SortableQuoteRow) WindowManager.getInstance().getMenuBar().getAccountCombo().getSelectedEntry();
          WindowManager.getInstance().changeAccount(idRachunku.intValue(), new RachunekChangeCallback(this, relax, idRachunku));
        } catch (Exception ex) {
          log.error(ex.getMessage());
        }
      } else {
        log.error("zmienRachunekDynamicznie: idRachunku == null - rachunku nie zmieniono");
      }
    }
  }

  /**
   * Both null checks make a call before the menu bar or its text field exists do nothing.
   */
  final void setRachunekTextFieldValue(Integer idRachunku) {
    if (WindowManager.getInstance().getMenuBar() != null) {
      if (WindowManager.getInstance().getMenuBar().getAccountTextField() != null) {
        WindowManager.getInstance().getMenuBar().setAccountText(idRachunku);
      }
    }
  }

  private void zapiszWorkspace() {
    WindowManager.getInstance().saveSettings(false);
  }

  private void exit() {
    WindowManager.getInstance().exitProgram(false);
  }

  private void koniecSesji() {
    // Checks isCreated rather than isInitialized, so the dialog appears whenever the window
    // manager exists, even before it has finished initializing.
    if (WindowManager.isCreated()) {
      WindowManager.getInstance().showSessionEndedDialog();
    }
  }

  /**
   * Sets the selected account's default for the sustain option; a null anywhere along the context
   * chain is caught and logged, leaving the setting unchanged, and the other aktualizuj methods
   * below follow the same pattern.
   */
  private void aktualizujStanPod(String pStanPodtrzymanie) {
    if (WindowManager.getInstance().isInitialized()) {
      boolean isStanPodtrzymanie = false;
      try {
        isStanPodtrzymanie = Boolean.valueOf(pStanPodtrzymanie);
        WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
            .getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().setDomyslnyWlaczDlaZlecenOpcjePodtrzymania(isStanPodtrzymanie);

      } catch (Exception ex) {
        log.error(ex.getMessage());
      }
    }
  }

  private void aktualizujStanOtp(String pStanOtp) {
    if (WindowManager.getInstance().isInitialized()) {
      try {
        boolean isStanOtp = Boolean.valueOf(pStanOtp);
        WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
            .getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().setDomyslnyOTP(isStanOtp);

      } catch (Exception ex) {
        log.error(ex.getMessage());
      }
    }
  }

  private void aktualizujPotwPoWyslaniuDysp(String pPotwPoWyslaniuDysp) {
    if (WindowManager.getInstance().isInitialized()) {
      try {
        boolean wlaczPotwPoWyslaniuDysp = Boolean.valueOf(pPotwPoWyslaniuDysp);
        WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
            .getPersonalizacjaRachunkuDTO().getUstawieniaPotwierdzen().setPotwPoWyslaniuDysp(wlaczPotwPoWyslaniuDysp);

      } catch (Exception ex) {
        log.error(ex.getMessage());
      }
    }
  }

  private void aktualizujPrzedWyslaniemDysp(String pPotwPrzedWyslaniemDysp) {
    if (WindowManager.getInstance().isInitialized()) {
      try {
        boolean wlaczPotwPrzedWyslaniemDysp = Boolean.valueOf(pPotwPrzedWyslaniemDysp);
        WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
            .getPersonalizacjaRachunkuDTO().getUstawieniaPotwierdzen().setPotwPrzedWyslaniemDysp(wlaczPotwPrzedWyslaniemDysp);

      } catch (Exception ex) {
        log.error(ex.getMessage());
      }
    }
  }

  private void aktualizujPotwPrzyZmianieRachunku(String pPotwPrzyZmianieRachunku) {
    if (WindowManager.getInstance().isInitialized()) {
      try {
        boolean wlaczPotwPrzyZmianieRachunku = Boolean.valueOf(pPotwPrzyZmianieRachunku);
        WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
            .getPersonalizacjaRachunkuDTO().getUstawieniaPotwierdzen().setPotwPrzyZmianieRachunku(wlaczPotwPrzyZmianieRachunku);

      } catch (Exception ex) {
        log.error(ex.getMessage());
      }
    }
  }

  private void aktualizujZleceniaZaawansowane(String pDomyslnyRozwinietyZlecZaawansowane) {
    // Checks isCreated first so getInstance is reached only once the window manager exists.
    if (WindowManager.isCreated() && WindowManager.getInstance().isInitialized()) {
      try {
        boolean domyslnyRozwinietyZlecZaawansowane = Boolean.valueOf(pDomyslnyRozwinietyZlecZaawansowane);
        WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
            .getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().setDomyslnieRozwinietaFormatkaZlecenia(domyslnyRozwinietyZlecZaawansowane);

      } catch (Exception ex) {
        log.error(ex.getMessage());
      }
    }
  }

  /**
   * The task runs on a new thread so onMessage returns at once; the task receives the ISIN before
   * the display name, the reverse of this method's parameter order.
   */
  final void openChartWithInstrumentsWaiting(MemDatabase pMemDb, String pCurrentSecurityToDisplay, String pCurrentSecurityISIN) {
    (new Thread(new WindowOpenTask(this, pMemDb, pCurrentSecurityISIN, pCurrentSecurityToDisplay))).start();
  }

}
