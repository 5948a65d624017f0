/*
 * Renders every category tree node as a new JLabel holding the node's string form; selection,
 * focus, expansion and leaf flags do not change the result.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

class CategoryCellRenderer implements TreeCellRenderer {
        final InstrumentTablePanel owner;
        CategoryCellRenderer(InstrumentTablePanel ins)
        {
                owner = ins;
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus)
        {
        		// Concatenating with an empty string turns a null node into the text null instead
        		// of throwing.
        		return new JLabel(""+value);
        }
}
