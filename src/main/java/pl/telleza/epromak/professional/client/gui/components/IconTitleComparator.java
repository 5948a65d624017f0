/*
 * Orders desktop icons by the titles of their internal frames; IconArrangingDesktopPane uses it to
 * sort icons before laying them out.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.util.Comparator;

import javax.swing.JInternalFrame;

class IconTitleComparator implements Comparator {

    final IconArrangingDesktopPane desktop;

    IconTitleComparator(IconArrangingDesktopPane iconArrangingDesktopPane) {
        desktop = iconArrangingDesktopPane;
    }

    /**
     * Two non-null titles use String.compareTo. When o1's title is null and o2's is not, the
     * result is -1. Every other case with a null title gives 0; for example, "A" against null
     * gives 0.
     */
    public int compareTitles(JInternalFrame.JDesktopIcon o1,
            JInternalFrame.JDesktopIcon o2) {
        int result = 0;
        if (o1.getInternalFrame().getTitle() != null) {
            if (o2.getInternalFrame().getTitle() != null) {
                result = o1.getInternalFrame().getTitle().compareTo(o2.getInternalFrame().getTitle());
            }
        } else {
            if (o2.getInternalFrame().getTitle() != null) {
                result = -1;
            }
        }
        return result;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareTitles((JInternalFrame.JDesktopIcon) arg0, (JInternalFrame.JDesktopIcon) arg1);
    }
}
