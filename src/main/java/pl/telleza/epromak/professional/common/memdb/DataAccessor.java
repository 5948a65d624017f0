package pl.telleza.epromak.professional.common.memdb;

import java.util.ArrayList;

import pl.telleza.epromak.professional.common.memdb.universalAccess.AccessFunction;

/** Reads a table of named fields through access functions
  * evaluated against a shared market data context. Names that are
  * not known fields are returned as constant strings. */
public class DataAccessor
{
	/** Setup a new data accessor for the given table of field names. */
	protected DataAccessor(MemDatabase owner, String[][] fieldNames) {
		this.owner =owner;
		this.context =new pl.telleza.epromak.professional.common.memdb.universalAccess.MarketDataView();

		// With a null table, getValue always returns null. Null rows or cells stay null and also
		// read as null.
		if (fieldNames != null) {
			accessors =new AccessFunction[fieldNames.length][];
			for (int i =0; i < fieldNames.length; ++i) {
				if (fieldNames[i] != null) {
					accessors[i] =new AccessFunction[fieldNames[i].length];
					for (int j =0; j < fieldNames[i].length; ++j) {
						if (fieldNames[i][j] != null) {
							pl.telleza.epromak.professional.common.memdb.universalAccess.Column f =pl.telleza.epromak.professional.common.memdb.universalAccess.FieldRegistry.getField(fieldNames[i][j]);
							// A known field contributes its accessor and enables its source types
							// in the context. Those types decide which event classes the
							// get*EventClasses methods return.
							if (f != null) {
								accessors[i][j] =f.accessor;
								context.enableSources(f.getFieldTypes());
							} else {
								// An unknown name becomes a constant that returns the name text
								// itself.
								accessors[i][j] =new ConstantAccessFunction(this, owner, fieldNames[i][j]);
							}
						}

					}
				}
			}
		} else {
			accessors =null;
		}
	}

	/** Load context from a group of names. */
	public void updateContext(String sortKey, String pseudoIsin,
	                          String name, String shortName, 
	                          String longName,
	                          String isin, String ticker, 
	                          String market, String code) {
		// All names are passed on unchanged, together with the owning database.
		context.loadFrom(sortKey, pseudoIsin, name, shortName,
			longName, isin, ticker, market, code, owner);
	}

	/** Fetch a single value by its row and column in the field table. */
	public Object getValue(int row, int col) {
		// Only upper bounds are checked. A negative row or col throws
		// ArrayIndexOutOfBoundsException.
		if ((accessors == null) || (row >= accessors.length)
				|| (accessors[row] == null) || (col >= accessors[row].length)) {
			return null;
		}
		
		AccessFunction f =accessors[row][col];
		if (f != null) {
			return f.apply(context);
		} else {
			return null;
		}
	}

	/** The classes of events in a record we need to get informed about. */
	public RecordEventSpec[] getRecordEventClasses() {
		// CacheEvent of any type and StringEvent type 32 are always included. Each enabled source
		// type adds one class with a fixed type number.
		ArrayList events =new ArrayList();
		events.add(new RecordEventSpec(CacheEvent.class));
		events.add(new RecordEventSpec(StringEvent.class, 32));

		if (context.hasEquityQuoteSource()) {
			events.add(new RecordEventSpec(QuoteChangedEvent.class, 29));
		}

		if (context.hasBondSource()) {
			events.add(new RecordEventSpec(CacheEvent2.class,  29));
		}

		if (context.hasBookSnapshotSource()) {
			events.add(new RecordEventSpec(StatusNotification.class, 24));
		}

		if (context.hasLastTradesSource()) {
			events.add(new RecordEventSpec(TransactionEvent.class, 24));
		}

		if (context.hasOpenPositionsSource()) {
			events.add(new RecordEventSpec(PositionChangeEvent.class, 24));
		}

		return (RecordEventSpec[])events.toArray(
			new RecordEventSpec[events.size()]);
	}

	/** The base classes of events we need to get informed about. */
	public RecordEventSpec[] getBaseEventClasses() {
		// Only StringEvent type 32, whatever fields were requested.
		ArrayList events =new ArrayList();
		events.add(new RecordEventSpec(StringEvent.class, 32));
		return (RecordEventSpec[])events.toArray(new RecordEventSpec[events.size()]);
	}

	/** The classes of events in a record we need to get informed about. */
	public RecordEventSpec[] getCompanionEventClasses() {
		// Same source-dependent classes as getRecordEventClasses but with the type left
		// unspecified. The always-present entries are not included.
		ArrayList events =new ArrayList();
		if (context.hasEquityQuoteSource()) {
			events.add(new RecordEventSpec(QuoteChangedEvent.class));
		}

		if (context.hasBondSource()) {
			events.add(new RecordEventSpec(CacheEvent2.class));
		}

		if (context.hasBookSnapshotSource()) {
			events.add(new RecordEventSpec(StatusNotification.class));
		}

		if (context.hasLastTradesSource()) {
			events.add(new RecordEventSpec(TransactionEvent.class));
		}

		if (context.hasOpenPositionsSource()) {
			events.add(new RecordEventSpec(PositionChangeEvent.class));
		}

		return (RecordEventSpec[])events.toArray(
			new RecordEventSpec[events.size()]);
	}

	private final pl.telleza.epromak.professional.common.memdb.universalAccess.MarketDataView context;
	private final AccessFunction[][] accessors;
	final MemDatabase owner;
}
