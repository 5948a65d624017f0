/*
 * Builds the trade-history view of a master-detail screen: a collapsible filter bar on top, a
 * split table of trades with a summaries table in the centre, and a collapsible details bar at the
 * bottom. buildPanel creates these pieces and stores them in fields shared with the base class,
 * taking the table from the split component rather than from createTable. switchMode and
 * showTableOnly swap the table and details against the no-data panel. Both finish by calling
 * resizeForContent, so the parent container's height follows what is shown.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import pl.telleza.epromak.professional.client.gui.components.splittable.Placement;
import pl.telleza.epromak.professional.client.gui.components.splittable.SplitTableConfig;
import pl.telleza.epromak.professional.client.gui.components.splittable.SplitTablePanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderHistoryFilterListener;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderHistoryFilterPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderHistoryItemListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.TextCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;

public class HistRachunkuTransakcjePanel extends MasterDetailPanel {

	private OrderHistoryFilterPanel masterPanel;

	private JButton detailsButton;
	
	private JScrollPane tableScroll;

	@Override
	protected OrderHistoryFilterPanel createFilterPanel() {
		// The item and filter listeners are bound to this same instance, which buildPanel then
		// places in the filter bar.
		masterPanel = new OrderHistoryFilterPanel();
		masterPanel.addItemListener(new OrderHistoryItemListener(
				masterPanel, false));
		masterPanel.addListeners(new OrderHistoryFilterListener(masterPanel));
		return masterPanel;
	}

	@Override
	protected TransakcjeDetailsPanel createDetailPanel() {
		return new TransakcjeDetailsPanel();
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected List<JComponent> createButtons() {
		detailsButton = new JButton(I18n.getMessage("HistRachunkuPanelTransakcje.details"));
		// The button starts disabled and is exposed through getDetailsButton.
		detailsButton.setEnabled(false);
		List<JComponent> list = new ArrayList<JComponent>();
		list.add(detailsButton);
		return list;
	}

	@Override
	protected JTable createTable() {
		return null;
	}

	public OrderHistoryFilterPanel getMasterPanel() {
		return masterPanel;
	}

	@Override
	public JButton getDetailsButton() {
		return detailsButton;
	}
	
	/**
	 * Holds the trade table as its left table and the summaries as its right table; it is created
	 * in buildPanel, so it is null before that runs.
	 */
	private SplitTablePanel tableComponent;
	
	@Override
	protected JPanel buildPanel() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		// Overwrites any filter panel created earlier, so masterPanel always points at the one
		// placed in the filter bar.
		masterPanel = createFilterPanel();

		noDataPanel = createNoDataPanel();
		
		// inicjuje tableComponent
		{
			SplitTableConfig splitTableConfig = new SplitTableConfig();
			Map<Integer, Integer[]> toJoin = new HashMap<Integer, Integer[]>();
			// Group key 0 joins columns 0, 1 and 2, and row 0 is passed as the highlighted row.
			toJoin.put(0, new Integer[] {0,1,2});
			Integer[] highlighedRows = {0};
			HistRachunkuTransakcjeTableModel leftModel = new HistRachunkuTransakcjeTableModel();
			HistRachunkuTransakcjeTableDetailsModel rightModel = new HistRachunkuTransakcjeTableDetailsModel();
			
			splitTableConfig.setPlacement(Placement.BOTTOM);
			splitTableConfig.setColumnGroups(toJoin);
			splitTableConfig.setHighlightedRows(highlighedRows);
			splitTableConfig.setLeftModel(leftModel);
			splitTableConfig.setRightModel(rightModel);
			splitTableConfig.setLeftTitle("Table g\u0142owna");
			splitTableConfig.setRightTitle("Tabela podsumowa\u0144");
			
			tableComponent = new SplitTablePanel(splitTableConfig);
		}
		
		// The base class's table field becomes the split component's left table, so the settings
		// below touch only the trade rows; the ConfigurableTable cast after them requires the left
		// table to be of that type.
		table = tableComponent.getLeftTable();
		
		table.setDefaultRenderer(Object.class, new TextCellRenderer());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setShowGrid(false);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		((ConfigurableTable)table).addPendingKey(I18n.getMessage("HistRachunkuTransakcjeTableModel.oferta"));
		detailPanel = createDetailPanel();

		// The scroll pane wraps the whole split component, so both tables scroll together;
		// switchMode and showTableOnly add and remove this pane rather than the table itself.
		tableScroll = new JScrollPane(tableComponent, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		if (masterPanel != null) {
			String collapsibleTitle = I18n.getMessage("JPanelMasterDetail.filtr");
			filterBar = new CollapsiblePanel(collapsibleTitle, masterPanel, false, false);
			mainPanel.add(filterBar, BorderLayout.NORTH);
		}
		mainPanel.add(tableScroll, BorderLayout.CENTER);
		if (detailPanel != null) {
			String collapsibleTitle = I18n.getMessage("JPanelMasterDetail.szczegoly");
			JScrollPane scrollPane = new JScrollPane(detailPanel);
			detailBar = new CollapsiblePanel(collapsibleTitle, scrollPane, true, true);
			mainPanel.add(detailBar, BorderLayout.SOUTH);
		}

		return mainPanel;
	}
	
	public SplitTablePanel getTableComponent() {
		return tableComponent;
	}
	
	@Override
	public void switchMode(boolean tableAndDetails, Container parentContainer2resize) {
		// The component list is a snapshot taken before any change, so every contains check below
		// reflects the layout on entry.
		List<Component> list = Arrays.asList(mainPanel.getComponents());
		// Table mode removes the no-data panel, restores the scroll pane and details bar if they
		// are missing, selects the first row and shows the buttons; the other mode removes all of
		// these, leaving only the filter bar.
		if (tableAndDetails) {
			if (noDataPanel != null && list.contains(noDataPanel)) {
				mainPanel.remove(noDataPanel);
			}
			if (tableScroll != null && !list.contains(tableScroll)) {
				mainPanel.add(tableScroll, BorderLayout.CENTER);
			}
			if (detailBar != null && !list.contains(detailBar)) {
				mainPanel.add(detailBar, BorderLayout.SOUTH);
			}
			if (table != null && table.getRowCount() > -1) {
				table.getSelectionModel().setSelectionInterval(0, 0);
			}
			if (buttonPanel != null) {
				// The button panel goes into this panel's own south area, not mainPanel's.
				add(buttonPanel, BorderLayout.SOUTH);
			}
		} else {
			if (noDataPanel != null && list.contains(noDataPanel)) {
				mainPanel.remove(noDataPanel);
			}
			if (tableScroll != null && list.contains(tableScroll)) {
				mainPanel.remove(tableScroll);
			}
			if (detailBar != null && list.contains(detailBar)) {
				mainPanel.remove(detailBar);
			}
			
			if (buttonPanel != null) {
				remove(buttonPanel);
			}
		}
		// Resizing runs after the swap because resizeForContent measures whichever components
		// mainPanel holds at that moment.
		if (parentContainer2resize != null) {
			resizeForContent(parentContainer2resize);
		}
		if (mainPanel != null) {
			mainPanel.repaint();
		}
		// Swing needs revalidate after components are added or removed so that the layout is
		// recomputed.
		this.revalidate();
		this.repaint();
	}
	
	@Override
	public void showTableOnly(Container parentContainer2resize) {
		// Shows the no-data panel in place of the table and details, expands the filter bar and
		// drops the buttons, then resizes and repaints as switchMode does.
		List<Component> list = Arrays.asList(mainPanel.getComponents());
		if (tableScroll != null && list.contains(tableScroll)) {
			mainPanel.remove(tableScroll);
		}
		if (detailBar != null && list.contains(detailBar)) {
			mainPanel.remove(detailBar);
		}
		
		if (noDataPanel != null) {
			mainPanel.add(noDataPanel, BorderLayout.CENTER);
		}

		if (filterBar != null) {
			filterBar.expand();
		}
		
		if (buttonPanel != null) {
			remove(buttonPanel);
		}
		
		if (parentContainer2resize != null) {
			resizeForContent(parentContainer2resize);
		}
		if (mainPanel != null) {
			mainPanel.repaint();
		}
		this.revalidate();
		this.repaint();
	}

	@Override
	public void resizeForContent(Container container) {
		double h = 0;
		List<Component> list = Arrays.asList(mainPanel.getComponents());
		double resultHeight=0;
		Dimension filterDimension = new Dimension(0, 0);
		if (this.getFilterBar() != null) {
			filterDimension = this.getFilterBar().getPreferredSize();
		}
		// With the table shown, the split component's height is the trade rows plus the header
		// plus all summary rows, capped at ten trade rows plus the summaries; the cap leaves out
		// the header. Example: row height 16, 25 trades, header 20 and two summary rows of 16 give
		// 400+20+32=452, which is more than 160+32=192, so 192 is used.
		if (tableScroll != null && list.contains(tableScroll)) {
			
			int rowHeight = tableComponent.getLeftTable().getRowHeight();
			int maxRowCount = 10;
			
			int tableHeight = (tableComponent.getLeftTable().getTableModel().getRowCount()) * rowHeight;
			int tableHeaderHeight = tableComponent.getLeftTable().getTableHeader().getHeight();
			
			int tableSummariesHeight = tableComponent.getRightTable().getRowHeight()*tableComponent.getRightModel().getRowCount();
			
			int result = tableHeight+tableHeaderHeight+tableSummariesHeight;
			// the main table shows at most maxRowCount rows, the summaries always fully
			int resultExpanded = maxRowCount*rowHeight + tableSummariesHeight;
			if(resultExpanded<result)
				result = resultExpanded;
			
			
			// Only the height of this preferred size is set here.
			tableComponent.setPreferredSize(new Dimension(0,result));
			
			// The container height adds the filter bar, the tables, the details bar's current
			// height and a fixed 110 pixels; this branch requires getDetailBar() to be non-null.
			h = filterDimension.getHeight()+ result
			+ getDetailBar().getSize().getHeight()+100+10;
			
			resultHeight = h;
		} else {
			// Without the table, the height is the filter bar plus the no-data panel, or the
			// filter bar plus 100 when the no-data panel is absent too.
			if (noDataPanel != null && list.contains(noDataPanel)) {
				Dimension d = noDataPanel.getPreferredSize();
				resultHeight = filterDimension.getHeight()+d.getHeight();
			} else {
				resultHeight = filterDimension.getHeight()+100;
			}
		}
		// The container keeps its width; only its height changes.
		int resultWidth = container.getWidth();
		container.setSize(resultWidth, (int) resultHeight);
	}
}
