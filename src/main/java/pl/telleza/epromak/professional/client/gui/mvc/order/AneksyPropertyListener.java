/*
 * Reacts to every property change, whatever its name or value, by queuing an AneksyEnableRunnable
 * with SwingUtilities.invokeLater. The exchange combo is therefore re-enabled on the event
 * dispatch thread even when the event is fired from another thread.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AneksyPropertyListener implements PropertyChangeListener {

	static final Log log = LogFactory.getLog(AneksyPropertyListener.class);
	
	OrderEntryController form;
	public AneksyPropertyListener(OrderEntryController form) {
		this.form = form;
	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		
		SwingUtilities.invokeLater(
				new AneksyEnableRunnable(this));
	}
}
