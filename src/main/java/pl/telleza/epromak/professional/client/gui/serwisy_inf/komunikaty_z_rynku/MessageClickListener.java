/*
 * Handles a mouse click on a message row. If the details panel of the split pane is collapsed, it
 * is expanded first. The selected header is then marked as read and the reader is cleared. Finally
 * FetchMessageTask is started to load and show the full message. Every UI element is reached
 * through view's frame, so view must be set before any click arrives.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoFrame;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoView;
import pl.telleza.epromak.professional.util.Logf;

/**
 * @see java.awt.event.MouseListener
 */
public class MessageClickListener extends MouseAdapter {

    private static final Logf logger = new Logf(MessageClickListener.class);

    /**
     * Controller whose frame gives access to the messages panel, its tables, split pane and
     * reader.
     */
    SerwisInfoController view;
    /**
     * When true the header is read from the top table, otherwise from the bottom table.
     */
    private boolean secondTable;

    /**
     * Oznacza wybrany komunikat jako przeczytany i laduje jego tresc.
     *
     * @param e zdarzenie myszy
     */
    @Override
    public void mouseClicked(MouseEvent e) {

        final int d = ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getDividerLocation();

        int w = ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getMaximumDividerLocation();

        // The right inset is subtracted from the maximum divider position. With a maximum of 800,
        // an inset of 2 and a divider size of 10, the panel counts as collapsed when the divider
        // is at 788 or beyond. It is then moved back to 305 and the divider gets size 10.
        if (((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getInsets() != null) {
            w = w - ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getInsets().right;
        }

        // rozwija zwiniety panel szczegolow komunikatu
        if (d >= w - ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().getDividerSize()) {

            ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().setDividerLocation(305);
            ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getSplitPane().setDividerSize(10);
            ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().showExpandIcon();
        }

        InfoKomunikatHeaderDTO message = secondTable
                ? (InfoKomunikatHeaderDTO) ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getTopTable().getSelectedObject()
                : (InfoKomunikatHeaderDTO) ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getBottomTable().getSelectedObject();
        // Setting the flag on the shared header lets UnreadCellRenderer draw the row in the
        // table's normal font instead of bold.
        message.setPrzeczytany(Boolean.TRUE);
        ((SerwisInfoView)((ServiceInfoFrame)view.getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().showMessage(null, null);
        // The reader was emptied just before, so the old message is not shown while the new one
        // loads; the task fills the reader when it finishes.
        new FetchMessageTask(this, message).execute();
    }
}
