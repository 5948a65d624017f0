/*
 * Repeats an action for as long as the mouse button is held on a component. A press starts a Swing
 * Timer that calls the given listener, and a release stops it. Clicks and enter or exit events are
 * ignored.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Timer;

class AutoRepeatMouseListener implements MouseListener {

    private final Timer repeatTimer;

    AutoRepeatMouseListener(final ActionListener actionListener) {

        // Swing sets the initial delay equal to this 50 ms delay, so the first action fires 50 ms
        // after the press. It then fires every 50 ms until release.
        repeatTimer = new Timer(50, actionListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseClicked(final MouseEvent e) {
        // do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mousePressed(final MouseEvent e) {
        repeatTimer.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
        // Only a release stops repeating. Because mouseExited does nothing, dragging off the
        // component while still pressed keeps the timer running.
        repeatTimer.stop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseEntered(final MouseEvent e) {
        // do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseExited(final MouseEvent e) {
        // do nothing
    }

}
