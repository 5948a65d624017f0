/*
 * Supplies the dialog frame for instrument selection: a fixed size of 320 by 190 and a new
 * InstrumentSelectionPanel as its content, the type the controller casts the dialog panel to. The
 * framework hooks loadData, beginAction and endAction forward to typed methods with empty bodies,
 * so the dialog keeps no model logic of its own, and the controller does all loading and reacting.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu;

import java.awt.Dimension;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class InstrumentSelectionDialog extends AbstractFormDialog {
    public InstrumentSelectionDialog(String title) {
        super();
        initialize(title);
    }
    
    public void applyModel(InstrumentSelectionModel model) {
    }

    public void refreshModel(InstrumentSelectionModel model) {
    }

    public void validateModel(InstrumentSelectionModel model) {
    }

    /**
     * Zwraca rozmiar dialogu: szerokość i wysokość.
     * 
     * @return `Dimension` określający szerokość i wysokość dialogu
     */
    @Override
    protected Dimension getDialogSize() {
        Dimension size = new Dimension();
        size.width = 320;
        size.height = 190;
        return size;
    }
    
    /**
     * Builds a new panel on each call; createDialogPanel returns whatever this factory produces.
     */
    protected InstrumentSelectionPanel applyOwnerState() {
        return new InstrumentSelectionPanel();
    }
    
	@Override
	public void loadData(Object modelObj) {
		applyModel((InstrumentSelectionModel) modelObj);		
	}
	
	@Override
    protected JPanel createDialogPanel() {
		return applyOwnerState();
	}
	
	@Override
	public void beginAction(Object modelObj) {
		validateModel((InstrumentSelectionModel) modelObj);
	}
	
	@Override
	public void endAction(Object modelObj) {
		refreshModel((InstrumentSelectionModel) modelObj);
	}
	
}
