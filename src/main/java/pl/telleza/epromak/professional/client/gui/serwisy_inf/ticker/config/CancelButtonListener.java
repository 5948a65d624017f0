/*
 * Handles the cancel button by reloading the controller's config from the stored settings, which
 * discards unsaved edits such as those made by the defaults button, and then closing the dialog.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final TickerConfigController _controller;

    CancelButtonListener(TickerConfigController controller) {
        this._controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent ae) {
        ((TickerConfig)_controller.data).loadProperties(_controller.settings);
        ((TickerConfigDialog)_controller.getWindow()).dispose();
    }
}
