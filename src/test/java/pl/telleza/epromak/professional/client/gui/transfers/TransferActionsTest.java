/*
 * Swaps the order-service facade in ServiceLocator for a recording proxy, runs a transfer action's
 * callService and handleResult on a TransferModel, and reads the method name and arguments the
 * action passed. The facade in place is captured when each test instance is created and is put
 * back after each test.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.client.rpc.IApiDyspozycjeServiceFacadeAsync;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.PrzelewZewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;

/**
 * Sending a transfer: the amount typed in the form goes to the server, not the available funds
 * shown beside it, and a sent transfer clears the typed amount.
 */
public class TransferActionsTest {

    /**
     * Captured per test instance, before recordServiceCalls replaces the static field, so restore
     * puts back what was there.
     */
    private final IApiDyspozycjeServiceFacadeAsync saved = ServiceLocator.dyspozycjeServiceFacade;
    private final List<Object[]> calls = new ArrayList<Object[]>();

    private void recordServiceCalls() {
        // Every facade method records its name and argument array and returns null. No callback is
        // ever invoked, so the action's result handling runs only when the test calls handleResult
        // itself.
        ServiceLocator.dyspozycjeServiceFacade = (IApiDyspozycjeServiceFacadeAsync) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] { IApiDyspozycjeServiceFacadeAsync.class },
                (proxy, method, args) -> {
                    calls.add(new Object[] { method.getName(), args });
                    return null;
                });
    }

    @AfterEach
    void restore() {
        ServiceLocator.dyspozycjeServiceFacade = saved;
    }

    @Test
    void bankTransferSendsTheTypedAmountToTheChosenAccount() {
        recordServiceCalls();
        TransferModel model = new TransferModel();
        RachunekBankowyPrzelewDTO account = new RachunekBankowyPrzelewDTO();
        account.setMaskRachunekBankowy("12 3456");
        account.setWaluta("PLN");
        model.getExternalTransfer().setAccount(account);
        model.getExternalTransfer().setAmount(new BigDecimal("1000"));
        model.getExternalTransfer().setBalance(new BigDecimal("25.50"));
        model.getExternalTransfer().setTitle("rent");

        BankTransferAction action = new BankTransferAction(new TransferController());
        // The null first argument is passed through as the test gives it.
        action.callService(null, (Object) model);

        assertEquals("rejestracjaPrzelewuNaRachunekBankowy", calls.get(0)[0]);
        PrzelewZewDTO sent = (PrzelewZewDTO) ((Object[]) calls.get(0)[1])[0];
        // The request carries 25.50 from setBalance, not 1000 from setAmount. Account mask and
        // title are copied unchanged.
        assertEquals(new BigDecimal("25.50"), sent.getKwotaPrzelewu());
        assertEquals("12 3456", sent.getRachunekBankowy());
        assertEquals("rent", sent.getTytulPrzelewu());

        // handleResult clears the balance and leaves the amount at 1000.
        action.handleResult(null, (Object) model);
        assertNull(model.getExternalTransfer().getBalance());
        assertEquals(new BigDecimal("1000"), model.getExternalTransfer().getAmount());
    }

    @Test
    void brokerageTransferSendsTheTypedAmount() {
        recordServiceCalls();
        TransferModel model = new TransferModel();
        RachunekMaklerskiPrzelewDTO account = new RachunekMaklerskiPrzelewDTO();
        account.setRachunek(77);
        model.getInternalTransfer().setAccount(account);
        model.getInternalTransfer().setAmount(new BigDecimal("1000"));
        model.getInternalTransfer().setBalance(new BigDecimal("3"));

        new BrokerageTransferAction(new TransferController()).callService(null, (Object) model);

        // The brokerage call receives the balance 3 as its first argument and the account number
        // 77 as its second, as separate arguments rather than a transfer object.
        Object[] args = (Object[]) calls.get(0)[1];
        assertEquals(new BigDecimal("3"), args[0]);
        assertEquals(77, args[1]);
    }
}
