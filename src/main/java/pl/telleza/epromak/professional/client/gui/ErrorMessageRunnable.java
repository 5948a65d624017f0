/*
 * Shows the localized properties-loading error, with the collected message appended to the
 * description. It is queued with SwingUtilities.invokeLater, so the dialog is built on the event
 * dispatch thread.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;

class ErrorMessageRunnable implements Runnable {
    final StringBuffer message;
    final PropertiesLoaderThread loader;

    ErrorMessageRunnable(PropertiesLoaderThread loader, StringBuffer message) {
        this.loader = loader;
        this.message = message;
    }

    public void run() {
        WindowManager.getInstance().showError(I18n.getMessage("PropertiesLoader.errorMsg"),
                I18n.getMessage("PropertiesLoader.errorDescription") + message.toString());
    }
}
