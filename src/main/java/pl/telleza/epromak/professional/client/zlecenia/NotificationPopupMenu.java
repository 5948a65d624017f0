package pl.telleza.epromak.professional.client.zlecenia;

import javax.swing.JPopupMenu;

/**
 * Context menu type of the notifications table. The notifications frame offers no context menu:
 * its createPopupMenu returns null, so the table is built without one.
 */
public class NotificationPopupMenu extends JPopupMenu {
}
