/*
 * Downloads a zip archive of properties on a background thread and hands its entries to the
 * waiting dialog. run first tries loadArchive with the proxy flag set. On failure it retries
 * without the flag, unless EnableHTTPProxy is on. If nothing was loaded and errors were recorded,
 * the error texts go to ErrorMessageRunnable on the event thread, one per line. Otherwise the
 * entries are merged into the dialog's shared results map under that map's lock, and the dialog is
 * then disposed.
 */
package pl.telleza.epromak.professional.client.gui;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipInputStream;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.common.RawHttpConnection;
import pl.telleza.epromak.professional.common.common.util.AppProperties;

class PropertiesLoaderThread extends Thread {
    final String url;
    final WaitDialog dialog;
    /**
     * Returns the failure instead of throwing it, so run can record the failure and decide on a
     * retry. Entries reach results only after the whole archive has been read, and errors while
     * closing the stream are ignored.
     */
    private IOException loadArchive(URL url, boolean useProxy,
            HashMap results) {
        ZipInputStream zin = null;
        try {
            URLConnection conn = RawHttpConnection.open(url, useProxy);
            conn.connect();
            zin = new ZipInputStream(new BufferedInputStream(
                    conn.getInputStream()));
            HashMap newResults = WindowManager.readZipEntries(zin);
            results.putAll(newResults);
            return null;
        } catch (IOException e) {
            this.dialog.logger.error(e);
            return e;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {  }
            }
        }
    }

    PropertiesLoaderThread(WaitDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    public void run() 	{

        HashMap results = new HashMap();
        ArrayList errors = new ArrayList();
        try {
            URL url = new URL(this.url);
            IOException ex = loadArchive(url, true, results);
            if (ex != null) {
                errors.add(ex.toString());
            }
            if (ex != null && !AppProperties.getBoolean("EnableHTTPProxy", false)) {
                // retry with the other connection mode
                results.clear();
                ex = loadArchive(url, false, results);
                if (ex != null) errors.add(ex.toString());
            }

        } catch (IOException ex) {
            // A malformed URL ends up here, because MalformedURLException is an IOException.
            errors.add(ex.toString());
        } finally {
            // A successful retry wins: earlier errors are dropped once any entry has been loaded.
            if (results.size() == 0 && errors.size() > 0) {
                StringBuffer buf = new StringBuffer();
                for (Iterator iter = errors.iterator(); iter.hasNext(); ) {
                    buf.append("\n");
                    buf.append((String)iter.next());
                    
                }
                SwingUtilities.invokeLater(new ErrorMessageRunnable(this, buf));
            }
            else {
                synchronized (this.dialog.results) {
                    this.dialog.results.putAll(results);
                }
            }
        }
        this.dialog.dispose();
    }
}
