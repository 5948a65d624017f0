package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Okno wyskakujące z danymi; przy podaniu identyfikatora wcześniejszego okna
 * przejmuje jego dane i usuwa je z rejestru apletu.
 */
class PopupWindow extends JFrame{

	String windowId;
	private WindowData data;
	
	final LiteApplet applet;
	public PopupWindow(LiteApplet applet1, String windowId, String oldWindowId, WindowData data) {
        super();
        applet = applet1;
        this.data = data;
        this.windowId = windowId;
		this.setTitle(I18n.getMessage("LiteApplet.newWindowId") + windowId);
		this.setSize(500, 300);
        // The new id is registered before the old entry is looked up, so both ids are in the map
        // until the removal below.
        applet.windows.put(windowId, this);
        // With an old id, this window takes that window's data and drops its registry entry.
        if (oldWindowId != null){
        	PopupWindow pw = (PopupWindow) applet.windows.get(oldWindowId);
        	this.data = pw.getData();
        	applet.windows.remove(oldWindowId);
        }
        // The panel reads data, so it is built after the takeover above.
        this.setContentPane(buildPanel(this)); //stworzenie panelu mojego okna
        this.setVisible(true); //pokaz to okno
    }    

	private JPanel buildPanel(final PopupWindow popup){
		JPanel panel = new JPanel();
		panel.setBackground(new Color(0xbfd4a6));
		panel.add(new JLabel(I18n.getMessage("LiteApplet.popupWindow")));
		JButton b2 = new JButton(I18n.getMessage("LiteApplet.pasteWindow"));
		b2.addActionListener(new PasteWindowListener(this, popup));
		panel.add(b2);
		panel.add(new JLabel(data.getValue()));
		return panel;
	}
	public WindowData getData() {
		return data;
	}	    
}
