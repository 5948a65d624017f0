/*
 * Non-resizable dialog, 390 px wide, whose content is a DepozytyPanel built from the key given to
 * the constructor. The framework hooks loadData, beginAction and endAction each cast their
 * argument to DepozytyData. They then pass it to reset, refresh and checkBalance respectively.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

public class DepozytySzczegPanel extends AbstractFormDialog {
    /**
     * Assigned before initialize, so the key is already set if initialize builds the dialog panel
     * through createDialogPanel and applyOwnerState.
     */
    private String key;
	public DepozytySzczegPanel(String key) {
        this.key = key;
		initialize(I18n.getMessage("DepozytySzczegPanel.title"));
		resizable = false;
	}

	public void refresh(DepozytyData model) {
	}


	@Override
	protected Dimension getDialogSize() {
		return new Dimension(390, 0);
	}

	protected DepozytyPanel applyOwnerState() {
        return new DepozytyPanel(key);
	}

	public void reset(DepozytyData model) {
	}

    public void checkBalance(DepozytyData model) {
        boolean blockOk = false;
        if(model.getData()!=null){
            if(model.getData().getRazemDoUzupelnienia() != null && model.getData().getRazemDoUzupelnienia().compareTo(BigDecimal.ZERO)<0){
                blockOk = true;
            }
        }
    }

	@Override
	public void loadData(Object source) {
		DepozytyData model = (DepozytyData) source;
		reset(model);
	}

	@Override
	protected JPanel createDialogPanel() {
		return applyOwnerState();
	}

	@Override
	public void endAction(Object source) {
		DepozytyData model = (DepozytyData) source;
        checkBalance(model);
	}

	@Override
	public void beginAction(Object source) {
		DepozytyData model = (DepozytyData) source;
		refresh(model);
	}
}
