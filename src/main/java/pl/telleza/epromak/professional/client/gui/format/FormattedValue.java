/*
 * Wraps a raw value with an optional unit and suffix, renders it as text in the current language,
 * and orders such wrappers. toString works on a local copy of the value: a Double is normalized
 * through BigDecimal, and a BigDecimal has trailing zeros stripped and is rounded half-up to a
 * scale. The result goes through ValueFormatter before the unit and suffix are added. compareTo
 * casts its argument and defers to compareWith.
 */
package pl.telleza.epromak.professional.client.gui.format;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PriceRounding;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

/**
 * Formatuje wartość zależnie od języka, z jednostką i przyrostkiem.
 */
public final class FormattedValue implements Comparable {
	private Object value;
	List columns;
	private String unit;
	private String suffix;
	public boolean selected = false;
	private String note = null;
	private boolean marked = false;
	private int scale = 0;

	public FormattedValue(Object value, String unit, String suffix,
			                 List columns, int scale) {
		super();
		this.value = value;
		this.columns = columns;
		this.unit = unit;
		this.suffix = suffix;
		this.scale = scale;
	}

	public FormattedValue(Object value, String unit, String suffix) {
		this(value, unit, suffix, null, 0);
	}

	public FormattedValue(Object value, String unit, String suffix, boolean marked) {
		this(value, unit, suffix, null, 0);
		this.marked = marked;
	}

	@Override
	public String toString() {
		String result = "";
		// Only the shown text is normalized or rounded; value itself, which getValue and compareWith
		// read, stays as it was given.
		Object value = this.value;
		if (value != null) {
			if (value instanceof Double) {
				value = DecimalUtils.normalize(new BigDecimal(((Double) value).doubleValue()));
			} else if (value instanceof BigDecimal) {
				value = ((BigDecimal) value).stripTrailingZeros();
				// The scale chosen from columns wins over the instance fallback. For 12.5, a
				// column scale of 2 gives 12.50; a column scale of 0 with a fallback of 3 gives
				// 12.500; both zero leave 12.5. Half-up rounding turns 1.005 at scale 2 into 1.01.
				int scale = PriceRounding.getScale(columns, (BigDecimal) value);
				if (scale > 0) {
					value = ((BigDecimal) value).setScale(scale, BigDecimal.ROUND_HALF_UP);
				} else if (this.scale > 0){
					value = ((BigDecimal) value).setScale(this.scale, BigDecimal.ROUND_HALF_UP);
                }
			}
			result += ValueFormatter.formatWithLanguage(value, I18n.getLanguage2());
		}

		if (value != null && result != null && unit != null) {
			// With a unit present, a suffix already at the end of the formatted text is cut from
			// its last occurrence onward and the rest is reformatted, so the unit lands before the
			// suffix appended below.
			if (suffix != null && result.length() > 0) {
				if (result.endsWith(suffix)) {
					StringBuilder cleanValue = new StringBuilder(result);
					int pos = result.lastIndexOf(suffix);
					cleanValue.replace(pos, pos + result.length(), "");
					result = ValueFormatter.formatWithLanguage(cleanValue, I18n.getLanguage2());
				}
			}

			result += (" " + unit);
		}
		if (value != null && suffix != null) {
			result += ValueFormatter.formatWithLanguage(suffix, I18n.getLanguage2());
		}
		return result;
	}

	public Object getValue() {
		return value;
	}
	
	public String getNote() {
		return note;
	}
	
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Null values sort last. Values of different classes are ordered by fully qualified class
	 * name, so a Double sorts before a BigDecimal ("java.lang" < "java.math"). Same-class values
	 * that are not Comparable count as equal.
	 */
	public int compareWith(FormattedValue o2) {
		if (value == null) {
			// wartość NULL trafia zawsze na koniec
			if (o2 == null || o2.value == null) {
				return 0;
			} else {
				return 1;
			}
		}
		if (o2 == null || o2.value == null) {
			return -1;
		}
		if (!value.getClass().equals(o2.getValue().getClass())) {
			return value.getClass().getName().compareTo(o2.getValue().getClass().getName());
		}
		if (value instanceof Comparable) {
			return ((Comparable) value).compareTo(o2.getValue());
		}
		return 0;
	}

	public boolean isMarked() {
		return marked;
	}

	/**
	 * Throws ClassCastException for an argument that is not a FormattedValue; a null argument is
	 * handled as a missing value.
	 */
	@Override
	public int compareTo(Object o) {
		return this.compareWith((FormattedValue)o);
	}
}
