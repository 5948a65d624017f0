/*
 * Receives the result of an asynchronous order submission and moves all follow-up work onto the
 * Swing event thread. Success queues an OrderSubmittedTask with the confirmation DTO, and failure
 * logs the error and queues a SubmitFailureTask.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;

class OrderSubmitCallback2 implements AsyncCallback {
	
	final OrderEntryController controller;

	OrderSubmitCallback2(OrderEntryController controller){
		this.controller=controller;
	}
	public void onOrderSubmitted(final PotwDyspZlecDTO dto){
		SwingUtilities.invokeLater(new OrderSubmittedTask(this, dto));

	}

	public void onFailure(final Throwable e){
		OrderEntryController.LOG.error("Blad skladania zlecenia ", e);
		SwingUtilities.invokeLater(new SubmitFailureTask(this, e));
	}
	
	@Override
	public void onSuccess(Object result) {
		onOrderSubmitted((PotwDyspZlecDTO)result);
		
	}

	

}
