/*
 * Opens an orders table window on QuotesFrame, taking its two ZleceniaModel instances and its
 * column order and hidden-column arrays from frameParams under the keys "model", "model1",
 * "columnsOrder" and "columnsInvisible". It then installs order-state cell rendering, marks the
 * window refreshable and supplies an order popup menu.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.Rectangle;
import java.util.Map;

import pl.telleza.epromak.professional.client.extra.CustomFrameManager;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;

public class ZleceniaCustomFrame extends QuotesFrame
{
	public ZleceniaCustomFrame(
		long windowId, int tabIndex, String title, Rectangle rect,
		byte[] nameBytes, String fileName, Integer parentWindowId,
		DataContextFactory contextFactory, CustomFrameManager manager,
		Map settings, Map frameParams, TableKind tableKind)
	{
		super(
			windowId, tabIndex, title, rect, nameBytes, fileName, parentWindowId,
			contextFactory, manager, settings, frameParams,
			((ZleceniaModel)(frameParams.get("model"))),
			((ZleceniaModel)(frameParams.get("model1"))),
			((int[][]) (frameParams.get("columnsOrder"))),
			((int[][]) (frameParams.get("columnsInvisible"))),
			tableKind, true);
		// Each table gets its own renderer instance. The second table is optional, so it is only
		// configured when present.
		quotesTable.setCellRenderer2(new OrderStateCellRenderer());
		if (quotesTable1 != null)
			quotesTable1.setCellRenderer2(new OrderStateCellRenderer());
		setRefreshable(true);
	}
	
	@Override
	protected OrderPopupMenu createPopupMenu()
	{
		// The menu is built from the applet returned by getAppletLite.
		return new OrderPopupMenu(getAppletLite());
	}
}
