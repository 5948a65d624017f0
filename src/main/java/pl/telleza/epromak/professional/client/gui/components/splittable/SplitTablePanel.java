/*
 * Stacks a scrollable left table and a disabled right table vertically with a separator between
 * them, as set in SplitTableConfig. Whenever left column margins change, each right column is
 * resized to match its left column or column group, and the last one also absorbs the scroll bar
 * width. adjustHeight sizes both parts from their row counts and the parent's height; it runs at
 * build time and on each resize, and hides the right table and separator while the left table is
 * empty.
 */
package pl.telleza.epromak.professional.client.gui.components.splittable;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;

public class SplitTablePanel extends JPanel implements ComponentListener, TableColumnModelListener {
	private SplitTableConfig config;
	private JScrollPane scrollPane;
	
	private ConfigurableTable leftTable;
	private BaseTableModel leftModel;
	
    private ConfigurableTable rightTable;
    private BaseTableModel rightModel;
    
	private Map leftColumnGroups;
	private JSeparator separator;
    
	public SplitTablePanel(SplitTableConfig config) {
		this.config = config;
		// buildLayout must run first because it creates the tables used by the listener
		// registration below.
		this.buildLayout();
		this.leftColumnGroups = config.getColumnGroups();
		
		// Width changes in the left table drive columnMarginChanged, which keeps the right columns
		// aligned.
		leftTable.getColumnModel().addColumnModelListener(this);
        
		this.addComponentListener(this);
	}

