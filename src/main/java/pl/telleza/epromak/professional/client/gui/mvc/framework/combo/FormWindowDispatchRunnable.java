/*
 * Carries a window and its data to the event dispatch thread, where run calls update for
 * AbstractFormWindow.dispatch.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

class FormWindowDispatchRunnable implements Runnable {
    final Object data;

    final AbstractFormWindow window;

    FormWindowDispatchRunnable(AbstractFormWindow formWindow, Object data) {
        window = formWindow;
        this.data = data;
    }

    public void run() {
        window.update(data);

    }
}
