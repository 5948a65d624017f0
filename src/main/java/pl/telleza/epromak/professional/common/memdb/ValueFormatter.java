/*
 * Turns values of several types into display strings, picking a format by runtime type in format2.
 * Numbers use a space as grouping separator, a decimal separator taken from the static language
 * setting, and rounding toward zero. Tagged values are unwrapped and formatted recursively. Each
 * call builds fresh DecimalFormat objects from createSymbols.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.FlaggedDouble;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;
import pl.telleza.epromak.professional.common.common.util.ScaledDecimal;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.common.util.TKO;

public class ValueFormatter {
	/**
	 * Shared by all calls: set by formatWithLanguage and read by createSymbols, it stays in effect
	 * for every later format2 call until replaced.
	 */
	private static String language;
	/**
	 * DOWN truncates, so 2.999 with two fraction digits becomes 2,99 under the default comma
	 * separator.
	 */
	private static final RoundingMode roundingMode = RoundingMode.DOWN;

	public static String formatWithLanguage(Object valueObject, String language) {
		ValueFormatter.language = new String(language);
		return format2(valueObject);
	}

	public static String format2(Object valueObject) {

		String valueString = null;

		DecimalFormatSymbols symbols = createSymbols();
		DecimalFormat localFormat2 = createFormatWithDigits(symbols, 2, 2);

		// Null yields an empty string rather than the text null.
		if (valueObject == null) {
			return "";
		}

		if (valueObject instanceof NumberHolder) {
			valueString = String.valueOf(valueObject);
		}

		else if (valueObject instanceof String)
			valueString = String.valueOf(valueObject);

		else if (valueObject instanceof Double) {
			valueString = formatNumber(((Double) valueObject), localFormat2);
		}

		else if (valueObject instanceof Long) {
			// Whole numbers get no fraction digits: 1234567 becomes 1 234 567.
			DecimalFormat localFormat0 = createFormat(symbols, 0);
			valueString = formatNumber(((Long) valueObject), localFormat0);
		}

		else if (valueObject instanceof Integer) {
			DecimalFormat localFormat0 = createFormat(symbols, 0);
			valueString = formatNumber(((Integer) valueObject), localFormat0);
		}

		else if (valueObject instanceof Float)
			valueString = formatNumber(((Float) valueObject), localFormat2);

		else if (valueObject instanceof FlaggedDouble) {
			valueString = formatNumber(((FlaggedDouble) valueObject), localFormat2);
		}

		else if (valueObject instanceof CalendarTime) {
			valueString = formatObject((CalendarTime) valueObject);
		}

		else if (valueObject instanceof DateTime) {
			valueString = formatDateTime((DateTime) valueObject);
		}

		else if (valueObject instanceof TKO) {
			valueString = formatTko(valueObject, localFormat2);

		}

		else if (valueObject instanceof ScaledDecimal) {
			valueString = formatAmount(valueObject);
		}

		else if (valueObject instanceof BigDecimal) {
			valueString = formatBigDecimal(valueObject);
		}

		else if (valueObject instanceof Tagged) {
			// Unwraps and recurses, so a Tagged holding a Double formats like the Double itself.
			valueObject = ((Tagged) valueObject).value;
			valueString = format2(valueObject);
		}

		else
			valueString = String.valueOf(valueObject);

		return valueString;
	}

	/**
	 * Builds the prefixes and then the value: a paused, active TKO worth 12.345 gives *! 12,34. A
	 * zero value adds no number, so an unpaused zero gives an empty string.
	 */
	public static String formatTko(Object valueObject, DecimalFormat localFormat2) {
		String valueString = new String("");
		final char ob_star = (char) 42;
		final char ob_wyk = (char) 33;

		TKO tkotmp = (TKO) valueObject;

		if (tkotmp.getPaused())
			valueString += ob_star;
		if (tkotmp.getActive() && tkotmp.doubleValue() > 0.0)
			valueString += ob_wyk + " ";
		if (tkotmp.doubleValue() != 0) {
			valueString += formatNumber(Double.valueOf(tkotmp.doubleValue()), localFormat2);
		}
		if (tkotmp.doubleValue() == 0) {
			valueString += "";
		}

		return valueString;
	}

	/**
	 * Non-negative flagged amounts get an exclamation-mark prefix. Only positive amounts print a
	 * number, with 2 to min(scale, 6) fraction digits (6 when the scale is null), so negative
	 * amounts give an empty string.
	 */
	public static String formatAmount(Object valueObject) {
		String valueString = new String("");
		final char ob_wyk = (char) 33;

		DecimalFormatSymbols symbols = createSymbols();
		ScaledDecimal tmpbdm = (ScaledDecimal) valueObject;

		if (tmpbdm.getFlag() && tmpbdm.doubleValue() >= 0.0)
			valueString += ob_wyk + " ";
		if (tmpbdm.doubleValue() > 0) {
			Integer trescala = tmpbdm.getScale();
			if (trescala != null) {
				trescala = trescala <= 6 ? trescala : 6;
			} else {
				trescala = 6;
			}
			// A scale below 2 still prints two digits, because raising the minimum fraction digits
			// above the maximum lifts the maximum as well.
			DecimalFormat localFormat2 = createFormatWithDigits(symbols, 2, trescala);

			valueString += localFormat2.format(tmpbdm);
		}
		if (tmpbdm.doubleValue() == 0) {
			valueString += "";
		}

		return valueString;
	}

	public static String formatBigDecimal(Object valueObject) {
		String valueString = new String("");
		Integer trescala = 0;
		DecimalFormatSymbols symbols = createSymbols();
		BigDecimal tmpbdm = (BigDecimal) valueObject;
		// Stripping zeros exposes the significant scale, floored at 2: 12.5000 prints as 12,50 and
		// 1.23456 as 1,23456.
		tmpbdm = tmpbdm.stripTrailingZeros();

		trescala = tmpbdm.scale();
		if (trescala < 2)
			trescala = 2;
		DecimalFormat localFormat2 = createFormat(symbols, trescala);

		valueString = localFormat2.format(valueObject);

		return valueString;
	}

	private static DecimalFormatSymbols createSymbols() {
		final char ch_kropa = (char) 46;
		final char ch_przec = (char) 44;
		final char ch_spacja = (char) 32;

		// Starts from the default locale's symbols, so a language other than en or pl keeps that
		// locale's decimal separator.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		if (language != null) {
			if (language.equals("en")) {
				symbols.setDecimalSeparator(ch_kropa);
			} else if (language.equals("pl")) {
				symbols.setDecimalSeparator(ch_przec);
			}
		} else {
			// w przypadku gdy jezyk nie jest okreslony
			// domyslnie ustawiany jest przecinek
			symbols.setDecimalSeparator(ch_przec);
		}
		symbols.setGroupingSeparator(ch_spacja);

		return symbols;
	}

	private static DecimalFormat createFormat(DecimalFormatSymbols symbols, Integer trescala) {
		return createFormatWithDigits(symbols, trescala, trescala);
	}

	private static DecimalFormat createFormatWithDigits(DecimalFormatSymbols symbols, Integer minFraction,
			Integer maxFraction) {
		// Uses the default locale's number instance, cast to DecimalFormat so the custom symbols
		// can be applied.
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(maxFraction);
		nf.setMinimumFractionDigits(minFraction);
		nf.setRoundingMode(roundingMode);
		DecimalFormat localFormat = (DecimalFormat) nf;
		localFormat.setDecimalFormatSymbols(symbols);

		return localFormat;
	}

	private static String formatNumber(Number number, DecimalFormat localFormat2) {
		final char ob_proc = (char) 37;
		String valueString = null;
		if (number instanceof FlaggedDouble) {
			// Enabled flagged doubles get a percent sign appended; disabled ones print nothing.
			if (((FlaggedDouble) number).getEnabled())
				valueString = localFormat2.format(((FlaggedDouble) number).doubleValue()) + ob_proc;
			else
				valueString = "";
		} else if (number instanceof Float)
			valueString = localFormat2.format(number.floatValue());
		else if (number instanceof Double)
			valueString = localFormat2.format(number.doubleValue());
		else if (number instanceof Long)
			valueString = localFormat2.format(number.longValue());
		else if (number instanceof Integer)
			valueString = localFormat2.format(number.intValue());
		else if (number instanceof BigDecimal) {
			valueString = localFormat2.format(number);
		} else
			valueString = String.valueOf(number);

		return valueString;
	}

	private static String formatDateTime(DateTime dateTime) {
		return dateTime.format("-", ":", " ", false);
	}

	static String formatObject(CalendarTime time) {
		return time.toString();
	}
}
