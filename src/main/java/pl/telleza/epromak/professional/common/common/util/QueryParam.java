/*
 * One query parameter with a required non-empty key; a null value is stored as empty.
 */
package pl.telleza.epromak.professional.common.common.util;

public class QueryParam {
	public final String key;
	public final String value;
	public QueryParam(String key, String value) {
		if (key == null) throw new NullPointerException("key");
		if (key.length() == 0) throw new IllegalArgumentException("key: illegal empty value");
		this.key = key;
		this.value = value != null ? value : "";
	}
}
