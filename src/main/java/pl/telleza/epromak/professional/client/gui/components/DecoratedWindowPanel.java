/*
 * Panel that wraps a content component under a custom title bar, for windows without native
 * decoration. The constructor stores the window and the main frame and, when asked, wires drag,
 * minimize, close, hover and resize listeners through readActiveTitleColor. setVisible(true) adds
 * the panel to a JFrame window's layered pane and blocks that frame; setVisible(false) and detach
 * remove it and unblock the frame. WindowCloseListener, WindowIconListener and
 * ParentResizeListener read its window, content and titleBar fields.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;

import pl.telleza.epromak.professional.client.gui.components.titlebar.IconButton;
import pl.telleza.epromak.professional.client.gui.components.titlebar.IconHoverListener;
import pl.telleza.epromak.professional.client.gui.components.titlebar.MaximizeActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.util.Logf;

public class DecoratedWindowPanel extends pl.telleza.epromak.professional.client.gui.components.titlebar.TitledPanel {

    // -- fields --------------------------------------------------------------

    Window window;
    /**
     * A new instance is created on each setVisible(true), and detach unblocks through that same
     * instance.
     */
    private pl.telleza.epromak.professional.client.utils.ComponentBlocker helper;
    /**
     * Main frame: it receives the WindowIconListener and is handed to MaximizeActionListener.
     */
    private JFrame frame;
    static Logf log = new Logf(DecoratedWindowPanel.class);

    // -- construction --------------------------------------------------------

    public DecoratedWindowPanel() {

    }

    public DecoratedWindowPanel(String title, JComponent comp,
            Window parent, boolean readActiveTitleColor, JFrame frame, boolean resizable, boolean full, boolean close) {
        // WindowDecorationUtil passes false for readActiveTitleColor and wires its own listeners
        // instead.
        super(title, comp, resizable, full, close);
        this.window = parent;
        this.frame = frame;
        if (readActiveTitleColor)
            this.readActiveTitleColor();
        ViewHelper.centerOnActiveFrame(this);
    }

    // -- methods -------------------------------------------------------------

    public void readActiveTitleColor() {
        // Dragging the title bar moves the window. In the full edition the minimize button also
        // gets hover and MaximizeActionListener handlers. Iconify events on the main frame are
        // followed through WindowIconListener.
        pl.telleza.epromak.professional.client.gui.components.titlebar.WindowDragListener listener = new pl.telleza.epromak.professional.client.gui.components.titlebar.WindowDragListener(this,
                window);
        titleBar.addMouseMotionListener(listener);
        titleBar.addMouseListener(listener);
        if (!pl.telleza.epromak.professional.client.context.Edition.isLite()) {
            addPrimaryButtonListener();
            titleBar.getMinimizeButton().addActionListener(new MaximizeActionListener(window, frame));
        }
        if (frame != null) {
            frame.addWindowListener(new WindowIconListener(this));
        }
        addSecondaryButtonListener();
        IconButton close = titleBar.getCloseButton();
        // A panel built without a close button skips the close handler.
        if (close != null) {
            close.addActionListener(new WindowCloseListener(this));
        }

        addResizeListener();
    }

    public void addResizeListener() {
        // Watches the wrapped content and keeps the panel at the content size plus the title-bar
        // height.
        this.content.addComponentListener(new ParentResizeListener(this));
    }

    protected void addPrimaryButtonListener() {
        // Null when the title bar has no minimize button.
        if (titleBar.getMinimizeButton() != null) {
            titleBar.getMinimizeButton().addMouseListener(
                    new IconHoverListener(titleBar.getMinimizeButton()));
        }
    }

    public void addSecondaryButtonListener() {
        if (titleBar.getCloseButton() != null) {
            titleBar.getCloseButton()
                    .addMouseListener(new IconHoverListener(titleBar.getCloseButton()));
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Only a JFrame window gets the panel added and the frame blocked; for other windows,
        // showing only creates the helper.
        if (visible) {
            helper = new pl.telleza.epromak.professional.client.utils.ComponentBlocker();
            if ((window != null) && (window instanceof JFrame)) {
                JFrame frame = (JFrame) window;
                helper.blockFrame(frame);
                // The constraint must be an Integer object: JLayeredPane reads an Integer as a
                // layer, and 300 is the value of JLayeredPane.POPUP_LAYER.
                frame.getLayeredPane().add(this, new Integer(300));
                ViewHelper.centerOnActiveFrame(this);

            }
        } else {
            detach();
        }

    }

    public void detach() {
        // The panel must have a parent here. The parent is repainted so that the area the panel
        // vacates is redrawn.
        Container parent = getParent();
        parent.remove(this);
        parent.repaint();
        if ((window != null) && (window instanceof JFrame)) {
            JFrame frame = (JFrame) window;
            helper.unblockFrame(frame);
        }
    }

}
