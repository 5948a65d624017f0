/*
 * Wizard page for choosing the table font: a font-family combo, a size combo filled from
 * ColumnConfigTable.fontSizes, and a bold checkbox. The constructor builds the controls first and
 * only then attaches the caller's ChangeListener to the checkbox and ActionListener to both
 * combos, so the defaults chosen during construction are not reported but later changes are. In
 * compact mode the controls are laid out on one GroupLayout row and canGoNext refuses to advance.
 * Otherwise buildControls only sets a taller preferred size and adds none of the controls.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;

public class FontSettingsPanel extends WizardPage {

    protected JCheckBox bold = new JCheckBox(I18n.getMessage("AtrybutyTabeliPanel.bold"));
    protected JComboBox fontCombo;
    protected JComboBox sizeCombo;
    protected JLabel fontLabel = new JLabel(I18n.getMessage("AtrybutyTabeliPanel.tableFont"));
    /**
     * Read only by buildControls and canGoNext; changing it after construction does not rebuild
     * the layout.
     */
    protected boolean compact;

    /**
     * buildControls must run before the listener calls, because it creates the combos that
     * addActionListeners dereferences.
     */
    public FontSettingsPanel(ChangeListener l, ActionListener l2, boolean compact) {
        this.compact = compact;
        buildControls();
        addChangeListener(l);
        addActionListeners(l2);
    }

    public void buildControls() {
        Object[] sizeItems = new Object[ColumnConfigTable.fontSizes.length];
        for(int i = 0; i < sizeItems.length; i++) {
            // Boxed as Integer so that getFontSize can cast the selected item back, and an
            // autoboxed int passed to setSelectedItem can match it.
            sizeItems[i] = new Integer(ColumnConfigTable.fontSizes[i]);
        }
        sizeCombo = new JComboBox(sizeItems);
        // The int autoboxes to Integer 12. A non-editable JComboBox ignores an item that is not in
        // its list, so if 12 is missing from fontSizes, the first size (selected when the combo
        // was built) stays selected.
        sizeCombo.setSelectedItem(12);
        fontCombo = new JComboBox(FontFamilies.getFontFamilyNames());
        // The stored default family, or Dialog when none is stored, is selected only if it appears
        // in the family list.
        fontCombo.setSelectedItem(
                AppProperties.getWithDefault("DefaultTableFontName", "Dialog"));
        // Falls back to the first family when no entry ended up selected.
        if(fontCombo.getSelectedIndex() == -1) fontCombo.setSelectedIndex(0);

        // Compact mode gets a lower page and the one-row layout; the other branch only sets the
        // size.
        if(compact) {
            setPreferredSize(new Dimension(900, 80));
            GroupLayout layout = new GroupLayout(this);
            setLayout(layout);
            layoutControls(layout);

        }
        else {
            setPreferredSize(new Dimension(900, 200));
        }
    }

    public NameLookupMode getNothing() {
        return null;
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public boolean canGoNext() {
        return !compact;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    public int getDefaultColumn() {
        return 1;
    }

    public JComboBox getFontCombo() {
        return fontCombo;
    }

    public JComboBox getSizeCombo() {
        return sizeCombo;
    }

    /**
     * Throws NullPointerException when nothing is selected, since the cast yields null before
     * intValue is called.
     */
    public int getFontSize() {
        return ((Integer) sizeCombo.getSelectedItem()).intValue();
    }

    /**
     * A size that is not in the list leaves the selection unchanged; a listed size is selected and
     * the ActionListener passed to the constructor is notified.
     */
    public void setFontSize(int size) {
        sizeCombo.setSelectedItem(size);
    }

    public String getFontName() {
        return (String) fontCombo.getSelectedItem();
    }

    /**
     * Follows the same rule as setFontSize: a family name that is not in the list is ignored.
     */
    public void setFontName(String name) {
        fontCombo.setSelectedItem(name);
    }

    public boolean isBold() {
        return bold.isSelected();
    }

    public void setBold(boolean bold) {
        this.bold.setSelected(bold);
    }

    /**
     * Only the checkbox reports through ChangeListener; the combos report through ActionListener
     * in addActionListeners.
     */
    protected void addChangeListener(ChangeListener l) {
        bold.addChangeListener(l);
    }

    private void addActionListeners(ActionListener l){
        sizeCombo.addActionListener(l);
        fontCombo.addActionListener(l);
    }

    /**
     * The horizontal layout is one row after a 42-pixel indent: a 243-pixel label, an 18-pixel
     * gap, a 170-pixel font combo, a 28-pixel gap, a 68-pixel size combo, an 18-pixel gap and the
     * checkbox. The trailing container gap takes up any extra width.
     */
    protected void layoutControls(GroupLayout layout) {
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(42, 42, 42)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(fontLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 243, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(fontCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(28, 28, 28)
                                                                .addComponent(sizeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(bold))))
                                )
                                .addContainerGap(124, Short.MAX_VALUE)
                        )
        );
        // Vertically, all four controls share one baseline-aligned row below an extra 18-pixel
        // gap.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(fontLabel)
                                        .addComponent(fontCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(sizeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(bold)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        )
        );
    }
}
