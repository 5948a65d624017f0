/*
 * Resets the IPO order form after a button action. It puts the price back to the selected paper's
 * getCena value, or null when no paper is chosen. It also clears the quantity and unchecks the
 * confirmation flag, then redraws the basic fields and the send button.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.util.Logf;

public class IpoClearListener implements ActionListener {
  private static final Logf LOG = new Logf(IpoClearListener.class);
  private IpoController controller;
  public IpoClearListener(IpoController controller) {
    super();
    this.controller = controller;
  }
  public void actionPerformed(ActionEvent ae) {
    IpoClearListener.LOG.info("ZlecenieIpoWyczyscListener.actionPerformed(ActionEvent)");
    // The price is nulled first so that it stays null when no paper is selected. When a paper
    // exists, the price is overwritten with its getCena value, which may itself be null.
    controller.getData().setPrice((BigDecimal) null);
    if (controller.getData().getPaper() != null) {
      controller.getData().setPrice((controller.getData().getPaper().getCena()));
    }
    controller.getData().setQuantity((Integer) null);
    // With the flag false, the updateConfirmButton call that follows always leaves the send button
    // disabled.
    controller.getData().setEnabled(false);
    ((IpoView) controller.getView()).fillFormBasic(controller.getData());
    ((IpoView) controller.getView()).updateConfirmButton(controller.getData());
  }
}
