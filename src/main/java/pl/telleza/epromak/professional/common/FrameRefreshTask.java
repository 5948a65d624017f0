/*
 * Runnable that, when run, calls closeFrame on the InfoFrame it was built with.
 */
package pl.telleza.epromak.professional.common;

class FrameRefreshTask implements Runnable {
	final InfoFrame frame;

	FrameRefreshTask(InfoFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		this.frame.closeFrame();
	}
}
