/*
 * Brings the dialog to the front; BaseDialog queues it after each show.
 */
package pl.telleza.epromak.professional.client.gui.components;

class ToFrontTask implements Runnable {
    final BaseDialog dialog;

    ToFrontTask(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.toFront();
    }
}
