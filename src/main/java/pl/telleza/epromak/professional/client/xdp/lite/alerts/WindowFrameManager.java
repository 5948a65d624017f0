/*
 * Singleton that shows an alerts window. The first show with opened false asks WindowManager for
 * the alerts BaseFrame and keeps it. That call, and each later one with opened false, copies the
 * frame's title, size and content pane into a new JFrame. show sets the opened flag, and
 * WindowClosingListener clears it when the window starts closing, so show calls made while a
 * window is up do nothing. The remaining IFrameManager methods are empty or return null.
 */
package pl.telleza.epromak.professional.client.xdp.lite.alerts;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;

import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;

public class WindowFrameManager implements IFrameManager{
    boolean opened;
    private BaseFrame epmFrame;
    private static WindowFrameManager instance = new WindowFrameManager();

    private WindowFrameManager() {
    }

    @Override
    public void add(BaseFrame frame) {}

    public void openFrame() {
        JFrame x = new JFrame();
        x.setUndecorated(false);
        x.setTitle(epmFrame.getTitle());
        x.getContentPane().setLayout(new BorderLayout());
        // Adding the pane to the new JFrame takes it out of its previous parent, and the next
        // openFrame moves the same pane again.
        x.getContentPane().add(epmFrame.getContentPane());
        x.setFocusable(true);
        x.setSize(epmFrame.getSize());
        x.setVisible(true);

        // The listener is attached after setVisible, so it is registered before any user close can
        // occur.
        x.addWindowListener(new WindowClosingListener(this));
    }

    public void show() {
        if(!opened) {
            if(epmFrame == null) {
                epmFrame = WindowManager.getInstance().openAlertsWithManager(this);
                epmFrame.setVisible(true);
                openFrame();
            } else {
                openFrame();
            }
        }
        // Set on every call, including the no-op path, so a new window needs a windowClosing in
        // between.
        opened = true;
    }

    @Override
    public void offline() {
    }

    @Override
    public void add(JDialog dialog) {
    }

    @Override
    public BaseFrame getSelectedFrame() {
        return null;
    }

    @Override
    public void programStarted(DataContextFactory dataContextFactory) {

    }

    public static WindowFrameManager getInstance() {
        return instance;
    }

    public boolean isOpened() {
        return opened;
    }
}
