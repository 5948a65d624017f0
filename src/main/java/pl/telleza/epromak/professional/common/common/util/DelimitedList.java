/*
 * Splits a string on a fixed delimiter into trimmed tokens, which are kept for indexed lookup
 * until the next split replaces them. The no-argument constructor uses a comma, and parse, size
 * and get forward to split, getCount and getToken.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.util.ArrayList;

public class DelimitedList {
  private String delimiter;
  private String text;

  private final ArrayList tokens = new ArrayList();

  public DelimitedList(String delimiter) {
    this.delimiter = delimiter;
  }

  public DelimitedList() {
    this.delimiter = ",";
  }

  /**
   * Null text counts as empty and yields no tokens. A leading or doubled delimiter yields an empty
   * token, but a trailing one adds none, so "a, b," gives ["a", "b"] and ",a" gives ["", "a"].
   */
  public void split(String text) {
    this.text = (text != null) ? text : "";
    tokens.clear();
    int length = this.text.length();
    int dl = delimiter.length();
    for (int from = 0; from < length; ) {
      int delimiterPos = this.text.indexOf(delimiter, from);
      if (delimiterPos == -1) {
        tokens.add(this.text.substring(from).trim());
        break;
      }
      tokens.add(this.text.substring(from, delimiterPos).trim());
      from = delimiterPos + dl;
    }
  }

  public String getText() {
    return text;
  }

  public String getToken(int i) {
    // Out-of-range indexes return null rather than throwing, and so does any index before the
    // first split.
    if (i < 0 || i >= tokens.size()) {
      return null;
    }
    return (String) tokens.get(i);
  }

  public String[] getTokens() {
    String[] tokenTable = new String[tokens.size()];
    for (int i = 0; i < tokens.size(); i++) {
      tokenTable[i] = (String) tokens.get(i);
    }
    return tokenTable;
  }

  public int getCount() {
    return tokens.size();
  }

  public void parse(String text) {
    split(text);
  }

  public int size() {
    return getCount();
  }

  public String get(int i) {
    return getToken(i);
  }

}
