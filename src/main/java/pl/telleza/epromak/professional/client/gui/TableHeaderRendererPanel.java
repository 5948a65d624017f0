package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;

import javax.swing.JPanel;

   /**
    * Once constructed, its background is always the renderer's current separator colour, read on every call.
    */
   class TableHeaderRendererPanel extends JPanel
   {
final TableHeaderCellRenderer renderer;
      TableHeaderRendererPanel(TableHeaderCellRenderer renderer)
      {
    this.renderer = renderer;      }
           
      
      public Color getBackground()
      {
         if (this.renderer == null)
            return super.getBackground();
         return this.renderer.separatorColor;      }
   }
