/*
 * Window listener that overrides only windowClosing and passes that event to exitOnWindowClose on
 * the WaitOrExitFrame given at construction; every other window event does nothing.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards window closing events to the owning frame.
 */
class ClosingWindowAdapter extends WindowAdapter
{
    final WaitOrExitFrame owner;

    ClosingWindowAdapter(WaitOrExitFrame frame)
    {
        super();
        this.owner = frame;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.exitOnWindowClose(e);
    }
}
