/*
 * Accumulates how many timings were reported and their summed total, giving the average as total
 * divided by count.
 */
package pl.telleza.epromak.professional.common.dbsource.stats;

public class TimingCounter {
	/**
	 * Ilosc zaraportowanych czasow
	 */
	private Integer count;
	/**
	 * Suma wszystkich czasow
	 */
	private Long total;


	public TimingCounter() {
		count = 0;
		total = 0l;
	}

	public void increment() {
		count++;
	}

	public void addElapsed(long elapsedTime) {
		total += elapsedTime;
	}

	public Long averageTime() {
		// Integer division: 3 timings totalling 10 give 3, and with count still zero this throws
		// ArithmeticException.
		return total/count;
	}
}
