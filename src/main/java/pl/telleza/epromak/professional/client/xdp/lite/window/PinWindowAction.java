/*
 * Menu action that ToolbarActionBinder binds to the pinWindowLabel item. It serializes the frame's
 * settings under the current window id and passes the id and settings to the page script function
 * przypnijOkno through AppletJs. It then disposes the standalone JFrame.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.xdp.lite.WindowPropertiesHelper;
import pl.telleza.epromak.professional.util.Logf;

public class PinWindowAction implements ActionListener {

    protected AppletJs utils = new AppletJs();
    /**
     * Produces the settings string that is sent along with the window id.
     */
    private WindowPropertiesHelper helper = new WindowPropertiesHelper();
    private static Logf log = new Logf(WindowManager.class);
    private LiteFrameManager manager;
    private BaseFrame frame;

    public PinWindowAction(LiteFrameManager manager, BaseFrame frame) {
        this.manager = manager;
        this.frame = frame;
    }

    @Override
    public void actionPerformed(final ActionEvent arg0) {

        log.info("pl.telleza.epromak.professional.client.xdp.lite.tabela_notowan.PrzypnijAction.actionPerformed(ActionEvent)()");

        final Applet applet = manager.getApplet();
        final String idOkna = manager.getWindowState().getWindowId();
        // Serialized before the script call, so the script receives the frame's settings as they
        // are at click time.
        final String parametry = helper.serializeWindowSettings(frame, idOkna);

        utils.callJsSafe(applet, "przypnijOkno", idOkna, parametry);

        // Assumes a standalone window, since getStandaloneFrame is null until openStandaloneFrame
        // runs. Disposing does not fire windowClosing, so FrameCloseListener does not unregister
        // the window here.
        manager.getStandaloneFrame().dispose();
    }
}
