/*
 * Change event for a settlement entry, keyed by session name.
 */
package pl.telleza.epromak.professional.common.memdb;

public class SettlementEvent extends ChangeEvent2 {

	protected SettlementEvent(int type, String name) {
		super(type, name);
	}

}
