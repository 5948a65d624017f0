/*
 * Any action this listener receives, from any source, calls exitProgram(false) on the manager of
 * the ActionDialog given to the constructor.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener2 implements ActionListener
{

    final ActionDialog dialog;

    DialogCloseListener2(ActionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.manager.exitProgram(false);
    }
}
