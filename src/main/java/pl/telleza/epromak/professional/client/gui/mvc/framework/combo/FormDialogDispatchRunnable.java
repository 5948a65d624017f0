/*
 * Carries a dialog and its data to the event dispatch thread, where run calls loadData for
 * AbstractFormDialog.dispatch.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

class FormDialogDispatchRunnable implements Runnable {
    final Object data;

    final AbstractFormDialog dialog;

    FormDialogDispatchRunnable(AbstractFormDialog formDialog, Object data) {
        dialog = formDialog;
        this.data = data;
    }

    public void run() {
        dialog.loadData(data);
    }
}
