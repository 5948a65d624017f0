/*
 * Loads a MarketDataView for one instrument symbol from a MemDatabase. The constructor enables the
 * same five source classes that FieldRegistry columns list. applyNameAccess then resolves the
 * symbol and passes codes derived from it to loadFrom. A null or unknown symbol loads nulls.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;

public class QuoteAccess
    extends MarketDataView
{
    public QuoteAccess() {
        enableSources(
            new Class[] {
                QuoteData.class,
                Quote2.class,
                OrderBookSnapshot.class,
                TransactionEntry.class,
                PositionValue.class
            }
        );
    }

    public void applyNameAccess(String symbol , MemDatabase db) {
        if (symbol == null) {
            super.loadFrom(
                null, null, null, null, null, null, null, null, null, db
            );

        } else {
            // Holds the database monitor while reading the instrument and its session and while
            // loading. Other code that locks db cannot change them in between.
            synchronized (db) {
                Instrument2 i = db.getInstruments().getInstrument(symbol);
                if (i == null) {
                    super.loadFrom(
                        null, null, null, null, null, null, null, null, null, db
                    );
                } else {
                    // Falls back from exchangeCode to marketCode to shortName, treating empty as
                    // missing. For example, with exchangeCode "" and marketCode "X", primary and
                    // secondary both become "X".
                    String primary;
                    if (i.exchangeCode != null && i.exchangeCode.length() > 0) {
                        primary = i.exchangeCode;
                    } else if (i.marketCode != null && i.marketCode.length() > 0) {
                        primary = i.marketCode;
                    } else {
                        primary = i.shortName;
                    }
                    String secondary;
                    if (i.marketCode != null && i.marketCode.length() > 0) {
                        secondary = i.marketCode;
                    } else if (i.exchangeCode != null && i.exchangeCode.length() > 0) {
                        secondary = i.exchangeCode;
                    } else {
                        secondary = symbol;
                    }
                    // This field is also read by FieldRegistry.formatField.
                    marketCode = i.shortName;
                    super.loadFrom(
                        primary, symbol, marketCode, primary, secondary,
                        i.groupName, i.currency, i.displayName,
                        db.getSessions().lookup(i.displayName), db
                    );
                }
            }
        }
    }
}
