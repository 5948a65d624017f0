/*
 * Shows each column-tree node as a new plain JLabel holding the node's string form, and keeps a
 * reference to the panel that owns the tree.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

class DefinitionTreeRenderer implements TreeCellRenderer {

	final TableDefinitionPanel owner;

	DefinitionTreeRenderer(TableDefinitionPanel owner) {
		this.owner = owner;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// A fresh label is built on each call, so selection and focus get no highlight; a null
		// value shows as the text "null".
		return new JLabel("" + value);
	}

}
