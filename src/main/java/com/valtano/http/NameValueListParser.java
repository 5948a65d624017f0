/*
 * Splits a range of a char array into name/value pairs, one per delimiter-separated entry. parse
 * drives a single cursor held in fields. readToken takes the name up to '=' or the delimiter.
 * readQuotedToken takes the value up to an unquoted delimiter. trimToken cuts the span
 * tokenStart..tokenEnd down to a string.
 */
package com.valtano.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a delimited list of name=value pairs.
 */
public class NameValueListParser {

    private char[] buf      = null;

    private int    pos      = 0;

    private int    limit    = 0;

    private int    tokenStart = 0;

    private int    tokenEnd = 0;

    private boolean hasMore() {

        if (pos < limit) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whitespace goes first, so a padded quoted value still loses its quotes. Quotes are stripped
     * only when both ends carry one and the span is at least two chars, so a lone quote stays.
     * Backslashes are kept in the result.
     */
    private String trimToken(boolean stripQuotes) {

        while (tokenStart < tokenEnd && Character.isWhitespace(buf[tokenStart])) {
            tokenStart++;
        }
        while (tokenEnd > tokenStart && Character.isWhitespace(buf[tokenEnd - 1])) {
            tokenEnd--;
        }
        if (stripQuotes && tokenEnd - tokenStart >= 2 && buf[tokenStart] == '\"'
                && buf[tokenEnd - 1] == '\"') {
            tokenStart++;
            tokenEnd--;
        }
        String result = null;
        if (tokenEnd >= tokenStart) {
            result = new String(buf, tokenStart, tokenEnd - tokenStart);
        }
        return result;
    }

    private boolean containsChar(char ch, char[] chars) {

        boolean result = false;
        for (int i = 0; i < chars.length; i++) {
            if (ch == chars[i]) {
                result = true;
                break;
            }
        }
        return result;
    }

    private String readToken(char[] delimiters) {

        tokenStart = pos;
        tokenEnd = pos;
        while (hasMore()) {
            if (containsChar(buf[pos], delimiters)) {
                break;
            }
            tokenEnd++;
            pos++;
        }
        return trimToken(false);
    }

    private String readQuotedToken(char[] delimiters) {

        tokenStart = pos;
        tokenEnd = pos;
        boolean inQuotes = false;
        boolean isEscaped = false;
        while (hasMore()) {
            char ch = buf[pos];
            if (!inQuotes && containsChar(ch, delimiters)) {
                break;
            }
            // A backslash sets isEscaped for exactly the next char, so a quote right after a
            // backslash does not toggle inQuotes. A doubled backslash cancels itself, leaving the
            // following quote active.
            if (!isEscaped && ch == '\"') {
                inQuotes = !inQuotes;
            }
            isEscaped = (!isEscaped && ch == '\\');
            tokenEnd++;
            pos++;
        }
        return trimToken(true);
    }

    /**
     * Reads pairs from chars between start (inclusive) and end (exclusive). With ',' as
     * delimiter, a=1, b="x,y", c gives (a,1), (b,x,y) and (c,null). A null array gives an empty
     * list. The cursor lives in fields, so one instance must not parse on two threads at once.
     */
    public List parse(char[] chars, int start, int end,
            char delimiter) {

        if (chars == null) {
            return new ArrayList();
        }
        List result = new ArrayList();
        this.buf = chars;
        this.pos = start;
        this.limit = end;

        while (hasMore()) {
            String name = readToken(new char[] { '=', delimiter });
            String value = null;
            // After the name, the cursor sits on '=', on the delimiter, or at limit. Only '='
            // starts a value, so a bare name gets a null value.
            if (hasMore() && buf[pos] == '=') {
                pos++;
                value = readQuotedToken(new char[] { delimiter });
            }
            if (hasMore() && buf[pos] == delimiter) {
                pos++;
            }
            // Skips empty entries, such as the gap in "a=1,,b=2" or the one left by a trailing
            // delimiter. An entry like "=v" has an empty name but a value, and is kept.
            if (name == null || (name.equals("") && value == null)) {
                continue;
            }
            result.add(new NameValuePair(name, value));
        }
        return result;
    }

}
