/*
 * Handles the loan details button by opening a loan launch dialog for the loan held by the owning
 * controller. handleAction casts the button's output to a LoanRecord and hands it to openDialog.
 * openDialog takes the loan from the controller's current data, then binds the new controller
 * through the window manager.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.loan2.LoanLaunchController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

public class DetailsAction extends SimpleActionListener
{
  public DetailsAction(LoansController controller)
  {
    super(controller);
  }

  protected void openDialog(LoanRecord record, ActionEvent evt) {
    // The cast assumes the controller's view is a DetailsPanel; any other view throws
    // ClassCastException here.
    DetailsPanel panel = (DetailsPanel)((LoansController)this.controller).getView();

    Rectangle r = ViewHelper.getScreenBounds((Component)panel);

    // The new controller gets the panel's screen bounds, the controller's current LoanRecord loan
    // and the panel itself.
    LoanLaunchController controller = new LoanLaunchController(r, ((LoanRecord)((LoansController)this.controller).getData()).getLoan(), panel);

    WindowManager.getInstance().bindView(controller, null);
  }

  @Override
  protected void handleAction(Object output, ActionEvent evt) {
    // Output that is not a LoanRecord throws ClassCastException before any dialog is opened.
    LoanRecord record = (LoanRecord)output;
    openDialog(record, evt);
  }
}
