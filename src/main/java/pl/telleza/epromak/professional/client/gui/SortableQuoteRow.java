/*
 * Orders quote rows by their Integer key alone, ignoring code and label. The key is also what
 * getValue returns.
 */
package pl.telleza.epromak.professional.client.gui;

/**
 * Elementy kwotowań z możliwością ich sortowania.
 */  
public class SortableQuoteRow extends ValueProvider implements Comparable {
    private Integer key;
    private String code;
    private String label;

    public SortableQuoteRow(Integer key, String code, String label) {
        this.key = key;
        this.code = code;
        this.label = label;
    }

    public Integer getKey() {
		return key;
	}

	@Override
    public String toString() {
        // Joins the three fields with spaces, so key 7, code "A" and label "B" give "7 A B".
        return key + " " + code + " " + label;
    }

    public int compareKey(SortableQuoteRow other) {
        return getKey().compareTo(other.getKey());
    }

    @Override
    public Object getValue() {
        return key;
    }

	public int compareTo(Object row) {
		// Objects of any other type fail the cast.
		return this.compareKey((SortableQuoteRow)row);
	}
}
