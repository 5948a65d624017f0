/*
 * Runnable that puts the manager's current time into titles: the main frame's title and, in the
 * lite edition, the titles of registered quote-table frames. It reads connected, mainFrame,
 * lastInfo, mode and memDb from the manager, and caches one property in manager.cachedVisible.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Map;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionRegistry;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.common.common.util.AppProperties;

/**
 * Window title updater. Completes title with time in main window
 */
class TitleUpdater implements Runnable
{
    final WindowManager manager;

    TitleUpdater(WindowManager frameManager)
    {
        this.manager = frameManager;
    }

    @Override
    public void run()
    {
        // The title is defaultTitle + lastInfo + the formatted current time, with mode added only
        // while memDb is active. Nothing changes when disconnected or when there is no main frame.
        if (manager.mainFrame != null && manager.connected)
        {
            manager.mainFrame.setTitle(
                    manager.defaultTitle + manager.lastInfo + PropertyUtils.formatTableTitle(manager.getCurrentTime()) + (manager.memDb.isActive()
                                                                                                                   ? manager.mode
                                                                                                                   : ""));
        }

        // The property is read once, with true as the default; later runs reuse the cached
        // Boolean.
        if (manager.cachedVisible == null)
        {
            manager.cachedVisible = AppProperties.getBoolean("CzasNotowanOknaOderwanego", true);
        }
        // Only panels whose right table is of type QUOTES_TABLE get a dated title; other
        // registered frames keep theirs.
        if (Edition.isLite() && manager.cachedVisible && manager.connected)
        {
            Map<String, AppletFrameManager> frames = ConnectionRegistry.getInstance().getItemsByCode();
            for (String instrument : frames.keySet())
            {
                BaseFrame frm = frames.get(instrument).getContent();
                if (frm instanceof QuotesTablePanel
                        && TableKind.QUOTES_TABLE.equals(((QuotesTablePanel)frm).getRightTable().getTableType()))
                {
                    frm.setTitleWithDate(frm.getBaseTitle(), PropertyUtils.formatTableTitle(manager.getCurrentTime()));
                }
            }
        }
    }
}
