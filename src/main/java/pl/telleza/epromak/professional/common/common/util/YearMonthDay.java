/*
 * Stateful parser: parse resets the three fields and fills them from the text, and the getters
 * then return them until the next parse. Separators are matched by position, not by character.
 */
package pl.telleza.epromak.professional.common.common.util;

/**
 * Reads a date written by a pattern of the letters Y, M and D with separators between them, e.g.
 * pattern "Y-M-D" reads "2011-03-07". Fields that were not read stay -1; a part that is not a
 * number throws NumberFormatException.
 */
public class YearMonthDay {
	private final String pattern;
	private int year = -1;
	private int month = -1;
	private int day = -1;

	public YearMonthDay(String pattern) {
		this.pattern = pattern;
	}

	public void parse(String text) {
		// Reset so a shorter text does not keep values from a previous parse.
		year = month = day = -1;
		int pos = 0;
		// Stops when the text runs out. With "Y-M-D" and "2011/03", the year is 2011 and the month
		// 3; pos becomes 8, beyond the length of 7, so the day stays -1.
		for (int i = 0; i < pattern.length() && pos <= text.length(); i++) {
			char field = pattern.charAt(i);
			// Pattern characters other than Y, M and D consume nothing; the one character after
			// each number is skipped instead, whatever it is.
			if (field != 'Y' && field != 'M' && field != 'D') {
				continue;
			}
			int end = pos;
			while (end < text.length() && Character.isDigit(text.charAt(end))) {
				end++;
			}
			// An empty digit run throws, e.g. "2011-03-" reaches the day at the end of the text.
			// Leading zeros are dropped, so "03" gives 3.
			int value = Integer.parseInt(text.substring(pos, end));
			if (field == 'Y') {
				year = value;
			} else if (field == 'M') {
				month = value;
			} else {
				day = value;
			}
			// skips the separator that follows in the text
			pos = end + 1;
		}
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}
}
