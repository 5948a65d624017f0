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
  /**
   * Price falls back to the paper's fixed price, which is null when there is no paper or no fixed
   * price. Quantity and confirmation are cleared, and the selected paper is kept. Only the basic
   * fields and the send button are refreshed.
   */
  public void actionPerformed(ActionEvent ae) {
    IpoClearListener.LOG.info("ZlecenieIpoWyczyscListener.actionPerformed(ActionEvent)");
    ((IpoData) controller.getModel()).setPrice((BigDecimal) null);
    if (((IpoData) controller.getModel()).getPaper() != null) {
      ((IpoData) controller.getModel()).setPrice((((IpoData) controller.getModel()).getPaper().getCena()));
    }
    ((IpoData) controller.getModel()).setQuantity((Integer) null);
    ((IpoData) controller.getModel()).setEnabled(false);
    ((IpoView) controller.getView()).fillFormBasic((IpoData) controller.getModel());
    ((IpoView) controller.getView()).updateConfirmButton((IpoData) controller.getModel());
  }
}
