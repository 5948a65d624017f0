/*
 * Holds a group's suspended and closed flags plus ratio, count and threshold, all false or zero
 * when constructed; fields are package-writable and read publicly through getters.
 */
package pl.telleza.epromak.professional.common.memdb;

public final class GroupState {
	boolean suspended;
	boolean closed;

	double ratio;
	long count;
	double threshold;

	public GroupState() {
		suspended = false;
		closed = false;
		ratio = 0.0D;
		count = 0L;
		threshold = 0.0D;
	}

	public boolean getSuspended() {
		return suspended;
	}

	public boolean getClosed() {
		return closed;
	}

	public double getRatio() {
		return ratio;
	}

	public long getCount() {
		return count;
	}

	public double getThreshold() {
		return threshold;
	}
}
