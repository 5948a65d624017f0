/*
 * Closes a MessageDialog from its cancel button; in input mode it first clears the dialog's
 * result, so getResult then returns null.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final MessageDialog dialog;
    
    CancelActionListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
    	
    	if ( dialog.hasInput ) {
    		dialog.result = null;
    	}
        dialog.dispose();
    }
}
