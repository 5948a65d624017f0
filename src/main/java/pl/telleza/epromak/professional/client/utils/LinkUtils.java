/*
 * Opens a URI in the system browser through java.awt.Desktop and builds small strings: a "#rrggbb"
 * colour from an int, an attachment download URL with query parameters, that URL with a token
 * appended, and an HTML anchor around it.
 */
package pl.telleza.epromak.professional.client.utils;

import java.awt.Desktop;
import java.net.URI;

import pl.telleza.epromak.professional.util.Logf;

public class LinkUtils {

    private static final Logf log = new Logf(LinkUtils.class);

    /**
     * Does nothing when the desktop or its browse action is unsupported; failures while browsing
     * are logged, not thrown.
     */
    public static void openInBrowser(URI uri) {
        Desktop desktop = null;
        if (Desktop.isDesktopSupported()) {
            desktop = Desktop.getDesktop();
        }
        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                desktop.browse(uri);
            } catch (Exception e) {
                log.error(e);
            }
        }
    }

    /**
     * Drops the alpha byte and left-pads to six hex digits, e.g. 0xFF00FF00 masks to 0x00FF00,
     * prints as "ff00" and becomes "#00ff00".
     */
    public static String toHexColor(int color) {
        String colorStr = Integer.toHexString(color & 0xFFFFFF);
        while (colorStr.length() < 6) {
            colorStr = "0" + colorStr;
        }
        colorStr = "#" + colorStr;
        return colorStr;
    }

    /**
     * Parameter values are concatenated into the query string as given.
     */
    public static String buildAttachmentUrl(String filePathRoot, String fileName, String id, String pubDate, String type) {
        return filePathRoot + "/attachment" +
                "?date=" + pubDate +
                "&id=" + id +
                "&type=" + type +
                "&fileName=" + fileName;
    }

    /**
     * Joins with "&", so link must already contain a query string, as buildAttachmentUrl results
     * do.
     */
    public static String appendToken(final String link, final String token) {
        return link + "&token=" + token;
    }

    public static String buildAttachmentLink(String label, String filePathRoot, String fileName, String id, String pubDate, String type) {
        return "<a href=\"" + buildAttachmentUrl(filePathRoot, fileName, id, pubDate, type) + "\">" + label + "</a>";
    }
}
