/*
 * Lazily holds the message strip's ScrollText: getOrCreateScrollText creates it once with the
 * first parent passed in, and getScrollText returns it, or null before that.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import java.awt.Component;

import pl.telleza.epromak.professional.client.gui.components.scrolled_text.ScrollText;

public class ScrollTextHolder
{
  private ScrollText scrollText;

  public ScrollText getOrCreateScrollText(Component parent)
  {
    if(scrollText == null)
    {
      scrollText = new ScrollText(parent);
    }
    return scrollText;
  }

  public ScrollText getScrollText()
  {
    return scrollText;
  }

  public void setScrollTextVisible(boolean fVisible)
  {
    // Requires getOrCreateScrollText to have run first; otherwise this throws
    // NullPointerException.
    scrollText.setVisible(fVisible);
  }
}
