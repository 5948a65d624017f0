/*
 * Splits a line on a delimiter string, a comma by default, into trimmed tokens that are kept until
 * the next split. tokenAt returns null for any index out of range.
 */
package com.solsario.fncharts;

import java.util.Vector;

final class DelimitedLine {

    public final void split(String line) {
        text = line;
        tokens.removeAllElements();
        int i = 0;
        int k = text.length();
        while (i < k) {
            int end;
            // Consecutive delimiters give empty tokens, but a trailing delimiter adds none:
            // "a,,b," yields a, an empty token, and b.
            if ((end = text.indexOf(delimiter, i)) == -1) {
                tokens.addElement(text.substring(i).trim());
                i = k;
            } else {
                tokens.addElement(text.substring(i, end).trim());
                i = end + delimiter.length();
            }
        }
    }

    public final String tokenAt(int i) {
        return i >= 0 && i < tokens.size() ? (String) tokens.elementAt(i) : null;
    }

    public DelimitedLine(String delimiter) {
        tokens = new Vector();
        this.delimiter = delimiter;
    }

    public DelimitedLine() {
        tokens = new Vector();
        delimiter = ",";
    }

    String text;
    Vector tokens;
    private String delimiter;
}
