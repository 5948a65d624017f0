package com.solsario.fncharts;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Stores foreground colors.
 *
 */

final class ColorRegistry {

  /**
   * Keeps first-insertion order, which the Hashtable does not. Putting an existing key again
   * replaces its style but keeps its position.
   */
  private Vector keyOrder = new Vector();
  private Hashtable entries = new Hashtable();

  /**
   * Default.
   */
  public ColorRegistry() {}

  /**
   * Save a color and line thickness.
   */
  public final synchronized void put(String key, Color color, int width) {
    if(key == null || color == null) throw new IllegalArgumentException("invalid argument(s) passed");
    if(!entries.containsKey(key)) keyOrder.addElement(key);
    entries.put(key, new LineStyle(color, width));
  }

  /**
   * Get the color and line thickness associated with a key.
   */
  public final LineStyle get(String key) { return (LineStyle)entries.get(key); }

  /**
   * Get the registry keys.
   */
  public final synchronized String[] getKeys() {
    String[] keys = new String[keyOrder.size()];
    for(int a = 0; a < keys.length; a++) keys[a] = (String)keyOrder.elementAt(a);
    return keys;
  }
}
