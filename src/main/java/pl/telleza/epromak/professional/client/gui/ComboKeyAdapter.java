/*
 * On any key press in the combo, while the owner has no valueConstructor, opens the popup list and
 * clears the owner's caretAware flag.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

class ComboKeyAdapter extends KeyAdapter {

		final JComboBox box;
		
		final NumericDocument2 owner;
		
		ComboKeyAdapter(final NumericDocument2 owner, final JComboBox box) {
			this.owner = owner;
			this.box = box;
		}
		
      public void keyPressed(final KeyEvent evt) {
    	  if (owner.valueConstructor == null) 
    	  {
    	        // The popup is opened only for a displayable box, but caretAware is cleared either
    	        // way.
    	        if (this.box.isDisplayable())
    	          this.box.setPopupVisible(true);
    	        owner.caretAware = false;
    	  }
      }
    
}
