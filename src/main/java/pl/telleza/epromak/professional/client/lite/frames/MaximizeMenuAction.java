/*
 * Handles the maximize entry of the title-pane popup menu, doing the same resize as a title-pane
 * double-click in MaximizeClickListener but without first checking the current state. It saves the
 * current bounds for RestoreMenuAction, swaps the MAXIMALIZE and NORMALIZE title buttons and fits
 * the frame to the screen minus one inset. It then disables its own item and enables the restore
 * item.
 */
package pl.telleza.epromak.professional.client.lite.frames;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.lite.config.WindowAction;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.I18n;

class MaximizeMenuAction implements ActionListener {
    final AppletFrameManager appletFrameManager;
    final BaseFrame frame;

    MaximizeMenuAction(AppletFrameManager appletFrameManager,
                       BaseFrame frame) {
        this.appletFrameManager = appletFrameManager;
        this.frame = frame;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // Must run before setBounds below; otherwise the saved bounds, later used to restore,
        // would already be the maximized size.
        appletFrameManager.setBounds(appletFrameManager.getFrame().getBounds());
        frame.setBoundsBeforeMaximize(appletFrameManager.getFrame().getBounds());

        frame.setButtonFromTitlePaneVisibility(WindowAction.NORMALIZE.name(), true);
        frame.setButtonFromTitlePaneVisibility(WindowAction.MAXIMALIZE.name(), false);
        Insets insets;
        Rectangle newSize;
        insets = Toolkit.getDefaultToolkit().getScreenInsets(appletFrameManager.getFrame().getGraphicsConfiguration());
        newSize = new Rectangle();
        // Same edge order as the double-click handler: bottom, right, top, else left. With a
        // 30-pixel right inset on a 1280x1024 screen the frame becomes (0, 0, 1250, 1024).
        if (insets.bottom > 0) {
            newSize = new Rectangle(0, 0, (int) appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getWidth(), (int) (appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getHeight() - insets.bottom));
        } else if (insets.right > 0) {
            newSize = new Rectangle(0, 0, (int) (appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getWidth() - insets.right), (int) appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getHeight());
        } else if (insets.top > 0) {
            newSize = new Rectangle(0, insets.top, (int) appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getWidth(), (int) (appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getHeight() - insets.top));
        } else {
            newSize = new Rectangle(insets.left, 0, (int) (appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getWidth() - insets.left), (int) appletFrameManager.getFrame().getGraphicsConfiguration().getBounds().getHeight());
        }
        // The event source is cast, so this listener must be attached to a JMenuItem; disabling
        // that item blocks a second maximize until a restore enables it again.
        appletFrameManager.getFrame().setBounds(newSize);
        frame.setResizable(false);
        ((JMenuItem) e.getSource()).setEnabled(false);
        frame.setTitlePanePopupMenuButtonEnable(I18n.getMessage("BuiltInLoginProvider.restore"), true);
    }
}
