/*
 * Lays out a filter text field above a scrolling JList and forwards selection, scrolling and size
 * queries straight to that list. The field holds this panel and reaches its list field to refresh
 * the model on each key event.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * A filter field above a scrolling list. Filtering only works when the list model is a
 * Refreshable.
 */
public class ListPanel extends JPanel {

	private FilterTextField filterField;

	private int visibleRows = 20;

	JList list;

	public ListPanel(ListModel model) {
		super();
		// visibleRows goes to the text field's column count, so the field is built 20 columns
		// wide.
		filterField = new FilterTextField(this, visibleRows);

		setLayout(new BorderLayout());
		list = new JList();

		// A null model leaves the JList's default empty model in place.
		if (model != null)
			list.setModel(model);

		add(filterField, BorderLayout.NORTH);

		add(new JScrollPane(list), BorderLayout.CENTER);

		this.setPreferredSize(new Dimension(300, 265));
		this.revalidate();
	}

	public void setModel(ListModel model) {
		// Only the two instrument list models are accepted; anything else, including null, throws
		// IllegalArgumentException.
		if (model instanceof InstrumentListModel || model instanceof InstrumentListModel2)
			list.setModel(model);
		else
			throw new IllegalArgumentException();
	}

	public JTextField getFilterField() {
		return filterField;
	}

	public void setSelectionMode(int selectionMode) {
		list.setSelectionMode(selectionMode);
	}

	public ListSelectionModel getSelectionModel() {
		return list.getSelectionModel();
	}

	public int getSelectedIndex() {
		return list.getSelectedIndex();
	}

	public Object[] getSelectedValues() {
		return list.getSelectedValues();
	}

	public void setSelectedIndex(int index) {
		list.setSelectedIndex(index);
	}

	public void ensureIndexIsVisible(int index) {
		list.ensureIndexIsVisible(index);
	}

	public int getModelSize() {
		return list.getModel().getSize();
	}
	
	public void refreshFilter() {
		// Only an InstrumentListModel is refreshed by this method; an InstrumentListModel2 model
		// or any other model is left untouched.
		if (list.getModel() instanceof InstrumentListModel)
			((Refreshable)list.getModel()).refresh();
	}	
}
