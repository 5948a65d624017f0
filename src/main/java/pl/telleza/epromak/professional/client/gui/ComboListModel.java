package pl.telleza.epromak.professional.client.gui;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List model used for EPROMAK Combobox
 */

public class ComboListModel extends AbstractListModel implements Serializable, MutableComboModel {
    // Variables declaration
    protected Vector items;
    /**
     * The selection is kept apart from items and need not be one of them.
     */
    protected Object selectedItem;
    // End of variables declaration

    /**
     * Creates an empty list model.
     */
    public ComboListModel() {
        items = new Vector();
    }

    /**
     * Creates a list model with specified values.
     *
     * @param values initial elements of the model
     */
    public ComboListModel(Object[] values) {
        items = new Vector();
        items.ensureCapacity(values.length);

        int i = 0;
        for (int c = values.length; i < c; i++) {
            items.addElement(values[i]);
        }

        if (getSize() > 0) {
            // A non-empty model starts with its first element selected.
            selectedItem = getElementAt(0);
        }
    }

    /**
     * Creates a list model with specified values.
     */
    public ComboListModel(Vector values) {
        // Keeps the given Vector itself, so later changes the caller makes to it fire no list
        // events.
        items = values;
        if (getSize() > 0) {
            selectedItem = getElementAt(0);
        }
    }

    /**
     * Sets object as selected item.
     */
    @Override
    public void setSelectedItem(Object anObject) {
        // Fires only when the selection changes by equals. The index range -1, -1 marks a
        // selection change rather than an item change.
        if ((selectedItem != null && !selectedItem.equals(anObject)) || (selectedItem == null && anObject != null)) {
            selectedItem = anObject;
            fireContentsChanged(this, -1, -1);
        }
    }

    /**
     * returns selected item.
     */
    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    /**
     * Gives an actual size.
     */
    @Override
    public int getSize() {
        return items.size();
    }

    /**
     * Gives element with specified index.
     */
    @Override
    public Object getElementAt(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.elementAt(index);
        } else {
            return null;
        }
    }

    public Vector getItems() {
        return items;
    }

    /**
     * Adds an element to the list.
     */
    @Override
    public void addElement(Object values) {
        addElementWithSelection(values, true);
    }

    /**
     * Adds an element to the list. With caring about a selection.
     *
     * @param values    Element to add
     * @param selection Determines if first added element should be selected
     */
    public void addElementWithSelection(Object values, boolean selection) {
        items.addElement(values);
        fireIntervalAdded(this, items.size() - 1, items.size() - 1);
        // Auto-selects only the first item added to an empty model with no selection. A null item
        // is never selected.
        if (items.size() == 1 && (selectedItem == null)) {
            if (values != null && selection) {
                setSelectedItem(values);
            }
        }
    }

    public void clearSelection() {
        // Fires no event, so listeners do not learn that the selection was cleared.
        selectedItem = null;
    }

    /**
     * Inserts an element at a specified position.
     */
    @Override
    public void insertElementAt(Object anObject, int index) {
        // Insertion leaves the selection unchanged.
        items.insertElementAt(anObject, index);
        fireIntervalAdded(this, index, index);
    }

    /**
     * Removes an element at a specified position.
     */
    @Override
    public void removeElementAt(int index) {
        // Compares by identity and moves the selection before removing. At index 0 it moves to the
        // next element, or to null if this is the last one. Elsewhere it moves to the previous
        // element. Removing a from [a, b] selects b.
        if (getElementAt(index) == selectedItem) {
            if (index == 0) {
                setSelectedItem(getSize() == 1 ? null : getElementAt(index + 1));
            } else {
                setSelectedItem(getElementAt(index - 1));
            }
        }
        items.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
    }

    /**
     * Removes an element from the list.
     */
    @Override
    public void removeElement(Object anObject) {
        int index = items.indexOf(anObject);
        if (index != -1) {
            removeElementAt(index);
        }
    }

    /**
     * Clears items from the model.
     */
    public void clearItems() {
        if (items.size() > 0) {
            int removedStart = 0;
            int removedEnd = items.size() - 1;
            items.removeAllElements();
            // The selection is dropped without a contents-changed event.
            selectedItem = null;
            fireIntervalRemoved(this, removedStart, removedEnd);
        } else {
            selectedItem = null;
        }
    }


    /**
     * Clears the model, converts <code>List</code> to <code>String[]</code> and calls
     * method <code>setItemsFromArray()</code>.
     *
     * @param InputList list of strings to put into the model
     * @see #setItemsFromArray
     */
    public void setItemsFromList(List InputList) {
        clearItems();
        // Every element must be a String, otherwise toArray throws ArrayStoreException.
        setItemsFromArray((String[]) InputList.toArray(new String[InputList.size()]));
    }

    /**
     * Replaces the items of the model with those of an Object[] array. Items in model are sorted.
     */
    public void setItemsFromArray(Object anArrayObject[]) {
        // Replaces the Vector without removal events and keeps the current selection.
        items = new Vector();
        for (Object ItemArrayObject : anArrayObject) {
            items.addElement(ItemArrayObject);
        }
        // Elements must be mutually Comparable, otherwise sorting throws.
        Collections.sort(items);
        if (items != null && !items.isEmpty()) {
            // Only one interval event is fired, for the last index.
            fireIntervalAdded(this, items.size() - 1, items.size() - 1);
        }
    }

}
