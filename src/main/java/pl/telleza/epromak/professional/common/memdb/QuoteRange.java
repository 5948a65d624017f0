/*
 * Immutable pair built by SortedQuoteList.getRange; with a single record, first and last are the
 * same object.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.common.util.PapRecord;

/**
 * Oldest and newest record of a SortedQuoteList.
 */
public class QuoteRange {
	public final PapRecord first;
	public final PapRecord last;

	public QuoteRange(PapRecord first, PapRecord last) {
		this.first = first;
		this.last = last;
	}
}
