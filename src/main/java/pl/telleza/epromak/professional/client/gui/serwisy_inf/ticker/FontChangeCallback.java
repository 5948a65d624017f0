/*
 * Runs after the ticker settings dialog saves: it reloads the filter flags from the presenter's
 * shared Properties, refills the strip and asks the scroll text to repaint.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config.ConfigSavedListener;

class FontChangeCallback implements ConfigSavedListener
{
  final MoreKomunikatyListener parent;

  FontChangeCallback(MoreKomunikatyListener aParent)
  {
    parent = aParent;
  }

  @Override
  public void onSettingsChanged()
  {
    // Must come before applyFilter, which reads the flags that this call loads.
    parent.presenter.komunikatList.loadProperties(parent.presenter.properties);
    parent.presenter.applyFilter();
    parent.presenter.stripModel.getScrollText().requestRefresh();
  }
}
