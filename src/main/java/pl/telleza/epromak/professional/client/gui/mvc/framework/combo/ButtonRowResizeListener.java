package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Componenet listener dla paska z przyciskami. Powieksza pasek zeby zobaczyc
 * wszystkie przypietki w kilku rzedach.
 */

final class ButtonRowResizeListener implements ComponentListener {
  public void componentHidden(ComponentEvent e) {}
  public void componentMoved(ComponentEvent e) {}
  public void componentShown(ComponentEvent e) {}
  public void componentResized(ComponentEvent event)
	{
    if (event.getComponent() instanceof JPanel)
    {
      JPanel panel = (JPanel) event.getComponent();
      int height;
      //ogolnie to jeden rzad zawsze ma
      int rows = 1;
      int buttonHeight = 0;
      Component[] components = panel.getComponents();
      for (Component component0 : components)
			{
      	if (component0 instanceof JButton)
      	{
      		JButton button = (JButton) component0;
      		Rectangle bounds = button.getBounds();
      		// Row height is taken from the first JButton found; without buttons it stays 0 and the
      		// height ends up as 2+4=6.
      		if (buttonHeight == 0) buttonHeight = bounds.height;
      		//liczymy ile rzedow maksymalnie zarezerwowac
      		int rowsToReserve = 1;
      		// This counts which row the button sits in, assuming a 2 px gap above each row.
      		// Example: height 28 and y=32 give 2 rows, since 32 >= 2*2+28 but 32 < 3*2+2*28.
      		while (
      		    bounds.y >=
      		    ( (rowsToReserve + 1)*2
      		    	+ rowsToReserve * bounds.height
      		    )
      		)
      		{
      			++rowsToReserve;
      		}
      		if (rowsToReserve > rows)
      		{
      			rows = rowsToReserve;
      		}
      	}
			}
      height = 0;
      for (int rowNo =1; rowNo <= rows; rowNo++)
      {
      	//wysokosc jednego rzedu z odstepem
      	height +=
      			buttonHeight + 2;
      }
      // dodajemy dolny margines
      height += 4;
      // A preferred width of 0 lets the parent layout choose the width. For 2 rows of 28 px the
      // height is 2*(28+2)+4=64.
      panel.setPreferredSize(new Dimension(0, height));
    }
  }
}
