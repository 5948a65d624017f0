/*
 * Disposes the dialog when the action fires; WindowDecorationUtil attaches it to a decorated
 * dialog's close button.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DisposeDialogListener implements ActionListener {
    final JDialog dialog;

    DisposeDialogListener(JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
