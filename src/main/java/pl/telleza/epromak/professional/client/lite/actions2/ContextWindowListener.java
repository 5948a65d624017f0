/*
 * Opens a context window when a button or menu item fires. The window type chosen at construction
 * picks which WindowPropertiesFactory method builds a settings string from the popup model's
 * instrument data and the owning frame's window id. That string is handed to the page's JavaScript
 * through AppletJs, and the opening is logged. The model is read at the moment of the click, not
 * when the listener is built, so one listener follows whatever security the popup currently holds.
 */
package pl.telleza.epromak.professional.client.lite.actions2;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.config.WindowPropertiesFactory;
import pl.telleza.epromak.professional.client.lite.config.WindowType;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Modeluje zachowanie przycisków i menu kontekstowych
 */
public class ContextWindowListener implements ActionListener {

  private AppletFrameManager dialog;

  private QuotesPopupMenu model;

  private WindowType type;

  /**
   * This flag is passed to every factory call, and the two shorter constructors leave it false.
   */
  private boolean detached = false;

  private static Logf logger = new Logf(ContextWindowListener.class);

  /**
   * It is used only for the chart type, where null becomes row 0.
   */
  private Integer selectedRowId = null;

  private WindowPropertiesFactory builder = new WindowPropertiesFactory();

  public ContextWindowListener(AppletFrameManager dialog, QuotesPopupMenu model, WindowType type) {
    this.dialog = dialog;
    this.model = model;
    this.type = type;
    this.selectedRowId = null;
  }

  public ContextWindowListener(AppletFrameManager dialog, QuotesPopupMenu model, WindowType type, Integer selectedRowId) {
    this.dialog = dialog;
    this.model = model;
    this.type = type;
    this.selectedRowId = selectedRowId;
  }

  public ContextWindowListener(AppletFrameManager dialog, QuotesPopupMenu model, WindowType type, Integer selectedRowId, boolean detached) {
    this.dialog = dialog;
    this.model = model;
    this.type = type;
    this.selectedRowId = selectedRowId;
    // This flag decides the factory calls, but the log line in actionPerformed reports the frame
    // settings' own detached value instead, so the two can differ.
    this.detached = detached;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {

    Applet applet = dialog.getApplet();

    String newWindowProperties = null;

    // For any type without a case here, the default branch leaves the settings null, and the
    // JavaScript call and log line below still run with that null.
    switch (type) {
      case WYKRES:
        // ustawienia wykresu okna kontekstowego
        newWindowProperties = builder.chartSettingsWithPrevious(model.getInstrumentCode(), model.getQuoteSource(), selectedRowId != null ? selectedRowId : 0, detached,
            dialog.getSettings().getWindowId(), model.getSecurityId());
        break;

      case TABELA_TRANSAKCJI:
        // Transaction table settings take no row index, unlike the chart case.
        newWindowProperties = builder.transactionsSettings(model.getInstrumentCode(), model.getQuoteSource(), model.getSecurityId(), detached, dialog.getSettings().getWindowId());
        break;

      case TABELA_INFORMACJI_O_WALORZE:
        String name = "";
        // The instrument lookup holds the monitor of the shared memory database, so it cannot
        // interleave with other code that locks the same object. If no instrument matches the
        // security id, the title stays an empty string.
        synchronized (WindowManager.getInstance().memDb) {
          Instrument2 instr = WindowManager.getInstance().getMemDb().getInstruments().findInstrument(model.getSecurityId());
          if (instr != null) {
            name = instr.marketCode + " - " + I18n.getMessage("TableModelDetailsInfo.widok1");
          }
        }
        // The view-1 title goes with details2Settings here, while the view-2 case below uses
        // detailsSettings.
        newWindowProperties = builder.details2Settings(name,
            model.getSecurityId(), detached, dialog.getSettings().getWindowId(),
            model.getInstrumentCode());
        break;

      case TABELA_INFORMACJI_O_WALORZE2:
        String windowTitle = "";
        synchronized (WindowManager.getInstance().memDb) {
          Instrument2 instr = WindowManager.getInstance().getMemDb().getInstruments().findInstrument(model.getSecurityId());
          if (instr != null) {
            windowTitle = instr.marketCode + " - " + I18n.getMessage("TableModelDetailsInfo.widok2");
          }
        }
        newWindowProperties = builder.detailsSettings(windowTitle, model.getSecurityId(), detached, dialog.getSettings().getWindowId(),
            model.getInstrumentCode());
        break;
      default:
        break;
    }

    // otwarcie okna w JS
    AppletJs.callJsSafe(applet, "otworzOknoKontekstowe", type.getCode(), "", newWindowProperties, null, false);

    // zapis informacji o otwarciu okna w logu
    logger.info("Otwarcie okna kontekstowego, id=[" + dialog.getSettings().getWindowId() + "], " +
                "typ=[" + type.getCode() + "], " +
                "ustawenia=[" + newWindowProperties + "], " +
                "czyOderwane=[" + dialog.getSettings().isDetached() + "]");
  }
}
