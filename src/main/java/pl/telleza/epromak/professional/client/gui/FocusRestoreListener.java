package pl.telleza.epromak.professional.client.gui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

/**
 * Custom listener that restores the main window and brings it to front when focus is gained.
 */
class FocusRestoreListener implements WindowFocusListener
{
    final WindowManager manager;

    FocusRestoreListener(WindowManager owner)
    {
        this.manager = owner;
    }

    @Override
    public void windowLostFocus(WindowEvent e)
    {
    }

    @Override
    public void windowGainedFocus(WindowEvent e)
    {
        // Nothing happens while loginDialog is null. Any state other than NORMAL, such as
        // iconified, is reset before the frame is raised.
        if (manager.loginDialog != null)
        {
            if (manager.loginDialog.getState() != JFrame.NORMAL)
            {
                manager.loginDialog.setState(JFrame.NORMAL);
            }
            manager.loginDialog.toFront();
        }
    }
}
