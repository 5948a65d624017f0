/*
 * Non-focusable icon button carrying a TableAction; when clicked, PopupButtonListener drops down
 * its own scrollable popup menu. Callers fill that menu through getPopupMenu and observe it with
 * popup menu listeners. Unlike the other icon buttons, it only sets a preferred size, once in the
 * constructor. Later icon changes therefore do not resize it, and layouts may still stretch or
 * shrink it.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;

import pl.telleza.epromak.professional.client.utils.IconCache;

public class PopupIconButton extends JButton implements ActionButton {

    private final TableAction action;
    private int iconPadding = 6;
    /**
     * Package-private so that PopupButtonListener can show it.
     */
    final JPopupMenu popupMenu = new ScrollablePopupMenu();

    public PopupIconButton(String text, String iconName, TableAction ta,
            BaseFrame parent, PopupMenuListener pml) {
        super();
        setIcon(IconCache.getInstance().getIcon(iconName));
        this.action = ta;
        this.setFocusable(false);
        updateSize(getIcon());
        setToolTipText(text);
        addActionListener(new PopupButtonListener(this));
        popupMenu.addPopupMenuListener(pml);
    }

    public PopupIconButton(String text, String iconName, TableAction ta,
            BaseFrame parent) {
        // Passes null as the popup menu listener.
        this(text, iconName, ta, parent, null);
    }

    public void addPopupMenuListener(PopupMenuListener pml) {
        popupMenu.addPopupMenuListener(pml);
    }

    public TableAction getTableAction() {
        return action;
    }

    private void updateSize(Icon icon) {
        if (icon != null) {
            this.setPreferredSize(new Dimension(icon.getIconWidth()
                    + iconPadding, icon.getIconHeight() + iconPadding));
        } else {
            // this hack-like solution
            this.setPreferredSize(new Dimension(26, 26));
        }
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

}
