/*
 * Sell-button action for a message dialog: it disposes the dialog and then opens a sell order for
 * the message's security code through WindowManager.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.util.Logf;

public class OpenWalorListener implements ActionListener
{
  private static final Logf LOG = new Logf(OpenWalorListener.class);
  private InfoKomunikatDTO komunikat;
  private NewsTickerDialog dialog;

  /**
   * KomunikatLoadCallback creates this listener only after checking that the message's code is
   * non-null and non-empty.
   */
  public OpenWalorListener(InfoKomunikatDTO aKomunikat, NewsTickerDialog aDialog)
  {
    komunikat = aKomunikat;
    this.dialog = aDialog;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    dialog.dispose();

    String walorKod = komunikat.getWalorKod();
    // Uses the same fixed trailing arguments as the buy listener; only the WindowManager method
    // differs.
    WindowManager.getInstance().openSellOrder(walorKod, false, 0, null, 0, false);
  }
}
