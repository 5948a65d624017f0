/*
 * Handles the save button in four steps. It copies the checkbox states into the controller's
 * config, writes that config into the shared settings, notifies the save callback so listeners see
 * the new values, and then closes the dialog.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
    final TickerConfigDialog _view;
    final TickerConfigController _controller;

    SaveButtonListener(TickerConfigController controller, TickerConfigDialog view) {
        this._controller = controller;
        this._view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent ae) {
        TickerConfig config = (TickerConfig)_controller.getData();
        _view.collectConfig(config);
        ((TickerConfig)_controller.data).saveProperties(_controller.settings);
        
        // saveCallback must have been set through setSaveCallback before this runs, because it is
        // called without a null check.
        _controller.saveCallback.onSettingsChanged();
        
        ((TickerConfigDialog)_controller.getWindow()).dispose();
    }
}
