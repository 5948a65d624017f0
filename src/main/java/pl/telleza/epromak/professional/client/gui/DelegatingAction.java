/*
 * Wraps an Action already bound in a component's ActionMap under a display name of its own. The
 * constructor looks up the target once and throws if the key has no binding. Each invocation
 * builds a new ActionEvent with the component as its source and forwards it to the target.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

public class DelegatingAction extends AbstractAction {
	
	private Action target;
    private JComponent component;
    private String actionKey = "";
	
	public DelegatingAction(
			final String name, final JComponent component, final String actionKey) {
		super(name);
		
		// Looked up once, so later changes to this ActionMap entry are not seen.
		target = component.getActionMap().get(actionKey);
		
		if (target == null) {
			throw new IllegalArgumentException("no Action for action key: " + actionKey);
		}

		this.component = component;
	}

	
	public void actionPerformed(ActionEvent event) {
        // The source becomes the wrapped component instead of whatever fired this action; time and
        // modifiers are copied from the incoming event.
        ActionEvent heEvent = 
                new ActionEvent(
                	component, 
                	ActionEvent.ACTION_PERFORMED, 
                    actionKey,
        			event.getWhen(),
        			event.getModifiers());
        target.actionPerformed(heEvent);
	}

}
