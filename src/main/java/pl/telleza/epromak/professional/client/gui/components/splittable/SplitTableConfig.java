/*
 * Settings bean that SplitTablePanel reads while it is built: the two table models and titles,
 * where the right table goes, column grouping, and the columns the right renderer leaves unshaded.
 */
package pl.telleza.epromak.professional.client.gui.components.splittable;

import java.util.Map;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.util.Logf;

public class SplitTableConfig {
	Logf logger = new Logf(SplitTableConfig.class); 
	/**
	 * Any value other than BOTTOM, null included, puts the right table on top.
	 */
	private Placement placement = Placement.BOTTOM;
	/**
	 * Keys are Integer right-column indexes and values are Integer[] of left-column indexes whose
	 * widths add up to that column's width; null means columns map one to one.
	 */
	private Map columnGroups;
	/**
	 * Handed to the right table's renderer as the column indexes that keep the default background.
	 */
	private Integer[] highlightedRows;
	
	private BaseTableModel leftModel;
    /**
     * Must be set, because the panel reads its row count to size the right table.
     */
    private BaseTableModel rightModel;
    private String leftTitle;
    private String rightTitle;
    
    
	public Placement getPlacement() {
		return placement;
	}
	public void setPlacement(Placement placement) {
		this.placement = placement;
	}
	public Map getColumnGroups() {
		return columnGroups;
	}
	public void setColumnGroups(Map columnGroups) {
		this.columnGroups = columnGroups;
	}
	public Integer[] getHighlightedRows() {
		return highlightedRows;
	}
	public void setHighlightedRows(Integer[] highlightedRows) {
		this.highlightedRows = highlightedRows;
	}
	
	public BaseTableModel getLeftModel() {
		return leftModel;
	}
	public void setLeftModel(BaseTableModel leftModel) {
		this.leftModel = leftModel;
	}
	public BaseTableModel getRightModel() {
		return rightModel;
	}
	public void setRightModel(BaseTableModel rightModel) {
		this.rightModel = rightModel;
	}
	public String getLeftTitle() {
		return leftTitle;
	}
	public void setLeftTitle(String leftTitle) {
		this.leftTitle = leftTitle;
	}
	public String getRightTitle() {
		return rightTitle;
	}
	public void setRightTitle(String rightTitle) {
		this.rightTitle = rightTitle;
	}
}
