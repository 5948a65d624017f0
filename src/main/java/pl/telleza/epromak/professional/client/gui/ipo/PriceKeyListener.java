package pl.telleza.epromak.professional.client.gui.ipo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Copies the price text into the form data on every key release, then re-evaluates the confirm
 * button.
 */
public class PriceKeyListener extends KeyAdapter {
	private static final Logf log = new Logf(PriceKeyListener.class);
    private IpoController controller;
	
	public PriceKeyListener(IpoController controller) {
		this.controller = controller;
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		NumericField ftf = (NumericField) e.getSource();
        String price = ftf.getText();
        try {   
        	BigDecimal priceBD = null;
        	if(price != null) {
        		// Text that is no number, such as a lone separator left after deleting the digits,
        		// leaves the price unset, and the confirm button is re-evaluated for it.
        		try {
        			priceBD = new BigDecimal(price);
        		} catch (NumberFormatException nfe) {
        			priceBD = null;
        		}
        	}
        	controller.getData().setPrice(priceBD);
        	controller.getViewFrame().updateConfirmButton(controller.getData());
        } catch (Throwable t) {
			log.error(t.getLocalizedMessage());
		}
	}
}
