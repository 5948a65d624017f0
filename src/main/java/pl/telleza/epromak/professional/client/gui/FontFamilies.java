/*
 * Reads the font family names from the local graphics environment once, when the class loads, and
 * keeps them in a sorted index. Both listing and lookups are answered from that index.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.GraphicsEnvironment;

public class FontFamilies
{

  final static SortedStringList fontIndex;

  public static String[] getFontFamilyNames()
  {
    return fontIndex.toArray();
  }

  public static boolean isFontAvailable(String fontFamilyName)
  {
    // Null is answered false here rather than passed to the index.
    if(fontFamilyName == null)
    {
      return false;
    }
    else
    {
      return fontIndex.contains(fontFamilyName);
    }
  }
  
  static
  {
    fontIndex = new SortedStringList();
    String[] fontFamilyNames = (GraphicsEnvironment.getLocalGraphicsEnvironment()).getAvailableFontFamilyNames();
    
    for(int i = 0; i < fontFamilyNames.length; i++)
    {
      fontIndex.add(fontFamilyNames[i]);
    }
  }

}
