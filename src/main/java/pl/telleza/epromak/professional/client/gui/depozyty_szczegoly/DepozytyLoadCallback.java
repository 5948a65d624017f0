/*
 * Receives the server's security deposits reply and turns it into table rows plus a final totals
 * row. It then sizes the table to the window and picks the panel layout. Every path counts the
 * shared latch down, which releases the controller thread waiting in loadData.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytZabezpieczajacyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytyZabezpieczajaceDTO;
import pl.telleza.epromak.professional.client.utils.I18n;

class DepozytyLoadCallback implements AsyncCallback {
    
    final CountDownLatch latch;
    final DepozytyController controller;
    
    DepozytyLoadCallback(DepozytyController controller, CountDownLatch latch) {
        this.controller = controller;
        this.latch = latch;
    }
    
    /**
     * Needs controller.window and controller.data to be set already, since both are dereferenced.
     * A null reply only switches to the table-only layout.
     */
    public void applyData(DepozytyZabezpieczajaceDTO o) {
        try {
            if (o != null) {
                ((DepozytyData) controller.data).setData(o);
                ((DepozytySzczegTableModel) ((DepozytyPanel) controller.window.getDialogPanel()).getDepozytyTable().getTableModel())
                        .addRows(o.getDepozyty());
                
                // The totals row reuses the deposit DTO type: its wallet column carries the
                // localized total label, and its amounts carry the reply's razem sums. It is added
                // after the deposit rows, which is why DepozytyTable treats the last row as
                // totals.
                DepozytZabezpieczajacyDTO d3z = new DepozytZabezpieczajacyDTO();
                d3z.setPortfel(I18n.getMessage("DepozytySzczegController.total"));
                d3z.setDepozytOgolem(o.getRazemDepozytOgolem());
                d3z.setDoUzupelnienia(o.getRazemDoUzupelnienia());
                ((DepozytySzczegTableModel) ((DepozytyPanel) controller.window.getDialogPanel()).getDepozytyTable().getTableModel())
                        .setItem(d3z);
                ((DepozytyPanel) controller.window.getDialogPanel()).getDepozytyTable().fitComponentSize(controller.window,
                        ((DepozytyPanel) controller.window.getDialogPanel()).getHeaderPanel().getPreferredSize().getHeight());
                // With no deposits the table holds only the totals row, so the table-only layout
                // is used; otherwise switchMode(true, null) is applied.
                if (o.getDepozyty().size() == 0) {
                    ((DepozytyPanel) controller.window.getDialogPanel()).showTableOnly(controller.window);
                } else {
                	((DepozytyPanel) controller.window.getDialogPanel()).switchMode(true, null);
                }
            } else {
                ((DepozytyPanel) controller.window.getDialogPanel()).showTableOnly(controller.window);
            }
        } finally {
            // Sits in finally so that an exception while filling the table still releases the
            // waiting loadData.
            latch.countDown();    
        }
    }
    
    /**
     * Counting down before printing unblocks loadData even though no data arrives, leaving the
     * table empty.
     */
    public void onFailure(Throwable caught) {
        latch.countDown();
        caught.printStackTrace();
    }
    
    public void onSuccess(Object result) {
        applyData((DepozytyZabezpieczajaceDTO) result);
    }
    
}
