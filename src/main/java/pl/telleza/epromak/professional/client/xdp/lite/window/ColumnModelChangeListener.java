/*
 * Marks a TableSettingsTracker's settings as changed when columns are added, removed, resized or
 * moved. HeaderReleaseListener reads and resets that flag on mouse release, so a whole drag is
 * reported once rather than per event.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

class ColumnModelChangeListener implements TableColumnModelListener {
    final TableSettingsTracker tracker;

    ColumnModelChangeListener(TableSettingsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent arg0) {
    }

    @Override
    public void columnRemoved(final TableColumnModelEvent arg0) {
        tracker.settingsChanged = true;
    }

    @Override
    public void columnMoved(final TableColumnModelEvent arg0) {
        // An event with equal from and to indexes leaves the column order unchanged, so it does
        // not set the flag.
        if (arg0.getFromIndex() != arg0.getToIndex()) {

            tracker.settingsChanged = true;
        }
    }

    @Override
    public void columnMarginChanged(final ChangeEvent arg0) {
        tracker.settingsChanged = true;
    }

    @Override
    public void columnAdded(final TableColumnModelEvent arg0) {
        tracker.settingsChanged = true;
    }
}
