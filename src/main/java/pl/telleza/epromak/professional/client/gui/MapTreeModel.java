package pl.telleza.epromak.professional.client.gui;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Groups are keys of m_oChildren mapped to their child lists, and m_oChildRoots lists the groups
 * by index. The root, all and forex nodes are matched by equals.
 */
public class MapTreeModel implements Serializable, Cloneable, TreeModel {

	/**
	 * These labels are resolved once when the class loads, and the forex node is compared against
	 * forexLabel.
	 */
	static String allLabel = I18n.getMessage("MapTreeModel.all");

	protected EventListenerList listeners;

	private Map m_oChildren;

	private Object[] m_oChildRoots;

  private List forexItems;
	
	private String rootNode;
	private String allNode;
  public static String forexLabel = I18n.getMessage("MapTreeModel.forex");

	/**
	 * children maps each group to the list of its entries, in display order. With forexItems the
	 * root has two children, the all node (holding the groups) and the forex node; without them
	 * the root lists the groups directly.
	 */
	public MapTreeModel(String rootNode, Map children, List forexItems) {
		this.listeners = new EventListenerList();
		this.rootNode = rootNode;
		this.allNode = allLabel;
		this.m_oChildren = children;
		this.m_oChildRoots = children.keySet().toArray();
		this.forexItems = forexItems;
	}

	/**
	* Returns the root of the tree.
	*/
	public Object getRoot() {
		return rootNode;
	}

	/**  Returns TRUE if node is not the root, the "all" node, a group or the forex node. */
	public boolean isLeaf(Object node) { 
		return !(rootNode.equals(node) || allNode.equals(node) || m_oChildren.containsKey(node) || forexLabel.equals(node));
	}

	/** Returns the number of children of <I>parent</I>. */
	public int getChildCount(Object parent) {
		// The order of checks matters. Without forexItems the root lists the groups directly;
		// otherwise the root has exactly two children, the all node and the forex node.
		if (forexLabel.equals(parent))
			return forexItems.size();
		if(forexItems==null && rootNode.equals(parent))
			return m_oChildren.size();
		
		if (rootNode.equals(parent))
			return 2;
		if (allNode.equals(parent))
			return m_oChildren.size();
		List l = (List) m_oChildren.get(parent);
		return l == null ? 0 : l.size();
	}

	/** Returns the child of <I>parent</I> at index <I>index</I>. */
	public Object getChild(Object parent, int index) {
		if (allNode.equals(parent))
			return m_oChildRoots[index];

		if (forexItems==null && rootNode.equals(parent))
			return m_oChildRoots[index];
		
		// With forex items present, root index 0 is the all node and index 1 is the forex node.
		// Any other index falls through to the map lookup.
		if (rootNode.equals(parent)) {
			if(index==0)
				return allNode;
			if(index==1)
				return forexLabel;
		}

		if (forexLabel.equals(parent)) {
			return forexItems.get(index);
		}	
	
		return ((List) m_oChildren.get(parent)).get(index);
	}

	/** Returns the index of child in parent. */
	public int getIndexOfChild(Object parent, Object child) {
		if (allNode.equals(parent) || (forexItems == null && rootNode.equals(parent)))
			return Arrays.asList(m_oChildRoots).indexOf(child);
		if (rootNode.equals(parent))
			return allNode.equals(child) ? 0 : (forexLabel.equals(child) ? 1 : -1);
		if (forexLabel.equals(parent))
			return forexItems.indexOf(child);
		return ((List) m_oChildren.get(parent)).indexOf(child);
	}

	/** This method is invoked by the JTree  only for editable trees. */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	/** Adds a listener for the TreeModelEvent posted after the tree changes. */
	public void addTreeModelListener(TreeModelListener listener) {
		listeners.add(TreeModelListener.class, listener);
	}

	/** Removes a listener previously added with addTreeModelListener(). */
	public void removeTreeModelListener(TreeModelListener listener) {
		listeners.remove(TreeModelListener.class, listener);
	}

	public Object clone() {
		try {
			MapTreeModel clone = (MapTreeModel) super.clone();
			// super.clone is shallow, so the clone shares the map, arrays and lists but gets its
			// own empty listener list.
			clone.listeners = new EventListenerList();
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}

	}

}
