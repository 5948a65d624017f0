/*
 * Static helpers for the order form, with no state kept between calls. toPriceType normalises
 * whatever a price-type combo holds into a PriceTypeEnum. computeFieldEnabled decides from the
 * validity, a market flag and the values of the excluded fields whether a mutually exclusive field
 * can be edited. findItem and findItemByKey locate an instrument in the MemDatabase and wrap its
 * key in ContextSettings for a Lite order page.
 */
package pl.telleza.epromak.professional.client.utils;

import java.awt.Component;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.gui.EnumChoice;
import pl.telleza.epromak.professional.client.lite.actions2.ContextSettings;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Reguly formularza zlecenia: typ ceny z pola wyboru oraz dostepnosc pol, ktore wykluczaja sie
 * wzajemnie (limity portfelowe, ilosc minimalna, ujawniona, limit aktywacji).
 */
public final class FormUtils {

	private FormUtils() {
	}

	/*------------------------------------------------------------------*\
	 * 	Typ ceny
	\*------------------------------------------------------------------*/

	/**
	 * The price type held by a combo editor: the enum itself (bare or in an EnumChoice), or its name or symbol ("PKC",
	 * "PCR", ...). Anything else gives null.
	 */
	public static PriceTypeEnum toPriceType(Object item) {
		if (item instanceof PriceTypeEnum) {
			return (PriceTypeEnum) item;
		}
		if (item instanceof EnumChoice && ((EnumChoice) item).getValue() instanceof PriceTypeEnum) {
			return (PriceTypeEnum) ((EnumChoice) item).getValue();
		}
		if (item instanceof String) {
			// convertToEnum is tried first, and getValueForTxt only when it gives null. A string
			// that neither accepts gives null.
			PriceTypeEnum type = PriceTypeEnum.convertToEnum((String) item);
			return type != null ? type : PriceTypeEnum.getValueForTxt((String) item);
		}
		return null;
	}

	/*------------------------------------------------------------------*\
	 * 	Dostepnosc pol
	\*------------------------------------------------------------------*/

	/**
	 * A field is available unless the instrument trades on a non-standard RNZ market, the order
	 * executes at once (IOC, FOK), or one of the fields it excludes already holds a value.
	 */
	public static boolean computeFieldEnabled(PriceTypeEnum priceType, OrderValidityTypeEnum validity,
			Number other1, Number other2, boolean rnzNonStandard) {
		// priceType takes no part in the decision. Example: with rnzNonStandard false, validity
		// null and both other values null the field is enabled. A value in either other field, or
		// validity IOC or FOK, disables it.
		return isAvailable(validity, rnzNonStandard) && other1 == null && other2 == null;
	}

	public static boolean computeFieldEnabled(PriceTypeEnum priceType, OrderValidityTypeEnum validity,
			Number other1, Number other2, Number other3, boolean rnzNonStandard) {
		// The three-field overload applies the two-field rule and adds the third exclusion on top.
		return computeFieldEnabled(priceType, validity, other1, other2, rnzNonStandard) && other3 == null;
	}

	private static boolean isAvailable(OrderValidityTypeEnum validity, boolean rnzNonStandard) {
		// The constants come first in equals, so a null validity counts as available.
		return !rnzNonStandard && !OrderValidityTypeEnum.IOC.equals(validity) && !OrderValidityTypeEnum.FOK.equals(validity);
	}

	public static void setComponentEnabled(Component field, boolean enabled) {
		field.setEnabled(enabled);
	}

	/*------------------------------------------------------------------*\
	 * 	Instrument for the Lite order pages
	\*------------------------------------------------------------------*/

	/**
	 * The instrument whose exchange code (its market code when it has none, as for tickers)
	 * equals exportCode, as settings for the order page; null when none matches. The caller holds
	 * the memDb lock.
	 */
	public static ContextSettings findItem(String name, String exportCode, int openState, MemDatabase memDb) {
		if (exportCode == null) {
			return null;
		}
		// The keys come from filterKeysByNames called with a null array. The raw List is read by
		// index and each element is cast to String.
		List keys = memDb.getInstruments().filterKeysByNames((String[]) null);
		for (int i = 0; i < keys.size(); i++) {
			Instrument2 instrument = memDb.getInstruments().getInstrument((String) keys.get(i));
			// The exchange code counts only when it is non-null and non-empty; otherwise the
			// market code is compared. A missing instrument gives null, which never equals
			// exportCode. The first matching key wins.
			String code = instrument != null && instrument.exchangeCode != null && instrument.exchangeCode.length() > 0
					? instrument.exchangeCode : (instrument != null ? instrument.marketCode : null);
			if (exportCode.equals(code)) {
				// The matched key is looked up again by findItemByKey, which builds the settings.
				return findItemByKey(name, (String) keys.get(i), openState, memDb);
			}
		}
		return null;
	}

	/**
	 * Settings for the instrument under key, labelled with name (its market code when name is
	 * null); null when memDb has no such instrument.
	 */
	public static ContextSettings findItemByKey(String name, String key, int openState, MemDatabase memDb) {
		// A null key is treated like an unknown one and gives null.
		Instrument2 instrument = key != null ? memDb.getInstruments().findInstrument(key) : null;
		if (instrument == null) {
			return null;
		}
		// openState is not used in building the settings.
		ContextSettings settings = new ContextSettings(key);
		settings.setLabel(name != null ? name : instrument.marketCode);
		return settings;
	}
}
