/*
 * Handler for the paste button: it hides the target window, then calls the page JavaScript
 * function wklejOkno with a new millisecond id and the source window's id.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteWindowListener 
implements ActionListener {
	final PopupWindow target;
	final PopupWindow source;
	PasteWindowListener(PopupWindow source1, PopupWindow target1){
		source = source1;
		target = target1;
	}
	public void actionPerformed(ActionEvent e){
		target.setVisible(false);
		
		String windowId = ""+System.currentTimeMillis();
		
	    Object [] params = new Object[]{windowId, source.windowId};
		// A JavaScript failure returns an empty string, which is ignored here.
		source.applet.NtwJsCall("wklejOkno",params); 
	}
}
