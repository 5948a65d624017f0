/*
 * Collects column layout changes on quotes tables and reports them to the page script.
 * addHeaderListeners attaches a header mouse listener and a column model listener that share this
 * instance's settingsChanged flag. Column events set the flag, and a header mouse release reports
 * and clears it. handleSettingsChange marks the window resized and calls zmianaParametrowOkna with
 * the window id, but only when the id passes isValidId.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.applet.Applet;

import javax.swing.table.TableColumnModel;

import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.util.Logf;

public class TableSettingsTracker {

    private static Logf log = new Logf(TableSettingsTracker.class);
    /**
     * Package-private so ColumnModelChangeListener can set it and HeaderReleaseListener can reset
     * it.
     */
    boolean settingsChanged = false;

    public void addHeaderListeners(QuotesPopupTable table, final WindowInfo state, final Applet applet) {
        table.getTableHeader().addMouseListener(
                new HeaderReleaseListener(this, state, applet));

        final TableColumnModel cm = getColumnModel(table);
        if (cm != null) {

            cm.addColumnModelListener(new ColumnModelChangeListener(this));
        }
    }

    private TableColumnModel getColumnModel(QuotesPopupTable table) {

        TableColumnModel cm = null;
        if (table != null) {

            cm = table.getColumnModel();
        }
        return cm;
    }

    public static void handleSettingsChange(WindowInfo state, Applet applet) {
        log.info("obslugaAkcjiZmianaUstawien()");
        log.info("applet=" + applet);
        // Set even when the id is not valid and nothing is sent.
        state.setResized(true);
        // Temporary negative ids from WindowIdGenerator, null ids and non-numeric ids fail, so
        // only numeric ids of zero or more are reported.
        if (WindowIdGenerator.getInstance().isValidId(state.getWindowId())) {

            log.info("idOkna=" + state.getWindowId());
            final Object[] params = {state.getWindowId()};
            AppletJs.callJsSafe(applet, "zmianaParametrowOkna", params);
        }
    }
}
