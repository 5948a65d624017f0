package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config;

import java.util.Properties;

import javax.swing.JComponent;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Wires up the ticker settings dialog. setSettings and setSaveCallback must both be called before
 * any of the dialog's buttons are used.
 */
public class TickerConfigController extends WindowController<TickerConfig, TickerConfigDialog> {

    Properties settings;
    ConfigSavedListener saveCallback;

    /**
     * The download button saves, the clear button cancels and the restore button loads defaults.
     */
    @Override
    public void bindButtons(TickerConfigDialog mainForm) {
        ((TickerConfigPanel)mainForm.initDecoration()).getDownloadButton().addActionListener(new SaveButtonListener(this, mainForm));
        ((TickerConfigPanel)mainForm.initDecoration()).getClearButtonRef().addActionListener(new CancelButtonListener(this));
        ((TickerConfigPanel)mainForm.initDecoration()).getRestoreButton().addActionListener(new DefaultsButtonListener(this, mainForm));
    }

    /**
     * Reads from settings, so setSettings must come first, or this fails on a null settings.
     */
    @Override
    public TickerConfig createConfig() {
        TickerConfig hlc = new TickerConfig();
        hlc.loadProperties(this.settings);
        return hlc;
    }

    /**
     * Empty because saving and reverting are done by the button listeners.
     */
    @Override
    public void applyConfig(TickerConfig config) {
        
    }

    @Override
    public void revertConfig(TickerConfig restoredConfig) {
        
    }

    /**
     * Ignores decoNr, settings and parent.
     */
    @Override
    public TickerConfigDialog createDialog(int decoNr, Properties settings, JComponent parent) {
        return new TickerConfigDialog(I18n.getMessage("SerwInfPasekConf.title"));
    }


    public void setSettings(Properties settings) {
        this.settings = settings;
    }

    public void setSaveCallback(ConfigSavedListener komunikatyZRynkuSettingsSavedListener) {
        this.saveCallback = komunikatyZRynkuSettingsSavedListener;
    }
}
