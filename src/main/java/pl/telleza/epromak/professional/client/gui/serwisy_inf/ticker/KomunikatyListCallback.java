/*
 * Receives the initial header list requested by KomunikatyPresenter.refreshStrip, merges it into
 * the presenter's list and refills the strip; a failed request leaves both unchanged.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.ListInfoKomunikatHeaderDTO;

class KomunikatyListCallback implements AsyncCallback
{
  final KomunikatyPresenter presenter;

  KomunikatyListCallback(KomunikatyPresenter aPresenter)
  {
    presenter = aPresenter;
  }

  public void onFailure(Throwable caught)
  {
  }

  public void onListLoaded(ListInfoKomunikatHeaderDTO result)
  {
    List inListItems = result.getLista();
    presenter.komunikatList.mergeItems(inListItems);
    // Runs after the merge so that fillStrip sees the merged, sorted items.
    presenter.fillStrip();
  }

  @Override
  public void onSuccess(Object result)
  {
    onListLoaded((ListInfoKomunikatHeaderDTO) result);
  }
}
