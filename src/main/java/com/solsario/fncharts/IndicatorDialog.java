/*
 * Lets the user pick an indicator for a pane and edit its settings in an IndicatorParamsPanel. The
 * constructor fills the combo with "-" and then the descriptor names, so combo index i maps to
 * indicators[i - 1], preselects the indicator being edited and loads its current settings.
 * Changing the combo rebuilds the panel for the new choice; OK checks the input and joins the
 * fields into comma-separated strings for an IndicatorSelection. The caller reads getSelection
 * once the modal dialog has closed.
 */
package com.solsario.fncharts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog that picks an indicator for a chart pane and sets its parameters, colours and line
 * widths. The first entry of the list, "-", removes the pane's indicator. getSelection gives the
 * choice, or null when the dialog was cancelled.
 */
final class IndicatorDialog extends JDialog implements ActionListener {

    private final JFrame owner;
    private final IndicatorDescriptor[] indicators;
    private final IndicatorManager manager;
    private final JComboBox indicatorCombo = new JComboBox();
    private final IndicatorParamsPanel paramsPanel;
    private final JButton okButton;
    private final JButton cancelButton;
    /**
     * Stays null on cancel or when the window is closed another way, since only the buttons set
     * it; an all-null selection means "-" was chosen.
     */
    private IndicatorSelection selection;

    IndicatorDialog(JFrame owner, String title, IndicatorDescriptor[] indicators, IndicatorManager manager, Indicator current) {
        super(owner, title, true);
        this.owner = owner;
        this.indicators = indicators;
        this.manager = manager;
        final LocalizedStrings strings = manager.getSettings();

        indicatorCombo.addItem("-");
        // Stays -1 when current is null or its class matches no descriptor, which selects "-"
        // below.
        int currentIndex = -1;
        for (int i = 0; i < indicators.length; i++) {
            indicatorCombo.addItem(indicators[i].getName());
            // Matching is by exact class, so a subclass of a listed indicator is not found.
            if (current != null && indicators[i].getIndicatorClass() == current.getClass()) currentIndex = i;
        }
        paramsPanel = new IndicatorParamsPanel(this);

        final JPanel top = new JPanel(new BorderLayout(4, 4));
        top.add(new JLabel(strings.lookup("strSelectIndicator")), BorderLayout.NORTH);
        top.add(indicatorCombo, BorderLayout.CENTER);

        okButton = new JButton(strings.lookup("btnOK"));
        cancelButton = new JButton(strings.lookup("btnCancel"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        final JPanel content = new JPanel(new BorderLayout(6, 6));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(top, BorderLayout.NORTH);
        content.add(paramsPanel, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(okButton);

        // The listener is added only after this, so the preselection does not run actionPerformed
        // while the dialog is still being built.
        indicatorCombo.setSelectedIndex(currentIndex + 1);
        // Gets the same index the combo listener passes, the combo index minus one, so -1 stands
        // for "-".
        IndicatorParamsPanel.applyIndicator(paramsPanel, currentIndex);
        if (currentIndex >= 0) showCurrent(current);
        indicatorCombo.addActionListener(this);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Puts the parameters, colours and widths of the indicator being edited into the fields.
     */
    private void showCurrent(Indicator current) {
        final int[] values = current.getValues();
        // Each loop stops at the shorter of the indicator's array and the panel's controls; a null
        // array leaves those controls as applyIndicator set them.
        for (int i = 0; values != null && i < values.length && i < paramsPanel.paramFields.length; i++) {
            paramsPanel.paramFields[i].setText(String.valueOf(values[i]));
        }
        final Color[] colors = current.getColors();
        for (int i = 0; colors != null && i < colors.length && i < paramsPanel.colorButtons.length; i++) {
            // A null colour keeps the button's present colour.
            if (colors[i] != null) paramsPanel.colorButtons[i].setForeground(colors[i]);
        }
        final int[] levels = current.getLevels();
        for (int i = 0; levels != null && i < levels.length && i < paramsPanel.widthCombos.length; i++) {
            // A width index outside the combo's items is ignored.
            if (levels[i] >= 0 && levels[i] < paramsPanel.widthCombos[i].getItemCount()) {
                paramsPanel.widthCombos[i].setSelectedIndex(levels[i]);
            }
        }
    }

    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == indicatorCombo) {
            IndicatorParamsPanel.applyIndicator(paramsPanel, indicatorCombo.getSelectedIndex() - 1);
            pack();
        } else if (e.getSource() == okButton) {
            final int index = indicatorCombo.getSelectedIndex() - 1;
            // "-" closes with an all-null selection without validating the fields.
            if (index < 0) {
                selection = new IndicatorSelection(null, null, null, null);
                dispose();
                return;
            }
            final String error = paramsPanel.validateInput();
            // On invalid input the dialog stays open so the user can correct it.
            if (error != null) {
                JOptionPane.showMessageDialog(this, error, manager.getSettings().lookup("strIndicatorSettingsError"),
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            final IndicatorDescriptor d = indicators[index];
            final StringBuffer values = new StringBuffer();
            for (int i = 0; i < paramsPanel.paramFields.length; i++) {
                // Only shown parameter fields are joined, in order, giving a string such as
                // "12,26,9".
                if (!paramsPanel.paramFields[i].isVisible()) continue;
                if (values.length() > 0) values.append(',');
                values.append(paramsPanel.paramFields[i].getText().trim());
            }
            final StringBuffer colors = new StringBuffer();
            final StringBuffer widths = new StringBuffer();
            // One colour and one width per output of the descriptor, bounded by the number of
            // colour buttons.
            for (int i = 0; i < d.getOutputCount() && i < paramsPanel.colorButtons.length; i++) {
                if (i > 0) {
                    colors.append(',');
                    widths.append(',');
                }
                // The mask drops the alpha byte and toHexString writes no leading zeros: red gives
                // 0xFF0000, pure blue gives 0xFF.
                colors.append("0x").append(
                    Integer.toHexString(paramsPanel.colorButtons[i].getForeground().getRGB() & 0xFFFFFF).toUpperCase());
                // getSelectedIndex is -1 when nothing is selected; 0 is stored then.
                widths.append(Math.max(0, paramsPanel.widthCombos[i].getSelectedIndex()));
            }
            selection = new IndicatorSelection(d, values.toString(), colors.toString(), widths.toString());
            dispose();
        } else if (e.getSource() == cancelButton) {
            // Null tells the caller the dialog was cancelled, unlike the all-null selection that
            // "-" produces.
            selection = null;
            dispose();
        }
    }

    final IndicatorSelection getSelection() {
        return selection;
    }

    /** The chart model, for the texts, colours and line widths of the panel. */
    static IndicatorManager getManager(IndicatorDialog dialog) {
        return dialog.manager;
    }

    static JFrame getOwner(IndicatorDialog dialog) {
        return dialog.owner;
    }

    /**
     * The same array the constructor received; the combo index minus one indexes it.
     */
    static IndicatorDescriptor[] getIndicators(IndicatorDialog dialog) {
        return dialog.indicators;
    }
}
