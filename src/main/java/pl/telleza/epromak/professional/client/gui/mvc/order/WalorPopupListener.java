/*
 * Requests security data when the security combo's popup closes. For a non-null entry, OTP and
 * portfolio are cleared on the order DTO. The data service is called only when the entry differs
 * from the selected paper, with a PapierDataCallback that carries the entry and the event. A null
 * choice clears the form instead.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;

class WalorPopupListener extends AbstractOrderHandler
implements PopupMenuListener {

	final OrderEntryController form;
	
	public WalorPopupListener(OrderEntryController form, OrderEntryController owner) {
		super(owner);
		this.form = form;
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		if (view != null && view.getSecurityCombo() != null) {
			PasswordEntry pe = (PasswordEntry)view.getSecurityCombo().getValue();
			
			if (pe != null) {
				form.getOrderDto().setOtp(null);
				form.getOrderDto().setPortfel(null);
				
				// Compares the entry's hint with the selected paper's KodPW. Closing the popup on
				// the same security skips the request, although OTP and portfolio have already
				// been cleared.
				if ((form.selectedPaper == null) || (!pe.getHint().equals(form.selectedPaper.getWalor().getKodPW()))) {
					
					OrderEntryController.LOG.info("Pobranie danych waloru " + pe.getCode());
					ServiceLocator.daneServiceFacade.daneWaloru(pe.getCode(),
							form.exchange.getIdentyfikatorGieldy(), 
							new PapierDataCallback(this, pe, e));
					
				}
        	}else {
        		view.clearForm(false);
        	}
			
			
			OrderEntryController.LOG.info("popupMenuWillBecomeInvisible-koniec");
		}								
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// nie robimy nic
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
		// nie robimy nic
	}

	@Override
	protected void performAction(ActionEvent e) {
		// nie robimy nic - implements abstract
	}
}
