/*
 * Event-thread task that finishes a successful submission. It may open a confirmation dialog for
 * the returned DTO, then resets the order form through the controller reached via the callback.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.professional.client.gui.OrderConfirmationDialog;

class OrderSubmittedTask implements Runnable {
	final PotwDyspZlecDTO order;
	final OrderSubmitCallback2 callback;
	OrderSubmittedTask(OrderSubmitCallback2 callback, final PotwDyspZlecDTO dto){
		this.callback = callback;
		order = dto;
	}
	public void run() {
		// The confirmation is shown in read-only mode, otherwise only when the account settings ask for it
		if (!callback.controller.readOnly && callback.controller.context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaPotwierdzen().getPotwPoWyslaniuDysp())
			new OrderConfirmationDialog(order);	
		else if(callback.controller.readOnly)
			new OrderConfirmationDialog(order);	
		// The reset runs whether or not a confirmation was built: the security is cleared and
		// focused, a fresh DTO replaces the submitted one, and the submit button becomes usable
		// again.
		callback.controller.view.getSecurityCombo().setValue(null);
		callback.controller.view.getSecurityCombo().requestFocus();
		callback.controller.orderDto = new ZlecenieDyspozycjaDTO();
		callback.controller.view.getSubmitButton().setEnabled(true);
		
	}

}
