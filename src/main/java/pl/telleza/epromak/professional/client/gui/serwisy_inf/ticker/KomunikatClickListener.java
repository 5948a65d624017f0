/*
 * When a message in the scrolling strip is selected, builds a KomunikatTitleProvider for that
 * header, using the strip's maximum text length as its title limit, and passes it to
 * WindowManager.bindView with the desktop pane.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.scrolled_text.MessageSelectListener;

class KomunikatClickListener implements MessageSelectListener
{
  final KomunikatyPresenter presenter;

  KomunikatClickListener(KomunikatyPresenter aPresenter)
  {
    presenter = aPresenter;
  }

  @Override
  public void onMessageSelected(InfoKomunikatHeaderDTO komunikat)
  {
    // scrollText is read at click time; refreshStrip assigns it before it registers this listener.
    KomunikatTitleProvider control = new KomunikatTitleProvider(komunikat, presenter.scrollText.getMaxTextLength());
    WindowManager.getInstance().bindView(control, WindowManager.getInstance().getDesktopPane());
  }
}
