/*
 * Terminates the JVM with status 0 whenever its action fires, without any prior cleanup.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ExitAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }

}
