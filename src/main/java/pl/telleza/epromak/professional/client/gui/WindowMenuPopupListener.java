/*
 * Fills a popup with checkbox items each time it opens and empties it on close or cancel. There is
 * one item per chart, details, details-window or day trader frame known to WindowManager. An item
 * is checked when its frame's ID appears in the owning QuotesTablePanel's open-window list. Rows
 * whose third column is true get bold text. The button shows the over icon while the popup is open
 * and the normal icon otherwise.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;

class WindowMenuPopupListener implements PopupMenuListener {

    private final BaseFrame owner;
    private final PopupIconButton button;
    private final ImageIcon normalIcon;
    private final ImageIcon overIcon;

    WindowMenuPopupListener(final BaseFrame owner,
        final PopupIconButton button) {
        this.owner = owner;
        this.button = button;
        // init icons
        normalIcon = new ImageIcon(PopupIconButton.class
            .getResource("/icons/okna_zalezne.png"));
        overIcon = new ImageIcon(PopupIconButton.class
            .getResource("/icons/okna_zalezne_over.png"));
    }

    @Override
    public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
        button.setIcon(overIcon);
        // The table data is fetched afresh on each opening, with rows of name, frame and flag.
        // Each item keeps this same array and its row index i, so a click resolves the frame from
        // this snapshot.
        final Object[][] windows = WindowManager.getInstance().getTableData();
        // build content
        if (owner != null && owner instanceof QuotesTablePanel) {
            final long[] openWindows = ((QuotesTablePanel) owner)
                .getOpenWindows();
            for (int i = 0; i < windows.length; i++) {

                // look only for chart, details and day trader frames
                if ((windows[i][1] != null && windows[i][1] instanceof ChartFrame)
                    || windows[i][1] instanceof DetailsFrame
                    || windows[i][1] instanceof DetailsWindow
                 || windows[i][1] instanceof DayTraderFrame) {
                    final long windowID = ((BaseFrame) windows[i][1])
                        .getWindowID();
                    boolean open = false;
                    // This is a linear search. For example, with open IDs {3, 7}, a frame whose ID
                    // is 7 gets a checked item.
                    for (int j = 0; j < openWindows.length; j++) {
                        if (openWindows[j] == windowID) {
                            open = true;
                            break;
                        }
                    }
                    final JCheckBoxMenuItem item = new JCheckBoxMenuItem(
                        (String) windows[i][0], open);
                    // The flag column is unboxed to a boolean here, so each listed row must hold a
                    // Boolean in column 2.
                    if ((Boolean) windows[i][2]) {
                        final Font font = item.getFont();
                        item.setFont(new Font(font.getName(), Font.BOLD, font
                            .getSize()));
                    }
                    item.addActionListener(new WindowMenuItemListener(i,
                        windows));
                    ((JPopupMenu) e.getSource()).add(item);
                }
            }
        }
    }

    @Override
    public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
        ((JPopupMenu) e.getSource()).removeAll();
        button.setIcon(normalIcon);
    }

    @Override
    public void popupMenuCanceled(final PopupMenuEvent e) {
        ((JPopupMenu) e.getSource()).removeAll();
        button.setIcon(normalIcon);
    }

}
