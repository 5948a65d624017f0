/*
 * Change event for a group status entry, keyed by partition name.
 */
package pl.telleza.epromak.professional.common.memdb;

public class StatusGroupEvent extends ChangeEvent2 {

	protected StatusGroupEvent(int type, String partition) {
		super(type, partition);
	}

}