	private void buildLayout() {
		SpringLayout layout = new SpringLayout();
		this.setLayout(layout);
		
		if (this.config.getLeftTitle() != null) {
			this.leftTable = new ConfigurableTable(this.config.getLeftTitle());			
		} else {
			this.leftTable = new ConfigurableTable("");
		}
		this.leftModel = this.config.getLeftModel();
		this.leftTable.setFilterEnabled(false);
		this.leftTable.setModel(this.leftModel);
		this.leftTable.setColumnSelectionAllowed(false);
		this.leftTable.setCellSelectionEnabled(false);
		this.leftTable.getTableHeader().setReorderingAllowed(false);
		this.leftTable.setBorder(null);
		
		this.scrollPane = new JScrollPane(this.leftTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.scrollPane.setBorder(null);
		
		if (this.config.getRightTitle() != null) {
			this.rightTable = new ConfigurableTable(this.config.getRightTitle());
		} else {
			this.rightTable = new ConfigurableTable("");
		}
		this.rightModel = this.config.getRightModel();
		this.rightTable.setFilterEnabled(false);
		this.rightTable.setModel(this.rightModel);
		// The config's highlightedRows reaches the renderer as its excluded column indexes.
		this.rightTable.setDefaultRenderer2(new HighlightCellRenderer(this.config.getHighlightedRows()));
		this.rightTable.setColumnSelectionAllowed(false);
		this.rightTable.setCellSelectionEnabled(false);
		this.rightTable.getTableHeader().setReorderingAllowed(false);
		this.rightTable.setBorder(null);
		// Disabled and with auto-resize off, the right table takes no input and keeps the
		// preferred widths set by columnMarginChanged instead of spreading them over the panel.
		this.rightTable.setEnabled(false);
		this.rightTable.setAutoResizeMode(ConfigurableTable.AUTO_RESIZE_OFF);
		
		this.separator = new JSeparator(javax.swing.SwingConstants.HORIZONTAL);
		
		this.add(scrollPane);
		this.add(separator);
		// The right table is added without a scroll pane, so it shows no header.
		this.add(rightTable);
		
		// No SOUTH edges are constrained, so each part's height is the preferred size set in
		// adjustHeight, while WEST and EAST stretch all three to full width.
		if (Placement.BOTTOM.equals(this.config.getPlacement())) {
			layout.putConstraint(SpringLayout.NORTH, scrollPane, 0, SpringLayout.NORTH, this);
			layout.putConstraint(SpringLayout.WEST, scrollPane, 0, SpringLayout.WEST, this);
			layout.putConstraint(SpringLayout.EAST, scrollPane, 0, SpringLayout.EAST, this);
			
            layout.putConstraint(SpringLayout.WEST, separator, 0, SpringLayout.WEST, scrollPane);
            layout.putConstraint(SpringLayout.EAST, separator, 0, SpringLayout.EAST, scrollPane);
            layout.putConstraint(SpringLayout.NORTH, separator, 0, SpringLayout.SOUTH, scrollPane);

            layout.putConstraint(SpringLayout.WEST, rightTable, 0, SpringLayout.WEST, separator);
			layout.putConstraint(SpringLayout.EAST, rightTable, 0, SpringLayout.EAST, separator);
			layout.putConstraint(SpringLayout.NORTH, rightTable, 0, SpringLayout.SOUTH, separator);
		} else {
		    // The right table is pinned to the top; the scroll pane starts at the separator's top
		    // edge, which sits at the right table's bottom.
		    layout.putConstraint(SpringLayout.WEST, rightTable, 0, SpringLayout.WEST, this);
		    layout.putConstraint(SpringLayout.EAST, rightTable, 0, SpringLayout.EAST, this);
		    layout.putConstraint(SpringLayout.NORTH, rightTable, 0, SpringLayout.NORTH, this);
		    
		    layout.putConstraint(SpringLayout.WEST, separator, 0, SpringLayout.WEST, rightTable);
            layout.putConstraint(SpringLayout.EAST, separator, 0, SpringLayout.EAST, rightTable);
            layout.putConstraint(SpringLayout.NORTH, separator, 0, SpringLayout.SOUTH, rightTable);
            
		    layout.putConstraint(SpringLayout.NORTH, scrollPane, 0, SpringLayout.NORTH, separator);
		    layout.putConstraint(SpringLayout.WEST, scrollPane, 0, SpringLayout.WEST, separator);
            layout.putConstraint(SpringLayout.EAST, scrollPane, 0, SpringLayout.EAST, separator);            
		}
		
		
		// Called from the constructor, when the panel has no parent yet, so only visibility is
		// updated at this point.
		adjustHeight();
	}
	
	public void adjustHeight() {
	    Integer containerHeight = null;
        Container container = this.getParent();

        if (container != null) {
            containerHeight = this.getParent().getSize().height;
        }
	    
		// Example: 10 left rows of 16 px plus a 20 px header give 180; 2 right rows of 16 px give
		// 32.
		int leftHeight = (leftTable.getTableModel().getRowCount() * leftTable.getRowHeight()) + leftTable.getTableHeader().getHeight();
		int rightHeight = rightModel.getRowCount() * rightTable.getRowHeight();
		
		
		// Keeps the left part visible even with no rows and a zero-height header.
		if (leftHeight < 17) {
            leftHeight = 17;
        }
        
		// If both parts don't fit, the left part shrinks: a 200 px parent with 180 + 32 = 212
		// leaves 168 for the left part. This runs after the 17 px floor, so the result can fall
		// below it.
		if (containerHeight != null && containerHeight < leftHeight + rightHeight) {
            leftHeight = containerHeight - rightHeight;
		}		

		if (this.getParent() != null) {
			// Width 0 has no effect on the layout, because the WEST and EAST constraints set every
			// part's width.
			this.scrollPane.setPreferredSize(new Dimension(0, leftHeight));
			this.rightTable.setPreferredSize(new Dimension(0, rightHeight));
			// Inside a viewport the panel's preferred height counts only the left part; elsewhere
			// it covers both parts.
			if (this.getParent() instanceof javax.swing.JViewport ) {
				this.setPreferredSize(new Dimension(0, leftHeight));
			} else {
				this.setPreferredSize(new Dimension(0, leftHeight + rightHeight));
			}
		}
		this.updateVisibility();
	}

	private void updateVisibility() {
        // Hidden while the left table is empty; revalidate then makes the layout pick up the new
        // preferred sizes and visibility.
        this.rightTable.setVisible(leftTable.getTableModel().getRowCount() > 0);
        this.separator.setVisible(leftTable.getTableModel().getRowCount() > 0);
        
        this.revalidate();
        this.repaint();
	}

    public ConfigurableTable getLeftTable() {
        return leftTable;
    }
	
	public ConfigurableTable getRightTable() {
        return rightTable;
    }
	
	public BaseTableModel getRightModel() {
        return rightModel;
    }

	public void columnAdded(TableColumnModelEvent e) {
	}

	public void columnRemoved(TableColumnModelEvent e) {
	}

	public void columnMoved(TableColumnModelEvent e) {
	}

	// sizes each right-table column to the width of its left-table column (or column group)
	public void columnMarginChanged(ChangeEvent e) {
		Enumeration<TableColumn> columns = this.rightTable.getColumnModel().getColumns();
		// colIndex walks right-table columns and leftIdx walks left-table columns; the two drift
		// apart whenever a group spans several left columns.
		int colIndex = 0;
		int leftIdx = 0;
		int width;
		while (columns.hasMoreElements()) {
			TableColumn col = columns.nextElement();
			width = 0;
			
			boolean last = !columns.hasMoreElements();
			
			// The lookup autoboxes colIndex, so keys must be Integer. Example with groups {1: [1,
			// 2]} and left widths 50, 40, 30, 60: right columns get 50, 40 + 30 = 70, then 60.
			if (leftColumnGroups != null && leftColumnGroups.get(colIndex) != null) {
				Integer[] columnGroup = (Integer[]) leftColumnGroups.get(colIndex);
				Integer tempWidth = 0;
				for (Integer x : columnGroup) {
					tempWidth += this.leftTable.getColumnModel().getColumn(x).getWidth(); 
					// leftIdx advances by the group's size, whatever indexes the group lists.
					leftIdx++;
				}
				width = tempWidth;
			} else if (leftIdx < leftTable.getColumnCount()) {
				width = leftTable.getColumnModel().getColumn(leftIdx++).getWidth();
			}
			
			// The last right column also spans the vertical scroll bar, so its right edge lines up
			// with the scroll pane's edge.
			if (last && this.scrollPane.getVerticalScrollBar().isVisible()) {
				width += this.scrollPane.getVerticalScrollBar().getWidth();
			}
			
			col.setPreferredWidth(width);
			
			colIndex++;
		}
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
	}

    public SplitTableConfig getConfig() {
        return config;
    }

    /**
     * Runs adjustHeight only once the parent reports a positive preferred height, so resizes under
     * an unsized parent change nothing.
     */
    public void componentResized(final ComponentEvent e) {
        if (getParent() != null && getParent().getPreferredSize().height > 0) {
            adjustHeight();
        }        
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }
}
