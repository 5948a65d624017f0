/*
 * Builds the pivot point settings form from the current state of a PivotPoints: a calculation
 * period box above a display box. The constructor only reads the PivotPoints, and the controls are
 * package-visible so the caller can read the choices back once validateInput returns null.
 */
package com.solsario.fncharts;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The settings of {@link PivotPoints}: the calculation period and the levels shown.
 */
final class SettingsPanel extends ValidatedPanel {

    final JRadioButton monthlyButton;
    final JRadioButton weeklyButton;
    final JRadioButton dailyButton;
    final JRadioButton periodButton;
    final JTextField periodField;
    final JCheckBox centreCheckBox;
    final JCheckBox firstLevelsCheckBox;
    final JCheckBox secondLevelsCheckBox;
    final JRadioButton allPeriodsButton;
    final JRadioButton trimLeadingCheckBox;
    private final LocalizedStrings strings;

    SettingsPanel(PivotPoints pivots, LocalizedStrings strings) {
        super(new GridLayout(2, 1, 4, 4));
        this.strings = strings;
        // Mode 3 selects monthly, 2 weekly, 1 daily and 0 the arbitrary period; any other value
        // leaves all four buttons unselected.
        final int mode = PivotPoints.getMode(pivots);
        monthlyButton = new JRadioButton(strings.lookup("rbMonthly"), mode == 3);
        weeklyButton = new JRadioButton(strings.lookup("rbWeekly"), mode == 2);
        dailyButton = new JRadioButton(strings.lookup("rbDaily"), mode == 1);
        periodButton = new JRadioButton(strings.lookup("rbArbitraryPeriod"), mode == 0);
        periodField = new IntegerField(3, true);
        // The stored period is filled in even when another mode is selected, so switching to the
        // arbitrary period starts from the last count.
        periodField.setText(String.valueOf(PivotPoints.getPeriod(pivots)));
        // The group makes the four mode buttons mutually exclusive; the period field sits beside
        // its button in its own one-row panel.
        final ButtonGroup modes = new ButtonGroup();
        modes.add(monthlyButton);
        modes.add(weeklyButton);
        modes.add(dailyButton);
        modes.add(periodButton);
        final JPanel calc = new JPanel(new GridLayout(5, 1));
        calc.setBorder(new TitledBorder(strings.lookup("strCalculationPeriod")));
        calc.add(monthlyButton);
        calc.add(weeklyButton);
        calc.add(dailyButton);
        final JPanel arbitrary = new JPanel(new GridLayout(1, 2));
        arbitrary.add(periodButton);
        arbitrary.add(periodField);
        calc.add(arbitrary);
        add(calc);

        centreCheckBox = new JCheckBox(strings.lookup("cbDisplayPivotPointLevels"), PivotPoints.isShowCentre(pivots));
        firstLevelsCheckBox = new JCheckBox(strings.lookup("cbDisplayR1S1Levels"), PivotPoints.isShowFirstLevels(pivots));
        secondLevelsCheckBox = new JCheckBox(strings.lookup("cbDisplayR2S2Levels"), PivotPoints.isShowSecondLevels(pivots));
        // Both buttons are set from isTrimLeading, one negated, so exactly one of the pair starts
        // selected, and their group keeps it that way.
        allPeriodsButton = new JRadioButton(strings.lookup("rbDisplayAllPeriods"), !PivotPoints.isTrimLeading(pivots));
        trimLeadingCheckBox = new JRadioButton(strings.lookup("rbDisplayLastPeriodOnly"), PivotPoints.isTrimLeading(pivots));
        final ButtonGroup trim = new ButtonGroup();
        trim.add(allPeriodsButton);
        trim.add(trimLeadingCheckBox);
        final JPanel display = new JPanel(new GridLayout(5, 1));
        display.setBorder(new TitledBorder(strings.lookup("strDisplaySettings")));
        display.add(centreCheckBox);
        display.add(firstLevelsCheckBox);
        display.add(secondLevelsCheckBox);
        display.add(allPeriodsButton);
        display.add(trimLeadingCheckBox);
        add(display);
    }

    /**
     * Returns null when the input is acceptable, else the localized message to show. The period is
     * checked only when the arbitrary period is chosen: "12" passes, while "0", "1000" or "abc"
     * fail and move focus to the field.
     */
    public final String validateInput() {
        if (periodButton.isSelected()) {
            int p;
            try {
                p = Integer.parseInt(periodField.getText().trim());
            } catch (NumberFormatException e) {
                // A text that is not a number becomes -1, so the range check below rejects it with
                // the same message.
                p = -1;
            }
            if (p < 1 || p > 999) {
                periodField.requestFocus();
                return strings.lookup("msgInvalidPeriodCount");
            }
        }
        // At least one level must be displayed; the all-periods and last-period-only choice does
        // not count towards this.
        if (!centreCheckBox.isSelected() && !firstLevelsCheckBox.isSelected() && !secondLevelsCheckBox.isSelected()) {
            return strings.lookup("msgNoDisplayElementSelected");
        }
        return null;
    }
}
