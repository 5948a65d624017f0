/*
 * Handles the restore-defaults button by turning the three message types on and the hide-bar flag
 * off in the controller's config, then pushing those values into the checkboxes.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultsButtonListener implements ActionListener {
    final TickerConfigDialog _view;
    final TickerConfigController _controller;

    DefaultsButtonListener(TickerConfigController controller, TickerConfigDialog view) {
        this._controller = controller;
        this._view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent ae) {
        TickerConfig config = (TickerConfig)_controller.data;
        
        config.setShowNews(true);
        config.setShowTelegrams(true);
        config.setShowCompanyMessages(true);
        config.setHideBar(false);
        
        // Only the view and the in-memory config change here. Settings are written only by the
        // save button, and cancel reloads them.
        _view.populateView(config);
    }
}
