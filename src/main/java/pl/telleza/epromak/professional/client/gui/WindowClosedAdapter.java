package pl.telleza.epromak.professional.client.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Exits the program once the window has been closed.
 */
class WindowClosedAdapter extends WindowAdapter
{
    final WindowManager manager;

    WindowClosedAdapter(WindowManager manager)
    {
        this.manager = manager;
    }

    /**
     * Reacts to windowClosed, which fires after dispose, not to the closing request.
     */
    @Override
    public void windowClosed(WindowEvent event)
    {
        manager.exitProgram(false);
    }
}
