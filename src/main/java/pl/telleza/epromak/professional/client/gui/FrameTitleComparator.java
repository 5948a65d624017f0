/*
 * Orders internal frames by title with String.compareTo, so the order is case-sensitive. compare
 * casts both arguments to JInternalFrame and throws ClassCastException for any other type.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Comparator;

import javax.swing.JInternalFrame;

/**
 * Porównywanie tytułu okna
 */
class FrameTitleComparator implements Comparator
{
    final WindowManager manager;

    FrameTitleComparator(WindowManager owner)
    {
        this.manager = owner;
    }

    /**
     * Porównywanie tytułu okna
     */
    public int compareTitles(JInternalFrame o1, JInternalFrame o2)
    {
        // Two null titles compare equal (0). A null first title against a non-null second title
        // gives -1, which places it before.
        int result = 0;
        if (o1.getTitle() != null)
        {
            if (o2.getTitle() != null)
            {
                result = o1.getTitle().compareTo(o2.getTitle());
            }
        }
        else
        {
            if (o2.getTitle() != null)
            {
                result = -1;
            }
        }
        return result;
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareTitles((JInternalFrame)obj1, (JInternalFrame)obj2);
    }
}
