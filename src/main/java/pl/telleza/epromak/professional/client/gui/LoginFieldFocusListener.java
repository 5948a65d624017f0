/*
 * Records the login field as the dialog's last focused field whenever it gains focus, so
 * LoginDialog.windowDeactivated can return focus there.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class LoginFieldFocusListener extends FocusAdapter {

    final LoginDialog dialog;

    final BuiltInLoginProvider parent;

    LoginFieldFocusListener(LoginDialog dialog, BuiltInLoginProvider buildInLoginProvider) {
        this.dialog = dialog;
        this.parent = buildInLoginProvider;
    }

    @Override
    public void focusGained(FocusEvent e) {
        dialog.focusedField = dialog.loginField;
    }
}
