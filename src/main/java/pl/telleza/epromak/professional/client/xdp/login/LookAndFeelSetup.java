/*
 * Installs the Swing look and feel chosen by application properties and adjusts UIManager
 * defaults. With UseSystemLookAndFeel set, it uses the platform look and feel. Otherwise
 * LookAndFeelClass may select a Synth look and feel with an XML style, Nimbus by name, a class
 * containing "synthetica", or any installed class; desktop, border and menu font defaults are set
 * afterwards. In both cases the Nimbus-specific settings or the title font change follow, then the
 * grid colour. UIManager defaults only affect components whose UI is created after they are set.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.plaf.synth.SynthLookAndFeel;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.gui.LookAndFeelUtil;
import pl.telleza.epromak.professional.util.Logf;

public class LookAndFeelSetup {
	
    private static final Logf LOG = new Logf(LookAndFeelSetup.class);

    public static void setupLookAndFeel() {
        try {
            if (AppProperties.getBoolean("UseSystemLookAndFeel", false)) {
                String desiredLandF = UIManager.getSystemLookAndFeelClassName();
                // Skips the switch when the platform look and feel is already active.
                if (desiredLandF != null && !desiredLandF.equals(UIManager.getLookAndFeel().getClass().getName())) {
                    UIManager.setLookAndFeel(desiredLandF);
                }
                UIManager.put("InternalFrame.border", new EtchedBorder(EtchedBorder.RAISED));
            } else {
                // An unset property gives null, and a blank value is treated the same way; either
                // leaves the current look and feel in place.
                String desiredLandF = AppProperties.getWithDefault("LookAndFeelClass", null);
                if (desiredLandF != null) {
                    desiredLandF = desiredLandF.trim();
                }
                if (desiredLandF != null && desiredLandF.length() > 0) {
                    // Synth is used only when an XML URL property exists; if that URL is blank
                    // after trimming, Synth is installed without any loaded style.
                    if (desiredLandF.equals("javax.swing.plaf.synth.SynthLookAndFeel")
                            && AppProperties.getWithDefault("SynthLookAndFeelXMLURL", null) != null) { //$NON-NLS-1$
                        SynthLookAndFeel synth = new SynthLookAndFeel();
                        final String xmlPath = AppProperties.getWithDefault("SynthLookAndFeelXMLURL", null);
                        String trimmed = xmlPath;
                        if (trimmed != null) {
                            trimmed = trimmed.trim();
                        }
                        if (trimmed != null && trimmed.length() > 0) {
                            synth.load(new URL(trimmed));
                        }
                        UIManager.setLookAndFeel(synth);
                    } else {
                        UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
                        String nimbus = null;
                        // "Nimbus" is a display name, so it is resolved to the class name of the
                        // installed look and feel with that name.
                        if ("Nimbus".equals(desiredLandF)) {
                            for (int a = 0; a < installed.length; a++) {
                                if ("Nimbus".equals(installed[a].getName())) {
                                    nimbus = installed[a].getClassName();
                                    break;
                                }
                            }
                        }
                        String synthetica = null;
                        // Values containing "synthetica" are passed to UIManager as given, without
                        // checking the installed list.
                        if (desiredLandF.contains("synthetica")) {
                            synthetica = desiredLandF;
                        }
                        // At most one of the two is set, since "Nimbus" never contains
                        // "synthetica".
                        String desiredLandF2 = synthetica == null ? nimbus : synthetica;
                        // otherwise accept the configured class only if it is installed
                        if (desiredLandF2 == null) {
                            for (int a = 0; a < installed.length; a++) {
                                if (desiredLandF.equals(installed[a].getClassName())) {
                                    desiredLandF2 = installed[a].getClassName();
                                    break;
                                }
                            }
                        }
                        // If nothing matched, the current look and feel is kept.
                        if (desiredLandF2 != null) {
                            UIManager.setLookAndFeel(desiredLandF2);
                        }
                    }
                }

                UIManager.put("Desktop.background", Color.LIGHT_GRAY);
                UIManager.put("InternalFrame.border", new EtchedBorder(EtchedBorder.RAISED));
                // Falls back to the menu bar font when no menu font is defined.
                Font menuFont = UIManager.getFont("Menu.font"); //$NON-NLS-1$
                if (menuFont == null) {
                    menuFont = UIManager.getFont("MenuBar.font"); //$NON-NLS-1$
                }
                // Only bold fonts are replaced, each by a plain version that is set on all four
                // kinds of menu item.
                if (menuFont != null && menuFont.isBold()) {
                    menuFont = menuFont.deriveFont(Font.PLAIN);

                    UIManager.put("Menu.font", menuFont); //$NON-NLS-1$
                    UIManager.put("MenuItem.font", menuFont); //$NON-NLS-1$
                    UIManager.put("CheckBoxMenuItem.font", menuFont); //$NON-NLS-1$
                    UIManager.put("RadioButtonMenuItem.font", menuFont); //$NON-NLS-1$
                }
            }

            // Checked after both branches, so it sees whichever look and feel was just installed.
            if (LookAndFeelUtil.isNimbusLookAndFeel()) {
                UIManager.put("TableUI", BasicTableUI.class.getName());
                UIManager.put("InternalFrameTitlePane.minimizeButtonText", I18n.getMessage("BuiltInLoginProvider.minimize"));
                UIManager.put("InternalFrameTitlePane.closeButtonText", I18n.getMessage("BuiltInLoginProvider.close"));
                UIManager.put("InternalFrameTitlePane.maximizeButtonText", I18n.getMessage("BuiltInLoginProvider.maximize"));
                UIManager.put("InternalFrameTitlePane.moveButtonText", I18n.getMessage("BuiltInLoginProvider.move"));
                UIManager.put("InternalFrameTitlePane.restoreButtonText", I18n.getMessage("BuiltInLoginProvider.restore"));
                UIManager.put("InternalFrameTitlePane.sizeButtonText", I18n.getMessage("BuiltInLoginProvider.size"));
            } else {
                final Font internalFrameTitleFont = UIManager.getFont("InternalFrame.titleFont"); //$NON-NLS-1$
                if (internalFrameTitleFont != null) {
                    // Passing a float selects the size overload of deriveFont; an int would set
                    // the style instead. A 14 point font becomes 10 and a 12 point font becomes 9,
                    // since the result never goes below 9.
                    UIManager.put(
                            "InternalFrame.titleFont", internalFrameTitleFont.deriveFont(Math.max(internalFrameTitleFont.getSize() - 4, 9f))); //$NON-NLS-1$
                }
            }
            UIManager.put("Table.gridColor", new Color(180, 180, 180)); //$NON-NLS-1$
        } catch (Exception e) {
            LOG.error(e);
        }
    }	
	
}
