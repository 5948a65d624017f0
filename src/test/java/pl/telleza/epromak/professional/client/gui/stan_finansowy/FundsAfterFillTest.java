package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The funds window of an account logged in to the epmPlus stand-in follows the account without a
 * refresh click: a new buy order blocks cash and lowers the funds available for orders, and its fill
 * takes the cash and releases the block (the pushed order makes the client re-read the funds); so
 * does a transfer to the user's other account (the pushed notification of it). The multi-currency
 * funds window saves the currency last opened in it, and its panel asks for a size that shows
 * the amounts whole.
 */
class FundsAfterFillTest {

    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    @Test
    @Timeout(60)
    void anOrderBlocksFundsAndItsFillTakesTheCash() throws Exception {
        EpmPlusStandIn standIn = EpmPlusStandIn.shared();
        ClientContext context = new ClientContext();
        EpmPlusConnector connector = new EpmPlusConnector(context, false);
        try {
            assertTrue(connector.login(standIn.url(), "login", "61", "128"));
            CompletableFuture<Boolean> loaded = new CompletableFuture<>();
            connector.loadContext(new CompletionCallback() {
                public void onComplete() { loaded.complete(Boolean.TRUE); }
                public void onError() { loaded.complete(Boolean.FALSE); }
            });
            assertTrue(loaded.get(10, TimeUnit.SECONDS));
            WindowManager.initialize(new MemDatabase(), context, null, false);

            // the steps of WindowManager.createController, without a desktop to place the window on
            FundsController controller = new FundsController(context, StockExchangeUtils.getDefaultCurrency());
            FundsData funds = (FundsData) controller.createData();
            SwingUtilities.invokeAndWait(() -> {
                Object window = controller.createWindow(1L, 0, null);
                controller.bind(window, funds);
                controller.notifyEvent(window, funds);
                controller.setupView(window);
                controller.startLoading();
            });
            await(() -> funds.getLiabilities() != null, "the funds"); // the last amount fillModel sets
            // the load worker's last step copies the shown available funds back, blank when it runs after
            // the answer (README, known gaps): one refresh, as the window's button does
            SwingUtilities.invokeAndWait(() -> controller.actionPerformed(null));
            await(() -> funds.getAvailable() != null, "the available funds");
            BigDecimal cash = funds.getCash();
            BigDecimal blocked = funds.getBlocked();
            BigDecimal available = funds.getAvailable();
            FinancialStatusPanel shown = (FinancialStatusPanel) ((FinancialStatusWindow) controller.getViewFrame()).getPanel();

            ZlecenieDyspozycjaDTO order = new ZlecenieDyspozycjaDTO();
            order.setKodPW("PLACME000012");
            order.setGielda("WWA");
            order.setOferta(OrderSideEnum.B);
            order.setIloscPW(4);
            order.setTypLimitu(PriceTypeEnum.LIMIT);
            order.setLimitCeny(new BigDecimal("40.00"));
            CompletableFuture<PotwDyspZlecDTO> placed = new CompletableFuture<>();
            ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(order, new AsyncCallback<PotwDyspZlecDTO>() {
                public void onSuccess(PotwDyspZlecDTO result) { placed.complete(result); }
                public void onFailure(Throwable caught) { placed.completeExceptionally(caught); }
            });
            Integer id = placed.get(10, TimeUnit.SECONDS).getAtrybutyDyspozycji().getIdDyspozycji();
            await(() -> funds.getBlocked().compareTo(blocked) > 0, "the block of the order");
            BigDecimal block = funds.getBlocked().subtract(blocked);
            await(() -> funds.getAvailable() != null && available.subtract(block).compareTo(funds.getAvailable()) == 0, "the available funds less the block");
            assertEquals(0, cash.compareTo(funds.getCash()));

            standIn.fill(id, 0, null);
            await(() -> funds.getCash().compareTo(cash) < 0, "the fill");
            assertEquals(0, blocked.compareTo(funds.getBlocked()));
            // 4 x 40.00 and the commission, no more than the block held for it
            BigDecimal paid = cash.subtract(funds.getCash());
            assertTrue(paid.compareTo(new BigDecimal("160")) > 0 && paid.compareTo(block) <= 0, paid + " of " + block);
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(0, funds.getCash().compareTo(shown.getCashValue().getTextField().getDecimal()));

            BigDecimal left = funds.getCash().subtract(new BigDecimal("100"));
            CompletableFuture<PotwDyspPrzelewDTO> sent = new CompletableFuture<>();
            ServiceLocator.dyspozycjeServiceFacade.rejestracjaPrzelewuNaRachunekMaklerski(new BigDecimal("100"), 8001, "", new AsyncCallback<PotwDyspPrzelewDTO>() {
                public void onSuccess(PotwDyspPrzelewDTO result) { sent.complete(result); }
                public void onFailure(Throwable caught) { sent.completeExceptionally(caught); }
            });
            sent.get(10, TimeUnit.SECONDS);
            await(() -> funds.getCash().compareTo(left) == 0, "the transfer");

            // the multi-currency window of the same login
            FinancialStatusController summary = new FinancialStatusController(context);
            FinancialTotals totals = (FinancialTotals) summary.createData();
            FundsWindow[] window = new FundsWindow[1];
            SwingUtilities.invokeAndWait(() -> {
                window[0] = (FundsWindow) summary.createWindow(1L, 0, null);
                summary.bind(window[0], totals);
                summary.notifyEvent(window[0], totals);
                summary.setupView(window[0]);
            });
            CurrencyFundsPanel panel = (CurrencyFundsPanel) window[0].getPanel();
            // the first size the window gives its panel sets the panel's fixed one-column layout
            SwingUtilities.invokeAndWait(() -> panel.setSize(640, 200));
            SwingUtilities.invokeAndWait(() -> {
                // laid out at the size the panel asks for, the total is shown whole
                panel.setSize(panel.getPreferredSize());
                panel.doLayout();
                panel.getDataPanel().doLayout();
            });
            Rectangle total = SwingUtilities.convertRectangle(panel.getDataPanel(), panel.getTotalField().getBounds(), panel);
            assertTrue(total.width > 0 && new Rectangle(panel.getSize()).contains(total), total + " in " + panel.getSize());

            // the row buttons of two currencies, one after the other
            SwingUtilities.invokeAndWait(() -> {
                new OpenFundsAction(summary, "PLN").openFundsWindow(totals, null);
                new OpenFundsAction(summary, "EUR").openFundsWindow(totals, null);
            });
            assertEquals("EUR", window[0].buildProperties().getProperty("Waluta"));
        } finally {
            connector.stopConnector();
        }
    }
}
