/*
 * Copies the confirmation checkbox state into the model and re-evaluates the send button, which
 * stays disabled while the box is unchecked.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class IpoSelectionToggleListener implements ActionListener {
  private IpoController controller;
  public IpoSelectionToggleListener(IpoController controller) {
    super();
    this.controller = controller;
  }
  public void actionPerformed(ActionEvent ae) {
    controller.getData().setEnabled((((IpoView) controller.getView()).getPanel()).getConfirmCheckBox().isSelected());
    ((IpoView) controller.getView()).updateConfirmButton(controller.getData());
  }
}
