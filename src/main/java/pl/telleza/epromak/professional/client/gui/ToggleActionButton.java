/*
 * Non-focusable toggle button that shows a cached icon, keeps its pressed state in a
 * ToggleButtonModel and carries a TableAction that setAction can replace; the inherited isSelected
 * fulfils ActionButton. As in IconActionButton, its minimum, preferred and maximum sizes are one
 * Dimension recomputed from the icon, so layouts cannot resize it.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import pl.telleza.epromak.professional.client.utils.IconCache;

class ToggleActionButton extends JToggleButton implements ActionButton {

    private TableAction action;
    private Dimension preferredSize;
    private int iconPadding = 6;

    public ToggleActionButton(String text, String iconName, TableAction action,
            boolean isSelected) {
        super();

        ImageIcon icon = IconCache.getInstance().getIcon(iconName);

        // model set up by hand so the initial selection applies before init
        this.setModel(new JToggleButton.ToggleButtonModel());
        model.setSelected(isSelected);

        // init assigns a non-null icon through the overridden setIcon, which updates the size. The
        // updateSize call below also covers a missing icon, so preferredSize is never left unset.
        this.init(null, icon);

        this.action = action;

        this.setFocusable(false);

        updateSize(getIcon());
        setToolTipText(text);
    }

    public ToggleActionButton(String text, String iconName, TableAction action,
            boolean isSelected, ActionListener al) {
        this(text, iconName, action, isSelected);
        addActionListener(al);
    }

    public TableAction getTableAction() {
        return action;
    }

    /**
     * This overloads AbstractButton.setAction(Action) rather than overriding it. It only swaps the
     * TableAction reported to callers and leaves listeners, text and icon untouched.
     */
    public void setAction(TableAction action) {
        this.action = action;
    }

    private void updateSize(Icon icon) {
        if (icon != null) {
            // For example, a 24x24 icon gives a 30x30 button; a null icon gives 26x26.
            preferredSize = new Dimension(
                    icon.getIconWidth() + iconPadding, icon.getIconHeight()
                            + iconPadding);
        } else {
            // this hack-like solution
            preferredSize = new Dimension(26, 26);
        }
    }

    public void setIcon(Icon defaultIcon) {
        updateSize(defaultIcon);
        super.setIcon(defaultIcon);
    }

    @Override
    public Dimension getMinimumSize() {
        return preferredSize;
    }

    @Override
    public Dimension getMaximumSize() {
        return preferredSize;
    }

    @Override
    public Dimension getPreferredSize() {
        return preferredSize;
    }

}
