/*
 * Applet with three buttons: open a popup window, look up applet a2, and exit. It holds the
 * registry of open popup windows by id, which PopupWindow fills and prunes. NtwJsCall forwards
 * calls to page JavaScript for PasteWindowListener.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.TreeMap;

import javax.swing.JApplet;
import javax.swing.JButton;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.I18n;

public class LiteApplet extends JApplet {
	/**
	 * Maps each window id string to its PopupWindow. The PopupWindow constructor adds an entry,
	 * and it removes the entry of an older window whose data it takes over.
	 */
	TreeMap windows = new TreeMap();
	
	@Override
	public void init() {

		Container cp = this.getContentPane();
		cp.setBackground(new Color(0x94c0c1));

		cp.setLayout(new FlowLayout());

		JButton addWindow = new JButton(I18n.getMessage("LiteApplet.newPopupWindow"));
		addWindow.addActionListener(new NewPopupWindowListener(this));
		cp.add(addWindow);
		JButton addApplet2 = new JButton(I18n.getMessage("LiteApplet.aplet2Communications"));
		addApplet2.addActionListener(new OpenApplet2Listener(this));
		cp.add(addApplet2);
		JButton exit = new JButton(I18n.getMessage("LiteApplet.Exit"));
		exit.addActionListener(new ExitListener(this));
		cp.add(exit);
		setSize(400,200);
	}
	/**
	 * Returns the JavaScript result as text. A JSException is printed and a null result is turned
	 * into an empty string, so in both cases callers get an empty string rather than null.
	 */
	public String NtwJsCall(String funName, Object [] params) {
		JSObject win = null;
	    Object ret = null;
		try {
		    ret = AppletJs.callJs(this, funName, params);
		}
		catch (JSException jse){
		    jse.printStackTrace();
		    return "";
		}
		return ret == null ? "" : ret.toString();
	}
}
