/*
 * Rate-limits refresh requests. Each trigger either schedules one fetch on a private
 * java.util.Timer or is dropped while a fetch is still pending, and subclasses supply the fetch
 * itself. The scheduled flag is set here and cleared by DelayedTimerTask on the timer thread just
 * before it calls fetch.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

import java.util.Timer;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

abstract class DelayedPushTask implements PseudoPushTask {

	private Timer timer;
	Logf log;
	String name;
	boolean scheduled;
	private long lastRun;
	private int minDelay;
	private int maxDelay;

	abstract public void fetch();
	abstract public void fetch(Object payload);

	public DelayedPushTask(String name) {
		log = new Logf(DelayedPushTask.class);
		this.name = name;
		timer = new Timer();
		minDelay = AppProperties.getInt("PseudoPushMinTime", 300);
		maxDelay = AppProperties.getInt("PseudoPushMaxTime", 3000);
	}

	@Override
	public void trigger() {
		trigger(null);
	}

	// After a quiet period longer than maxDelay the fetch runs after minDelay,
	// otherwise it waits maxDelay; triggers while a fetch is pending are dropped.
	@Override
	public void trigger(Object payload) {
		// lastRun starts at 0, so the first trigger sees a huge gap and takes the short path.
		// lastRun changes only on that path: with the defaults, a trigger at T fetches at T+301,
		// and a later trigger at T+1000 waits 3001 ms.
		long ref = System.currentTimeMillis() - lastRun;
		log.info("Execute " + name + " - start " + ref);
		if (scheduled == false && ref > maxDelay) {
			log.info("Execute " + name + " execute");
			lastRun = System.currentTimeMillis();
			schedule(minDelay, payload);
		}
		else if (scheduled == false)
			schedule(maxDelay, payload);
		else
			log.info("Execute " + name + " - still waiting");
		log.info("Execute " + name + " - end");
	}

	private void schedule(long delay, Object payload) {
		scheduled = true;
		log.info("Execute " + name + " - schedule task " + delay);
		timer.schedule(new DelayedTimerTask(this, delay, payload), delay+1);
	}
}
