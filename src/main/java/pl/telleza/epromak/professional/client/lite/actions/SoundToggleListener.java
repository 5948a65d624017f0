/*
 * Switches the beep-on-alerts setting from a pair of menu items. Whichever item fired sets the
 * flag, and the shared WindowManager stores it. Only the item that would change the setting again
 * stays visible, and the applet page's JavaScript gets the new value.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.util.Logf;

public class SoundToggleListener implements ActionListener {

	JMenuItem soundOnItem;
	JMenuItem soundOffItem;
	/**
	 * Seeded from WindowManager in the constructor, so the first click starts from the stored
	 * setting.
	 */
	Boolean soundOn = null;
	AppletFrameManager session = null;
	private static Logf log = new Logf(SoundToggleListener.class);
	
	public SoundToggleListener(JMenuItem soundOnItem, JMenuItem soundOffItem, AppletFrameManager session){
		this.soundOnItem = soundOnItem;
		this.soundOffItem = soundOffItem;
		this.session = session;
		soundOn = WindowManager.getInstance().isBeepOnAlerts();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources are compared by identity. An event from any other source leaves soundOn as it
		// was and just applies it again.
		if(e.getSource() == this.soundOnItem){
			soundOn = true;
		}else if(e.getSource() == this.soundOffItem){
			soundOn = false;
		}
		WindowManager.getInstance().setBeepOnAlerts(soundOn);
		
		soundOnItem.setVisible(soundOn);
		soundOffItem.setVisible(!soundOn);
		AppletJs.callJsSafe(session.getApplet(), "alertZmienEtykieteWlaczWylaczSygnalDzwiekowy", soundOn);
		log.info("Przeslanie informacji o wlaczeniu wylaczeniu sygnalu dzwiekowego, value=[" + soundOn + "]");
	}

}
