/*
 * Shows the dialog, then runs the callback; for a modal dialog setVisible returns only after
 * hiding, so the callback follows closing.
 */
package pl.telleza.epromak.professional.client.gui.components;

import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

class ShowTask implements Runnable {
    final CompletionCallback task;
    final BaseDialog dialog;

    ShowTask(BaseDialog dialog, CompletionCallback t) {
        this.dialog = dialog;
        this.task = t;
    }

    @Override
    public void run() {
        dialog.setVisible(true);
        dialog.runCallback(task);
    }

}
