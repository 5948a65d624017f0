/*
 * Forwards every action event it receives to its BaseFrame's onToolbarButtonPressed, without
 * looking at the event itself.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionListener
  implements ActionListener
{

	final BaseFrame owner;

	ToolbarActionListener(BaseFrame managedwindow)
	{
		owner = managedwindow;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.onToolbarButtonPressed();
	}
}
