/*
 * Runnable that brings its InfoFrame to the front and resets any nonzero extended state to zero.
 */
package pl.telleza.epromak.professional.common;

class FrameRestoreTask implements Runnable {
	final InfoFrame frame;

	FrameRestoreTask(InfoFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		this.frame.toFront();
		if (this.frame.getExtendedState() != 0)
			this.frame.setExtendedState(0);
	}
}
