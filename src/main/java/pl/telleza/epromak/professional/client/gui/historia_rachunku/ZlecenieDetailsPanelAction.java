/*
 * Opens the order details dialog for the selected row of the history dialog tab whose details
 * button was clicked. The constructor caches the four details buttons from the dialog's tab panel,
 * so the view's tab panel must already be built. showDetails matches the event source against
 * these buttons and fills the shared zakresZlecenia DTO with idZlecenia, historyczne and gielda.
 * It then creates an OrderDetailsController and binds it to the desktop pane. Rows are read from
 * the controller's data, cast to HistoriaRachunkuTabs.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaZakresDTO;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.OperacjeInstrDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuOperacjeFinDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeRecordHolder;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderRow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.OrderDetailsController;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.OrderDetailsDialog;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class ZlecenieDetailsPanelAction extends SimpleActionListener {

    /**
     * One DTO is reused across clicks. Every matching branch overwrites idZlecenia, historyczne
     * and gielda. An event from any other source opens the dialog with the values left from the
     * last click, or with the DTO's initial ones.
     */
    private SzczegolyZleceniaZakresDTO zakresZlecenia = new SzczegolyZleceniaZakresDTO();

    private JButton zleceniaButton;

    private JButton transakcjeButton;

    private JButton operFinButton;

    private JButton operacjeInstrButton;

    public ZlecenieDetailsPanelAction(HistoriaRachunkuAsyncController controller) {
        super(controller);
        // Each cast needs the controller's view to be a HistoriaRachunkuView whose tab panel
        // exists when this action is constructed.
        zleceniaButton = (((HistoriaRachunkuView) controller.getView()).getTabPanel()).getZleceniaPanel().getDetailsButton();
        transakcjeButton = (((HistoriaRachunkuView) controller.getView()).getTabPanel()).getTransakcjePanel().getDetailsButton();
        operFinButton = (((HistoriaRachunkuView) controller.getView()).getTabPanel()).getOperFinPanel().getDetailsButton();
        operacjeInstrButton = (((HistoriaRachunkuView) controller.getView()).getTabPanel()).getOperacjeInstrPanel().getDetailsButton();
    }

    protected void showDetails(HistoriaRachunkuTabs tabs, ActionEvent event) {
        HistoriaRachunkuView view = (HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView();

        int selectedRow = 0;
        Zlecenia.Record recordZlecenia = null;
        Transakcje.Record recordTransakcja = null;

        if (event.getSource() == zleceniaButton) {
            // The table's selected row index is used directly as the index into the zlecenia
            // model's items.
            selectedRow = (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getZleceniaPanel().getTable().getSelectedRow();
            recordZlecenia = ((OrderRow) ((HistoriaRachunkuTabs) ((HistoriaRachunkuAsyncController) controller).getData()).getZleceniaTab().getModel().getItem(selectedRow)).getRecord();
            // historyczne comes from the row's own flag rather than from the record.
            zakresZlecenia.setHistoryczne(((OrderRow) ((HistoriaRachunkuTabs) ((HistoriaRachunkuAsyncController) controller).getData()).getZleceniaTab().getModel().getItem(selectedRow)).isHistorical());
            zakresZlecenia.setIdZlecenia(recordZlecenia.idZlecenia.getValue());
            // The exchange falls back to the default id when the record has no walorObject or its
            // exchange is null. For example, a null walorObject gives
            // StockExchangeUtils.getDefaultExchangeId().
            String gielda = recordZlecenia.walorObject != null ? recordZlecenia.walorObject.getStockExchange() : null;
            gielda = gielda != null ? gielda : StockExchangeUtils.getDefaultExchangeId();
            zakresZlecenia.setGielda(gielda);

        } else if (event.getSource() == transakcjeButton) {
            selectedRow = (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getTransakcjePanel().getTable().getSelectedRow();
            recordTransakcja = ((TransakcjeRecordHolder) ((HistoriaRachunkuTabs) ((HistoriaRachunkuAsyncController) controller).getData()).getTransakcjeTab().getTableModel().getItem(selectedRow)).getRecord();
            zakresZlecenia.setIdZlecenia(recordTransakcja.idZlecenia);
            // Only the exact value "H" marks the order as historical; null, "h" or any other value
            // gives false.
            if (recordTransakcja.rodzajZlecenia != null && recordTransakcja.rodzajZlecenia.equals("H")) {
                zakresZlecenia.setHistoryczne(true);
            } else {
                zakresZlecenia.setHistoryczne(false);
            }
            String gielda = recordTransakcja.walorObject != null ? recordTransakcja.walorObject.getStockExchange() : null;
            gielda = gielda != null ? gielda : StockExchangeUtils.getDefaultExchangeId();
            zakresZlecenia.setGielda(gielda);

        } else if (event.getSource() == operFinButton) {
            HistRachunkuOperacjeFinDetailsPanel panel = (HistRachunkuOperacjeFinDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getDetailPanel();
            // The id and historical flag come from the detail panel's current selection, and the
            // exchange is always the default one.
            zakresZlecenia.setIdZlecenia(panel.getSelectedOperationId());
            zakresZlecenia.setHistoryczne(panel.getSelectedHistorical());
            zakresZlecenia.setGielda(StockExchangeUtils.getDefaultExchangeId());

        } else if (event.getSource() == operacjeInstrButton) {
            OperacjeInstrDetailsPanel panel = ((OperacjeInstrDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).
                    getView()).getTabPanel()).getOperacjeInstrPanel().getDetailPanel());

            // The id comes from the detail panel's selected zlecenie and the historical flag from
            // isSelectedHistorical. The exchange is always the default.
            zakresZlecenia.setIdZlecenia((((OperacjeInstrDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).
                    getView()).getTabPanel()).getOperacjeInstrPanel().getDetailPanel()).getSelectedZlecenieId()));
            zakresZlecenia.setHistoryczne(panel.isSelectedHistorical());
            zakresZlecenia.setGielda(StockExchangeUtils.getDefaultExchangeId());
        }

        // The history dialog's screen bounds and the filled DTO go to a new
        // OrderDetailsController, created afresh on every click.
        Rectangle bounds = ViewHelper.getScreenBounds((Component) view);
        OrderDetailsController detailsController = new OrderDetailsController(bounds, zakresZlecenia, view);

        // getWindow is read only after bindView, and the history dialog is then set as its
        // owner.
        WindowManager.getInstance().bindView(detailsController, WindowManager.getInstance().getDesktopPane());
        ((OrderDetailsDialog) detailsController.getWindow()).setOwner(view);

    }

    @Override
    protected void handleAction(Object model, ActionEvent event) {
        // The model must be a HistoriaRachunkuTabs; any other non-null type throws
        // ClassCastException before any dialog opens.
        showDetails((HistoriaRachunkuTabs) model, event);
    }
}
