/*
 * Node of a menu tree: a leaf holds a MenuEntry descriptor, a branch holds a raw list of child
 * ItemNodes and optionally a description, and toString gives the name for display.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.List;

public class ItemNode {
	private List children;

	private MenuEntry descriptor;

	private String description;

	private String name;

	public ItemNode(String name, MenuEntry descriptor) {
		this.name = name;
		this.descriptor = descriptor;
	}

	public ItemNode(String name, List children, String description) {
		this.name = name;
		this.children = children;
		this.description = description;
	}

	public ItemNode(String name, List children) {
		this.name = name;
		this.children = children;
	}

	public boolean isEmpty() {
		// A node built with the descriptor constructor has a null list and counts as empty.
		return (this.children == null || this.children.size() == 0);
	}

	public String getName() {
		return this.name;
	}

	public String toString() {
		return this.name;
	}

	/**
	 * Returns null when there is no child list or the index is past the end; a negative index goes
	 * straight to the list.
	 */
	public ItemNode getChild(int index) {
		if (this.children == null)
			return null;
		if (index > this.children.size() - 1)
			return null;
		return (ItemNode) this.children.get(index);
	}

	/**
	 * With no child list this returns 0, not -1; with a list, a node not in it gives -1.
	 */
	public int indexOfChild(ItemNode node) {
		if (this.children != null)
			return this.children.indexOf(node);
		return 0;
	}

	public int childCount() {
		if (this.children == null)
			return 0;
		return this.children.size();
	}

	public MenuEntry getDescriptor() {
		return this.descriptor;
	}

	public List getChildren() {
		return this.children;
	}

	public String getDescription() {
		return this.description;
	}
}
