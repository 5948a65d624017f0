/*
 * On each key release in the quantity field, parses the text as an Integer, stores it in IpoData
 * and asks the view to re-evaluate the confirm button. Any Throwable raised along the way is
 * logged with its localized message and not rethrown.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.util.Logf;

public class QuantityKeyListener extends KeyAdapter {
	private static final Logf log = new Logf(QuantityKeyListener.class);
    private IpoController controller;
	
	public QuantityKeyListener(IpoController controller) {
		this.controller = controller;
	}
	
	@Override
	public void keyReleased(KeyEvent e) {		
        // The event source is cast to NumericField, the type IpoController registers this listener
        // on. For example, "12" stores 12 and "12a" stores null.
        NumericField ftf = (NumericField) e.getSource();
        String quantityStr = ftf.getText();
        try {   
        	Integer quantity = null;
        	if(quantityStr != null) {
        		// Empty text, a fraction or a value beyond int range leaves the quantity unset,
        		// and the confirm button is re-evaluated for it.
        		try {
        			quantity = new Integer(quantityStr);
        		} catch (NumberFormatException nfe) {
        			quantity = null;
        		}
        		
        	}
        	controller.getData().setQuantity(quantity);
        	controller.getViewFrame().updateConfirmButton(controller.getData());
        } catch (Throwable t) {
			log.error(t.getLocalizedMessage());
		}
	}
}
