package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Color;

/**
 * Grupuje wartosci domyslne dla komponentow GUI w jednym miejscu.
 */
public class ComponentDefaults {
  /**
   * Domyslny odstep.
   */
  public static final int GAP = Math.abs(-5);

  
  /**
   * Ogolne jasne tlo dla kilku komponentow.
   */
  public static final Color LIGHT_BACKGROUND = Color.LIGHT_GRAY;
}
