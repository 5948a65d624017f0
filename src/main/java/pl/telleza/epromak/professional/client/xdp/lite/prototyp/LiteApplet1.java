/*
 * Applet with a text field and two buttons that copy the field's text into the field of the applet
 * named a2 or a1 on the same page. An optional bgColor parameter sets the background.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.TextField;

import pl.telleza.epromak.professional.client.utils.I18n;

public class LiteApplet1 extends Applet {
	TextField input;
	
	@Override
	public void init() {
		this.setLayout(new FlowLayout());
		input = new TextField(10);
		Button send2 = new Button(I18n.getMessage("LiteApplet1.a2Send"));
		send2.addActionListener(new SendToApplet2Listener(this));
		Button send1 = new Button(I18n.getMessage("LiteApplet1.a1Send"));
		send1.addActionListener(new SendToApplet1Listener(this));
		this.add(input);
		this.add(send2);
		this.add(send1);
		String colorName = getParameter("bgColor");
		if (colorName != null) {
			// The value is read as hex without a prefix, so "ff0000" gives 0xFF0000, which is red.
			// A non-hex value throws NumberFormatException.
			int rgb = Integer.parseInt(colorName, 16); // skl. RGB
			this.setBackground(new Color(rgb));
		}
	}
	public TextField getT() {
		return input;
	}
	public void setT(TextField input) {
		this.input = input;
	}
}
