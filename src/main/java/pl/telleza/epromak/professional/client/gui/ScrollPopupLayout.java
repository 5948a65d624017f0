/*
 * Layout manager for ScrollablePopupMenu. It stacks visible children other than scroll bars
 * vertically at full width. A visible JScrollBar, when present, goes on the right edge, and the
 * items are shifted up by its value. The size calculations add up child heights and cap the height
 * at the scroll bar's visible amount.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JScrollBar;

public class ScrollPopupLayout
  implements LayoutManager
{
  protected ScrollPopupLayout() {}
  
  public void addLayoutComponent(String name, Component comp) {}
  
  public void removeLayoutComponent(Component c) {}
  
  public Dimension preferredLayoutSize(Container parent)
  {
    // Stays unbounded unless a visible scroll bar is found; if there are several, the last one
    // wins.
    int max = Integer.MAX_VALUE;
    Dimension dim0 = new Dimension();
    for (Component c : parent.getComponents()) {
      if (c.isVisible()) {
        if ((c instanceof JScrollBar))
        {
          max = ((JScrollBar)c).getVisibleAmount();
        }
        else
        {
          Dimension dim = c.getPreferredSize();
          dim0.width = Math.max(dim0.width, dim.width);
          dim0.height += dim.height;
        }
      }
    }
    Insets i = parent.getInsets();
    // Example: items totalling 300 with insets of 4 and a visible amount of 204 give a height of
    // 204.
    dim0.height = Math.min(dim0.height + i.top + i.bottom, max);
    return dim0;
  }
  
  public Dimension minimumLayoutSize(Container parent)
  {
    int max = Integer.MAX_VALUE;
    Dimension dim0 = new Dimension();
    for (Component c : parent.getComponents()) {
      if (c.isVisible()) {
        if ((c instanceof JScrollBar))
        {
          max = ((JScrollBar)c).getVisibleAmount();
        }
        else
        {
          Dimension dim = c.getMinimumSize();
          dim0.width = Math.max(dim0.width, dim.width);
          dim0.height += dim.height;
        }
      }
    }
    Insets i = parent.getInsets();
    dim0.height = Math.min(dim0.height + i.top + i.bottom, max);
    return dim0;
  }
  
  public void layoutContainer(Container parent)
  {
    Insets insets = parent.getInsets();
    int x = insets.left;
    int y = insets.top;
    // The available width is reduced by the scroll bar's preferred width before the items are
    // placed.
    int width = parent.getWidth() - insets.left - insets.right;
    int height = parent.getHeight() - insets.top - insets.bottom;
    int scroll = 0;
    for (Component c : parent.getComponents()) {
      if (((c instanceof JScrollBar)) && (c.isVisible()))
      {
        JScrollBar scrollBar = (JScrollBar)c;
        Dimension dim = scrollBar.getPreferredSize();
        scrollBar.setBounds(x + width - dim.width, y, dim.width, height);
        width -= dim.width;
        scroll = scrollBar.getValue();
      }
    }
    // Items start above the top inset by the scroll value, so scrolled-off items get a negative y
    // and are clipped by the popup's paintChildren. Example: a value of 40 puts the first item 40
    // pixels above the top inset.
    y -= scroll;
    for (Component c : parent.getComponents()) {
      if ((!(c instanceof JScrollBar)) && (c.isVisible()))
      {
        Dimension dim = c.getPreferredSize();
        // Each item takes its preferred height but the full remaining width.
        c.setBounds(x, y, width, dim.height);
        y += dim.height;
      }
    }
  }
}
