/*
 * Asks the data service for an attachments-server token, then appends it to url and passes the
 * result with fileName to linkListener.openUrl, which downloads and opens the file.
 * AttachmentLinkListener creates it once for each attachment click.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;
import pl.telleza.epromak.professional.client.utils.LinkUtils;

class FetchAttachmentTokenTask extends AsyncTask {
    final String url;
    final String fileName;
    final AttachmentLinkListener linkListener;

    FetchAttachmentTokenTask(AttachmentLinkListener linkListener, String url, String fileName) {
        super();
        this.linkListener = linkListener;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    protected void callService(AsyncCallback callback) {

        ServiceLocator.daneServiceFacade.getTokenForAttachmentsServerInf(callback);

    }

    /**
     * LinkUtils.appendToken builds the final URL, so the same fileName reaches openUrl and an
     * AttachmentDownloadThread is started.
     */
    protected void onTokenReceived(String result) {
        linkListener.openUrl(LinkUtils.appendToken(url, result), fileName);
    }

    @Override
    protected void handleResult(Object result) {
        // The service result is expected to be the token string; any other type fails at this
        // cast.
        onTokenReceived((String) result);

    }

}
