/*
 * Opens a buy-order window for the security of the market message selected in the bottom table of
 * the service-info panel. handleAction casts the model and hands it to openWalor, which reads the
 * selection through the controller's frame rather than from the model.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoFrame;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoModel;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoView;
import pl.telleza.epromak.professional.util.Logf;

public class KomZRynkuOpenWalorAction
    extends SimpleActionListener {

    private static final Logf LOG = new Logf(KomZRynkuOpenWalorAction.class);

    public KomZRynkuOpenWalorAction(SerwisInfoController controller) {
        super(controller);
    }

    protected void openWalor(ServiceInfoModel model, ActionEvent e) {
        // Only the bottom table's selection is read; with no row selected there nothing opens.
        InfoKomunikatHeaderDTO value =
            (InfoKomunikatHeaderDTO) ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller)
                .getViewFrame()).getPanel())
                .getKomunikatyPanel().getBottomTable().getSelectedObject();
        if (value == null) {
            return;
        }
        // Only the security code comes from the message; the other arguments are fixed.
        WindowManager.getInstance().openBuyOrder(value.getWalorKod(), false, 0, null, 0, false);
    }

    @Override
    protected void handleAction(Object model, ActionEvent e) {
        // The model must be a ServiceInfoModel, or the cast fails.
        openWalor((ServiceInfoModel) model, e);
    }
}
