/*
 * Handles a choice in the IPO paper combo box. handleAction reads the selected paper into the
 * model, takes its price from the paper, and unchecks confirmation. afterAction then redraws the
 * full form and re-evaluates the send button. beforeAction and onError route to beforeSubmit and
 * onSubmitError, and both are empty here.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

public class IpoPapierSelectHandler extends ActionTemplate {
  public IpoPapierSelectHandler(IpoController parentController) {
    super(parentController);
  }
  protected void beforeSubmit(IpoView ip, IpoData model) {
  }
  @Override
  protected void handleAction(Object dataModel, ActionEvent e) {
    applySelectedPapier((IpoData) dataModel, e);
  }
  protected void applySelectedPapier(IpoData ipoData, ActionEvent e) {
    // The paper is read straight from the combo box rather than from the model, so the model
    // follows whatever is selected, including null.
    PapierIpoDTO papier = (PapierIpoDTO) (((IpoView) ((IpoController) controller).getView()).getPanel()).getPaperCombo().getSelectedItem();
    ipoData.setPaper(papier);
    if (papier != null) {
      ipoData.setPrice(papier.getCena());
    }
    else {
      ipoData.setPrice((BigDecimal) null);
    }
    // The quantity is left as entered, but the confirmation flag is reset, so a new paper always
    // needs fresh confirmation before sending.
    ipoData.setEnabled(false);
  }
  @Override
  protected void afterAction(FormView fwi, Object model) {
    refreshView((IpoView) fwi, (IpoData) model);
  }
  protected void onSubmitError(IpoView ip, IpoData model, Throwable error) {
  }
  protected void refreshView(IpoView fwi, IpoData model) {
	fwi.fillForm(model);
	fwi.updateConfirmButton(model);
	// Moving the caret to 0 scrolls the notice text, which fillForm just replaced, back to its
	// start.
	fwi.getPanel().getNotice().setCaretPosition(0);
  }
  @Override
  protected void beforeAction(FormView fwi, Object model) {
	beforeSubmit((IpoView) fwi, (IpoData) model);
  }
  @Override
  protected void onError(FormView fwi, Object model, Throwable error) {
	onSubmitError((IpoView) fwi, (IpoData) model, error);
  }
}
