/*
 * Runs on its own thread to download one message attachment into the attachments folder under
 * DataDir.path and then hand the file to the desktop's default application. It gets the bytes
 * through linkListener.downloadFile with overwriting turned on. Every failure is logged and
 * reported through linkListener.showError, which moves the dialog onto the Swing event thread.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.DataDir;

class AttachmentDownloadThread extends Thread {

    final AttachmentLinkListener linkListener;
    private String fileName;
    private String url;

    public AttachmentDownloadThread(AttachmentLinkListener linkListener, String fileName, String url) {
        super();
        this.linkListener = linkListener;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            URL uurl = new URL(url);
            Desktop desktop = Desktop.getDesktop();
            File dir = new File(DataDir.path + "\\zalaczniki");
            File file = new File(dir, fileName);
            // Rejects a fileName whose canonical path falls outside dir, such as "..\x" or an
            // absolute path. The IOException lands in the generic catch below, so the user sees
            // the generic attachment error.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new IOException("Nieprawidlowa nazwa pliku zalacznika: " + fileName);
            }
            file.mkdirs();
            file.deleteOnExit();

            linkListener.downloadFile(uurl, file, true);
            desktop.open(file);
        } catch (UnsupportedOperationException e) {
            AttachmentLinkListener.logger
                    .error("Plik zalacznika zostal juz otwarty:  fileName = " + fileName);
            linkListener.showError(I18n.getMessage("SerwInfView.attachmentOpned"));
        } catch (Exception e) {
            AttachmentLinkListener.logger.error("Brak pliku zalacznika:  fileName = " + fileName);
            linkListener.showError(I18n.getMessage("SerwInfView.attachmentError"));
        }

    };

}
