/*
 * An access function that ignores the market data context and returns the string it was built
 * with. DataAccessor creates one for each field name that FieldRegistry does not know, so the name
 * itself shows up as the cell value.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.memdb.universalAccess.AccessFunction;

/** An <code>pl.telleza.epromak.professional.common.memdb.universalAccess.AccessFunction</code> that returns a constant string. */
class ConstantAccessFunction
	implements AccessFunction
{
	ConstantAccessFunction(DataAccessor owner, MemDatabase mdb,
			String value) {
		this.table =owner;
		this.owner =mdb;
		this.value =value;
	}

	@Override
	public Object apply(pl.telleza.epromak.professional.common.memdb.universalAccess.MarketDataView context) {
		return value;
	}

	final MemDatabase owner;
	final String value;
	final DataAccessor table;
}
