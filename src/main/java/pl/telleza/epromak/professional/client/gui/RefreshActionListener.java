/*
 * Handles a press of a BaseFrame's refresh button by hiding the button and then asking the
 * WindowManager singleton to refresh the models for that BaseFrame's frame field.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener
  implements ActionListener
{
  final BaseFrame owner;

  RefreshActionListener(BaseFrame managedwindow)
  {
    owner = managedwindow;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    owner.refreshButton.setVisible(false);
    pl.telleza.epromak.professional.client.gui.WindowManager winManager =
	      pl.telleza.epromak.professional.client.gui.WindowManager.getInstance();
    winManager.refreshModelsFor(this.owner.frame);
  }
}
