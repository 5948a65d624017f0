/*
 * Read-only Swing tree model over ItemNode objects, placed under a localized root node. Each query
 * is delegated to the node, and objects that are not ItemNode count as childless leaves. Listeners
 * can register, but this class fires no events and ignores valueForPathChanged.
 */
package pl.telleza.epromak.professional.client.gui;

import java.io.Serializable;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import pl.telleza.epromak.professional.client.utils.I18n;

public class HierarchyTreeModel implements Serializable, Cloneable, TreeModel {

	protected EventListenerList listeners;

	ItemNode rootNode;
	
	public HierarchyTreeModel(List nodes) {
		listeners = new EventListenerList();
		// The root's children depend on the list size. Two or more nodes are used as they are.
		// Exactly one node is skipped and its children are used instead. An empty list stays
		// empty.
		rootNode = new ItemNode(I18n.getMessage("MapTreeModel.all"), nodes.size()>1 ? nodes : nodes.size()>0 ? ((ItemNode)nodes.get(0)).getChildren() : nodes);
	}

	public Object getChild(Object parent, int index) {
    if (parent instanceof ItemNode)
      return ((ItemNode) parent).getChild(index);
    else
      return (null);
  }

  public int getChildCount(Object parent) {
    if (parent instanceof ItemNode)
      return ((ItemNode) parent).childCount();
    else
      return (0);
  }

  public int getIndexOfChild(Object parent, Object child) {
    if ((parent instanceof ItemNode) && (child instanceof ItemNode))
      return ((ItemNode) parent).indexOfChild((ItemNode) child);
    else
      return (0);
  }

  public Object getRoot() {
    return (rootNode);
  }

  public boolean isLeaf(Object node) {
    if (node instanceof ItemNode)
      return ((ItemNode) node).isEmpty();
    else
      return (true);
  }

  public void valueForPathChanged(TreePath path, Object newValue) {}

  public void addTreeModelListener(TreeModelListener listener) {
    listeners.add(TreeModelListener.class, listener);
  }

  public void removeTreeModelListener(TreeModelListener listener) {
    listeners.remove(TreeModelListener.class, listener);
  }

}
