/*
 * Hosts a quotes table frame either in its own JFrame (standalone) or inside an applet container,
 * and registers it with LiteControllerApplet under its window id. add wires the frame with focus,
 * column-header and column-edit listeners, plus a WindowIdResolver that auto-saves on table
 * changes. It then shows the frame through a one-shot timer (standalone) or invokeLater
 * (embedded). Package-private fields are shared state read by helper runnables and listeners such
 * as CloseFrameRunnable and WaitFrameCloser. closeWindow and closeWaitFrame queue their teardown
 * on the event thread.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesTablePanel;
import pl.telleza.epromak.professional.client.gui.WaitForDataOrExitFrameLite;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionState;
import pl.telleza.epromak.professional.client.xdp.lite.LiteControllerApplet;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Zarzadza widokami tabeli notowan
 */
public class LiteFrameManager implements IFrameManager {

    /**
     * Applet-side container used for embedded windows; ShowContentRunnable, WaitFrameCloser and
     * CloseFrameRunnable add or remove panes here.
     */
    Container container;
    /**
     * The last frame passed to add; null until add runs, and CloseFrameRunnable needs it for
     * embedded windows.
     */
    BaseFrame selectedFrame;
    protected Applet applet;
    /**
     * The window id and the standalone and resized flags. WindowIdResolver may replace the id
     * after an auto-save.
     */
    WindowInfo windowState = new WindowInfo();
    /**
     * Null until openStandaloneFrame runs, which add triggers only for standalone windows;
     * PinWindowAction and CloseFrameRunnable dispose it.
     */
    JFrame standaloneFrame;
    /**
     * Content pane of waitFrame, added to the container in embedded mode and removed by
     * WaitFrameCloser.
     */
    Container waitContainer;
    static Logf log = new Logf(LiteFrameManager.class);
    WaitForDataOrExitFrameLite waitFrame;

    /**
     * idOkna is stored as given and becomes the key under which add registers this manager in
     * LiteControllerApplet.
     */
    public LiteFrameManager(final Container container, final boolean standalone,
            final String idOkna, final Applet applet) {

        this.container = container;
        windowState.setWindowId(idOkna);
        windowState.setStandalone(standalone);
        this.applet = applet;
    }

    @Override
    public void add(BaseFrame frame) {

        // Stored first so getSelectedFrame and CloseFrameRunnable see this frame.
        selectedFrame = frame;
        log.info("add(EpmProfessionalFrame)");
        if (frame instanceof QuotesTablePanel) {

            final QuotesTablePanel n = (QuotesTablePanel) frame;
            // Only the right table reports focus to LiteControllerFrameManager.setActiveWindow.
            n.getRightTable().addFocusListener(new FrameFocusListener(this));

            // One tracker is shared by both tables, so a column change in either table sets the
            // same flag, and a header release on either table reports it.
            TableSettingsTracker zmianaUstawienReagowanie = new TableSettingsTracker();
            zmianaUstawienReagowanie.addHeaderListeners(n.getRightTable(), windowState, applet);
            zmianaUstawienReagowanie.addHeaderListeners(n.getLeftTable(), windowState, applet);
            // Column edits announced by the frame are reported at once, without waiting for a
            // header release.
            frame.addPropertyChangeListener("EdycjaKolumn", new ColumnEditListener(this));

            // Only the right table's model changes trigger an auto-save, and a TableName property
            // change triggers one as well.
            WindowIdResolver resolver = new WindowIdResolver();
            resolver.addTableListener(n.getRightTable(), frame, windowState, applet);
            frame.addPropertyChangeListener("TableName", new TableNameListener(this, resolver,
                    frame));
        }

        frame.getContentPane().setFocusable(true);
        frame.getContentPane().requestFocusInWindow();
        if (windowState.isStandalone()) {
            // A 1 ms one-shot timer runs ShowFrameAction on the event thread. When add itself runs
            // on that thread, the registration below completes before the window is built.
            final Timer pokazaOknoLicz = new Timer(1, new ShowFrameAction(this, frame));
            pokazaOknoLicz.setRepeats(false);
            pokazaOknoLicz.start();
            LiteControllerApplet.rejestrujOknoAppletu(windowState.getWindowId(), this, true);
        } else {

            // Embedded content is added to the container later on the event thread. Registration
            // happens first when add runs on that thread.
            SwingUtilities.invokeLater(new ShowContentRunnable(this, frame));
            LiteControllerApplet.rejestrujOknoAppletu(windowState.getWindowId(), this, false);
        }
    }

