/*
 * Listens for mouse releases on the table type buttons of SelectTableTypePanel and asks the
 * nearest enclosing WizardDialog to recount its steps.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a table type button changes the path through the wizard, so the enclosing
 * WizardDialog recounts its steps (as the panel does when it is resized).
 */
class RadioButtonMouseListener extends MouseAdapter {

    final SelectTableTypePanel owner;

    RadioButtonMouseListener(SelectTableTypePanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Container p = owner.getParent();
        // Walks up the parent chain from the panel until it meets a WizardDialog or runs out of
        // parents.
        while (p != null && !(p instanceof WizardDialog)) {
            p = p.getParent();
        }
        // Outside a wizard there are no steps to update.
        if (p != null) {
            ((WizardDialog) p).updateSteps();
        }
    }
}
