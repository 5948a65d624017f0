/*
 * Responds to a selection change in one of the two message tables. Repeated events for the same
 * row are ignored, and so is a cleared selection. Otherwise it calls view.clearSelection2, expands
 * a collapsed details panel, marks the selected header as read, empties the reader and starts
 * FetchSelectedMessageTask to load and show the message. The selection state is kept in
 * selectedRow between events.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoFrame;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoView;
import pl.telleza.epromak.professional.util.Logf;

/**
 * @see javax.swing.event.ListSelectionListener
 */
public class MessageSelectionListener implements ListSelectionListener {

    private static final Logf logger = new Logf(MessageClickListener.class);

    SerwisInfoController view;
    /**
     * Last row handled by this listener; -1 means none, so the first real selection always passes
     * the guard.
     */
    private int selectedRow = -1;
    private boolean secondTable;

    public MessageSelectionListener(SerwisInfoController view, boolean secondTable) {
        super();
        this.view = view;
        this.secondTable = secondTable;
    }

    /**
     * Oznacza zaznaczony komunikat jako przeczytany i laduje jego tresc.
     *
     * @param e zdarzenie zmiany zaznaczenia
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // && binds tighter than ||, so the test reads as (bottom table and same row) or (top table
        // and same row). A second event for an unchanged row therefore returns early.
        if (!secondTable && (selectedRow == ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getBottomTable().getSelectedRow()) || secondTable
                && (selectedRow == ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getTopTable().getSelectedRow())) {
            return;
        }
        // The row is recorded before the empty-selection check. After a clear, selectedRow becomes
        // -1, so selecting the same row again later is handled again.
        selectedRow = secondTable ? ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getTopTable().getSelectedRow()
                : ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getBottomTable().getSelectedRow();
        // -1 means nothing is selected, e.g. after a clear, and then there is no header to load.
        if (selectedRow < 0) {
            return;
        }

        // selectedRow already holds the new row, so any event this call raises for the same row on
        // this table stops at the guard above.
        view.clearSelection2(secondTable);

        final int d = ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getDividerLocation();

        int w = ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getMaximumDividerLocation();

        if (((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getInsets() != null) {
            // The collapse test matches MessageClickListener: with a maximum of 800, an inset of 2
            // and a divider size of 10, a divider at 788 or beyond counts as collapsed and is
            // reset to 305.
            w = w - ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getInsets().right;
        }

        // rozwija zwiniety panel szczegolow komunikatu
        if (d >= w - ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getDividerSize()) {

            ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().setDividerLocation(305);
            ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().setDividerSize(10);
            ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().showExpandIcon();
        }

        // Like the guard above, secondTable true selects the top table and false the bottom one.
        InfoKomunikatHeaderDTO message = secondTable
                ? (InfoKomunikatHeaderDTO) ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getTopTable().getSelectedObject()
                : (InfoKomunikatHeaderDTO) ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getBottomTable().getSelectedObject();
        // Marking the header read here changes how UnreadCellRenderer draws this row from the next
        // repaint on.
        message.setPrzeczytany(Boolean.TRUE);
        ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().showMessage(null, null);
        // The reader is blanked first; the task refills it with this header and the loaded body
        // when the call ends.
        new FetchSelectedMessageTask(this, message).execute();
    }
}
