/*
 * Base for form windows on BaseFrame that build a content panel, size it, optionally wrap it in a
 * scroll pane, and save their position in Properties. The constructor runs initialize when
 * requested, then always calls build, so createPanel, loadProperties, preferredSize and build all
 * run before subclass field initializers and constructors. Data reaches the form through dispatch,
 * which runs update on the event dispatch thread. applyNumberChange updates a NumericField and
 * starts a trend highlight through ViewHelper when the number rose or fell.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.Controller;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.TrendCalculator;
import pl.telleza.epromak.professional.util.Logf;

public abstract class AbstractFormWindow<M> extends BaseFrame implements FormView {
    private static final Logf logger = new Logf(AbstractFormWindow.class);

    protected JPanel panel;

    protected JTable[] tables;

    /**
     * Controller attached through setViewModel; this class only stores and returns it.
     */
    private Controller viewModel;

    protected boolean scrollable;

    protected JScrollPane scrollPane;

    /**
     * Settings passed to the constructor and kept for subclasses; may be null.
     */
    protected Properties properties;

    public AbstractFormWindow(long id, int type, String title, Properties properties, boolean resizeable) {
        this(id, type, title, properties, resizeable, false);
    }

    public AbstractFormWindow(long id, int type, String title, Properties properties, boolean resizeable, boolean scrollable) {
        this(id, type, title, properties, resizeable, scrollable, true);
    }

    /**
     * With init false, initialize is skipped, so build runs while panel is still null.
     */
    public AbstractFormWindow(long id, int type, String title, Properties properties, boolean resizeable, boolean scrollable, boolean init) {

        super(id, type, title, resizeable);
        this.properties = properties;
        this.scrollable = scrollable;
        if(init){
            initialize(properties);
        }
        build();
        // Adds an empty border with -1 right and bottom insets inside the existing border, which
        // trims one pixel from those edges.
        setBorder(BorderFactory.createCompoundBorder(getBorder(), new EmptyBorder(0, 0, -1, -1)));
    }

    protected void initialize(Properties properties) {
        panel = createPanel();

        if (properties != null) {
            loadProperties(properties);
        }

        // When properties were given, the preferred size the window has after loadProperties (for
        // example one set by restoreBounds) replaces preferredSize.
        Dimension dimension = preferredSize();
        if( properties != null ) {
            dimension = getPreferredSize();
        }

        // The fallback pads the panel's own preferred size: a 400x300 panel gives a 410x340
        // window.
        if (dimension == null) {
            logger.warn("Nie ustawiony rozmiar formatki w klasie: " + this.getClass().getName() + "; biore z panelu " + panel.getClass().getName());
            dimension = panel.getPreferredSize();
            dimension = new Dimension(dimension.width + 10, dimension.height + 40);
        }

        setSize(dimension);

        addPanel(panel, dimension);
    }

    protected void addPanel(JPanel panel, Dimension dimension) {
        // Only the scrollable variant pins the preferred size to the computed dimension; the plain
        // variant keeps whatever initialize left.
        if (scrollable) {
            scrollPane = new JScrollPane(panel);
            getContentPane().add(scrollPane);
            setPreferredSize(new Dimension((int) dimension.getWidth(), (int) dimension.getHeight()));
        } else {
            getContentPane().add(panel);
        }
    }

    public void onDesktopShown(JDesktopPane desktop) {
        this.setVisible(true);
    }

    public abstract void loadProperties(Properties properties);

    /**
     * Bounds combines the current location with the current size through
     * WindowManager.rectangleToString, alongside the separate locationX and locationY entries.
     */
    protected void saveProperties(Properties properties, String type) {
        properties.setProperty("Type", type);
        properties.setProperty("locationY", String.valueOf(this.getY()));
        properties.setProperty("locationX", String.valueOf(this.getX()));
        Point p = this.getLocation();
        Rectangle bound = this.getBounds();
        properties.setProperty("Bounds", WindowManager.getInstance().rectangleToString(new Rectangle(p.x, p.y, bound.getSize().width, bound.getSize().height)));
    }

    /**
     * Callers must pass properties holding a Bounds entry. The parsed rectangle sets the location
     * and the preferred size, not the current size.
     */
    protected void restoreBounds(Properties properties) {
        String boundsProperty = properties.getProperty("Bounds");
        Rectangle rectangle = null;
        if (boundsProperty != null) {
            rectangle = WindowManager.getInstance().parseBounds(boundsProperty);
        }
        setLocation(new Point(rectangle.x, rectangle.y));
        setPreferredSize(new Dimension(rectangle.width, rectangle.height));
    }

    /**
     * Zwraca właściwości formatki
     */
    public abstract Properties buildProperties();

    public abstract Dimension preferredSize();

    /**
     * Tworzy panel formatki
     */
    protected abstract JPanel createPanel();

    public void frameClosedPerformCleanup() {
    }

    public JTable[] getTablesEpm() {
        return tables;
    }

    public JPanel getPanel() {
        return panel;
    }

    public Controller getViewModel() {
        return viewModel;
    }

    public void setViewModel(Controller viewModel) {
        this.viewModel = viewModel;
    }


    public abstract void build();

    /**
     * Wywołuje update w wątku EDT.
     * @param properties
     */
    public void dispatch(Object properties) {
        // update runs directly on the event dispatch thread; from any other thread it is queued
        // with invokeLater and runs after dispatch returns.
        if (SwingUtilities.isEventDispatchThread()) {
            update(properties);
        } else {
            SwingUtilities.invokeLater(new FormWindowDispatchRunnable(this, properties));
        }
    }


    public void endAction(Object properties) {

    }


    public void beginAction(Object properties) {
        
    }

    protected void addActionListenerRefreshButton(){}
    /**
     * Uaktualnia panele z danymi
     */
    protected abstract void update(Object properties);

    protected void applyNumberChange(final NumericField field, final Number newValue) {
        // The old value is read before setNumberValue overwrites it.
        Number old = field.getNumber();

        field.setNumberValue(newValue);
        // The new value goes first so that a rise gives WZROST: old 10 and new 12 give WZROST, 12
        // to 10 gives SPADEK, and an unchanged or null value starts no timer.
        TrendType trend = TrendCalculator.compareTrend(newValue, old);
        if (trend != null) {
            ViewHelper.startTimer(field, trend);
        }
    }
}
