/*
 * Saves the current window's instruments as a basket. On each action it loads the window's
 * properties using the owning frame's window id and reads the basket name, order type and
 * instrument list from them. It then either opens the basket creator with saving through
 * LiteControllerApplet, or tells the user there is nothing to save. The listener keeps no state
 * between clicks.
 */
package pl.telleza.epromak.professional.client.lite.actions2;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.applets.LiteControllerApplet;
import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.lite.windows.WindowOptions;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Modeluje zachowanie przycisków i menu kontekstowych
 */
public class SaveBasketListener implements ActionListener {

  /**
   * Narzędzie do pobierania właściwości bieżącego okna
   */
  private PropertyUtils propertyLoader = new PropertyUtils();

  /**
   * referacja dla bieżącego okna
   */
  private AppletFrameManager dialog;

  /**
   * zawartośc aktualnego okna
   */
  private BaseFrame window;

  private static Logf logger = new Logf(SaveBasketListener.class);

  public SaveBasketListener(AppletFrameManager dialog, BaseFrame window) {
    this.dialog = dialog;
    this.window = window;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {

    // cache applet
    Applet applet = dialog.getApplet();

    // load window properties
    Properties properties = propertyLoader.loadWindowProperties(window, dialog.getSettings().getWindowId());

    // The three values come from the properties snapshot just loaded, so they reflect the window
    // at the time of the click, and a missing key gives null.
    String basketName = properties.getProperty(WindowOptions.TABLE_NAME_KEY);
    String orderType = properties.getProperty(WindowOptions.GROUP_KEY);
    String instruments = properties.getProperty(WindowOptions.PSEUDO_ISIN_KEY);

    // A null or empty instrument list shows an information message and stops there, so no basket
    // creator opens and nothing is logged.
    if (instruments == null || instruments.isEmpty()) {
      WindowManager.getInstance().showInfo(I18n.getMessage("LiteMsgProperiesEnum.saveTitle"),
          I18n.getMessage("LiteMsgProperiesEnum.emptyInstruments"));
    } else {
      LiteControllerApplet.otworzKoszykKreatorZZapisem(applet, false, basketName, instruments, orderType);
      logger.info("Zapisano koszyk: [" + basketName + "]");
    }
  }

}
