/*
 * Message dialog whose OK button ends the program. installWindowListener gives that button a
 * DialogCloseListener2, which calls exitProgram(false) on the WindowManager held in manager.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Window;

import javax.swing.Icon;

import pl.telleza.epromak.professional.client.gui.components.MessageDialog;

class ActionDialog extends MessageDialog
{
    final WindowManager manager;

    ActionDialog(WindowManager manager, Window parentWindow, String title, Icon iconImage, String text2, boolean messageOnly)
    {
        super(parentWindow, title, iconImage, text2, messageOnly);
        this.manager = manager;
    }

    @Override
    protected void installWindowListener()
    {
        this.okButton.addActionListener(new DialogCloseListener2(this));
    }
}
