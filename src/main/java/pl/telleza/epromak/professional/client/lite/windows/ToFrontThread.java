/*
 * Brings the owner's detached JFrame to front on its own thread; windowDeactivated starts it at
 * most once per manager.
 */
package pl.telleza.epromak.professional.client.lite.windows;

class ToFrontThread extends Thread {
	final AppletFrameManager owner;
	ToFrontThread(AppletFrameManager owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.frame.toFront();
	}
}
