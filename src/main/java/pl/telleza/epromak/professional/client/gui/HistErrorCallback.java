/*
 * Listener whose onChange shows an error through the manager's showError. The title and message
 * texts are looked up by I18n under the WindowManager.histError keys.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.c.Listener;

class HistErrorCallback implements Listener
{
    final WindowManager manager;

    HistErrorCallback(WindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onChange()
    {
        manager.showError(I18n.getMessage("WindowManager.histErrorTitle"), I18n.getMessage("WindowManager.histErrorMessage"));
    }

}
