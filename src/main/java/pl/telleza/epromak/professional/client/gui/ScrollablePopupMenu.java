/*
 * Popup menu that shows at most visibleCount items and scrolls the rest with its own vertical
 * scroll bar. The bar is added first, at index 0, and stays hidden until the item count exceeds
 * visibleCount. show then sizes the popup to the first visibleCount items and sets the bar's range
 * and increments. ScrollPopupLayout positions the items by the bar's value, PopupScrollListener
 * re-lays out on each change, and PopupMouseWheelListener moves the bar from the wheel.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

public class ScrollablePopupMenu
  extends JPopupMenu
{
  protected int visibleCount = 10;
  private JScrollBar scrollBar;
  
  public ScrollablePopupMenu()
  {
    this(null);
  }
  
  public ScrollablePopupMenu(String label)
  {
    super(label);
    setLayout(new ScrollPopupLayout());
    super.add(getScrollBar());
    addMouseWheelListener(new PopupMouseWheelListener(this));
  }
  
  protected JScrollBar getScrollBar()
  {
    // Created on first use as a vertical bar, orientation 1, hidden, with a listener that re-lays
    // out the popup whenever its value changes.
    if (this.scrollBar == null)
    {
      this.scrollBar = new JScrollBar(1);
      this.scrollBar.addAdjustmentListener(new PopupScrollListener(this));
      this.scrollBar.setVisible(false);
    }
    return this.scrollBar;
  }
  
  public void paintChildren(Graphics graphics)
  {
    Insets i = getInsets();
    // Clips vertically to the inset area, so items shifted above or below the view by scrolling
    // are not painted over the borders.
    graphics.clipRect(i.left, i.top, getWidth(), getHeight() - i.top - i.bottom);
    super.paintChildren(graphics);
  }
  
  protected void addImpl(Component comp, Object constraints, int index)
  {
    super.addImpl(comp, constraints, index);
    // The count minus one leaves out the scroll bar. Example: with visibleCount 10, adding the
    // eleventh item shows the bar.
    if (this.visibleCount < getComponentCount() - 1) {
      getScrollBar().setVisible(true);
    }
  }
  
  public void remove(int index)
  {
    // the scroll bar occupies index 0
    super.remove(index + 1);
    if (this.visibleCount >= getComponentCount() - 1) {
      getScrollBar().setVisible(false);
    }
  }
  
  public void show(Component invoker, int x, int y)
  {
    JScrollBar scrollBar = getScrollBar();
    if (scrollBar.isVisible())
    {
      // r adds up the heights of the first visibleCount items and k the heights of all items;
      // maxHeight holds the first item's height, which becomes the unit increment.
      int r = 0;int k = 0;int itemCount = 0;
      int maxHeight = -1;
      int maxWidth = 0;
      for (Component c : getComponents()) {
        if (!(c instanceof JScrollBar))
        {
          Dimension dim = c.getPreferredSize();
          maxWidth = Math.max(maxWidth, dim.width);
          if (maxHeight < 0) {
            maxHeight = dim.height;
          }
          if (itemCount++ < this.visibleCount) {
            r += dim.height;
          }
          k += dim.height;
        }
      }
      Insets i = getInsets();
      int insetsX = i.left + i.right;
      int insetsY = i.top + i.bottom;
      scrollBar.setUnitIncrement(maxHeight);
      scrollBar.setBlockIncrement(r);
      // Resets the value to 0, with an extent equal to the visible height and a maximum equal to
      // the full height. Example: 15 items of 20 pixels with visibleCount 10 and no insets give an
      // extent of 200 and a maximum of 300.
      scrollBar.setValues(0, insetsY + r, 0, insetsY + k);
      int width = maxWidth + (scrollBar.getPreferredSize().width + insetsX);
      int height = insetsY + r;
      setPopupSize(new Dimension(width, height));
    }
    super.show(invoker, x, y);
  }
}
