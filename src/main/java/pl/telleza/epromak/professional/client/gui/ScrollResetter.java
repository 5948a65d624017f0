/*
 * Scrolls the dialog's example pane back to its top-left corner by setting both scroll bars to
 * zero.
 */
package pl.telleza.epromak.professional.client.gui;

class ScrollResetter implements Runnable {
	final AlertDefinitionDialog outer;

	ScrollResetter(AlertDefinitionDialog outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.examplePane.getVerticalScrollBar().setValue(0);
		outer.examplePane.getHorizontalScrollBar().setValue(0);
	}
}
