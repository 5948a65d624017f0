/*
 * Covers EpmPlusConnector in three tests: one runs against the shared EpmPlusStandIn, and two work
 * on fresh ClientContext objects with no server. The login test runs its steps in a fixed order. A
 * refused login comes first, then a successful login, then loadContext, whose callback is bridged
 * into a CompletableFuture. It then polls until the context reports CONNECTED_SYNCHRONIZED and
 * registers an order through the static ServiceLocator facade. Finally it polls the context's
 * orders for the id that the confirmation returned. The connector is stopped in finally whether or
 * not an assertion fails.
 */
package pl.telleza.epromak.professional.client.xdp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.exceptions.LoginException;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.context.PushClient;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

/**
 * Transactional login through the client's connector against the epmPlus stand-in on 127.0.0.1:
 * a wrong password is refused with the server's message; the right one loads the account context
 * (accounts, portfolios, session parameters), the push connection comes up, and an order placed
 * afterwards reaches the context's orders by push.
 */
class EpmPlusConnectorTest {

    /**
     * Polls every 100 ms for up to 20 seconds and fails with an AssertionError naming what. A
     * condition that is already true returns at once without sleeping.
     */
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
    void loginLoadsContextAndReceivesPushedOrder() throws Exception {
        EpmPlusStandIn standIn = EpmPlusStandIn.shared();
        ClientContext context = new ClientContext();
        EpmPlusConnector connector = new EpmPlusConnector(context, false);
        try {
            // The refusal comes back as a LoginException, and getLoginError holds the server's
            // message, which is compared character for character.
            LoginException refused = assertThrows(LoginException.class, () -> connector.login(standIn.url(), "login", "61", "zle"));
            assertEquals("Nieprawid\u0142owy login lub has\u0142o.", refused.getLoginError());

            // login reports success as true; the context can only be loaded after this call.
            assertTrue(connector.login(standIn.url(), "login", "61", "128"));
            CompletableFuture<Boolean> loaded = new CompletableFuture<>();
            // onError completes the future with FALSE rather than exceptionally, so a failed load
            // shows up as a failed assertTrue instead of an ExecutionException.
            connector.loadContext(new CompletionCallback() {
                @Override
                public void onComplete() {
                    loaded.complete(Boolean.TRUE);
                }

                @Override
                public void onError() {
                    loaded.complete(Boolean.FALSE);
                }
            });
            // get throws a TimeoutException if neither callback fires within 10 seconds.
            assertTrue(loaded.get(10, TimeUnit.SECONDS));

            ContextDTO c = context.getContext();
            // The account number is the same value that was passed to login.
            assertEquals(Integer.valueOf(61), context.getAccountNumber());
            // The account map is keyed by a composite RachunekPokDTO, so this lookup depends on
            // that class's equals and hashCode.
            assertTrue(c.getUserContext().getRachunki().containsKey(new RachunekPokDTO(12121212, 8001)));
            RachunekDTO selected = c.getUserContext().getWybranyRachunek();
            List<String> portfolios = new ArrayList<>();
            for (PortfelDTO p : selected.getDaneRachunku().getPortfele()) {
                portfolios.add(p.getPortfel());
            }
            // List.equals compares in order, so the portfolios must arrive as 01 then 02.
            assertEquals(List.of("01", "02"), portfolios);
            assertNotNull(c.getSystemContext().getParametrySesjiGdieldowejMap().get("WWA").getDataSesji());

            // Instrument data for WWA is only asserted after the push connection reaches the
            // synchronized state.
            await(() -> ConnectionStatus.CONNECTED_SYNCHRONIZED.equals(context.getConnectionState()), "orders, trades and papers");
            assertNotNull(context.getNamedData("WWA").get("PLACME000012"));

            ZlecenieDyspozycjaDTO order = new ZlecenieDyspozycjaDTO();
            order.setKodPW("PLACME000012");
            order.setGielda("WWA");
            order.setOferta(OrderSideEnum.B);
            order.setIloscPW(10);
            order.setTypLimitu(PriceTypeEnum.LIMIT);
            order.setLimitCeny(new BigDecimal("40.00"));
            CompletableFuture<PotwDyspZlecDTO> placed = new CompletableFuture<>();
            // The order goes through the static facade, not through the connector. An onFailure
            // call makes placed.get throw an ExecutionException wrapping the cause.
            ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(order, new AsyncCallback<PotwDyspZlecDTO>() {
                @Override
                public void onSuccess(PotwDyspZlecDTO result) {
                    placed.complete(result);
                }

                @Override
                public void onFailure(Throwable caught) {
                    placed.completeExceptionally(caught);
                }
            });
            Integer id = placed.get(10, TimeUnit.SECONDS).getAtrybutyDyspozycji().getIdDyspozycji();

            // The reply to the registration only gives the id. The test passes only once a record
            // for account 61 with that id appears in the context's orders, which happens through
            // the push connection.
            await(() -> context.getOrders().getRecord(61, id) != null, "the pushed order " + id);
        } finally {
            connector.stopConnector();
        }
    }

    @Test
    void papersWithoutTheTrailingFieldsAreStored() {
        // The string passed to onPapersXml holds one r element per instrument, and each v
        // attribute carries semicolon-separated fields.
        ClientContext context = new ClientContext();
        // The second paper has no PRIIP flag, KID link or target-market set: its text ends in ";;;".
        new EpmPlusConnector(context, false).onPapersXml("WWA", "<dataset>"
                + "<r v=\"PLACME000012;ACME;A;-;A;01;PLN;ACME SA;false;;A1\"/>"
                + "<r v=\"PLBRAVO00018;BRV;A;-;A;01;PLN;BRAVO SA;;;\"/></dataset>");
        // Both records must be stored under WWA, including the one whose last fields are empty.
        Map papers = context.getNamedData("WWA");
        assertNotNull(papers);
        assertNotNull(papers.get("PLACME000012"));
        assertNotNull(papers.get("PLBRAVO00018"));
    }

    /** A push connection dropped in one context does not stop another context from synchronizing. */
    @Test
    void eachContextKeepsItsOwnConnectionState() {
        ClientContext first = new ClientContext();
        ClientContext second = new ClientContext();
        // The first context is marked connected and the second disconnected before any state
        // change.
        new PushClient(first).connected();
        new PushClient(second).disconnected();

        // The update is applied only to the first context, so its state must not be affected by
        // the second one's disconnect.
        first.getConnection().updateState(ConnectionStatus.CONNECTED_SYNCHRONIZED, null);

        assertEquals(ConnectionStatus.CONNECTED_SYNCHRONIZED, first.getConnectionState());
    }
}
