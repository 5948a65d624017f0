/*
 * Handles the restore entry of the title-pane popup menu, undoing MaximizeMenuAction or a
 * double-click maximize. It swaps the title buttons back, disables its own item and puts the frame
 * back to the bounds the manager saved before maximizing. It then re-enables resizing and the
 * maximize item.
 */
package pl.telleza.epromak.professional.client.lite.frames;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.lite.config.WindowAction;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.I18n;

class RestoreMenuAction implements ActionListener {
    final BaseFrame frame;
    final AppletFrameManager appletFrameManager;

    RestoreMenuAction(BaseFrame frame,
                      AppletFrameManager appletFrameManager) {
        this.frame = frame;
        this.appletFrameManager = appletFrameManager;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // The source is cast below, so this must be attached to a JMenuItem; that item stays
        // disabled until a maximize enables it again.
        frame.setButtonFromTitlePaneVisibility(WindowAction.MAXIMALIZE.name(), true);
        frame.setButtonFromTitlePaneVisibility(WindowAction.NORMALIZE.name(), false);
        ((JMenuItem) e.getSource()).setEnabled(false);
        appletFrameManager.getFrame().setBounds(appletFrameManager.getBounds());
        appletFrameManager.getFrame().setExtendedState(JFrame.NORMAL);
        frame.setResizable(true);
        frame.setTitlePanePopupMenuButtonEnable(I18n.getMessage("BuiltInLoginProvider.maximize"), true);
    }
}
