/*
 * Replaces a JDialog's native frame with a DecoratedWindowPanel title bar and a clipped window
 * shape, but only when the ModalWindowType property is "JDialogEpm". decorateDialog wraps the
 * existing content pane, wires close, minimize, drag, hover and resize handlers, marks the dialog
 * undecorated and applies the shape. Its return value tells BaseDialog whether to install its
 * restore listener. applyCornerShape builds the shape from the current bounds, and
 * DialogResizeListener calls it again on every resize.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.components.titlebar.WindowDragListener;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

public class WindowDecorationUtil {

    // -- fields --------------------------------------------------------------

    private static Logf log = new Logf(WindowDecorationUtil.class);

    // -- methods -------------------------------------------------------------

    private static String getModalWindowType() {
        // When the property is missing, the default "JDialog" keeps decoration off.
        return AppProperties.getWithDefault("ModalWindowType", "JDialog");
    }

    public static boolean usesEpmDialogs() {
        boolean result = false;
        if ("JDialogEpm".equals(WindowDecorationUtil.getModalWindowType())) {
            result = true;
        }
        return result;
    }

    public static boolean decorateDialog(JDialog dialog,
            JFrame parent, Dimension rozmiar,
            Component owner, boolean minimizable, boolean maximizable, boolean closable) {

        if (!WindowDecorationUtil.usesEpmDialogs()) { // czy dekorowac
            return false;
        }

        // setUndecorated throws IllegalComponentStateException on a displayable window, so such a
        // dialog is left as it is.
        if (dialog.isDisplayable()) { // czy dialog jest juz jakos wyswietlony
            log.info("Dialog nie bedzie dekorowany, bo jest displayable: " + dialog.getClass().getName());
            return false;
        }

        // A null size keeps the dialog's current size.
        if (rozmiar != null) { // ustaw rozmiar
            dialog.setSize(rozmiar);
        }
        // The cast assumes the content pane is a JComponent.
        JComponent contentPane = (JComponent) dialog.getContentPane();
        String title = dialog.getTitle();
        DecoratedWindowPanel decorator = new DecoratedWindowPanel(title, contentPane,
                dialog, false, parent, minimizable, maximizable, closable); // tworzenie paska od EPM-u
        dialog.setContentPane(decorator);
        // After setContentPane this refers to the decorator, so the resize listener below watches
        // the decorator and not the wrapped content.
        contentPane = (JComponent) dialog.getContentPane();
        // Absent when the title bar was built without a close button.
        if (decorator.getTitleBar().getCloseButton() != null) {
            decorator.getTitleBar().getCloseButton().addActionListener(new DisposeDialogListener(dialog));
        }
        if (!Edition.isLite()) {
            // The minimize button gets RestoreFrameListener only in the full edition and when
            // maximizable is true.
            if (maximizable) {
                decorator.getTitleBar().getMinimizeButton()
                        .addActionListener(new RestoreFrameListener(parent, dialog));
            }
        }
        // Dragging the title bar moves the dialog relative to parent.
        WindowDragListener listener = new WindowDragListener(dialog, parent);
        decorator.getTitleBar().addMouseMotionListener(listener);
        decorator.getTitleBar().addMouseListener(listener);
        if (!Edition.isLite()) {
            if (maximizable) {
                decorator.addPrimaryButtonListener();
            }
        }
        decorator.addSecondaryButtonListener();

        contentPane.addComponentListener(new DialogResizeListener(dialog));

        // This must come before the dialog becomes displayable, which the isDisplayable check
        // above ensures.
        dialog.setUndecorated(true); // znaczy, ze od razu jusz jesy undecorated w tym momencie
        WindowDecorationUtil.applyCornerShape(dialog);
        return true;
    }

    /**
     * Cuts a diagonal off the top-left corner over 4 pixels and off the top-right over 3; the
     * bottom stays square. For bounds of 200x100 the points are (0,4) through (4,0), then (197,0),
     * (198,1), (199,2), (200,3), (200,100), (0,100).
     */
    public static void applyCornerShape(Window w) {

        Rectangle bounds = w.getBounds();
        Polygon cornerShape = new Polygon();
        cornerShape.addPoint(0, 4);
        cornerShape.addPoint(1, 3);
        cornerShape.addPoint(2, 2);
        cornerShape.addPoint(3, 1);
        cornerShape.addPoint(4, 0);
        cornerShape.addPoint(bounds.width - 3, 0);
        cornerShape.addPoint(bounds.width - 2, 1);
        cornerShape.addPoint(bounds.width - 1, 2);
        cornerShape.addPoint(bounds.width, 3);
        cornerShape.addPoint(bounds.width, bounds.height);
        cornerShape.addPoint(0, bounds.height);
        w.setShape(cornerShape);
    }

}
