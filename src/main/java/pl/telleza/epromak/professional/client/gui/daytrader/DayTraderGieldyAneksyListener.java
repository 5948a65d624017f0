/*
 * Forwards each property change to the Swing event thread by queuing a DayTraderGieldyAneksyTask,
 * which reaches the presenter through this listener's frame field. The event itself is not passed
 * on.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DayTraderGieldyAneksyListener implements PropertyChangeListener {
	static final Log log = LogFactory.getLog(DayTraderGieldyAneksyListener.class);

	DayTraderPresenter frame;
	
	public DayTraderGieldyAneksyListener(DayTraderPresenter frame) {
		this.frame = frame;		
	}
	
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		SwingUtilities.invokeLater(new DayTraderGieldyAneksyTask(this));
		
	}
	
}
