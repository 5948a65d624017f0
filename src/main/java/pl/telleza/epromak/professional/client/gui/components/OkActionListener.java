/*
 * Closes a MessageDialog from its OK button; in input mode it first copies the field's text into
 * result, which getResult returns once the modal dialog closes.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
	
    final MessageDialog dialog;
    
    OkActionListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {

    	if ( dialog.hasInput ) {
    		dialog.result = dialog.inputField.getText();
    	}
        dialog.dispose();
    }
}
