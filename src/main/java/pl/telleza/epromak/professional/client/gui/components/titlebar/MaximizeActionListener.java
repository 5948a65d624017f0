/*
 * On action, iconifies the container when it is a JFrame and the given frame when it is non-null;
 * the two checks are independent, so either, both or neither window is iconified.
 */
package pl.telleza.epromak.professional.client.gui.components.titlebar;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class MaximizeActionListener implements ActionListener {
	
	private Container container;
	private JFrame frame;

	public MaximizeActionListener(Container container, JFrame frame) {
		this.container = container;
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(container instanceof JFrame){
			((JFrame)container).setExtendedState(JFrame.ICONIFIED);
		}
		if(frame != null){
			frame.setExtendedState(JFrame.ICONIFIED);
		}
	}

}
