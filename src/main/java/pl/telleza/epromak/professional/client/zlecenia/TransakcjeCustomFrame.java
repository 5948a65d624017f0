/*
 * Opens a transactions table window on QuotesFrame, taking its two TransakcjeModel instances and
 * its column order and hidden-column arrays from frameParams under the keys "model", "model1",
 * "columnsOrder" and "columnsInvisible". The window is marked refreshable, and it returns null
 * instead of building a popup menu.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.Rectangle;
import java.util.Map;

import pl.telleza.epromak.professional.client.extra.CustomFrameManager;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;

public class TransakcjeCustomFrame extends QuotesFrame
{
	public TransakcjeCustomFrame(
		long windowId, int tabIndex, String title, Rectangle rect,
		byte[] nameBytes, String fileName, Integer parentWindowId,
		DataContextFactory contextFactory, CustomFrameManager manager,
		Map settings, Map frameParams, TableKind tableKind)
	{
		// The casts fail at construction if frameParams holds other types under these keys.
		super(
			windowId, tabIndex, title, rect, nameBytes, fileName, parentWindowId,
			contextFactory, manager, settings, frameParams,
			((TransakcjeModel)(frameParams.get("model"))),
			((TransakcjeModel)(frameParams.get("model1"))),
			((int[][]) (frameParams.get("columnsOrder"))),
			((int[][]) (frameParams.get("columnsInvisible"))),
			tableKind, true);
		setRefreshable(true);
	}
	
	@Override
	protected TransakcjePopupMenu createPopupMenu()
	{
		return null;
	}
}
