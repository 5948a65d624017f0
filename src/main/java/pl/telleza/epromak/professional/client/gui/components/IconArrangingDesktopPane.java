package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import pl.telleza.epromak.professional.util.Logf;

public class IconArrangingDesktopPane extends JDesktopPane {

    static Logf log = new Logf(IconArrangingDesktopPane.class);

    // -- construction --------------------------------------------------------

    public IconArrangingDesktopPane() {
        super();
    }

    // -- methods -------------------------------------------------------------

    @Override
    public void doLayout() {
        // Icons are placed after the default layout, so each layout pass overrides the standard
        // icon positions.
        super.doLayout();
        arrangeIcons();
    }

    /**
     * Lays out the icons of visible frames left to right in title order along the bottom, starting
     * a new row above at the right edge. All of them go one layer above the highest layer of
     * their frames.
     */
    private void arrangeIcons() {
        int maxLayer = 0;
        List icons = new ArrayList();
        for (Component child : getComponents()) {
            if (child instanceof JInternalFrame.JDesktopIcon) {
                JInternalFrame.JDesktopIcon icon = (JInternalFrame.JDesktopIcon) child;
                if (icon.getInternalFrame().isVisible()) {
                    icons.add(icon);
                    maxLayer = Math.max(getLayer(icon.getInternalFrame()), maxLayer);
                }
            }
        }
        Collections.sort(icons, new IconTitleComparator(this));
        int layer = maxLayer + 1;
        int x = 0;
        int y = -1;
        for (Iterator it = icons.iterator(); it.hasNext();) {
            JInternalFrame.JDesktopIcon icon = (JInternalFrame.JDesktopIcon) it.next();
            // The bottom row is measured from the parent's height using the first icon's height,
            // so rows line up only when icons share one height.
            if (y == -1) {
                y = getParent().getHeight() - icon.getHeight(); // tym razem chyba jednak z parenta, nie getHeight()
            }
            icon.getInternalFrame();
            // Example: pane width 500 and 160-wide icons give x = 0, 160, 320; then 480 + 160 >=
            // 500 wraps to a new row.
            if ((x + icon.getWidth()) >= getWidth()) {
                x = 0;
                y -= icon.getHeight();
            }
            icon.setLocation(x, y);
            x += icon.getWidth();
            this.setLayer(icon, layer);
        }
    }
}
