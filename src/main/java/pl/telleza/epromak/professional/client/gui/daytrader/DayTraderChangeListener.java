/*
 * Turns any property change into a DayTraderChangeTask queued on the Swing event thread with
 * SwingUtilities.invokeLater, so the presenter's combo work runs there whatever thread fired the
 * event. The event itself is not read, and each event queues a separate task.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DayTraderChangeListener implements PropertyChangeListener {
    
    static final Log log = LogFactory
            .getLog(DayTraderChangeListener.class);
    
    DayTraderPresenter dialog;
    
    /**
     * Constructor for DayTraderChangeListener.
     * 
     * @param dialogDayTrader
     *            DayTraderPresenter
     */
    public DayTraderChangeListener(final DayTraderPresenter dialogDayTrader) {
        this.dialog = dialogDayTrader;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        SwingUtilities.invokeLater(new DayTraderChangeTask(this));
    }
}
