/*
 * Sends window-parameter and title changes to the hosting page through page script calls.
 * attachColumnListeners adds a header mouse listener and a column model listener to a table. These
 * share the package-private pendingChange flag, so column moves and width changes produce one
 * notification on mouse release, while added or removed columns notify at once. The enabled flag,
 * fixed at construction, turns off every notification.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.applet.Applet;

import javax.swing.JFrame;
import javax.swing.table.TableColumnModel;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.lite.windows.WindowOptions;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.util.Logf;

public class WindowParamsUpdater {

	/**
	 * When false, notifyParamsChanged and notifyTitleChanged do nothing at all, not even marking
	 * the window assigned.
	 */
	private boolean enabled = true;
	
	/**
	 * Set by ColumnModelListener and cleared by HeaderMouseListener after it notifies.
	 */
	boolean pendingChange = false;

	private static Logf LOG = new Logf(WindowParamsUpdater.class); 
	
	public WindowParamsUpdater() {
		
	}
	
	public WindowParamsUpdater(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * A null table attaches nothing, and a table without a header gets only the column model
	 * listener. Each call adds new listeners, so calling it twice for one table doubles the
	 * notifications.
	 */
	public void attachColumnListeners(QuotesPopupTable table, WindowOptions window, Applet applet) {
		if (table == null) {
			return;
		}

		if(table.getTableHeader() != null) {
			table.getTableHeader().addMouseListener(new HeaderMouseListener(this, window, applet));
		}
		
	    TableColumnModel columnModel = findColumnModel(table); 
	    
	    if(columnModel != null) {
	    	columnModel.addColumnModelListener(new ColumnModelListener(this, window, applet));
	    }
	}
	

	/**
	 * Returns null for a null table.
	 */
	private TableColumnModel findColumnModel(final QuotesPopupTable table) {
		TableColumnModel columnModel = null;
		
	    if(table != null) {
	    	columnModel = table.getColumnModel();
	    }

		return columnModel;
	}
	
    /**
     * Nothing happens when jFrame is null. Otherwise the frame's title is compared with the base
     * title and, if they differ, set to baseFrame.getTitle(), after which the parameters are
     * reported as changed.
     */
    public void updateDetachedWindowTitle(WindowOptions window, Applet applet, BaseFrame baseFrame, JFrame jFrame) {
    	boolean changed = false;
    	if(jFrame!=null){
    		if(!jFrame.getTitle().equals(baseFrame.getBaseTitle())) {
    			changed = true;
    	    	jFrame.setTitle(baseFrame.getTitle());
        	}
    	}
    	
    	if(changed) {
    		LOG.info("Zmiana nazwy okna oderwanego");
    		notifyParamsChanged(window, applet);
    	}
    }
	
	public void notifyParamsChanged(WindowOptions window, Applet applet) {
		if(enabled) {
			LOG.info("Zmiana parametrów okna id=[" + window.getWindowId() + "], applet=[" + applet + "]");
			// The window is marked assigned even without an id; only the page call needs one.
			window.setAssigned(true);
			if(window.getWindowId() != null) {
				AppletJs.callJsSafe(applet, "zmianaParametrowOkna", window.getWindowId());
			}
		}
	}

	/**
	 * Unlike notifyParamsChanged, this logs only when a window id is present, and it sends the
	 * current title along with the id.
	 */
	public void notifyTitleChanged(WindowOptions window, Applet applet, BaseFrame baseFrame) {
		if(enabled) {
			window.setAssigned(true);
			if(window.getWindowId() != null) {
				LOG.info("Zmiana nazwy okna id=[" + window.getWindowId() + "], applet=[" + applet + "], nazwa=[" + baseFrame.getTitle() + "]");
				AppletJs.callJsSafe(applet, "zmianaNazwyOkna", window.getWindowId(), baseFrame.getTitle());
			}
		}
	}
	
	
	
}
