/*
 * Buy-button action for a message dialog: it disposes the dialog and opens a buy order for the
 * message's security code through WindowManager.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.util.Logf;

public class OpenWalorInNewWindowListener implements ActionListener
{
  private static final Logf LOG = new Logf(OpenWalorInNewWindowListener.class);

  private NewsTickerDialog dialog;
  private InfoKomunikatDTO komunikat;

  /**
   * KomunikatLoadCallback creates this listener only after checking that the message's code is
   * non-null and non-empty.
   */
  public OpenWalorInNewWindowListener(InfoKomunikatDTO aKomunikat, NewsTickerDialog aDialog)
  {
    komunikat = aKomunikat;
    dialog = aDialog;

  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The code is read from the stored DTO, so it is still available after the dialog is disposed;
    // the remaining openBuyOrder arguments are the same constants for every message.
    dialog.dispose();
    String walorKod = komunikat.getWalorKod();
    WindowManager.getInstance().openBuyOrder(walorKod, false, 0, null, 0, false);
  }
}
