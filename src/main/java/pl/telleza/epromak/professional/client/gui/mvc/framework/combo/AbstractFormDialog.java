/*
 * Base for form dialogs that build their content panel through subclass hooks and receive data
 * through dispatch. When initialization is requested, initialize sets the title, applies
 * getDialogSize, places the panel from createDialogPanel in the content pane, keeps the dialog on
 * top and registers it in the WindowManager frame list. dispatch then hands data to loadData on
 * the event dispatch thread. beginAction and endAction do nothing unless overridden.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.BaseDialog;

/**
 * Abstract class for Formatka dialogowa
 *
 */
public abstract class AbstractFormDialog<M> extends BaseDialog implements FormView {
    protected JPanel panel;

    /**
     * Calls neither initialize nor setModal.
     */
    public AbstractFormDialog() {
    }

    public AbstractFormDialog(String title) {
        this(title, true);
    }

    /**
     * With init false the title, size and panel are not set, so panel stays null until a subclass
     * calls initialize.
     */
    public AbstractFormDialog(String title, boolean init) {
        if(init){
            initialize(title);
        }
        setModal(true);
    }

    public AbstractFormDialog(Point windowPosition, String title) {
        this(title);
        // Offsets the dialog 15 pixels right and down from the given point, e.g. (100, 200)
        // becomes (115, 215).
        setLocation(new Point(windowPosition.x + 15, windowPosition.y + 15));
    }

    public AbstractFormDialog(Point windowPosition, String title, Window parent) {
        this(title, parent, true);
    }

    public AbstractFormDialog(String title, Window parent, boolean init) {
        super(parent, title);
        if (init) {
            initialize(title);
        }
        setModal(true);
    }

    /**
     * This is the only constructor that lets the caller choose modality; every other constructor
     * that sets modality makes the dialog modal.
     */
    public AbstractFormDialog(String title, Window parent, boolean init, boolean modal) {
        super(parent, title);
        if (init) {
            initialize(title);
        }
        setModal(modal);
    }

    protected void initialize(String title) {
        setTitle(title);
        Dimension dimension = getDialogSize();
        // The dimension from getDialogSize is applied only when it is not null. Otherwise
        // the dialog keeps its default size.
        if (dimension != null) {
            setSize(dimension);
            setPreferredSize(dimension);
        }

        // createDialogPanel and getDialogSize are called from here, which may run inside a
        // constructor before subclass field initializers have run.
        panel = createDialogPanel();
        getContentPane().add(panel);

        setAlwaysOnTop(true);
        WindowManager.getInstance().frameList.add(this);
    }

    protected abstract Dimension getDialogSize();

    protected abstract JPanel createDialogPanel();

    /**
     * Zwraca panel formatki.
     *
     * @return JPanel formatki
     */
    public JPanel getDialogPanel() {
        return panel;
    }

    /**
     * Metoda ladujaca dane do formatki
     */
    public abstract void loadData(Object properties);

    public void beginAction(Object properties) {
    }

    public void endAction(Object properties) {
    }

    /**
     * Wywołuje loadData w wątku EDT.
     *
     * @param properties
     */
    public void dispatch(Object properties) {
        // Calls loadData directly on the event dispatch thread, otherwise queues it with
        // invokeLater, so loadData always runs there and may finish after dispatch returns.
        if (SwingUtilities.isEventDispatchThread()) {
            loadData(properties);
        } else {
            SwingUtilities.invokeLater(new FormDialogDispatchRunnable(this, properties));
        }

    }

}
