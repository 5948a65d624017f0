/*
 * Drives the ticker configuration dialog for the window framework. The framework hooks at the end
 * delegate to typed methods that build the dialog, create the config from the shared settings and
 * wire the three buttons to their listeners. setSettings must be called before the config is
 * created, and setSaveCallback before the save button is used, because both fields are read
 * without null checks. The listeners reach back into this controller's settings, data and window
 * to load, save and close.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config;

import java.util.Properties;

import javax.swing.JComponent;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class TickerConfigController extends WindowController<TickerConfigDialog, TickerConfig> {

    /**
     * Shared Properties that createConfig reads, the cancel listener reloads from and the save
     * listener writes to.
     */
    Properties settings;
    ConfigSavedListener saveCallback;

    /**
     * Save is bound to the panel's download button and cancel to its clear button, matching the
     * accept and cancel labels set in TickerConfigPanel.createButtons.
     */
    public void bindButtons(TickerConfigDialog mainForm) {
        ((TickerConfigPanel)mainForm.getDialogPanel()).getDownloadButton().addActionListener(new SaveButtonListener(this, mainForm));
        ((TickerConfigPanel)mainForm.getDialogPanel()).getClearButtonRef().addActionListener(new CancelButtonListener(this));
        ((TickerConfigPanel)mainForm.getDialogPanel()).getRestoreButton().addActionListener(new DefaultsButtonListener(this, mainForm));
    }

    /**
     * Builds a fresh config filled from settings, using the defaults for any missing keys.
     */
    public TickerConfig createConfig() {
        TickerConfig hlc = new TickerConfig();
        hlc.loadProperties(this.settings);
        return hlc;
    }

    public void applyConfig(TickerConfig config) {
        
    }

    public void revertConfig(TickerConfig restoredConfig) {
        
    }

    public TickerConfigDialog createDialog(int decoNr, Properties settings, JComponent parent) {
        return new TickerConfigDialog(I18n.getMessage("SerwInfPasekConf.title"));
    }


    public void setSettings(Properties settings) {
        this.settings = settings;
    }

    public void setSaveCallback(ConfigSavedListener komunikatyZRynkuSettingsSavedListener) {
        this.saveCallback = komunikatyZRynkuSettingsSavedListener;
    }

    /**
     * The framework hooks below only delegate to the typed methods above.
     */
    @Override
    public AbstractFormDialog newWindow(int decoNr, Properties settings, JComponent parent) {
        return createDialog(decoNr, settings, parent);
    }

    @Override
    public Object createData() {
        return createConfig();
    }

    @Override
    public void setupView(Object mainForm) {
        bindButtons((TickerConfigDialog) mainForm);
    }

    @Override
    public void loadData(Object config) {
        applyConfig((TickerConfig) config);
    }

    @Override
    public void release(Object config) {
        revertConfig((TickerConfig) config);
    }
}
