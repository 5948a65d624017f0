/*
 * Background task that fills the WindowManager's dataCache with a desktop layout, then applies it
 * and closes the wait frame. doInBackground clears the cache and tries one layout source after
 * another, merging the first map that is not null. done then applies the loaded properties, sends
 * the main frame back, disposes the progress frame and last calls the optional callback.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import javax.swing.SwingWorker;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

/**
 * Loads the desktop layout in background. After loading completes the wait dialog
 * is closed and the callback is notified.
 */
class DesktopLoader extends SwingWorker
{
    final String folder;
    final String fileName;
    final WaitOrExitFrame progressDialog;
    final CompletionCallback callback;
    final WindowManager manager;

    DesktopLoader(WindowManager frameManager, String folder, String layout, WaitOrExitFrame progress, CompletionCallback callback)
    {
        this.manager = frameManager;
        this.folder = folder;
        this.fileName = layout;
        this.progressDialog = progress;
        this.callback = callback;
    }

    /**
     * Runs off the event thread. Sources are tried in order: the given layout, then
     * etc/DefaultDesktop.zip under user.dir, then PredefinedDesktopURL, then the bundled PredefinedDesktop.zip.
     */
    @Override
    protected Object doInBackground()
    {
        // Clearing first stops entries from an earlier load from surviving; if every source fails,
        // the cache is left empty.
        manager.dataCache.clear();
        HashMap defaultCache = manager.loadZipLayout(folder, fileName);

        // Each later source is tried only while defaultCache is still null, so at most one map is
        // merged.
        if (defaultCache != null) // ostatni layout
        {
            manager.dataCache.putAll(defaultCache);
        }
        else
        {
            if (defaultCache == null) // domyslny layout
            {
                defaultCache = manager.loadZipLayout(System.getProperty("user.dir") + "\\etc\\", "DefaultDesktop.zip");
                if (defaultCache != null)
                {
                    manager.dataCache.putAll(defaultCache);
                }
            }
            if (defaultCache == null) // predefiniowany layout
            {
                // An empty PredefinedDesktopURL skips the download step and goes straight to the
                // bundled zip, which is loaded with a null folder.
                String surl = AppProperties.getWithDefault("PredefinedDesktopURL", "");
                if (surl != null && surl.length() > 0)
                {
                    defaultCache = WaitDialog.showProgress(manager.mainFrame,
                            I18n.getMessage("WindowManager.confRead"),
                            I18n.getMessage("WindowManager.confReadMsg"), surl);
                }
                if (defaultCache == null)
                {
                    defaultCache = manager.loadZipLayout(null, "PredefinedDesktop.zip");
                }
                if (defaultCache != null)
                {
                    manager.dataCache.putAll(defaultCache);
                }
            }
        }
        // The message changes just before returning, so it stays visible while done applies the
        // layout.
        progressDialog.getMessageLabel().setText("Prosz\u0119 czeka\u0107 na zainicjowanie widoku...");
        return null;
    }

    @Override
    protected void done()
    {
        // after load completes removes unfinished proces info dialog
        manager.applyLoadedProperties();
        // done runs on the event dispatch thread after doInBackground returns. The callback fires
        // only after the wait frame has been disposed.
        manager.mainFrame.toBack();
        progressDialog.dispose();
        if (callback != null)
        {
            callback.onComplete();
        }
    }
}
