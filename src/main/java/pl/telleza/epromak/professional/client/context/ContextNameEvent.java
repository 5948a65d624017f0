/*
 * A table-changed event with no primary key, posted by `ClientContext.putNamedData`; `getName`
 * tells which named map was stored.
 */
package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

public class ContextNameEvent extends ChangeEvent2 {

	final ClientContext owner;
	private String name;

	protected ContextNameEvent(ClientContext owner, String name) {
		super(TYPE_TABLE_CHANGED, null);
		this.owner = owner;
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
