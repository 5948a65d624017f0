/*
 * Iconifies the frame and hides the dialog; WindowDecorationUtil puts it on the minimize button,
 * and DialogRestoreListener shows the dialog again on deiconify.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

final class RestoreFrameListener implements ActionListener {
    final JFrame frame;
    final JDialog dialog;

    RestoreFrameListener(JFrame frame, JDialog dialog) {
        this.frame = frame;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent a) {
        frame.setExtendedState(Frame.ICONIFIED);
        dialog.setVisible(false);
    }
}
