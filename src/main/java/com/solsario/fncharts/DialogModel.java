/*
 * Builds a three-row form for the average kind, period and displacement, pre-filled from a DMA,
 * and checks the typed numbers in validateInput, which ChartWindow calls on OK. The widgets are
 * package-visible fields, readable after the dialog closes.
 */
package com.solsario.fncharts;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The settings of a {@link DMA}: kind of average, period and displacement.
 */
final class DialogModel extends ValidatedPanel {

    final JRadioButton simple;
    final JRadioButton exponential;
    final JTextField period;
    final JTextField shift;
    final JRadioButton displaceLeft;
    final JRadioButton displaceRight;
    private final LocalizedStrings strings;

    DialogModel(DMA dma, LocalizedStrings strings) {
        super(new GridLayout(3, 1, 4, 4));
        this.strings = strings;
        // Simple is pre-selected when the smoothing mode is non-zero and exponential when it is
        // zero, so exactly one starts selected.
        simple = new JRadioButton(strings.lookup("rbSimpleAvg"), DMA.getSmoothingMode(dma) != 0);
        exponential = new JRadioButton(strings.lookup("rbExpAvg"), DMA.getSmoothingMode(dma) == 0);
        final ButtonGroup avg = new ButtonGroup();
        avg.add(simple);
        avg.add(exponential);
        final JPanel type = new JPanel(new GridLayout(1, 2));
        type.setBorder(new TitledBorder(strings.lookup("strAvgType")));
        type.add(simple);
        type.add(exponential);
        add(type);

        period = new IntegerField(3, true);
        period.setText(String.valueOf(DMA.getPeriod(dma)));
        final JPanel p = new JPanel(new GridLayout(1, 2));
        p.add(new JLabel(strings.lookup("strAvgPeriod")));
        p.add(period);
        add(p);

        shift = new IntegerField(3, true);
        // The field shows the magnitude and the radio buttons the sign: a shift of -5 shows 5 with
        // backward selected, while 0 or 5 select forward.
        shift.setText(String.valueOf(Math.abs(DMA.getShift(dma))));
        displaceLeft = new JRadioButton(strings.lookup("rbDisplaceBackward"), DMA.getShift(dma) < 0);
        displaceRight = new JRadioButton(strings.lookup("rbDisplaceForward"), DMA.getShift(dma) >= 0);
        final ButtonGroup dir = new ButtonGroup();
        dir.add(displaceLeft);
        dir.add(displaceRight);
        final JPanel s = new JPanel(new GridLayout(1, 3));
        s.setBorder(new TitledBorder(strings.lookup("strDisplacement")));
        s.add(shift);
        s.add(displaceLeft);
        s.add(displaceRight);
        add(s);
    }

    public final String validateInput() {
        final int p = parse(period.getText());
        // Period must be 2 to 999; empty or non-numeric text parses to -1 and fails here. Only the
        // first failing field gets focus and a message.
        if (p < 2 || p > 999) {
            period.requestFocus();
            return strings.lookup("msgInvalidAvgPeriod");
        }
        final int s = parse(shift.getText());
        // Displacement allows 0, meaning no shift, up to 999.
        if (s < 0 || s > 999) {
            shift.requestFocus();
            return strings.lookup("msgInvalidDisplacement");
        }
        return null;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // -1 lies outside both accepted ranges, so unparsable text always fails validation.
            return -1;
        }
    }
}
