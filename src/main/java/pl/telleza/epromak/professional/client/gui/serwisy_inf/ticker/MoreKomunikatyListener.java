/*
 * Handles the strip's button by opening a TickerConfigController, seeded with the presenter's
 * shared Properties and bound to the desktop pane; once the settings are saved, FontChangeCallback
 * reloads the flags and refilters the presenter.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.scrolled_text.ButtonClickListener;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config.TickerConfigController;

class MoreKomunikatyListener implements ButtonClickListener
{
  /**
   * Package-visible so that FontChangeCallback can reach the presenter's state through this
   * listener.
   */
  final KomunikatyPresenter presenter;

  MoreKomunikatyListener(KomunikatyPresenter aPresenter)
  {
    presenter = aPresenter;
  }

  @Override
  public void onButtonClick()
  {
    TickerConfigController controlTicker = new TickerConfigController();
    controlTicker.setSettings(presenter.properties);
    controlTicker.setSaveCallback(new FontChangeCallback(this));
    WindowManager.getInstance().bindView(controlTicker, WindowManager.getInstance().getDesktopPane());
  }
}
