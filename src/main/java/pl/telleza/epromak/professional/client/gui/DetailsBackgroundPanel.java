/*
 * Gives a panel whose background follows the renderer's current separatorColor on each
 * getBackground call, and uses the panel's own colour when there is no renderer.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;

import javax.swing.JPanel;

  class DetailsBackgroundPanel extends JPanel
  {
final QuotesCellRenderer renderer;
      DetailsBackgroundPanel(QuotesCellRenderer renderer)
      {
    this.renderer = renderer;
      
      }
      
      
      public Color getBackground()
      {
         if (this.renderer == null) return super.getBackground();
         return this.renderer.separatorColor;
      }
   }
