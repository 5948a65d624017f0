/*
 * Fetches the full message for one header through the data service. It stores the result as the
 * selected message in the komunikaty state of the owner's controller, where
 * KomZRynkuSelectAction.refreshView reads it.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoModel;

class KomunikatFetchTask
    extends AsyncTask {

    final InfoKomunikatHeaderDTO header;
    final KomZRynkuSelectAction owner;

    KomunikatFetchTask(final KomZRynkuSelectAction owner,
        final InfoKomunikatHeaderDTO header) {
        this.owner = owner;
        this.header = header;
    }

    @Override
    protected void callService(final AsyncCallback callback) {
        // header must be non-null; its message id is the only request argument.
        ServiceLocator.daneServiceFacade.getKomunikatById(header.getKomunikatId(), callback);
    }

    @Override
    protected void handleResult(final Object result) {
        // The service result must be an InfoKomunikatDTO, or the cast fails.
        onKomunikatLoaded((InfoKomunikatDTO) result);
    }

    protected void onKomunikatLoaded(InfoKomunikatDTO result) {
        ((ServiceInfoModel) ((SerwisInfoController) owner.controller).getData()).getKomunikatyModel()
            .setSelectedKomunikat(result);
    }
}
