/*
 * Fills the filter choice boxes of the account-history orders and transactions master panels.
 * Securities come from the loaded WaloryKlientaDTO, paper types from the application parameters,
 * portfolios from the selected account, and exchanges from the system context, all read through
 * the WindowManager singleton. Missing application parameters, a missing selected account or
 * missing exchanges leave the matching boxes with empty lists. Securities have no such guard.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPapieruViewEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.WaloryKlientaDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.selection.ExchangeCheckBox;
import pl.telleza.epromak.professional.client.gui.components.selection.ListCheckBox;
import pl.telleza.epromak.professional.client.gui.components.selection.PortfolioCheckBox;
import pl.telleza.epromak.professional.client.gui.components.selection.TickerOptionCheckBox;

/**
 * Utility class responsible for populating the Historia rachunku screen
 * with all the data from the loaded WaloryKlientaDTO.
 */

public class HistoriaRachunkuDataFiller {

    /**
     * Securities are filled first because that step also pushes the securities into the client context.
     * walorKlienta and its securities list must not be null. Each filter receives its own list and
     * its own checkbox objects.
     */
    public static void populate(HistoriaRachunkuContainer container, WaloryKlientaDTO walorKlienta) {
        fillSecurities(container, walorKlienta);
        fillPaperTypes(container);
        fillPortfolios(container);
        fillExchanges(container);
    }

    /**
     * Creates one TickerOptionCheckBox per security per tab, in the order of the DTO list. Three
     * securities give three items in each box and six checkbox objects in all. An empty list
     * leaves both boxes empty and sets the context's securities to that empty list.
     */
    private static void fillSecurities(HistoriaRachunkuContainer container, WaloryKlientaDTO walorKlienta) {
        List zleceniaItems;
        List transakcjeItems;
        zleceniaItems = new ArrayList();
        transakcjeItems = new ArrayList();
        // The context's securities are set before any checkbox is built. A null securities list throws in the loop
        // that follows.
        WindowManager.getInstance().context.setClientSecurities(walorKlienta.getWaloryKlienta());
        for (WalorTypPWDTO instr : walorKlienta.getWaloryKlienta()) {
            zleceniaItems.add(new TickerOptionCheckBox(instr));
            transakcjeItems.add(new TickerOptionCheckBox(instr));
        }
        container.getTabPanel().getZleceniaPanel().getMasterPanel().getSecurityBox().setItems(zleceniaItems);
        container.getTabPanel().getTransakcjePanel().getMasterPanel().getSecurityBox().setItems(transakcjeItems);
    }

    private static void fillPaperTypes(HistoriaRachunkuContainer container) {
        List transakcjeItems,zleceniaItems;
        // buildPaperTypes is called twice rather than its list being reused, so the two tabs get
        // distinct lists and checkbox objects.
        transakcjeItems = buildPaperTypes();
        zleceniaItems = buildPaperTypes();
        container.getTabPanel().getTransakcjePanel().getMasterPanel().getSecurityTypeBox().setItems(transakcjeItems);
        container.getTabPanel().getZleceniaPanel().getMasterPanel().getSecurityTypeBox().setItems(zleceniaItems);
    }

    /**
     * Creates six checkboxes in a fixed order: A, C, F, B, R, P. Each one pairs the type list from
     * an application-parameter getter with the name of a TypPapieruViewEnum constant. When the
     * parameters are null, the result is empty and both tabs show no paper types.
     */
    private static List buildPaperTypes() {
        List op;
        op = new ArrayList();
        if (WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji()!=null) {
            op.add(new ListCheckBox(WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().getTypyPWAkcje(), TypPapieruViewEnum.A.getName()));
            op.add(new ListCheckBox(WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().getTypyPWCertyfikaty(), TypPapieruViewEnum.C.getName()));
            op.add(new ListCheckBox(WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().getTypyPWKontrakty(), TypPapieruViewEnum.F.getName()));
            op.add(new ListCheckBox(WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().getTypyPWObligacje(), TypPapieruViewEnum.B.getName()));
            op.add(new ListCheckBox(WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().getTypyPWOpcje(), TypPapieruViewEnum.R.getName()));
            op.add(new ListCheckBox(WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().getTypyPWPrawaPoboru(), TypPapieruViewEnum.P.getName()));
        }
        return op;
    }

    private static void fillPortfolios(HistoriaRachunkuContainer container) {
        List<PortfelDTO>  portfele;
        portfele = new ArrayList<PortfelDTO>();
        // With no selected account, the portfolio list stays empty and both portfolio boxes get
        // empty item lists.
        if (WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek()!=null) {
            // The account's portfolios are copied into a local list, and the loop below iterates
            // that copy.
            portfele.addAll((WindowManager.getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPortfele()));
        }
        List transakcjeItems = new ArrayList();
        List zleceniaItems = new ArrayList();
        // Each portfolio yields two PortfolioCheckBox objects, one per tab. Two portfolios give
        // four checkboxes.
        for (PortfelDTO portfel : portfele) {
            transakcjeItems.add(new PortfolioCheckBox (portfel));
            zleceniaItems.add(new PortfolioCheckBox(portfel));
        }
        container.getTabPanel().getTransakcjePanel().getMasterPanel().getPortfolioBox().setItems(transakcjeItems);
        container.getTabPanel().getZleceniaPanel().getMasterPanel().getPortfolioBox().setItems(zleceniaItems);
    }

    private static void fillExchanges(HistoriaRachunkuContainer container) {
        List zleceniaItems, transakcjeItems;
        zleceniaItems = new ArrayList();
        transakcjeItems = new ArrayList();
        // A null exchange set skips the loop, and both exchange boxes then get empty lists.
        if (WindowManager.getInstance().context.getContext().getSystemContext().getDostepneGieldy()!=null) {
        for (GieldaDTO gielda : WindowManager.getInstance().context.getContext().getSystemContext().getDostepneGieldy().getGieldy()) {
            zleceniaItems.add(new ExchangeCheckBox(gielda));
            transakcjeItems.add(new ExchangeCheckBox(gielda));
        }
        }
        // setItems runs even when the lists are empty, so the boxes are always given a fresh list
        // on each populate call.
        container.getTabPanel().getZleceniaPanel().getMasterPanel().getExchangeBox().setItems(zleceniaItems);
        container.getTabPanel().getTransakcjePanel().getMasterPanel().getExchangeBox().setItems(transakcjeItems);
    }
}