    public void closeWindow() {

        // Queued so the teardown touches Swing components only on the event thread.
        SwingUtilities.invokeLater(new CloseFrameRunnable(this));
    }

    /**
     * Tworzy nowe okno aplikacji Professional
     */
    public void openStandaloneFrame(final BaseFrame frame) {

        // Each call creates a new JFrame and replaces the reference, and the BaseFrame itself
        // becomes its content pane.
        standaloneFrame = new JFrame();
        standaloneFrame.setContentPane(frame);
        standaloneFrame.setUndecorated(false);
        standaloneFrame.setFocusable(true);
        standaloneFrame.setTitle(frame.getTitle());

        // Focus, close and resize listeners tie this JFrame back to the manager's shared
        // WindowInfo and to the active-window tracking.
        standaloneFrame.addWindowFocusListener(new WindowFocusHandler(this));

        standaloneFrame.setSize(frame.getSize());
        standaloneFrame.addWindowListener(new FrameCloseListener(this));
        standaloneFrame.addComponentListener(new FrameResizeListener(this));
        // Made visible only after all listeners are attached, so the first focus and resize events
        // are not missed.
        standaloneFrame.setVisible(true);
    }

    /**
     * Pokaz oknco oczekiwania
     */
    public void openWaitFrame() {

        log.info("pl.telleza.epromak.professional.client.xdp.lite.LiteViewFrameManager.widokCzekajOtworz()");
        // No wait view is created while the connection is in the INITIATED state, leaving
        // waitFrame and waitContainer unchanged.
        if (ConnectionController.getInstance().getStateHolder().getState() == ConnectionState.INITIATED) {

            return;
        }

        // A new wait frame is created on each call. In embedded mode only its content pane is
        // used.
        waitFrame = new WaitForDataOrExitFrameLite();
        waitContainer = waitFrame.getContentPane();

        if (windowState.isStandalone()) {

            waitFrame.setVisible(true);
        } else {

            // Takes the CENTER slot that ShowContentRunnable also uses, so closeWaitFrame should
            // remove it.
            container.add(waitContainer, BorderLayout.CENTER);
        }
        log.info("Utworzone okno oczekiwania");
    }

    /**
     * Zamknij okno oczekiwania
     */
    public void closeWaitFrame() {

        // WaitFrameCloser checks its fields for null, which covers openWaitFrame having returned
        // early.
        SwingUtilities.invokeLater(new WaitFrameCloser(this));
    }

    @Override
    public void add(JDialog arg0) {

        log.info("pl.telleza.epromak.professional.client.xdp.lite.LiteFrameManager.add(JDialog)");

        // A null dialog is only logged.
        if (arg0 != null) {

            arg0.setVisible(true);
        }
    }

    @Override
    public void offline() {

    }

    @Override
    public BaseFrame getSelectedFrame() {

        log.info("getSelectedFrame(): epmFrame=" + selectedFrame);
        return selectedFrame;
    }

    @Override
    public void programStarted(final DataContextFactory dataContextFactory) {

        log.info("programStarted");
    }

    /**
     * Same value as getSelectedFrame, without the log line.
     */
    public BaseFrame getCurrentFrame() {

        return selectedFrame;
    }

    public WindowInfo getWindowState() {
        return windowState;
    }

    public JFrame getStandaloneFrame() {
        return this.standaloneFrame;
    }

    public Applet getApplet() {
        return applet;
    }
}
