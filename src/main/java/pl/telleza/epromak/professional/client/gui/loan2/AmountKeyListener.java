/*
 * Keeps the model's tranche amount in step with the tranche field and lets Enter submit. Each key
 * release parses the field text into the model and re-checks the confirm button. Enter refreshes
 * the view and runs the confirm action only when that button ends up enabled.
 */
package pl.telleza.epromak.professional.client.gui.loan2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.NumericField;

public class AmountKeyListener extends KeyAdapter {

    private LoanLaunchModel model;

    private LoanLaunchWindow window;

    private LoanLaunchController controller;

    private boolean processing;

    public AmountKeyListener(LoanLaunchWindow window, LoanLaunchModel model,
            LoanLaunchController controller) {
        this.window = window;
        this.model = model;
        this.controller = controller;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        String value = ((NumericField) e.getSource()).getText();
        BigDecimal amount = null;
        if (value != null) {
            // A null text leaves the amount null, and a null amount keeps the confirm button
            // disabled.
            amount = new BigDecimal(value);
        }
        model.setAmount(amount);
        window.updateConfirmButton(model);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // The processing flag stops a second Enter from starting another submit while this one is
        // still running on the same thread.
        if (e.getKeyChar() == '\n' && !processing) {
            processing = true;
            window.fillView(model);
            window.updateConfirmButton(model);
            if (((LoanLaunchPanel) window.getDialogPanel()).getDownloadButton()
                    .isEnabled()) {
                // 1001 is ActionEvent.ACTION_PERFORMED, so the action runs as a button click
                // would.
                new ConfirmLaunchAction(controller).actionPerformed(new ActionEvent(
                        this, 1001, "z palca"));
            }
            processing = false;
        }
    }
}
