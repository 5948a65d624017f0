/*
 * Runnable that calls the dialog's onInit hook when the event queue runs it.
 */
package pl.telleza.epromak.professional.client.gui.components;

class InitTask implements Runnable {
    final BaseDialog dialog;

    InitTask(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onInit();
    }
}
