/*
 * The base for windows that, when constructed, register as listeners of the WindowManager's memory
 * database and store themselves in its attributes under the descriptor's window ID.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.common.memdb.Listener;

/**
 * Klasa bazowa dla wszystkich okien MDI/okien z zakladkami.
 */
public abstract class RegisteredWindow implements Listener {
	
	public BaseFrame windowDescriptor;

	public RegisteredWindow(BaseFrame descriptor) {
		windowDescriptor = descriptor;
		WindowManager.getInstance().getMemDb().addListener(this);
		WindowManager.getInstance().getAttributes().put(descriptor.getWindowID(), this);
	}
}
