/*
 * Each of the three overrides calls its superclass method first, so the removals and placements
 * act on the panel as the order-history layout left it. The overrides share the inherited
 * SpringLayout, gap and component fields. They differ only in the preferred height (310, 195 or
 * 160 pixels) and in which inherited components the added controls are anchored to. The preferred
 * width is 0 in every case.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderHistoryFilterPanel;

/**
 * Filter panel for the CRR history tab. Each layout first reuses the order-history layout, then
 * takes out the buy, sell and OTP check boxes and the exchange controls and adds the portfolio and
 * security type controls.
 */
public class CrrPanelLayout extends OrderHistoryFilterPanel {

    public CrrPanelLayout() {
        // Makes the inherited security box non-editable before any of the layout methods places
        // it.
        securityBox.setEditable(false);
        setCount(30);
    }

    @Override
    public void addPanel(JPanel panel) {
        super.addPanel(panel);
        // Container.remove does nothing for a component that is not a child of the panel, so these
        // removals hold whether or not the superclass added each control.
        panel.remove(buyCheckBox);
        panel.remove(sellCheckBox);
        panel.remove(otpCheckBox);
        panel.remove(exchangeBox);
        panel.remove(exchangeLabel);

        setPreferredSize(new Dimension(0, 310));
        panel.add(portfolioLabel);
        // Anchoring the label to the count label's left edge puts the portfolio row in the same
        // column as the count row.
        layout.putConstraint(SpringLayout.NORTH, portfolioLabel, gap, SpringLayout.SOUTH, separator);
        layout.putConstraint(SpringLayout.WEST, portfolioLabel, 0, SpringLayout.WEST, countLabel);

        panel.add(securityTypeBox);
        // Only the box is added here. It centres on securityTypeLabel wherever that label already
        // sits, and spans from startDate's left edge to 15 pixels beyond its right edge.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityTypeBox, 0, SpringLayout.VERTICAL_CENTER, securityTypeLabel);
        layout.putConstraint(SpringLayout.WEST, securityTypeBox, 0, SpringLayout.WEST, startDate);
        layout.putConstraint(SpringLayout.EAST, securityTypeBox, 15, SpringLayout.EAST, startDate);
    }

    @Override
    public void removePanel(JPanel panel) {
        super.removePanel(panel);
        panel.remove(buyCheckBox);
        panel.remove(sellCheckBox);
        panel.remove(otpCheckBox);
        panel.remove(exchangeBox);
        panel.remove(exchangeLabel);

        setPreferredSize(new Dimension(0, 195));
        
        panel.add(portfolioLabel);
        // Uses fixed offsets instead of gap: 10 pixels below the separator and 5 pixels from the
        // panel's left edge.
        layout.putConstraint(SpringLayout.NORTH, portfolioLabel, 10, SpringLayout.SOUTH, separator);
        layout.putConstraint(SpringLayout.WEST, portfolioLabel, 5, SpringLayout.WEST, panel);

        
        panel.add(securityTypeBox);
        // The box and the label below are both 10 pixels under securityLabel, so they share one
        // row; the box takes stopDate's column plus 15 pixels on the right.
        layout.putConstraint(SpringLayout.NORTH, securityTypeBox, 10, SpringLayout.SOUTH, securityLabel);
        layout.putConstraint(SpringLayout.EAST, securityTypeBox, 15, SpringLayout.EAST, stopDate);
        layout.putConstraint(SpringLayout.WEST, securityTypeBox, 0, SpringLayout.WEST, stopDate);

        
        panel.add(securityTypeLabel);
        layout.putConstraint(SpringLayout.NORTH, securityTypeLabel, 10, SpringLayout.SOUTH, securityLabel);
        layout.putConstraint(SpringLayout.EAST, securityTypeLabel, 0, SpringLayout.EAST, portfolioLabel);
        layout.putConstraint(SpringLayout.WEST, securityTypeLabel, 0, SpringLayout.WEST, portfolioLabel);
        // This label gets two EAST constraints, and SpringLayout keeps the later one, so the label
        // runs 130 pixels from portfolioLabel's left edge instead of matching its right edge.
        layout.putConstraint(SpringLayout.EAST, securityTypeLabel, 130, SpringLayout.WEST, securityTypeLabel);
    }

    @Override
    public void updatePanel(JPanel panel) {
        super.updatePanel(panel);
        // Here the preferred size is set before the removals, while the other two methods set it
        // after them; only the final value is kept.
        setPreferredSize(new Dimension(0, 160));
        
        panel.remove(buyCheckBox);
        panel.remove(sellCheckBox);
        panel.remove(otpCheckBox);
        panel.remove(exchangeBox);
        panel.remove(exchangeLabel);

        panel.add(portfolioLabel);
        layout.putConstraint(SpringLayout.NORTH, portfolioLabel, 10, SpringLayout.SOUTH, separator);
        layout.putConstraint(SpringLayout.WEST, portfolioLabel, 5, SpringLayout.WEST, panel);

        panel.add(securityTypeLabel);
        // The portfolio label, security type label and box, and security label and box all share
        // one vertical centre, so they sit in a single row.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityTypeLabel, 0, SpringLayout.VERTICAL_CENTER, portfolioLabel);
        // The label takes the start label's column, widened 130 pixels to the right, and the box
        // matches startDate's width exactly.
        layout.putConstraint(SpringLayout.WEST, securityTypeLabel, 0, SpringLayout.WEST, startLabel);
        layout.putConstraint(SpringLayout.EAST, securityTypeLabel, 130, SpringLayout.EAST, startLabel);
        panel.add(securityTypeBox);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityTypeBox, 0, SpringLayout.VERTICAL_CENTER, securityTypeLabel);
        layout.putConstraint(SpringLayout.WEST, securityTypeBox, 0, SpringLayout.WEST, startDate);
        layout.putConstraint(SpringLayout.EAST, securityTypeBox, 0, SpringLayout.EAST, startDate);
        
        // With the security label and box in the stop-date column, the type filter sits in the
        // start-date column and the security filter in the stop-date column.
        panel.add(securityLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityLabel, 0, SpringLayout.VERTICAL_CENTER, securityTypeLabel);
        layout.putConstraint(SpringLayout.WEST, securityLabel, 0, SpringLayout.WEST, stopLabel);
        layout.putConstraint(SpringLayout.EAST, securityLabel, 0, SpringLayout.EAST, stopLabel);
        panel.add(securityBox);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityBox, 0, SpringLayout.VERTICAL_CENTER, securityLabel);
        layout.putConstraint(SpringLayout.WEST, securityBox, 0, SpringLayout.WEST, stopDate);
        layout.putConstraint(SpringLayout.EAST, securityBox, 0, SpringLayout.EAST, stopDate);
    }

}
