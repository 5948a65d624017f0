/*
 * Dialog that shows the ticker settings as checkboxes on a TickerConfigPanel and copies them
 * between the panel and a TickerConfig. populateView fills the checkboxes from a config and
 * collectConfig does the reverse. The framework hooks map loadData to populateView and beginAction
 * to collectConfig.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config;

import java.awt.Dimension;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class TickerConfigDialog extends AbstractFormDialog<TickerConfig> {
    
    public TickerConfigDialog(String tytul) {
        super(tytul);
    }

    @Override
    protected TickerConfigPanel createDialogPanel() {
        return new TickerConfigPanel();
    }
    
    /**
     * The casts assume getDialogPanel returns the TickerConfigPanel made by createDialogPanel. The
     * telegram checkbox feeds showCompanyMessages and the company checkbox feeds showTelegrams.
     * populateView uses the same pairing, so a round trip leaves every box as it was.
     */
    public void collectConfig(TickerConfig config) {
        config.setShowNews(((TickerConfigPanel)getDialogPanel()).getNewsCheckBox().isSelected());
        config.setShowCompanyMessages(((TickerConfigPanel)getDialogPanel()).getTelegramCheckBox().isSelected());
        config.setShowTelegrams(((TickerConfigPanel)getDialogPanel()).getCompanyCheckBox().isSelected());
        config.setHideBar(((TickerConfigPanel)getDialogPanel()).getHideBarCheckBox().isSelected());
    }

    public void validate(TickerConfig config) {
        
    }
    
    public void populateView(TickerConfig config) {
        ((TickerConfigPanel)getDialogPanel()).getNewsCheckBox().setSelected(config.getShowNews());
        ((TickerConfigPanel)getDialogPanel()).getTelegramCheckBox().setSelected(config.getShowCompanyMessages());
        ((TickerConfigPanel)getDialogPanel()).getCompanyCheckBox().setSelected(config.getShowTelegrams());
        ((TickerConfigPanel)getDialogPanel()).getHideBarCheckBox().setSelected(config.getHideBar());
    }

    @Override
    protected Dimension getDialogSize() {
        return new Dimension(500, 230);
    }

    /**
     * The framework hooks below only delegate to the typed methods above.
     */
    @Override
    public void loadData(Object config) {
        populateView((TickerConfig) config);
    }

    @Override
    public void beginAction(Object config) {
        collectConfig((TickerConfig) config);
    }

    @Override
    public void endAction(Object config) {
        validate((TickerConfig) config);
    }
}
