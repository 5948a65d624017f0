/*
 * Internal frame for notifications that saves and restores its bounds, title and hidden columns
 * through Properties. It builds a PowiadomieniaPanel from the properties it last loaded. Its
 * refresh button calls the PortfolioRefreshable given at construction. The begin, update and end
 * action hooks forward to three methods whose bodies are empty here.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioRefreshable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;

public class PowiadomieniaWindow extends AbstractFormWindow {

	/**
	 * Called by RefreshButtonListener; when it is null, a refresh click only hides and shows the
	 * button.
	 */
	PortfolioRefreshable listener;

	private Properties panelProperties;
	
	private static int defaultHeight = 280;
    private static int defaultWidth = 200;

    public PowiadomieniaWindow(long wid, int bid, String title, Properties properties, boolean useProperties, PortfolioRefreshable listener) {
        super(wid, bid, title, properties, useProperties);
        this.listener = listener;
        setRefreshable(true);
        setMinimumSize(new Dimension(defaultWidth, defaultHeight));
        
    }


	@Override
	public void loadProperties(Properties properties) {
		// Kept for newPanel, so properties loaded before the panel is created reach the panel and
		// its table; otherwise the panel gets null.
		this.panelProperties = properties;
		String b1 = properties.getProperty("Bounds");

		Rectangle r = null;
		// Location and preferred size change only when a Bounds entry exists and parses to a
		// rectangle; the title is set from the title entry either way.
		if (b1 != null) {
			r = WindowManager.getInstance().parseBounds(b1);
		}

		if (r != null) {
			setLocation(new Point(r.x, r.y));
			setPreferredSize(new Dimension(r.width, r.height));
		}
        setTitle(properties.getProperty("title"));
	}

	@Override
	public Properties buildProperties() {
		Properties properties = new Properties();

		properties.setProperty("Type", "Powiadomienia");
		properties.setProperty("title", getBaseTitle());

		properties.setProperty("locationY", String.valueOf(getY()));
		properties.setProperty("locationX", String.valueOf(getX()));

		Point p = getLocation();
		Rectangle d = getBounds();
		Rectangle r = new Rectangle(p.x, p.y, d.getSize().width, d.getSize().height);
		properties.setProperty("Bounds", WindowManager.getInstance().rectangleToString(r));

        // Hidden columns are written as Arrays.toString output with the trailing separator
        // removed. For example, indices {1, 3} give "[1, 3]|" and then "[1, 3]"; with no column
        // filter the entry is an empty string.
        StringBuffer sb = new StringBuffer();
        ColumnMenuManager cmm = ((ConfigurableTable) ((PowiadomieniaPanel)getPanel()).getTable()).getColumnFilter();
        if(cmm != null){
            sb.append(Arrays.toString(cmm.getHiddenColumnIndices())+"|");
        }

        if(sb.length() > 0){
            sb.deleteCharAt(sb.length() - 1);
        }

        properties.setProperty("InvisibleColumns", sb.toString());

        
		return properties;
	}

	@Override
	public Dimension preferredSize() {
		return new Dimension(800, 660);
	}

	@Override
	protected JPanel createPanel() {
		return newPanel();
	}

	protected PowiadomieniaPanel newPanel() {
		return new PowiadomieniaPanel(panelProperties);
	}

	@Override
	public void build() {
		// The panel's table is registered as the window's only table before the toolbar is
		// attached.
		tables = new ConfigurableTable[1];
		tables[0] = ((PowiadomieniaPanel) this.getPanel()).getTable();

		attachToolbar();
	}

    @Override
    protected void addActionListenerRefreshButton() {
        refreshButton.addActionListener(new RefreshButtonListener(this));
    }


	public void loadNotifications(NotificationsData data) {
	}

    protected void clearNotifications(NotificationsData data) {
	}

    public void updateNotifications(NotificationsData data) {
	}

	@Override
	public void beginAction(Object data) {
		updateNotifications((NotificationsData) data);
	}

	@Override
	protected void update(Object data) {
		clearNotifications((NotificationsData) data);
	}

	@Override
	public void endAction(Object data) {
		loadNotifications((NotificationsData) data);
	}
}
