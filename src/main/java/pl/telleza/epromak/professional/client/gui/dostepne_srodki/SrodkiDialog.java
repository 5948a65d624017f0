package pl.telleza.epromak.professional.client.gui.dostepne_srodki;

import java.awt.Dimension;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Dialog container for the {@link SrodkiPanel} funds panel.
 * 
 */
public class SrodkiDialog extends AbstractFormDialog<SrodkiPanel> {
    
    /**
     * Suffix passed to the panel labels; may be null.
     */
    private String name;
    
    /**
     * Creates a dialog without a label suffix
     */
    public SrodkiDialog() {
        this(null);
    }
    
    /**
     * @param title
     *            suffix appended to the panel labels
     */
    public SrodkiDialog(String title) {
        this.name = title;
        // name is assigned first so that any panel built during initialize, via createDialogPanel and
        // applyOwnerState, gets the suffix.
        initialize(I18n.getMessage("DostDoZlecPanel.title"));
    }
    
    @Override
    protected Dimension getDialogSize() {
        // The size comes from the static width and height, 300 by 180 unless changed. These values
        // are shared by all instances.
        return new Dimension(width, height);
    }
    
    protected SrodkiPanel applyOwnerState() {
        return new SrodkiPanel(name);
    }
    
    public void onModelLoaded(SrodkiData data) {
    }
    
    /**
     * Copies data from the view model to the view itself.
     * 
     * @param data
     *            view model of the panel
     */
    public void fillFields(SrodkiData data) {
        SrodkiPanel panel = (SrodkiPanel) getDialogPanel();
        // Values are copied even when null. D+3 stays unset for a 2-day settlement, because the
        // load task skips it.
        panel.getD2Field().getTextField().setValue(data.getD2Funds());
        panel.getD3Field().getTextField().setValue(data.getD3Funds());
        panel.getFutureField().getTextField().setValue(data.getFuturesFunds());
    }
    
    public void onSaved(SrodkiData data) {
    }
    
    /**
     * Preferred width of this dialog
     */
    protected static int width = 300;
    /**
     * Preferred height of this dialog
     */
    protected static int height = 180;
    
    /**
     * loadData, endAction and beginAction cast their argument to SrodkiData. Any other type raises
     * ClassCastException.
     */
    @Override
    public void loadData(Object data) {
        fillFields((SrodkiData) data);
    }
    
    @Override
    protected JPanel createDialogPanel() {
        return applyOwnerState();
    }
    
    @Override
    public void endAction(Object data) {
        onSaved((SrodkiData) data);
    }
    
    @Override
    public void beginAction(Object data) {
        onModelLoaded((SrodkiData) data);
    }
    
}
