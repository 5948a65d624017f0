/*
 * Ignores the event and passes the two values fixed at construction to WindowManager.tileFrames on
 * every action.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WindowActionListener
    implements ActionListener
{

    WindowActionListener(boolean status, int location)
    {
        enabled=status;
        mode=location;
    }

    public void actionPerformed(ActionEvent e)
    {
        WindowManager.getInstance().tileFrames(enabled, mode);
    }

    final boolean enabled;
    final int mode;
}
