/*
 * Receives the full message requested by KomunikatTitleProvider.loadKomunikat and sets up the
 * dialog around it. On success it adds a details button and, when the message has a security code,
 * connects the buy and sell buttons to order windows; otherwise it disables both buttons. It then
 * makes the details button toggle the font size and attaches a hyperlink listener to the content
 * pane. On failure it only logs.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.AttachmentLinkListener;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuMessageReader;

class KomunikatLoadCallback implements AsyncCallback
{
  final NewsTickerDialog panel;
  /**
   * The buy, sell and content-pane components are reached through owner.getWindow(), while the
   * order listeners dispose panel; both are cast to NewsTickerDialog.
   */
  final KomunikatTitleProvider owner;

  KomunikatLoadCallback(KomunikatTitleProvider aOwner, NewsTickerDialog aPanel)
  {
    owner = aOwner;
    panel = aPanel;
  }

  public void onKomunikatLoaded(InfoKomunikatDTO result)
  {
    panel.addDetailsButton(owner.header, result);

    // A null code and an empty code both count as no security, and in either case both buttons are
    // disabled.
    if(result.getWalorKod() != null && !result.getWalorKod().isEmpty())
    {
      ((KomZRynkuMessageReader) ((NewsTickerDialog)owner.getWindow()).getDialogPanel()).getBuyButton()
          .addActionListener(new OpenWalorInNewWindowListener(result, panel));
      ((KomZRynkuMessageReader) ((NewsTickerDialog)owner.getWindow()).getDialogPanel()).getSellButton()
          .addActionListener(new OpenWalorListener(result, panel));
    }
    else
    {
      ((KomZRynkuMessageReader) ((NewsTickerDialog)owner.getWindow()).getDialogPanel()).getBuyButton().setEnabled(false);
      ((KomZRynkuMessageReader) ((NewsTickerDialog)owner.getWindow()).getDialogPanel()).getSellButton().setEnabled(false);
    }

    // Guarded because getDetailsButton can return null here; in that case no font toggle is
    // attached.
    if (panel.getDetailsButton() != null)
    {
      panel.getDetailsButton().addActionListener(new FontSizeToggleListener(panel));
    }
    ((KomZRynkuMessageReader) ((NewsTickerDialog)owner.getWindow()).getDialogPanel()).getContentPane().addHyperlinkListener(new AttachmentLinkListener());
  }

  public void onFailure(Throwable caught)
  {
    // Only logs at info level; the dialog and its buttons keep their current state.
    KomunikatTitleProvider.LOG.info("Brak komunikatu o podanym id");
  }

  @Override
  public void onSuccess(Object result)
  {
    onKomunikatLoaded((InfoKomunikatDTO) result);
  }
}
