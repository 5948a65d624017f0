/*
 * Connection listener that calls the page's onAppletInitialized JavaScript function on the first
 * successful connection and sets the controller's initialized flag. Start and stop events do
 * nothing.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import pl.telleza.epromak.professional.client.lite.frames.ConnectionListener;
import pl.telleza.epromak.professional.client.utils.AppletJs;

class AppletInitListener implements ConnectionListener {

    final LiteControllerApplet controller;

    AppletInitListener(LiteControllerApplet controller) {
        this.controller = controller;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onConnected() {
        // The flag makes later reconnects skip the page call, so the page hears about
        // initialization only once.
        if (!controller.initialized) {
            AppletJs.callJsSafe(LiteControllerApplet.instance,
                    "onAppletInitialized");
            controller.initialized = true;
        }

    }

    @Override
    public void onStart() {
    }

}
