/*
 * Shows one market message in the reader and adjusts the split pane around it. loadLatestKomunikat
 * picks a header into the selectedHeader field. It prefers the top table's selection, then the
 * bottom table's, then the last entry of the filtered lists; only in that last case does it start
 * a fetch, whose result lands in the komunikaty state. refreshView passes the current
 * selectedHeader and stored full message to the reader, so the field is state shared between the
 * two calls.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.event.ActionEvent;
import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.TemplateActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoFrame;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoModel;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoView;

/**
 * Akcja wyświetlająca wybrany komunikat z rynku.
 */
public class KomZRynkuSelectAction
    extends TemplateActionListener {

    /**
     * Konstruktor.
     *
     * @param controller
     *            kontroler z serwisy informacyjne
     */
    public KomZRynkuSelectAction(final SerwisInfoController controller) {
        super(controller);
    }

    /**
     * Kept between calls: refreshView reads the value left by the last loadLatestKomunikat. It is
     * null until a header has been chosen.
     */
    private InfoKomunikatHeaderDTO selectedHeader;

    @Override
    protected void performAction(final Object model, final ActionEvent e) {
        loadLatestKomunikat((ServiceInfoModel) model, e);
    }

    @Override
    protected void beforeAction(final FormView view, final Object model) {
        refreshView((ServiceInfoFrame) view, (ServiceInfoModel) model);

    }

    /**
     * Ustala wybrany komunikat; gdy nic nie jest zaznaczone, pobiera ostatni z listy.
     *
     * @param model
     *            model
     * @param e
     *            zdarzenie
     */
    protected void loadLatestKomunikat(final ServiceInfoModel model, final ActionEvent e) {
        // Nothing happens unless a non-empty filtered list has been stored. Both lists start
        // empty, and the refresh action replaces them with non-null lists.
        if ((model.getKomunikatyModel().getFourthItems().size() > 0) ||
            (model.getKomunikatyModel().getThirdItems().size() > 0)) {

            // take the selection from the top table, otherwise from the bottom one
            if (((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
                .getKomunikatyPanel().getTopTable().getSelectedObject() != null) {
                // The top table's selection wins even when the bottom table also has one.
                selectedHeader =
                    (InfoKomunikatHeaderDTO) ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller)
                        .getViewFrame()).getPanel()).getKomunikatyPanel()
                        .getTopTable().getSelectedObject();
            } else {
                selectedHeader =
                    (InfoKomunikatHeaderDTO) ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller)
                        .getViewFrame()).getPanel()).getKomunikatyPanel()
                        .getBottomTable().getSelectedObject();
            }
            // A fetch starts only on this path, each with its own one-count latch. When a row is
            // selected, only selectedHeader changes and the stored full message stays as it was.
            if (selectedHeader == null) {
                int lastIndex = -1;

                // The lists are read through the controller's data rather than the model argument,
                // and the top list wins when it is non-empty. Example: a top list of three headers
                // gives lastIndex 2, its third entry.
                if (((((ServiceInfoModel) ((SerwisInfoController) controller).getData()).getKomunikatyModel()
                    .getFourthItems() != null) &&
                    !((ServiceInfoModel) ((SerwisInfoController) controller).getData()).getKomunikatyModel()
                        .getFourthItems().isEmpty())) {

                    lastIndex = ((ServiceInfoModel) ((SerwisInfoController) controller).getData())
                        .getKomunikatyModel().getFourthItems().size() - 1;

                    if (lastIndex < 0) {
                        return;
                    }

                    selectedHeader =
                        (InfoKomunikatHeaderDTO) ((ServiceInfoModel) ((SerwisInfoController) controller)
                            .getData()).getKomunikatyModel().getFourthItems().get(lastIndex);
                } else {
                    // Reached when the top list is null or empty.
                    lastIndex = ((ServiceInfoModel) ((SerwisInfoController) controller).getData())
                        .getKomunikatyModel().getThirdItems().size() - 1;

                    if (lastIndex < 0) {
                        return;
                    }

                    selectedHeader =
                        (InfoKomunikatHeaderDTO) ((ServiceInfoModel) ((SerwisInfoController) controller)
                            .getData()).getKomunikatyModel().getThirdItems().get(lastIndex);
                }

                // when no message is selected, load the last one from the list
                new KomunikatFetchTask(this, selectedHeader).startAndWait(new CountDownLatch(1));
            }
        }

    }

    /**
     * Wyświetla wybrany komunikat i dopasowuje położenie rozdzielacza.
     *
     * @param view
     *            ekran główny
     * @param model
     *            model
     */
    protected void refreshView(final ServiceInfoFrame view, final ServiceInfoModel model) {

        // This is the same non-empty guard as in loadLatestKomunikat; with both lists empty, the
        // reader and the divider are left untouched.
        if ((model.getKomunikatyModel().getFourthItems().size() > 0) ||
            (model.getKomunikatyModel().getThirdItems().size() > 0)) {

            ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
                .getKomunikatyPanel().getMessageReader()
                .showMessage(selectedHeader,
                        ((ServiceInfoModel) ((SerwisInfoController) controller).getData()).getKomunikatyModel()
                            .getSelectedKomunikat());
            ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
                .getKomunikatyPanel().getMessageReader()
                .updateButtons(selectedHeader);

            int divParent =
                ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
                    .getKomunikatyPanel().getSplitPane()
                    .getDividerLocation();

            // The usable maximum excludes the pane's right inset.
            int maxDividerLocation =
                ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
                    .getKomunikatyPanel().getSplitPane()
                    .getMaximumDividerLocation();
            if (((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
                .getKomunikatyPanel()
                .getSplitPane().getInsets() != null) {
                maxDividerLocation -=
                    ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame())
                        .getPanel()).getKomunikatyPanel()
                        .getSplitPane().getInsets().right;
            }

            // The divider counts as pushed to the right edge when it lies within one divider width
            // of that maximum. Example: maximum 800, right inset 2 and divider size 5 give 798 and
            // a threshold of 793. A divider at 795 expands with 0.38; one at 500 passes null.
            if (divParent >= (maxDividerLocation -
                ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
                    .getKomunikatyPanel().getSplitPane()
                    .getDividerSize())) {
                double divPercent = 305;
                double divPercentt = 0.38;
                ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
                    .getKomunikatyPanel()
                    .setPaneExpanded(divPercentt);
            } else {
                ((SerwisInfoView) ((ServiceInfoFrame) ((SerwisInfoController) controller).getViewFrame()).getPanel())
                    .getKomunikatyPanel()
                    .setPaneExpanded(null);
            }
        }
    }

}
