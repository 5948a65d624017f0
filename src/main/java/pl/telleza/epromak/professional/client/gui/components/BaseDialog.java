/*
 * Base JDialog that, on its first show, may replace the native frame with a custom title-bar
 * panel, packs once, centers itself and then brings itself to the front. While it is open it
 * blocks its owner window, or else the main frame together with the other visible detached-desktop
 * frames, and it releases them when it closes. BaseDialogWindowListener drives this: windowOpened
 * calls blockOwner, and windowClosing and windowClosed call releaseOwner. The ownerBlockingEnabled
 * flag gates both calls. When decoration succeeds, a DialogRestoreListener on the main frame shows
 * the dialog again on deiconify, and dispose removes that listener. Subclasses hook in through
 * onInit, which is queued once after the first decoration.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.TabDetachListener;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.util.Logf;

public class BaseDialog extends JDialog {

    // -- fields --------------------------------------------------------------

    private final static Logf log = new Logf(BaseDialog.class);
    /**
     * Set by the first initDecoration call, so decoration and the queued onInit run at most once
     * per instance.
     */
    private boolean initialized = false;
    /**
     * Listener that initDecoration adds to mainFrame after a successful decoration; dispose
     * removes it and sets it to null.
     */
    private WindowAdapter frameListener;
    JFrame mainFrame;
    /**
     * Size set by setInitialSize; it is applied only by WindowDecorationUtil.decorateDialog, and
     * null keeps the current size.
     */
    private Dimension size;
    /**
     * Gates both blockOwner and releaseOwner; releaseOwner clears it, so later close events and
     * later shows neither block nor release.
     */
    private boolean ownerBlockingEnabled = true;
    protected Component owner;
    protected boolean resizable = true;
    /**
     * When true, the first show packs the dialog; packed then stops later shows from packing again
     * and undoing a user resize.
     */
    private boolean packOnShow = true;
    protected boolean keepOnTop = false;
    protected boolean decorated = true;
    /**
     * Read once at class load from the os.name property; when it is true, most constructors set
     * decorated to false.
     */
    public final static boolean onWindowsXp = System.getProperty("os.name").contains("XP");
    /**
     * Passed to decorateDialog as its closable argument, just as decorated is passed as
     * maximizable and resizable as minimizable.
     */
    protected boolean shadowed = true;
    private boolean packed = false;

    // -- construction --------------------------------------------------------

    public BaseDialog() {
        // The window listener is installed before mainFrame is read, so every instance gets open
        // and close handling.
        installWindowListener();
        // In the lite edition mainFrame stays null. The main-frame branches of blockOwner and
        // releaseOwner are then skipped.
        if (!pl.telleza.epromak.professional.client.context.Edition.isLite()) {
            mainFrame = WindowManager.getInstance().getMainFrame();
        }
        if (onWindowsXp) {
            decorated = false;
        }
        // The icon is copied only when WindowManager already exists.
        if (WindowManager.isCreated()) {
            setIconImage(WindowManager.getInstance().getMainFrame().getIconImage());
        }
    }

    public BaseDialog(Frame frame, boolean modal) {
        super(frame, modal);
        if (!pl.telleza.epromak.professional.client.context.Edition.isLite()) {
            mainFrame = WindowManager.getInstance().getMainFrame();
        }
        if (onWindowsXp) {
            decorated = false;
        }
        installWindowListener();
    }

    /**
     * Always application-modal; the owner is recorded for blockOwner and releaseOwner.
     */
    public BaseDialog(Window parent, String title) {
        super(parent, title, Dialog.ModalityType.APPLICATION_MODAL);
        this.owner = parent;
        if (!pl.telleza.epromak.professional.client.context.Edition.isLite()) {
            mainFrame = WindowManager.getInstance().getMainFrame();
        }
        installWindowListener();
        if (parent instanceof JDialog || onWindowsXp) { // czyli we wnetrzu innego dialogu na xp
            decorated = false;
        }
    }

    /**
     * This constructor does not set owner, so blockOwner treats the dialog as ownerless.
     */
    public BaseDialog(Frame parent, String title, boolean modal) {
        // Unlike the other Window and Frame constructors, this one never sets decorated to false,
        // even on XP.
        super(parent, title, modal);
        if (!pl.telleza.epromak.professional.client.context.Edition.isLite()) {
            mainFrame = WindowManager.getInstance().getMainFrame();
        }
        installWindowListener();
    }

    public BaseDialog(Window parent, String title, boolean modal) {
        // A non-modal dialog becomes MODELESS; blockOwner then passes true as the blockers' final
        // flag.
        super(parent, title, (modal) ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        this.owner = parent;
        if (!pl.telleza.epromak.professional.client.context.Edition.isLite()) {
            mainFrame = WindowManager.getInstance().getMainFrame();
        }
        installWindowListener();
        if (parent instanceof JDialog || onWindowsXp) { // czyli we wnetrzu innego dialogu na xp
            decorated = false;
        }
    }

    /**
     * Metoda installWindowListener instaluje własny WindowAdapter, który
     * blokuje okno ojca przy otwarciu dialogu i przywraca je przy jego
     * zamknięciu.
     */
    private void installWindowListener() {
        addWindowListener(new BaseDialogWindowListener(this));
    }

    @Override
    public void setVisible(boolean b) {
        // Showing a dialog that is already visible returns at once, so decoration, packing and
        // centering are not redone.
        if (b) {
            if (isVisible()) {
                return;
            }
            // Decoration must come before pack: pack makes the window displayable, and
            // decorateDialog declines to decorate a displayable dialog.
            initDecoration();
            if ((packOnShow) && (!packed)) {
                pack();
                packed = true;
            }
            // Centering follows pack so that it uses the final size.
            ViewHelper.centerOnActiveFrame(this);
        }
        super.setVisible(b);
        if (b) {
            // toFront is queued on the event thread so that it runs after the show has been
            // handled.
            SwingUtilities.invokeLater(new ToFrontTask(this));
        }
    }

    // wywołuje JDialog.setVisible z pominięciem logiki tej klasy
    void showDirectly(boolean visible) {
        // Used by DialogRestoreListener to show the dialog again without decoration, packing or
        // centering.
        super.setVisible(visible);
    }

    /**
     * Picks what to block from the owner's type: a JDialog owner goes through blockDialog with
     * keepOnTop; a JFrame owner goes through blockFrame; any other owner, or a null owner, blocks
     * mainFrame plus the other detached frames. The final flag is true only for MODELESS dialogs;
     * for example, a JFrame owner with modal=false calls blockFrame(owner, true).
     */
    void blockOwner() {
        if (ownerBlockingEnabled) {
            if (owner != null) {
                if (owner instanceof JDialog) {
                    ComponentBlocker.blockDialog((JDialog) owner, keepOnTop,
                            (Dialog.ModalityType.MODELESS.equals(this.getModalityType())));
                } else if (owner instanceof JFrame) {
                    pl.telleza.epromak.professional.client.utils.ComponentBlocker.blockFrame((JFrame) owner,
                            (Dialog.ModalityType.MODELESS.equals(this.getModalityType())));
                } else { // jesli dialog jest bezposrednie dzieckiem okna glownego
                    if (mainFrame != null) {
                        pl.telleza.epromak.professional.client.utils.ComponentBlocker.blockFrame(mainFrame,
                                (Dialog.ModalityType.MODELESS.equals(this.getModalityType())));
                        minimizeOtherFrames(mainFrame);
                    }
                }
            } else { // jesli w ogóle nie podajemy ownera bo nie mamy na która formatkę się zagnieździć
                if (mainFrame != null) {
                    pl.telleza.epromak.professional.client.utils.ComponentBlocker.blockFrame(mainFrame,
                            (Dialog.ModalityType.MODELESS.equals(this.getModalityType())));
                    minimizeOtherFrames(mainFrame);
                }
            }
        }
    }

    /**
     * Blocks the root JFrame of each visible detached desktop other than exclude. The set keeps a
     * frame that hosts several desktops from being blocked more than once.
     */
    private void minimizeOtherFrames(JFrame exclude) {
        Set minimized = new HashSet();
        for (Object tabb : TabDetachListener.getDetachedDesktops().values()) {
            JDesktopPane dp = (JDesktopPane) tabb;
            if (dp.isVisible()) {
                // The cast assumes that each detached desktop's root is a JFrame.
                JFrame frame = (JFrame) SwingUtilities.getRoot(dp);
                if (!frame.equals(exclude) && !minimized.contains(frame)) {
                    ComponentBlocker.blockFrame2(frame);
                    minimized.add(frame);
                }
            }
        }
    }

    /**
     * Przywraca podstawowy tryb pracy okna rodzica po tym jak okno sie
     * wyłącza.
     */
    void releaseOwner() {
        // Skipped while WindowManager is blocking. ownerBlockingEnabled is cleared at the end in every
        // case, so release happens at most once, though both windowClosing and windowClosed call
        // this.
        if (ownerBlockingEnabled && !WindowManager.getInstance().isBlocking()) {
            // On windowClosing dispose has not yet taken this dialog off frameList.
            WindowManager.getInstance().frameList.remove(this);
            // These branches mirror blockOwner, but frames are released through unblockFrame2.
            if (owner != null) {
                if (mainFrame != null) {
                    // The main frame is raised first, so that a dialog owner raised next ends up
                    // above it.
                    mainFrame.toFront();
                }
                if (owner instanceof JDialog) {
                    JDialog dialog = (JDialog) owner;
                    pl.telleza.epromak.professional.client.utils.ComponentBlocker.unblockDialog(dialog);
                    dialog.toFront();
                } else if (owner instanceof JFrame) {
                    pl.telleza.epromak.professional.client.utils.ComponentBlocker.unblockFrame2((JFrame) owner);
                } else if (mainFrame != null) { // jesli dialog jest bezposrednie dzieckiem okna glownego i w ogole nie podaliśmy ownera bo
                         // nie mamy na która formatkę się zagnieździć
                    pl.telleza.epromak.professional.client.utils.ComponentBlocker.unblockFrame2(mainFrame);
                    restoreOtherFrames(mainFrame);
                }
            } else {
                if (mainFrame != null) {
                    pl.telleza.epromak.professional.client.utils.ComponentBlocker.unblockFrame2(mainFrame);
                    restoreOtherFrames(mainFrame);
                    // With no owner, the main frame is raised only after it and the other detached
                    // frames are unblocked.
                    mainFrame.toFront();
                }
            }
        }
        // Because the flag is cleared here unconditionally, a release that was skipped while
        // WindowManager was blocking is not retried by the later close event.
        ownerBlockingEnabled = false;
    }

    /**
     * Reverses minimizeOtherFrames: it unblocks the root JFrame of each visible detached desktop
     * except exclude, and the set stops a shared frame from being unblocked twice.
     */
    private void restoreOtherFrames(JFrame exclude) {
        Set restored = new HashSet();
        for (Object obj : TabDetachListener.getDetachedDesktops().values()) {
            JDesktopPane dp = (JDesktopPane) obj;
            if (dp.isVisible()) {
                JFrame frame = (JFrame) SwingUtilities.getRoot(dp);
                if (!frame.equals(exclude) && !restored.contains(frame)) {
                    ComponentBlocker.unblockFrame2(frame);
                    restored.add(frame);
                }
            }
        }
    }

    /**
     * Takes effect only if called before the first show, and only when decoration actually
     * happens.
     */
    protected void setInitialSize(int width, int height) {
        size = new Dimension(width, height);
    }

    /**
     * initialized becomes true even when decorateDialog declines, so decoration is never retried.
     * onInit is queued rather than called, so it runs in a later event-queue turn and not inside
     * this setVisible before pack.
     */
    private void initDecoration() {
        if (!initialized) {
            if (WindowDecorationUtil.decorateDialog(this, mainFrame,
                    size, owner, resizable, decorated, shadowed)
                    && (mainFrame != null)) {
                frameListener = new DialogRestoreListener(this);
                mainFrame.addWindowListener(frameListener);
            }
            initialized = true;
            SwingUtilities.invokeLater(new InitTask(this));
        }
    }

    /**
     * On a decorated dialog the content pane is a DecoratedWindowPanel, so the title goes to its
     * title bar and the native title is left unchanged.
     */
    @Override
    public void setTitle(String title) {
        Container pane = getContentPane();
        if (pane instanceof DecoratedWindowPanel) { // jesteśmy na fejku
            DecoratedWindowPanel decoPanel = (DecoratedWindowPanel) pane;
            decoPanel.getTitleBar().setTitle(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Does nothing unless the dialog was decorated.
     */
    public void refresh() {
        Container pane = getContentPane();
        if (pane instanceof DecoratedWindowPanel) { // jesteśmy na fejku
            DecoratedWindowPanel decoPanel = (DecoratedWindowPanel) pane;
            decoPanel.removeMinimizeButton();
        }
    }

    @Override
    public void dispose() {
        // A dialog that is not displayable returns here, so a repeated dispose skips the listener
        // and frameList cleanup.
        if (!this.isDisplayable()) {
            return;
        }
        // Removing the listener stops a deiconify of the main frame from showing this disposed
        // dialog again.
        if ((mainFrame != null) && (frameListener != null)) {
            mainFrame.removeWindowListener(frameListener);
            frameListener = null;
        }
        WindowManager.getInstance().frameList.remove(this);
        super.dispose();
    }

    /**
     * Clearing ownerBlockingEnabled first makes the close events skip releaseOwner's release of the
     * owner and main frame.
     */
    public void closeSilently() {
        ownerBlockingEnabled = false;
        dispose();
    }

    /**
     * Shows the dialog and runs the callback through ShowTask on the event thread. For a modal
     * dialog, setVisible returns only once the dialog is hidden, so the callback runs after it
     * closes.
     */
    public void showThenRun(final CompletionCallback t) {
        SwingUtilities.invokeLater(new ShowTask(this, t));
    }

    /**
     * A null callback is ignored.
     */
    protected void runCallback(CompletionCallback t) {
        if (t != null) {
            t.onComplete();
        }
    }

    @Override
    public void setSize(Dimension d) {
        super.setSize(d);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
    }

    // -- accessors -----------------------------------------------------------

    protected void onInit() {
        // do nothing
    }

    /**
     * Turning this off before showing skips both blocking in blockOwner and releasing in
     * releaseOwner.
     */
    public void setOwnerBlockingEnabled(boolean ownerBlockingEnabled) {
        this.ownerBlockingEnabled = ownerBlockingEnabled;
    }

    /**
     * blockOwner reads the owner when the window opens and releaseOwner reads it when the window
     * closes. Changing it in between releases a different window from the one that was blocked.
     */
    public void setOwner(Component owner) {
        this.owner = owner;
    }

    public Component getOwnerComponent() {
        return this.owner;
    }

}
