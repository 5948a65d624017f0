/*
 * When the watched window is deiconified, shows the dialog again through showDirectly, which skips
 * BaseDialog's decoration, packing and centering.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogRestoreListener extends WindowAdapter {
    final BaseDialog dialog;

    DialogRestoreListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowDeiconified(WindowEvent event) {
        dialog.showDirectly(true);
    }

}
