/*
 * Blocks a WindowController's content pane on the GUI thread, using the pane's size when the
 * runnable runs rather than when it was queued.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import pl.telleza.epromak.professional.client.utils.ComponentBlocker;

class WindowPackRunnable implements Runnable {
	
	final WindowController owner;
	

	WindowPackRunnable(WindowController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		
		ComponentBlocker.blockContainer(owner.window.getContentPane(), owner.window.getLayeredPane(),
				owner.window.getContentPane().getSize());
		
		
	}	
	
}
