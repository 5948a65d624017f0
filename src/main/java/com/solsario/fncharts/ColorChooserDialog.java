/*
 * Modal dialog wrapping a JColorChooser with OK and Cancel buttons, both handled by one listener
 * that tells them apart by event source. Callers show it, which blocks until dispose, then read
 * getSelectedColor.
 */
package com.solsario.fncharts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Modal colour chooser. getSelectedColor gives the chosen colour, or null when cancelled.
 */
final class ColorChooserDialog extends JDialog implements ActionListener {

    private final JColorChooser chooser = new JColorChooser();
    private final JButton okButton;
    /**
     * Stays null until a button is pressed, so closing the window with its frame also reads as
     * cancelled.
     */
    private Color selectedColor;

    ColorChooserDialog(JFrame owner, String title, LocalizedStrings strings) {
        super(owner, title, true);
        okButton = new JButton(strings.lookup("btnOK"));
        final JButton cancelButton = new JButton(strings.lookup("btnCancel"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(chooser, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    public final void actionPerformed(ActionEvent e) {
        // Only the OK button takes the chooser's colour; Cancel clears any colour left from an
        // earlier press before disposing.
        selectedColor = e.getSource() == okButton ? chooser.getColor() : null;
        dispose();
    }

    final Color getSelectedColor() {
        return selectedColor;
    }
}
