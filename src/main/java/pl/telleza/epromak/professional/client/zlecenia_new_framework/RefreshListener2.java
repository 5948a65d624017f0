/*
 * Refresh-button handler for a ZleceniaWindow: hides the window's refresh button, asks the
 * window's instruments to refresh when any are set, then shows the button again.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener2 implements ActionListener
{
    final ZleceniaWindow window;
    
    RefreshListener2(final ZleceniaWindow window) {
        super();
        this.window = window;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        this.window.refreshButton.setVisible(false);
        if (this.window.instruments != null) {
            this.window.instruments.refresh();
        }
        this.window.refreshButton.setVisible(true);
    }
}
