/*
 * Adapts an array of ConfigurableTable objects to a Swing combo box. Each non-null table goes into
 * one list and its name into a parallel list at the same index. The combo shows the names, and
 * getCurrentTable maps the chosen name's index back to its table. Loading also enables or disables
 * the owning dialog's combo, so that combo must already exist when this model is built.
 */
package pl.telleza.epromak.professional.client.gui.mvc.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;

/**
 * Listeners are not stored; the selection is the index of the label last passed to setSelectedItem.
 */
class TableComboModel implements ComboBoxModel {
	
	
	private List tables;
	private List labels;
	
	/**
	 * Index shared by both lists. It starts at 0, so the first table is current until another
	 * label is chosen; with no tables, the getters below return null.
	 */
	private int selectedIndex;
	
	final TableSelectDialog dialog;

	public TableComboModel(TableSelectDialog dialog, ConfigurableTable[] tablesToPrint) {
		this.dialog=dialog;
		tables = new ArrayList();
		labels = new ArrayList();
		selectedIndex = 0;
		loadTables(tablesToPrint);
	}

	public int getSize() {
		if(tables!=null) {
			return tables.size();
		} else {
			return 0;
		}
	}

	public Object getElementAt(int index) {
		if(tables==null || labels==null || labels.size()<=index || tables.size()<=index) {
			return null;
		} else {
			return labels.get(index);
		}
	}
	
	

	public void addListDataListener(ListDataListener arg0) {

	}

	public void removeListDataListener(ListDataListener arg0) {

	}

	/**
	 * Labels are matched with equals, so with duplicate table names indexOf returns the first, and
	 * choosing either entry selects the first table. An unknown item leaves the selection
	 * unchanged.
	 */
	public void setSelectedItem(Object arg0) {
		int index = labels.indexOf(arg0);
		if(index>=0) {
			selectedIndex = index;
		}
	}

	public Object getSelectedItem() {
		if(tables==null || labels==null || labels.size()<=selectedIndex || tables.size()<=selectedIndex) {
			return null;
		} else {
			return labels.get(selectedIndex);
		}
	}
	
	/**
	 * Appends without clearing the lists. The enable test counts array slots, nulls included, so
	 * an array holding one table and one null still enables a one-entry combo.
	 */
	public void loadTables(ConfigurableTable[] tablesToPrint) {
		if(tablesToPrint!=null) {
			for(int i=0; i<tablesToPrint.length; i++) {
				if(tablesToPrint[i]!=null) {
					tables.add(tablesToPrint[i]);
					labels.add(tablesToPrint[i].getTableName());
				}
			}
		}
		if (tablesToPrint == null || tablesToPrint.length <2)
			dialog.tableCombo.setEnabled(false);
		else
			dialog.tableCombo.setEnabled(true);
		
	}
	
	public ConfigurableTable getCurrentTable() {
		if(tables!=null && tables.size()>selectedIndex) {
			return (ConfigurableTable) tables.get(selectedIndex);
		} else {
			return null;
		}
	}
}
