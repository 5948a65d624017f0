/*
 * Toggles the managed window between maximized and normal size when the title pane is
 * double-clicked with the left button. The current state is read from which of the two title-pane
 * buttons, MAXIMALIZE or NORMALIZE, is visible. Each branch flips those buttons, the matching
 * popup menu items and the frame's resizability, so they stay in step with MaximizeMenuAction and
 * RestoreMenuAction. The normal size survives a maximize in the manager's stored bounds.
 */
package pl.telleza.epromak.professional.client.lite.frames;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.lite.config.WindowAction;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.I18n;

class MaximizeClickListener extends MouseAdapter {
    final BaseFrame frame;
    final AppletFrameManager appletFrameManager;

    MaximizeClickListener(BaseFrame frame,
                          AppletFrameManager appletFrameManager) {
        this.frame = frame;
        this.appletFrameManager = appletFrameManager;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Insets insets;
        Rectangle newSize;
        if (SwingUtilities.isLeftMouseButton(e)) {
            // Exactly two clicks are required; a third click in the same burst reports a count of
            // 3 and is ignored.
            if (e.getClickCount() == 2) {
                JButton maximizeButton = frame.getButtonFromTitlePane(WindowAction.MAXIMALIZE.name());
                // A visible NORMALIZE button means the window is currently maximized, so this
                // branch restores the bounds saved when it was maximized.
                if (frame.getButtonFromTitlePane(WindowAction.NORMALIZE.name()).isVisible()) {
                    appletFrameManager.getFrame().setExtendedState(JFrame.NORMAL);
                    appletFrameManager.getFrame().setBounds(appletFrameManager.getBounds());
                    frame.setButtonFromTitlePaneVisibility(WindowAction.NORMALIZE.name(), false);
                    frame.setButtonFromTitlePaneVisibility(WindowAction.MAXIMALIZE.name(), true);
                    frame.setResizable(true);
                    // Popup items are found by their localized text, so these keys must match the
                    // labels created in TitlePaneInstaller.buildPopupMenu.
                    frame.setTitlePanePopupMenuButtonEnable(I18n.getMessage("BuiltInLoginProvider.maximize"), true);
                    frame.setTitlePanePopupMenuButtonEnable(I18n.getMessage("BuiltInLoginProvider.restore"), false);
                } else {
                    if (maximizeButton.isVisible()) {
                        // The current bounds are saved before they are replaced, both in the
                        // manager for restoring and on the frame; saving after setBounds would
                        // store the maximized size instead.
                        appletFrameManager.setBounds(appletFrameManager.getFrame().getBounds());
                        frame.setBoundsBeforeMaximize(appletFrameManager.getFrame().getBounds());
                        insets = Toolkit.getDefaultToolkit().getScreenInsets(appletFrameManager.getFrame().getGraphicsConfiguration());
                        newSize = new Rectangle();
                        // Only the first edge with a positive inset is subtracted, checked bottom,
                        // right, top, then left. For a 1920x1080 screen with a 40-pixel bottom
                        // inset the result is (0, 0, 1920, 1040); with all insets zero the last
                        // branch gives the full 1920x1080.
                        if (insets.bottom > 0) {
                            newSize = new Rectangle(0, 0, (int) appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getWidth(), (int) (appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getHeight() - insets.bottom));
                        } else if (insets.right > 0) {
                            newSize = new Rectangle(0, 0, (int) (appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getWidth() - insets.right), (int) appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getHeight());
                        } else if (insets.top > 0) {
                            newSize = new Rectangle(0, insets.top, (int) appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getWidth(), (int) (appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getHeight() - insets.top));
                        } else {
                            newSize = new Rectangle(insets.left, 0, (int) (appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getWidth() - insets.left), (int) appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getHeight());
                        }
                        appletFrameManager.getFrame().setBounds(newSize);
                        frame.setButtonFromTitlePaneVisibility(WindowAction.NORMALIZE.name(), true);
                        frame.setButtonFromTitlePaneVisibility(WindowAction.MAXIMALIZE.name(), false);
                        frame.setTitlePanePopupMenuButtonEnable(I18n.getMessage("BuiltInLoginProvider.maximize"), false);
                        frame.setTitlePanePopupMenuButtonEnable(I18n.getMessage("BuiltInLoginProvider.restore"), true);
                        // Resizing is turned off while maximized and turned back on when the
                        // window is restored.
                        frame.setResizable(false);
                    }
                }
            }
        }
    }
}
