/*
 * Button handler that opens a new PopupWindow registered under the current millisecond time. Its
 * text is a localized prefix followed by that id.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.utils.I18n;

class NewPopupWindowListener
implements ActionListener {
	final LiteApplet applet;
	
	NewPopupWindowListener(LiteApplet applet1) {
		applet = applet1;
	}
	public void actionPerformed(ActionEvent e){
		String windowId = ""+System.currentTimeMillis();
		WindowData data = new WindowData();
		data.setValue(I18n.getMessage("LiteApplet.windowTextData") + windowId);
        // A null old id means no data is taken over. The constructor registers and shows the
        // window by itself.
        new  PopupWindow(applet, windowId, null, data);
	}
}
