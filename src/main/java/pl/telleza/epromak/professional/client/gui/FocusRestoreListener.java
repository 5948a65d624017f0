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
        // Nothing happens while frameHandler is null. Any state other than NORMAL, such as
        // iconified, is reset before the frame is raised.
        if (manager.frameHandler != null)
        {
            if (manager.frameHandler.getState() != JFrame.NORMAL)
            {
                manager.frameHandler.setState(JFrame.NORMAL);
            }
            manager.frameHandler.toFront();
        }
    }
}
