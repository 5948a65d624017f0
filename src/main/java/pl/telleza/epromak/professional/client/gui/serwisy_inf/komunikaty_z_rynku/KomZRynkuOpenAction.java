/*
 * A button action that opens a sell order for the instrument of the message selected in the bottom
 * list. handleAction casts the event source to the model and calls openInstrument. openInstrument
 * ignores both of its arguments and reaches the selection through the controller's frame, view and
 * messages panel.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoView;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoFrame;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoModel;
import pl.telleza.epromak.professional.util.Logf;

public class KomZRynkuOpenAction extends SimpleActionListener {
	private static final Logf logger = new Logf(KomZRynkuOpenAction.class);
 
	public KomZRynkuOpenAction(SerwisInfoController controller) {
		super(controller);
	}	

	protected void openInstrument(final ServiceInfoModel model, final ActionEvent evt) {
		// With no selected row nothing happens; otherwise only the instrument code comes from the
		// message, and the remaining openSellOrder arguments are fixed.
		InfoKomunikatHeaderDTO message = ((InfoKomunikatHeaderDTO) ((SerwisInfoView) ((ServiceInfoFrame)((SerwisInfoController) controller).getViewFrame()).getPanel()).getKomunikatyPanel().getBottomTable().getSelectedObject());
		if (message == null) {
			return;
		}
		String instrumentCode = message.getWalorKod();		
		WindowManager.getInstance().openSellOrder(instrumentCode, false, 0, null, 0, false);		
		
	}

	@Override
	protected void handleAction(Object source, ActionEvent e) {
		openInstrument((ServiceInfoModel) source, e);

	}

}
