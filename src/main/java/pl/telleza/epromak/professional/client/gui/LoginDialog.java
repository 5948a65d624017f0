/*
 * Builds and runs the built-in login window, with login and password fields and OK/Cancel buttons,
 * and reports the outcome by writing fields of the BuiltInLoginProvider passed in. OK stores the
 * credentials and sets connected. Cancel marks the dialog as shown, and both buttons then dispose
 * the window. windowClosed sets ready and marks the dialog as shown whenever no connection was
 * recorded, so closing through the window button ends like Cancel. setupFrame can first apply a
 * look and feel taken from application properties.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.plaf.synth.SynthLookAndFeel;

import pl.telleza.epromak.professional.client.gui.components.DecoratedFrame;
import pl.telleza.epromak.professional.client.gui.components.WindowDecorationUtil;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.gui.LookAndFeelUtil;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;

public class LoginDialog extends DecoratedFrame implements ActionListener, WindowListener {

    protected JButton okButton;

    protected JButton cancelButton;

    protected JTextField loginField;

    protected JPasswordField passwordField;

    /**
     * Last of the two fields to gain focus, set by LoginFieldFocusListener and
     * PasswordFieldFocusListener; null until either field gains focus.
     */
    Component focusedField;

    /**
     * The provider this dialog reports to through its connected, ready, loginAndPassword and
     * loginUrl fields.
     */
    final BuiltInLoginProvider parent;

    /**
     * Tworzy nowa instancje obiektu "LoginDialog".
     * 
     * @param buildInLoginProvider
     *            The BuildInLoginProvider that is the parent of the
     *            LoginDialog.
     */
    public LoginDialog(BuiltInLoginProvider buildInLoginProvider, boolean setup) {
        super(I18n.getMessage("BuiltInLoginProvider.userData"));

        parent = buildInLoginProvider;

        // Runs before any child component is created, so a look and feel set there applies to the
        // fields, labels and buttons built below.
        if (setup) {
            setupFrame();
        }

        // The close button does nothing by itself; windowClosing disposes the window so that
        // windowClosed can report to the provider.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());

        JPanel thePanel = new JPanel(new BorderLayout());
        thePanel.setBorder(new EmptyBorder(4, 0, 0, 0));

        JPanel textPanel = new JPanel();
        textPanel.add(new JLabel(I18n.getMessage("BuiltInLoginProvider.passHeadLabel")));
        thePanel.add(textPanel, BorderLayout.NORTH);

        JPanel a = new JPanel(new GridLayout(2, 1));

        JPanel p1 = new JPanel();
        JLabel label = new JLabel(I18n.getMessage("BuiltInLoginProvider.loginLabel"));
        // For any language other than "pl", both labels get the same fixed 60x20 size.
        if (!I18n.getLanguage2().equals("pl")) {
            label.setPreferredSize(new Dimension(60, 20));
        }
        p1.add(label);

        loginField = new JTextField(22);
        p1.add(loginField);
        a.add(p1);

        loginField.addFocusListener(new LoginFieldFocusListener(this, buildInLoginProvider));

        JPanel p2 = new JPanel();
        JLabel label2 = new JLabel(I18n.getMessage("BuiltInLoginProvider.passLabel"));
        if (!I18n.getLanguage2().equals("pl")) {
            label2.setPreferredSize(new Dimension(60, 20));
        }
        p2.add(label2);

        passwordField = new JPasswordField(22);
        // Copies the login field's border and background so the two inputs look alike.
        passwordField.setBorder(loginField.getBorder());
        passwordField.setBackground(loginField.getBackground());
        p2.add(passwordField);
        passwordField.addFocusListener(new PasswordFieldFocusListener(this, buildInLoginProvider));

        a.add(p2);
        thePanel.add(a, BorderLayout.CENTER);

        okButton = new JButton(I18n.getMessage("BuiltInLoginProvider.okButton"));
        okButton.addActionListener(getOkListener());

        cancelButton = new JButton(I18n.getMessage("BuiltInLoginProvider.cancelButton"));
        cancelButton.addActionListener(getCancelListener());
        List<JButton> buttons = new ArrayList();
        buttons.add(cancelButton);
        buttons.add(okButton);
        thePanel.add(ViewHelper.createButtonBar(null, null, buttons), BorderLayout.SOUTH);

        getContentPane().add(thePanel, BorderLayout.CENTER);
        // Pressing Enter in the window activates OK.
        getRootPane().setDefaultButton(okButton);

        // With EPM dialogs the window gets a fixed 350x200 size instead of its packed size.
        if (!WindowDecorationUtil.usesEpmDialogs()) {
            pack();
        } else {
            setSize(350, 200);
        }
        setResizable(false);

        Dimension fscp = getSize();
        Dimension sdp = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the window on the screen; a 350x200 window on a 1920x1080 screen lands at (785,
        // 440).
        setLocation((sdp.width - fscp.width) / 2, (sdp.height - fscp.height) / 2);
        addWindowListener(this);

        URL trayIconUrl = getClass().getResource("/icons/" + ChartStyles.getStyles().getProperty("IconsFolder", "") + "/favicon.png");
        // When the icon resource is not found, the frame keeps its default icon.
        if (null != trayIconUrl) {
            ImageIcon trayIconImage = new ImageIcon(trayIconUrl);
            setIconImage(trayIconImage.getImage());
        }

        // The provider's loginUrl is reset from the EpmPlusUrl property each time a dialog is
        // built.
        buildInLoginProvider.loginUrl = AppProperties.getWithDefault("EpmPlusUrl", "");
    }

    @Override
    protected void onVisible() {
        loginField.requestFocusInWindow();
    }

    /**
     * Applies look-and-feel settings from application properties. It uses either the platform look
     * and feel, or a class named by LookAndFeelClass followed by desktop, border and menu font
     * defaults. It then applies Nimbus-specific settings or a smaller title font, and sets the
     * table grid color. Any exception is logged and swallowed, so the dialog is still built with
     * whatever look and feel is active.
     */
    protected void setupFrame() {
        try {
            boolean useSystemLook = AppProperties.getBoolean("UseSystemLookAndFeel", false);
            if (useSystemLook) {
                String systemLookAndFeelClassName = UIManager.getSystemLookAndFeelClassName();
                // Switches only when the platform look and feel is not already the current one.
                if (systemLookAndFeelClassName != null
                        && !systemLookAndFeelClassName.equals(UIManager.getLookAndFeel().getClass().getName())) {
                    UIManager.setLookAndFeel(systemLookAndFeelClassName);
                }
                UIManager.put("InternalFrame.border", new javax.swing.border.EtchedBorder(EtchedBorder.RAISED));
            } else {
                String looksClassName = AppProperties.getWithDefault("LookAndFeelClass", null);
                if (looksClassName != null) {
                    looksClassName = looksClassName.trim();
                }
                if (looksClassName != null && looksClassName.length() > 0) {
                    // Synth is used only when an XML URL property exists; if that URL is blank
                    // after trimming, Synth is set without loading any XML.
                    if (looksClassName.equals("javax.swing.plaf.synth.SynthLookAndFeel") && AppProperties.getWithDefault("SynthLookAndFeelXMLURL", null) != null) {
                        SynthLookAndFeel synthLookAndFeel = new SynthLookAndFeel();
                        String urlString = AppProperties.getWithDefault("SynthLookAndFeelXMLURL", null);
                        if (urlString != null) {
                            urlString = urlString.trim();
                        }
                        if (urlString != null && urlString.length() > 0) {
                            synthLookAndFeel.load(new URL(urlString));
                        }
                        UIManager.setLookAndFeel(synthLookAndFeel);
                    } else {
                        String classToLoad = null;
                        UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
                        // "Nimbus" is matched against the installed look and feel's display name
                        // rather than its class name.
                        if ("Nimbus".equals(looksClassName)) { // sprawdzenie dla Nimbusa
                            for (int i = 0; i < lookAndFeels.length; i++) {
                                if ("Nimbus".equals(lookAndFeels[i].getName())) {
                                    classToLoad = lookAndFeels[i].getClassName();
                                    break;
                                }
                            }
                        }
                        // A name containing "synthetica" is loaded as given, without checking the
                        // installed list.
                        if (looksClassName.contains("synthetica")) { // sprawdzenie dla Synthetici
                            classToLoad = looksClassName;
                        }
                        if (classToLoad == null) { // sprawdzenie dla pozostałych theme'ów, nie Nimbus i nie Synthetica
                            for (int i = 0; i < lookAndFeels.length; i++) {
                                if (looksClassName.equals(lookAndFeels[i].getClassName())) {
                                    classToLoad = lookAndFeels[i].getClassName();
                                    break;
                                }
                            }
                        }
                        // If nothing matched, the current look and feel is kept.
                        if (classToLoad != null) {
                            UIManager.setLookAndFeel(classToLoad);
                        }
                    }
                }

                UIManager.put("Desktop.background", Color.LIGHT_GRAY);

                UIManager.put("InternalFrame.border", new javax.swing.border.EtchedBorder(EtchedBorder.RAISED));
                Font menuFont = UIManager.getFont("Menu.font");
                if (menuFont == null) {
                    menuFont = UIManager.getFont("MenuBar.font");
                }
                // Bold menu fonts are replaced with a plain variant of the same font for all four
                // menu types.
                if (menuFont != null && menuFont.isBold()) {
                    Font plainMenuFont = menuFont.deriveFont(Font.PLAIN);
                    UIManager.put("Menu.font", plainMenuFont);
                    UIManager.put("MenuItem.font", plainMenuFont);
                    UIManager.put("CheckBoxMenuItem.font", plainMenuFont);
                    UIManager.put("RadioButtonMenuItem.font", plainMenuFont);
                }
            }
            if (LookAndFeelUtil.isNimbusLookAndFeel()) {
                UIManager.put("TableUI", BasicTableUI.class.getName());
                UIManager.put("InternalFrameTitlePane.minimizeButtonText", I18n.getMessage("BuiltInLoginProvider.minimize"));
                UIManager.put("InternalFrameTitlePane.closeButtonText", I18n.getMessage("BuiltInLoginProvider.close"));
                UIManager.put("InternalFrameTitlePane.maximizeButtonText", I18n.getMessage("BuiltInLoginProvider.maximize"));
                UIManager.put("InternalFrameTitlePane.moveButtonText", I18n.getMessage("BuiltInLoginProvider.move"));
                UIManager.put("InternalFrameTitlePane.restoreButtonText", I18n.getMessage("BuiltInLoginProvider.restore"));
                UIManager.put("InternalFrameTitlePane.sizeButtonText", I18n.getMessage("BuiltInLoginProvider.size"));
            } else {
                Font titleFont = UIManager.getFont("InternalFrame.titleFont");
                if (titleFont != null) {
                    // Shrinks the title font by 4 points with a floor of 9: 14 becomes 10 and 12
                    // becomes 9.
                    UIManager.put("InternalFrame.titleFont", titleFont.deriveFont(Math.max(titleFont.getSize() - 4, 9.0F)));
                }
            }
            UIManager.put("Table.gridColor", new Color(180, 180, 180));
        } catch (Exception e) {
            BuiltInLoginProvider.log.error(e);
        }
    }

    /**
     * Overridable hooks that return this dialog by default, so actionPerformed tells the two
     * buttons apart by event source.
     */
    protected ActionListener getCancelListener() {
        return this;
    }

    protected ActionListener getOkListener() {
        return this;
    }

    @Override
    protected void onCancel(ActionEvent evt) {
        // Routes the frame's cancel action into the cancel listener. With the default listener, an
        // event whose source is neither button only disposes the window, and windowClosed then
        // marks the dialog as shown.
        getCancelListener().actionPerformed(evt);
    }

    /**
     * Handles the actions attached to the two buttons.
     * 
     * @param evt
     *            The event that triggered the action listener.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            // Set before dispose, so by the time windowClosed runs it sees a connected provider
            // and skips setLoginDialogShown.
            parent.connected = true;
            char[] password = passwordField.getPassword();
            parent.loginAndPassword = new LoginAndPassword(loginField.getText(), new String(password));
            // clear password field for safety
            for (int i = 0; i < password.length; i++) {
                password[i] = 0;
            }
        }
        if (evt.getSource() == cancelButton) {
            parent.setLoginDialogShown(true);
        }
        dispose();
    }

    /**
     * Empty handler.
     * 
     * @param e
     */
    public void windowActivated(WindowEvent e) {
    }

    /**
     * Runs after each dispose, whatever caused it: it always sets ready and, unless a connection
     * was recorded, marks the dialog as shown.
     */
    public void windowClosed(WindowEvent e) {
        parent.ready = true;
        if (!parent.connected) {
            parent.setLoginDialogShown(true);
        }
    }

    public void windowClosing(WindowEvent e) {
        dispose();
    }

    public void windowDeactivated(WindowEvent e) {
        // When EPM dialogs are used, focus is requested back onto the last focused field as the
        // window loses activation.
        if (focusedField != null && WindowDecorationUtil.usesEpmDialogs()) {
            focusedField.requestFocus();
        }
    }

    public void windowDeiconified(WindowEvent e) {
        // Restoring this window, and iconifying it below, does the same to the main frame when one
        // exists, so the two are minimized and restored together.
        if (WindowManager.getInstance() != null && WindowManager.getInstance().getMainFrame() != null) {
            WindowManager.getInstance().getMainFrame().setState(JFrame.NORMAL);
        }
        toFront();
    }

    public void windowIconified(WindowEvent e) {
        if (WindowManager.getInstance() != null && WindowManager.getInstance().getMainFrame() != null) {
            WindowManager.getInstance().getMainFrame().setState(JFrame.ICONIFIED);
        }
    }

    public void windowOpened(WindowEvent e) {
    }

    public JTextField getLoginField() {
        return loginField;
    }

    public JPasswordField getPasswordField() {
        return passwordField;
    }

    public void setButtonsEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }
    
    
}
