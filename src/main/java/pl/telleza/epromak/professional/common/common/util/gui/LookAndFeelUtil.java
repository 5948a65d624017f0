/*
 * Reports whether the installed Swing look and feel names itself Nimbus; when no look and feel is
 * set, the null name fails the equals test, so the answer is false.
 */
package pl.telleza.epromak.professional.common.common.util.gui;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Look and feel helpers.
 */
public class LookAndFeelUtil {

    public static boolean isNimbusLookAndFeel() {
        LookAndFeel lf = UIManager.getLookAndFeel();
        String lfName = null;
        if (lf != null) {
            lfName = lf.getName();
        }

        return "Nimbus".equals(lfName);
    }

}
