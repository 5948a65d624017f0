/*
 * Action listener holding a WaitOrExitFrame. Every action event it receives is passed unchanged to
 * that frame's exitOnAction, with no filtering by source or command.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning frame.
 */
class DelegatingActionListener implements ActionListener
{
    final WaitOrExitFrame owner;

    DelegatingActionListener(WaitOrExitFrame frame)
    {
        this.owner = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.exitOnAction(e);
    }
}
