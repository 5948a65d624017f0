package pl.telleza.epromak.professional.client.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton do obslugi planera
 * Uzycie:
 * <pre>
 * {@code	TaskScheduler.getInstance().schedule(new TimerTask() {
			@Override
			public void run() {
					//TODO
				}
			}, count * 1000, count * 1000);}
</pre>
 *
 *
 */
public class TaskScheduler {
	// Singleton
	private static volatile TaskScheduler instance;
	private static Object lock = new Object();
	// End singleton

	private Timer timer;

	private TaskScheduler() {}

	/**
	 * Created lazily under the lock, together with its Timer.
	 */
	public static TaskScheduler getInstance() {
		if(instance == null) {
			synchronized(lock) {
				if(instance == null) {
					TaskScheduler created = new TaskScheduler();
					created.timer = new Timer();
					instance = created;
				}
			}
		}
		return instance;
	}

	/**
	 * Shortcut do metody
	 * @see Timer#schedule(java.util.TimerTask, long, long)
	 */
	public void schedule(TimerTask task, long delay, long period) {
		// One Timer thread runs all tasks one after another, so a long task delays the others.
		timer.schedule(task, delay, period);
	}

	/**
	 * Shortcut do metody
	 * @see Timer#schedule(java.util.TimerTask, long)
	 */
	public void schedule(TimerTask task, long delay) {
		timer.schedule(task, delay);
	}

	/**
	 * A cancelled Timer rejects new tasks. Clearing instance makes the next getInstance build a
	 * fresh one.
	 */
	public void shutdown() {
		synchronized(lock) {
			timer.cancel();
			timer.purge();
			instance = null;
		}
	}
}
