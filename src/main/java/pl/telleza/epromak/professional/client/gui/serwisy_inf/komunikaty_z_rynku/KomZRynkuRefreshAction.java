/*
 * Reapplies the market-message filter and reloads both message tables. beforeAction copies the
 * panel's filter controls into the komunikaty state via onRefresh. performAction runs applyFilter,
 * which filters the second source list into the top table and the first into the bottom table. The
 * filtered lists are stored back as the fourth and third lists, which the select action reads.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.event.ActionEvent;
import java.util.List;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.TemplateActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoFrame;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoModel;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoView;

/**
 * Akcja odświeżenia list komunikatów z rynku.
 */
public class KomZRynkuRefreshAction
    extends TemplateActionListener {

    private KomZRynkuFilterState filterState;

    /**
     * Konstruktor.
     *
     * @param controller
     *            obiekt kontrolera
     */
    public KomZRynkuRefreshAction(final SerwisInfoController controller) {
        super(controller);
        // The state is captured once. If the controller's model later returns another komunikaty
        // object, applyFilter keeps reading the old one, while onRefresh writes to the model
        // passed in.
        this.filterState = ((ServiceInfoModel) controller.getData()).getKomunikatyModel();

    }

    /**
     * Metoda wykonuje się PRZED refreshem.
     *
     * @param view
     *            widok
     * @param model
     *            obiekt model frame
     */
    protected void onRefresh(final ServiceInfoFrame view, final ServiceInfoModel model) {
        ((SerwisInfoView) view.getPanel()).getKomunikatyPanel().collectFilter(model.getKomunikatyModel());
    }

    /**
     * Filtruje komunikaty i wczytuje je do tabel.
     *
     * @param model
     *            model serwisów informacyjnych
     * @param e
     *            akcja
     */
    protected void applyFilter(final ServiceInfoModel model, final ActionEvent e) {

        // Rows are cleared before adding, so the table holds exactly the filtered list. Only the
        // top table is then fitted to its content height.
        List dane =
            KomZRynkuFilter.filterList(filterState.getSecondItems(), filterState.getSearchText(),
                filterState.isShowBiuroNews(), filterState.isShowEbiEspi(), filterState.isShowDepeszaNews());

        ((KomZRynkuTableModel) ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller)
            .getViewFrame()).getPanel()).getKomunikatyPanel()
            .getTopTable().getTableModel()).clearRows();
        ((KomZRynkuTableModel) ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller)
            .getViewFrame()).getPanel()).getKomunikatyPanel()
            .getTopTable().getTableModel()).addRows(dane);
        ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
            .getKomunikatyPanel().getTopTable().fitViewportHeight();
        // Saved so the select action can tell whether anything is shown and can pick its last
        // entry when nothing is selected.
        model.getKomunikatyModel().setFourthItems(dane);

        dane =
            KomZRynkuFilter.filterList(filterState.getFirstItems(), filterState.getSearchText(),
                filterState.isShowBiuroNews(), filterState.isShowEbiEspi(), filterState.isShowDepeszaNews());
        ((KomZRynkuTableModel) ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller)
            .getViewFrame()).getPanel()).getKomunikatyPanel()
            .getBottomTable().getTableModel()).clearRows();
        ((KomZRynkuTableModel) ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller)
            .getViewFrame()).getPanel()).getKomunikatyPanel()
            .getBottomTable().getTableModel()).addRows(dane);
        // This is the bottom table's filtered list, the select action's fallback when the top list
        // is empty.
        model.getKomunikatyModel().setThirdItems(dane);

        ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
            .getKomunikatyPanel().setPaneExpanded(null);

    }

    @Override
    protected void performAction(final Object model, final ActionEvent e) {
        applyFilter((ServiceInfoModel) model, e);
    }

    @Override
    protected void beforeAction(final FormView view, final Object model) {
        onRefresh((ServiceInfoFrame) view, (ServiceInfoModel) model);
    }
}
