/*
 * Wraps one call to the frame's blokujFormatkewWatkuSwinga in a Runnable, with the flag fixed when
 * the object is built, so the call can be handed on and run later.
 */
package pl.telleza.epromak.professional.client.gui;

class BlockFrameRunnable
  implements Runnable
{

	final boolean blocked;
	final BaseFrame frame;

	BlockFrameRunnable(BaseFrame managedwindow, boolean frame)
	{
		this.frame = managedwindow;
		this.blocked = frame;
	}

	public void run()
	{
		this.frame.blokujFormatkewWatkuSwinga(this.blocked);
	}
}
