package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.common.util.DateCode;
import pl.telleza.epromak.professional.common.extra.Instrument;

/** Central description of an instrument. */
final class InstrumentInfo
	implements Instrument
{
	/** Setup the instrument info. The names are taken from the
	  * exchange and market codes, falling back to the ISIN. */
	InstrumentInfo(String isin, Instrument2 ui) {
		this.isin =isin;

		// Short name prefers the exchange code, name prefers the market code. Both fall back to
		// the other code, then the ISIN, and empty strings count as missing. For example, exchange
		// "ABC" with an empty market code gives "ABC" for both.
		if ((ui.exchangeCode != null) && (ui.exchangeCode.length() > 0)) {
			this.shortName =ui.exchangeCode;
		} else if ((ui.marketCode != null) && (ui.marketCode.length() > 0)) {
			this.shortName =ui.marketCode;
		} else {
			this.shortName =isin;
		}

		if ((ui.marketCode != null) && (ui.marketCode.length() > 0)) {
			this.name =ui.marketCode;
		} else if ((ui.exchangeCode != null) && (ui.exchangeCode.length() > 0)) {
			this.name =ui.exchangeCode;
		} else {
			this.name =isin;
		}

		// group may be null. A null currency becomes an empty string.
		this.group =ui.groupName;
		this.lastQuoteDate =new DateCode(ui.lastUpdate).toString();
		this.currency =ui.currency == null ? "" : ui.currency;
	}

	/** The ISIN value for this instrument. */
	@Override
	public String getIsin() {
		return isin;
	}

	/** The common short name of the instrument.
	  * Use isin if missing. */
	@Override
	public String getSkrot() {
		return shortName;
	}

	/** The instrument's name. */
	@Override
	public String getNazwa() {
		return name;
	}

	/** The instrument's group. */
	@Override
	public String getGrupa() {
		return group;
	}

	/** Date of the last quote, as text. */
	@Override
	public String getDataOstNotowania() {
		return lastQuoteDate;
	}

	/** The instrument's currency, empty if unknown. */
	@Override
	public String getWaluta() {
		return currency;
	}


	/** The ISIN number of the instrument. */
	public final String isin;

	/** The short name of an instrument. */
	public final String shortName;

	/** The long name. */
	public final String name;

	/** The group the instrument belongs to. */
	public final String group;

	/** Date (as string value) of the last quote loaded. */
	public final String lastQuoteDate;

	/** The currency of the instrument. */
	public final String currency;
}
