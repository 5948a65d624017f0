/*
 * Loads the full content of the message named by header and shows it in the message reader once
 * the call finishes. MessageClickListener creates it after clearing the reader. done() reads the
 * inherited result field and passes it to showMessage together with header, then refreshes the
 * reader's buttons for that header. onDetailsLoaded has an empty body, so all display work happens
 * in done().
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncCallTask;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoFrame;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoView;

class FetchMessageTask extends AsyncCallTask {
    final InfoKomunikatHeaderDTO header;
    final MessageClickListener listener;

    FetchMessageTask(MessageClickListener listener, InfoKomunikatHeaderDTO header) {
        this.listener = listener;
        this.header = header;
    }

    @Override
    protected void startAsync(AsyncCallback callback) {
        // The message is looked up by the header's id, so a header from either table works.
        ServiceLocator.daneServiceFacade.getKomunikatById(header.getKomunikatId(), callback);
    }

    protected void onDetailsLoaded(final InfoKomunikatDTO details) {
    }

    @Override
    protected void done() {
        ((SerwisInfoView)((ServiceInfoFrame)listener.view.getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().showMessage(header,
                (InfoKomunikatDTO) result);
        ((SerwisInfoView)((ServiceInfoFrame)listener.view.getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().updateButtons(header);
    }

    /**
     * The result is only cast and forwarded to the empty onDetailsLoaded; done() reads the same
     * value again from the inherited field.
     */
    @Override
    protected void onResult(final Object result) {
        onDetailsLoaded((InfoKomunikatDTO) result);
    }

}
