/*
 * Builds the Transakcje window on the form window framework, with a TransakcjePanel holding a
 * dynamic table, a static table and a details view. It saves and restores the window's layout,
 * font and hidden columns as Properties. The framework's untyped callbacks cast the holder to
 * TransakcjeTableHolder and pass it to typed handlers; the selection handler fills the details
 * view. When foreign exchanges are off, the exchange column and the key column are taken out of
 * the dynamic table. loadProperties reads transakcjePanel, so createPanel must have run before it;
 * build then registers both tables and the toolbar.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioRefreshable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.SettingKey;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class TransakcjeWindow extends AbstractFormWindow<TransakcjeTableHolder>
{
	/**
	 * Set by createPanel3; loadProperties uses it directly for the cell font.
	 */
	TransakcjePanel transakcjePanel;
	/**
	 * May be null; RefreshListener checks for that before refreshing.
	 */
	PortfolioRefreshable instrumentsView;

	public TransakcjeWindow(long id, int type, String title, Properties properties, boolean closeable, PortfolioRefreshable instrumentsView)
	{
		super(id, type, title, properties, closeable);
		this.instrumentsView = instrumentsView;
		setRefreshable(false);
		setMinimumSize(new Dimension(260, 30));
	}

	/**
	 * Ustawienie parametrow okna
	 * 
	 * @param properties zapisane parametry okna
	 */

	/** The panel of the window (a TransakcjePanel once the window is built). */
	public JPanel getMainPanel() {
		return getPanel();
	}

	/**
	 * Reads back what buildProperties writes. The bold flag and the size keys must be present: a
	 * missing bold flag or size makes this throw, because the first is dereferenced and the second
	 * goes through Integer.parseInt.
	 */
	public void loadProperties(Properties properties)
	{
		Rectangle rectangle = null;

		String bounds = properties.getProperty("Bounds");

		if (bounds != null)
			rectangle = WindowManager.getInstance().parseBounds(bounds);
		// Bounds are applied only when present and parsed, and the size goes only to the preferred
		// size, not the actual size.
		if (rectangle != null) {
			this.setLocation(new Point(rectangle.x, rectangle.y));
			this.setPreferredSize(new Dimension(rectangle.width, rectangle.height));
		}

		// The key is "title", which buildProperties fills from getBaseTitle.
		setTitle(properties.getProperty("title"));
		
		// The style is BOLD when the stored text is "true" (as buildProperties writes it) or equals
		// String.valueOf(Font.BOLD); any other text gives PLAIN. Both tables get row height font
		// size + 7, e.g. 12 gives 19.
		Font font = new Font(
				properties.getProperty(SettingKey.FONT_NAME.getKey()), 
				(properties.getProperty(SettingKey.FONT_IS_BOLD.getKey()).equals(String.valueOf(Font.BOLD))
						|| Boolean.parseBoolean(properties.getProperty(SettingKey.FONT_IS_BOLD.getKey())) ? Font.BOLD : Font.PLAIN), 
				Integer.parseInt(properties.getProperty(SettingKey.FONT_SIZE.getKey())));
		((TransakcjePanel) getMainPanel()).getDynamicTable().setFont(font);
		((TransakcjePanel) getMainPanel()).getDynamicTable().setRowHeight(font.getSize()+7);
		((TransakcjePanel) getMainPanel()).getStaticTable().setFont(font);
		((TransakcjePanel) getMainPanel()).getStaticTable().setRowHeight(font.getSize()+7);
		transakcjePanel.setCellFont(font);

	}

	/**
	 * Zapisuje parametry okna
	 * 
	 * @return parametry okna
	 */
	public Properties buildProperties()
	{
		// Every key written here is read back by loadProperties or the panel; the bold flag is
		// stored as "true" or "false" from isBold.
		Properties properties = new Properties();

		ConfigurableTable dynamicTable = ((TransakcjePanel) getMainPanel()).getDynamicTable();
		ConfigurableTable staticTable = ((TransakcjePanel) getMainPanel()).getStaticTable();

		properties.setProperty("Type", "Transakcje");
		properties.setProperty("title", getBaseTitle());
		properties.setProperty("locationY", String.valueOf(this.getY()));
		properties.setProperty("locationX", String.valueOf(this.getX()));

		// Bounds join the location with the current size; for example, a window at 100,50 sized
		// 810x660 gives Rectangle(100, 50, 810, 660), which WindowManager then formats as text.
		Point p = this.getLocation();
		Rectangle r = this.getBounds();
		r = new Rectangle(p.x, p.y, r.getSize().width, r.getSize().height);
		properties.setProperty("Bounds", WindowManager.getInstance().rectangleToString(r));
		// Ukryte kolumny
		StringBuffer invisible = new StringBuffer();
		ColumnMenuManager m = (((TransakcjePanel) getMainPanel()).getDynamicTable()).getColumnMenuManager();
		// With a column menu, the text is Arrays.toString of the hidden indices plus a trailing
		// "|", which the next step removes, so [1, 4]| becomes [1, 4]; without a column menu the
		// stored value is empty.
		if (m != null)
			invisible.append(Arrays.toString(m.getHiddenColumnIndices()) + "|");
		if (invisible.length() > 0)
			invisible.deleteCharAt(invisible.length() - 1);
		properties.setProperty("InvisibleColumns", invisible.toString());
		
		properties.setProperty(SettingKey.DYNAMIC_COLUMUN_ORDER.getKey(), 
				WindowManager.getInstance().intArrayToString(dynamicTable.getColumnOrder()));
		// The static table's order and widths are stored only when that table exists, while the
		// dynamic table is always used.
		if (staticTable != null)
			properties.setProperty(SettingKey.STATIC_COLUMN_ORDER.getKey(), 
					WindowManager.getInstance().intArrayToString(staticTable.getColumnOrder()));
		
		properties.setProperty(SettingKey.DYNAMIC_COLUMUN_SIZES.getKey(),
        		WindowManager.getInstance().intArrayToString(dynamicTable.getCurrentWidths()));
		if (staticTable != null)
			properties.setProperty(SettingKey.STATIC_COLUMN_SIZES.getKey(), 
					WindowManager.getInstance().intArrayToString(staticTable.getCurrentWidths()));
		
		properties.setProperty(SettingKey.AUTO_TABLE_WIDTH.getKey(), 
				String.valueOf(dynamicTable.isAutoResize()));
		
		// Font settings come only from the dynamic table; loadProperties applies them to both
		// tables.
		properties.setProperty(SettingKey.FONT_NAME.getKey(),
				dynamicTable.getFont().getFontName());
        properties.setProperty(SettingKey.FONT_SIZE.getKey(), 
        		String.valueOf(dynamicTable.getFont().getSize()));
        properties.setProperty(SettingKey.FONT_IS_BOLD.getKey(), 
        		String.valueOf(dynamicTable.getFont().isBold()));

		return properties;
	}

	public Dimension preferredSize()
	{
		return new Dimension(810, 660);
	}

	/**
	 * Keeps the new panel in transakcjePanel as well as returning it, and builds it from the
	 * inherited properties field.
	 */
	protected TransakcjePanel createPanel3()
	{
		transakcjePanel = new TransakcjePanel(properties);

		return transakcjePanel;
	}

	/**
	 * The panel must already exist. Slot 0 holds the dynamic table and slot 1 the static one, and
	 * attachToolbar comes after the array is filled.
	 */
	public void build()
	{
		tables = new ConfigurableTable[2];
		tables[0] = ((TransakcjePanel) getMainPanel()).getDynamicTable();
		tables[1] = ((TransakcjePanel) getMainPanel()).getStaticTable();
		attachToolbar();
	}

	/**
	 * RefreshListener hides this button while instrumentsView refreshes.
	 */
	protected void addActionListenerRefreshButton()
	{
		refreshButton.addActionListener(new RefreshListener(this));
	}

	/**
	 * Without foreign exchanges, the key column is removed from the dynamic table's column menu;
	 * this assumes the table has a column menu manager.
	 */
	public void beginAction(TransakcjeTableHolder tableHolder)
	{
		if (!StockExchangeUtils.isForeignExchangesEnabled()) {
			ConfigurableTable tbl = ((TransakcjePanel) getMainPanel()).getDynamicTable();
			tbl.getColumnMenuManager().removeKeyColumn();
		}
	}

	/**
	 * A selected row (index above -1) is turned into its Transakcje.Record. The record's row key
	 * then looks up the details object in the holder's details map, and that object is shown. With
	 * no selection the details view is cleared; a null record leaves the view unchanged.
	 */
	protected void onSelectionChanged(TransakcjeTableHolder tableHolder)
	{
		if (((TransakcjePanel) getMainPanel()).getDynamicTable().getSelectedRow() > -1)
		{

			Transakcje.Record rec = tableHolder.getTableModel().getItem(
					((TransakcjePanel) getMainPanel()).getDynamicTable().getSelectedRow());
			if (rec != null)
				((TransakcjePanel) getMainPanel()).getDetailsView().onSelect(
						tableHolder.getDetailsMap().get(tableHolder.getTableModel().getRowKey(rec)));
		}
		else
			((TransakcjePanel) getMainPanel()).getDetailsView().onClear();
	}

	/**
	 * Nothing happens after rows change; endAction forwards here.
	 */
	public void onRowsChanged(TransakcjeTableHolder tableHolder)
	{
	}

	/**
	 * Finds the first dynamic column whose header equals GIELDA_RZ's display name. Without foreign
	 * exchanges, that column leaves the column model and the key column leaves the column menu.
	 * Last, when a column menu manager exists, the details view gets the current hidden column
	 * indices.
	 */
	public void revalidateWgKontekstu(ClientContext context)
	{

		boolean hasFx = StockExchangeUtils.isForeignExchangesEnabled();

		TableColumn gieldaRzTC = null;
		for (int c = 0; c < ((TransakcjePanel) getMainPanel()).getDynamicTable().getColumnModel().getColumnCount(); c++)
		{
			TableColumn tc = ((TransakcjePanel) getMainPanel()).getDynamicTable().getColumnModel().getColumn(c);
			if (TableTreeNode.GIELDA_RZ.getDisplayName().equals(tc.getHeaderValue()))
			{
				gieldaRzTC = tc;
				break;
			}
		}

		if (!hasFx)
		{
			if (gieldaRzTC != null)
			{
				((TransakcjePanel) getMainPanel()).getDynamicTable().getColumnModel().removeColumn(gieldaRzTC);
			}

			ConfigurableTable tbl = ((TransakcjePanel) getMainPanel()).getDynamicTable();
			tbl.getColumnMenuManager().removeKeyColumn();
		}

		if( (((TransakcjePanel) getMainPanel()).getDynamicTable()).getColumnMenuManager()!=null )
		{
			int[] hiddens = (((TransakcjePanel) getMainPanel()).getDynamicTable()).getColumnMenuManager().getHiddenColumnIndices();
			((TransakcjePanel) getMainPanel()).getDetailsView().onSelectionChanged( hiddens );
		}
	}

	@Override
	protected JPanel createPanel()
	{
		return createPanel3();
	}

	@Override
	public void beginAction(Object tableHolder)
	{
		beginAction((TransakcjeTableHolder) tableHolder);
	}

	/**
	 * Framework updates are treated as selection changes, so the details view follows the selected
	 * row.
	 */
	@Override
	protected void update(Object tableHolder)
	{
		onSelectionChanged((TransakcjeTableHolder) tableHolder);
	}

	@Override
	public void endAction(Object tableHolder)
	{
		onRowsChanged((TransakcjeTableHolder) tableHolder);
	}
	
	
}
