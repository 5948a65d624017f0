/*
 * Holds a named column reference with a column index and a value index; the constructor rejects a
 * null name or a negative index.
 */
package pl.telleza.epromak.professional.client.gui;

public class ColumnRef {
  public final String name;
  public final int column;
  public final int valueIndex;

  public ColumnRef(String name, int column, int valueIndex) {
    if(name == null)
      throw new NullPointerException("name");
    if(column < 0)
      throw new IllegalArgumentException("column");
    if(valueIndex < 0)
      throw new IllegalArgumentException("valueIndex");
    this.name = name;
    this.column = column;
    this.valueIndex = valueIndex;
  }
}
