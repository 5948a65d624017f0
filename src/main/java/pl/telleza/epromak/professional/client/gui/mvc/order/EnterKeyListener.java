/*
 * Submits the order when Enter is typed in a field this listener is attached to.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {
    final OrderEntryController owner;

    EnterKeyListener(final OrderEntryController owner) {
        this.owner = owner;
    }

    private void handleEnter(final KeyEvent event) {
        // keyTyped delivers a character rather than a key code, so Enter shows up as the newline
        // character.
        if (event.getKeyChar() == '\n') {
            try {
                owner.submit();
            } catch (final Throwable th) {
                OrderEntryController.LOG.error("errMsg=[" + th.getLocalizedMessage() + "]");
            }
        }
    }

    @Override
    public void keyTyped(final KeyEvent event) {
        handleEnter(event);
    }
}
