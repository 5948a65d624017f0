/*
 * Builds the name shown to users for an instrument from static state set by callers: a
 * ClientContext for getDisplayName and a MemDatabase for resolveDisplayName. getDisplayName looks
 * the ISIN up first in the exchange's instrument data and then in metadata. It may fill a missing
 * ticker on the passed object, and it appends a bracketed market description when asked to.
 */
package pl.telleza.epromak.professional.client.utils;

import java.math.BigDecimal;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Przeliczanie tego jak ma wygladac zwykla nazwa instrumentu.
 */
public class SecurityNames {
	static Logf log = new Logf(SecurityNames.class);
    static MemDatabase memDb;
    static ClientContext context;

    public static void setMemDb(MemDatabase memDb) {
        SecurityNames.memDb = memDb;
    }

    /**
	 * @param dodajOpisMarketu opis rynku dopisywany do nazwy
	 */
	public static String getDisplayName(SecurityBaseDTO sb, String dodajOpisMarketu) {
		if (sb == null)
			return null;
		String tid = null;
		boolean dodajOpisRynku = false;

		if(context != null) {
			Map stocks = null;
			Map meta;
			// Both maps are fetched while holding the context's monitor; the ISIN lookups below
			// run after it is released.
			synchronized(context) {
				if (sb.getStockExchange() != null)
					stocks = context.getNamedData(sb.getStockExchange());
				else
					stocks = context.getNamedData(StockExchangeUtils.getDefaultExchangeId());

				meta = context.getNamedMeta();
			}
			/* Instrumenty maja przednosc nad metadata */
			if(stocks != null && stocks.get(sb.getIsin()) != null) {
				PasswordEntry entry = ((PasswordEntry) stocks.get(sb.getIsin()));
				tid = entry.getTitle();
				if( sb.getTicker() == null)
					sb.setTicker(tid);
				if (entry.getType().czyRynekTerminowy())
					dodajOpisRynku = true;
			} else if(meta != null && meta.get(sb.getIsin()) != null) {
				PasswordEntry entry = ((PasswordEntry) meta.get(sb.getIsin()));
				tid = entry.getTitle();
				if( sb.getTicker() == null)
					sb.setTicker(tid);
				if (entry.getType().czyRynekTerminowy())
					dodajOpisRynku = true;
			} else
				log.warn("Brak aktywanego waloru " + sb.getIsin());
		}
		// With description "X": a found entry whose type reports czyRynekTerminowy as false gives
		// just the ticker, one reporting true gives "TICKER (X)", and no entry or no context gives
		// the ticker or ISIN plus " (X)". A null or empty description never adds brackets.
		if (dodajOpisMarketu != null && !dodajOpisMarketu.equals("") && ((tid == null && tid == null) || dodajOpisRynku))
			return getTickerOrIsin(sb) + " (" + dodajOpisMarketu + ")";
		else
			return getTickerOrIsin(sb);
	}

	private static String getTickerOrIsin(SecurityBaseDTO sb) {
		return sb.getTicker() != null ? sb.getTicker() : sb.getIsin();
	}

	/**
	 * Funkcja powinna być używana do prezentowania nazwy instrumentu użytkownikowi.
	 */
    public static String resolveDisplayName(String pseudoIsin)
    {
        // setMemDb must be called first, because memDb is dereferenced without a check; an unknown
        // pseudoIsin is returned unchanged.
        if(memDb.getInstruments() != null && memDb.getInstruments().findInstrument(pseudoIsin) != null )
            return memDb.getInstruments().findInstrument(pseudoIsin).marketCode;
        else return pseudoIsin;
    }

    /**
     * Null in gives null out instead of throwing.
     */
    public static Double toDouble(BigDecimal bd) {
        if(bd != null) {
            return bd.doubleValue();
        }
        return null;
    }

    public static void setContext(ClientContext c) {
        context = c;
    }
}
