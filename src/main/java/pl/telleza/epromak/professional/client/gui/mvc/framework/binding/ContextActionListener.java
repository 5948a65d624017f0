/*
 * Action listener bound at construction to a fixed window and data object, rather than reading
 * them from a controller.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

public abstract class ContextActionListener implements ActionListener {
	
	private FormView window;
	private Object data;

	public ContextActionListener(FormView window, Object data) {
		this.window = window;
		this.data = data;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// beginAction runs first, on the listener's thread, before the subclass handles the event.
		window.beginAction(data);
		onAction(event, window, data);
	}

	/** Obs³uguje akcjê. */
	protected abstract void onAction(ActionEvent event, FormView window, Object data);


}
