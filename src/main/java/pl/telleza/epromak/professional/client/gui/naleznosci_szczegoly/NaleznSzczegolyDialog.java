/*
 * A non-resizable dialog titled from the NaleznSzczegPanel.title message, whose content is a
 * NaleznSzczegolyPanel. The stored filter string, which the controller fills with the currency
 * code, is handed to that panel. Width is fixed at 520 through getDialogSize. Its typed open and
 * action hooks are empty, so the table is filled by the controller and its callback.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import java.awt.Dimension;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

public class NaleznSzczegolyDialog extends AbstractFormDialog<NaleznSzczegolyData>
{
	String filter;
	
	public NaleznSzczegolyDialog() {
		this(null);
	}
	
	public NaleznSzczegolyDialog(String filter) {
		super();
		// The filter is assigned before initialize, so it is available if initialize builds the
		// panel through createDialogPanel.
		this.filter = filter;
		initialize(I18n.getMessage("NaleznSzczegPanel.title"));
		this.resizable = false;
		
	}


	public void onOpen(NaleznSzczegolyData model)
	{}

	@Override
	protected Dimension getDialogSize(){
		// The 520 width matches the panel's preferred width.
		return new Dimension(520, 0);
	}
	/**
	 * Each call returns a new panel carrying the filter as its currency code.
	 */
	protected NaleznSzczegolyPanel applyOwnerState()
    {
        return new NaleznSzczegolyPanel(filter);
    }

	
	public void beginAction(NaleznSzczegolyData model)
	{}

	public void endAction(NaleznSzczegolyData model)
	{}

	@Override
	protected JPanel createDialogPanel()
	{
		return applyOwnerState();
	}

	

	/**
	 * The framework hooks below only delegate to the typed methods above.
	 */
	@Override
	public void loadData(Object model)
	{
		onOpen((NaleznSzczegolyData) model);
	}

	@Override
	public void beginAction(Object model)
	{
		beginAction((NaleznSzczegolyData) model);
	}

	@Override
	public void endAction(Object model)
	{
		endAction((NaleznSzczegolyData) model);
	}
}
