package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Account changed listener.
 */
public class AccountChangeListener2 implements PropertyChangeListener {
    static final Log log = LogFactory.getLog(AccountChangeListener2.class);
    OrderEntryController controller;

    /**
     * Creates a new instance.
     *
     * @param controller A controller.
     */
    public AccountChangeListener2(OrderEntryController controller) {
        this.controller = controller;
    }

    /**
     * This method gets called when a bound property is changed.
     *
     * @param evt A <code>PropertyChangeEvent</code> object describing the event source and the property that
     *            has changed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change schedules a full refresh, whatever its name or values. The view is
        // touched only on the Swing event thread, whichever thread fired the event.
        SwingUtilities.invokeLater(new AccountChangeUpdater(this));
    }
}
