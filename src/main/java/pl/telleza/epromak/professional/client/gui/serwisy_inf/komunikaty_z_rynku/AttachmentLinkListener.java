/*
 * Reacts to clicks on links in a displayed message: each link is either opened in the browser or
 * downloaded and opened as an attachment. An attachment is recognised in two ways. One is an
 * anchor whose description is "#" and whose A-tag attribute holds getZalacznikKomunikatu(...). The
 * other is a URL that begins with serverUrl. Attachments first pass through
 * FetchAttachmentTokenTask, which appends a server token and calls back into openUrl. openUrl
 * either starts an AttachmentDownloadThread, which later calls downloadFile and showError, or
 * browses the URL directly.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.LinkUtils;
import pl.telleza.epromak.professional.util.Logf;

/**
 * HyperlinkListener dla pokazywania komunikatu
 */
public class AttachmentLinkListener implements HyperlinkListener {

    static final Logf logger = new Logf(AttachmentLinkListener.class);

    /**
     * Base URL of the attachments server, or null when any link in the context chain is missing.
     * It is used both to build attachment URLs and to recognise links that point at that server.
     */
    public String serverUrl;

    public AttachmentLinkListener() {
        if (WindowManager.getInstance().getContext().getContext() != null && WindowManager.getInstance().getContext().getContext().getSystemContext() != null
                && WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji() != null) {

            serverUrl = WindowManager.getInstance().getContext().getContext().getSystemContext().getParametryAplikacji().getSerwisyInformacyjneSerwerZalacznikowUrl();
        }
    }

    /**
     * Po kliknieciu linka w komunikacie otwiera go w przegladarce internetowej albo pobiera i otwiera zalacznik.
     */
    @Override
    public void hyperlinkUpdate(final HyperlinkEvent e) {

        String urlToOpen = null;
        String fileName = null;
        boolean isAttachment = false;

        // Only real clicks are handled; hover enter and exit events fall through. Without desktop
        // support nothing happens at all, not even an error dialog.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            if (Desktop.isDesktopSupported()) {
                if ("#".equals(e.getDescription())) {
                    Element element = e.getSourceElement();
                    String onclickAttr = element.getAttributes().getAttribute(HTML.Tag.A).toString();
                    System.out.println(onclickAttr);
                    String regex = "getZalacznikKomunikatu\\((.*?)\\)";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(onclickAttr);
                    String zalCodes = null;
                    // The non-greedy group stops at the first ')' and the last call in the
                    // attribute wins. For example, getZalacznikKomunikatu('doc.pdf','1','2','3')
                    // gives zalCodes "'doc.pdf','1','2','3'".
                    while (matcher.find()) {
                        zalCodes = matcher.group(1);
                    }
                    if (zalCodes != null) {
                        isAttachment = true;
                        // Quotes are stripped before splitting, so the example becomes
                        // ["doc.pdf","1","2","3"]. The first value is the file name and the next
                        // three feed buildAttachmentUrl.
                        String[] zalCodesArray = zalCodes.replace("'", "").split(",");
                        fileName = zalCodesArray[0];
                        urlToOpen = LinkUtils.buildAttachmentUrl(serverUrl, fileName, zalCodesArray[1], zalCodesArray[2], zalCodesArray[3]);
                    }
                    logger.debug("Wyznaczono url zalacznika na podstawie onClick - getZalacznikKomunikatu");
                } else {
                    if (e.getDescription() != null && !e.getDescription().isEmpty()) {
                        urlToOpen = e.getDescription();
                        if (serverUrl != null && urlToOpen.startsWith(serverUrl)) {
                            isAttachment = true;
                            // Takes the value after fileName= up to the next '&' or the end of the
                            // URL, e.g. "...?fileName=a.pdf&id=5" gives "a.pdf". If there are
                            // several occurrences, the last one is used.
                            String regex = "(?<=fileName=).*?(?=&|$)";
                            Pattern pattern = Pattern.compile(regex);
                            Matcher matcher = pattern.matcher(urlToOpen);
                            while (matcher.find()) {
                                fileName = matcher.group();
                            }
                            if (fileName == null) {
                                logger.error("Blad wyznaczenia nazwy zalacznika dla komunikatu, url: " + urlToOpen);
                                // With no name the download target cannot be built, so clearing
                                // the URL routes the click to the error dialog below.
                                urlToOpen = null;
                            }

                        } else {
                            // For other links the last path segment becomes fileName only if it
                            // contains a dot. So ".../docs/report.pdf" is downloaded and opened,
                            // while ".../page" stays null and is browsed. A URISyntaxException
                            // also leaves it null.
                            try {
                                URI uri = new URI(urlToOpen);
                                if (uri.getPath() != null) {
                                    String[] splitted = uri.getPath().split("/");
                                    if (splitted.length > 0 && splitted[splitted.length - 1].contains(".")) {
                                        fileName = splitted[splitted.length - 1];
                                    }
                                }
                            } catch (URISyntaxException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
                if (urlToOpen != null) {
                    if (!urlToOpen.toLowerCase().matches("^\\w+://.*")) {
                        urlToOpen = "http://" + urlToOpen;
                    }
                    final String url = urlToOpen;
                    final String fn = fileName;
                    if (isAttachment) {
                        CountDownLatch lt = new CountDownLatch(1);

                        // Attachment URLs need a server token, so opening is deferred to the
                        // task's result handler.
                        new FetchAttachmentTokenTask(this, url, fn).startAndWait(lt);
                    } else {
                        openUrl(url, fn);
                    }

                } else {
                    ViewHelper.showError(I18n.getMessage("SerwInfView.attachmentError"), null);
                }
            }
        }
    }

    /**
     * @param urlToOpen adres do otwarcia
     * @param fileName nazwa pliku zalacznika lub null, gdy adres ma byc otwarty w przegladarce
     */
    public void openUrl(String urlToOpen, String fileName) {
        // A non-null fileName selects download-and-open on a separate thread; null opens the
        // system browser. new URL runs first in both cases, so a malformed address ends in the
        // IOException catch, because MalformedURLException is an IOException.
        logger.debug("Wywolanie openURL: fileName = " + fileName);

        try {

            Desktop desktop = Desktop.getDesktop();
            URL url = new URL(urlToOpen);
            if (fileName != null) {
                new AttachmentDownloadThread(this, fileName, urlToOpen).start();
            } else {
                desktop.browse(url.toURI());
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Callers run on AttachmentDownloadThread, so the dialog is posted to the Swing event thread
     * instead of being shown directly.
     */
    final void showError(String message) {
        SwingUtilities.invokeLater(new ShowErrorRunnable(this, message));
    }

    /**
     * An existing file is deleted when overwriting is true, otherwise the call refuses. Both
     * refusals throw UnsupportedOperationException, which AttachmentDownloadThread reports as an
     * already-open attachment. The stream is then copied one byte per read and write call until
     * read returns -1.
     */
    public void downloadFile(URL url, File file, boolean overwriting) throws IOException {

        if (file.exists()) {
            if (overwriting) {
                if (!file.delete()) {
                    throw new UnsupportedOperationException("Cannot delete the file " + file.getAbsolutePath() + ".");
                }
            } else {
                throw new UnsupportedOperationException("File " + file.getAbsolutePath() + " exists already.");
            }
        }

        InputStream in = url.openStream();

        FileOutputStream out = new FileOutputStream(file);

        int bytesRead;
        while ((bytesRead = in.read()) != -1) {
            out.write(bytesRead);
        }

        // Both streams are closed only after a complete copy; an exception during the copy skips
        // these closes.
        in.close();
        out.close();
    }

}
