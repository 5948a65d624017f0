/*
 * Mutable record of one instrument's reference data, with public fields, a field-by-field copy,
 * and a write method that emits one 42-column snapshot row. The first column is the registry key
 * passed in, not the symbol field; InstrumentRegistry.read stores that column back into symbol.
 * read maps columns by position, so write and read must stay in step. isMainType caches whether
 * type equals ServiceIds.dbsourceSvcId.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.symbols.ServiceIds;

public final class Instrument2 {
    public String shortName;

    public String symbol;

    public String code;

    public String underlyingCode;

    public String exchangeCode;

    public String marketCode;

    public String groupName;

    /**
     * Written through DateTime.hourIndex and read back through DateTime.shiftToHour, so a reloaded
     * value matches only as far as those two functions invert each other.
     */
    public long lastUpdate;

    public String currency;

    public double tickSize;

    public int decimals;

    /**
     * Compared with ServiceIds.dbsourceSvcId and used with underlyingCode to build the registry's
     * secondary key.
     */
    public int type;

    public int status;

    public BigDecimal minValue;

    public long minQty;

    public long maxQty;

    public String tradingSession;

    public String description;

    public BigDecimal nominal;

    public String issuer;

    public String sector;

    public String industry;

    public String country;

    public String indexName;

    public String category;

    public String subcategory;

    public String tag;

    public String note;

    public String reference;

    public String source;

    public String label;

    public long volume;

    public String venue;

    public BigDecimal price;

    public String trader;

    public String region;

    public String comment;

    public long turnover;

    public String priceUnit;

    public String externalId;

    public String extra;

    public String displayName;
    /** Owner (MIC) sent in the definition message, before it is replaced by the exchange name. */
    public String companyName;

    /**
     * Null until the first isMainType call, and never reset afterwards; type has to be set before
     * that call for the cached answer to hold.
     */
    private Boolean typeCache;

    public Instrument2() {
    }

    /**
     * Copies references field by field; the String and BigDecimal objects are immutable, so
     * sharing them does not link the copy to the original. typeCache is not copied, so the copy
     * computes it again on first use.
     */
    private Instrument2(Instrument2 source) {
        shortName = source.shortName;
        symbol = source.symbol;
        code = source.code;
        underlyingCode = source.underlyingCode;
        exchangeCode = source.exchangeCode;
        marketCode = source.marketCode;
        groupName = source.groupName;
        lastUpdate = source.lastUpdate;
        currency = source.currency;
        tickSize = source.tickSize;
        decimals = source.decimals;
        type = source.type;
        status = source.status;
        displayName = source.displayName;
        minValue = source.minValue;
        minQty = source.minQty;
        maxQty = source.maxQty;
        tradingSession = source.tradingSession;
        description = source.description;

        nominal = source.nominal;
        issuer = source.issuer;
        sector = source.sector;
        industry = source.industry;
        country = source.country;
        indexName = source.indexName;
        category = source.category;
        subcategory = source.subcategory;
        tag = source.tag;
        note = source.note;

        reference = source.reference;
        // The qualifier is needed because the parameter named source hides the field of the same
        // name.
        this.source = source.source;
        label = source.label;
        volume = source.volume;
        venue = source.venue;
        price = source.price;
        trader = source.trader;
        region = source.region;
        comment = source.comment;
        turnover = source.turnover;

        priceUnit = source.priceUnit;
        externalId = source.externalId;
        extra = source.extra;
        companyName = source.companyName;
    }

    public Instrument2 copy() {
        return new Instrument2(this);
    }

    public void write(SnapshotWriter out, String id) throws IOException {
        // Column order must match the reader's indices 0 to 41: 13 core columns, 6 trading
        // columns, 10 classification columns, 10 market columns, then 3 trailing text columns.
        out.writeFields(FieldCodec.asString(id), FieldCodec.asString(shortName), FieldCodec.asString(code),
                FieldCodec.asString(underlyingCode), FieldCodec.asString(exchangeCode), FieldCodec.asString(marketCode),
                FieldCodec.asString(groupName), FieldCodec.formatLong(DateTime.hourIndex(lastUpdate)),
                FieldCodec.asString(currency), FieldCodec.formatDouble(tickSize), FieldCodec.formatInt(decimals),
                FieldCodec.formatInt(type), FieldCodec.formatInt(status),

                FieldCodec.asString(displayName), FieldCodec.formatDecimal(minValue), FieldCodec.formatLong(minQty),
                FieldCodec.formatLong(maxQty), FieldCodec.asString(tradingSession), FieldCodec.asString(description),

                FieldCodec.formatDecimal(nominal), FieldCodec.asString(issuer), FieldCodec.asString(sector),
                FieldCodec.asString(industry), FieldCodec.asString(country), FieldCodec.asString(indexName),
                FieldCodec.asString(category), FieldCodec.asString(subcategory), FieldCodec.asString(tag),
                FieldCodec.asString(note),

                FieldCodec.asString(reference), FieldCodec.asString(source), FieldCodec.asString(label),
                FieldCodec.formatLong(volume), FieldCodec.asString(venue), FieldCodec.formatDecimal(price),
                FieldCodec.asString(trader), FieldCodec.asString(region), FieldCodec.asString(comment),
                FieldCodec.formatLong(turnover),

                FieldCodec.asString(priceUnit), FieldCodec.asString(externalId), FieldCodec.asString(extra));
    }

    /**
     * Computes the answer once and reuses it from typeCache on later calls.
     */
    public boolean isMainType() {
        if (typeCache != null) {
            return typeCache.booleanValue();
        }
        if (type == ServiceIds.dbsourceSvcId) {
            typeCache = Boolean.TRUE;
        } else {
            typeCache = Boolean.FALSE;
        }

        return typeCache.booleanValue();
    }
}
