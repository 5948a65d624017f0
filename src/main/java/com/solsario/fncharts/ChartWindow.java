/*
 * Shows a ValidatedPanel in a modal dialog with OK and Cancel buttons and records whether the user
 * confirmed it. OK and Enter run the panel's validateInput: a null result closes the dialog as
 * confirmed, and any other string is shown as an error while the dialog stays open. Callers show
 * the dialog, which blocks until it is disposed, then read isConfirmed.
 */
package com.solsario.fncharts;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Modal settings dialog around a {@link ValidatedPanel}. OK closes it only when the panel accepts
 * its input; Cancel and Escape close it unconfirmed.
 */
final class ChartWindow extends JDialog implements ActionListener {

    private final ValidatedPanel content;
    private final LocalizedStrings strings;
    /**
     * Set only by a successful OK, so closing by Cancel, Escape or the window frame leaves it
     * false.
     */
    private boolean confirmed;

    ChartWindow(JFrame owner, String title, LocalizedStrings strings, ValidatedPanel content) {
        super(owner, title, true);
        this.content = content;
        this.strings = strings;
        final JButton ok = new JButton(strings.lookup("btnOK"));
        final JButton cancel = new JButton(strings.lookup("btnCancel"));
        ok.addActionListener(this);
        final CloseAction2 close = new CloseAction2(this);
        cancel.addActionListener(close);
        // Binding Escape in the focused-window map makes it work even while a text field in the
        // panel has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getRootPane().getActionMap().put("close", close);
        // Enter therefore goes through the same validation as clicking OK.
        getRootPane().setDefaultButton(ok);
        final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    public final void actionPerformed(ActionEvent e) {
        final String error = content.validateInput();
        if (error != null) {
            JOptionPane.showMessageDialog(this, error, strings.lookup("strIndicatorSettingsError"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        confirmed = true;
        dispose();
    }

    final boolean isConfirmed() {
        return confirmed;
    }
}
