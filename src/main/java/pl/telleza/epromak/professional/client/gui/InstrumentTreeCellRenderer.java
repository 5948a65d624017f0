/*
 * Renders every tree node as a new plain JLabel that holds the node's string form, whatever its
 * selection, expansion or focus state; the owning panel is stored but never consulted here.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

class InstrumentTreeCellRenderer implements TreeCellRenderer {
   final SelectStocksToDisplayPanel owner;

   InstrumentTreeCellRenderer(SelectStocksToDisplayPanel panel) {
      this.owner = panel;
   }

   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      return new JLabel(value + "");
   }
}
