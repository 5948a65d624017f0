/*
 * Reapplies the dialog's clipped-corner shape on every resize of the watched component, so the
 * shape follows the new bounds.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

final class DialogResizeListener extends ComponentAdapter {

    final JDialog dialog;

    DialogResizeListener(JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentResized(ComponentEvent componentEvent) {
        WindowDecorationUtil.applyCornerShape(dialog);
    }
}
