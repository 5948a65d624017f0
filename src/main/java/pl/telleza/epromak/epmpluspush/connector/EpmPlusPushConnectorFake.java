/*
 * Stands in for a connector by publishing hard-coded messages to its clients. Once connect has
 * started the thread, the loop polls once a second. When wyslijZlecenie has stored an order, the
 * loop builds three JSON messages: a transfer notification, an order filled from the stored
 * order's fields and the counter i, and a broker-order notification with random ids. Each message
 * is parsed with its own Gson and passed to every client after a random delay. tokenNotRegistered,
 * updateLocaleForClient and stopThread do nothing.
 */
package pl.telleza.epromak.epmpluspush.connector;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import pl.telleza.epmpluspush.common.dto.MessageObject;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.InterfaceAdapterClient;
import pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.InterfaceAdapterClientStandard;

public class EpmPlusPushConnectorFake extends Thread implements IEpmPlusPushConnector {

    private IPushClient[] pushCients;

    /**
     * Written by wyslijZlecenie and read by the run loop on another thread; cleared after each
     * batch, so one call produces one batch.
     */
    private volatile boolean wysylanie = false;

    private String isin;

    private Gson gson;

    private ZlecenieDyspozycjaDTO zlec;

    public EpmPlusPushConnectorFake(IPushClient... pushClients) {
        this.pushCients = pushClients;

        // Unlike the real connector, this registers adapters for the account map and for
        // Serializable, and none for dates.
        this.gson = new GsonBuilder().
                registerTypeAdapter(
                        new TypeToken<Map<RachunekPokDTO, RachunekDTO>>() {
                        }.getType(),
                        new InterfaceAdapterClientStandard<Map<RachunekPokDTO, RachunekDTO>>(
                                new LinkedHashMap<RachunekPokDTO, RachunekDTO>(), RachunekPokDTO.class,
                                RachunekDTO.class)).
                registerTypeAdapter(Serializable.class, new InterfaceAdapterClient<Serializable>()).create();

    }

    /**
     * Order id in the second message; incremented after each batch, so batches carry 25634002,
     * then 25634003, and so on.
     */
    int i = 25634002;

    /**
     * Polls the flag once a second; the loop has no exit, and an interrupt is only printed.
     */
    public void run() {

        Random random = new Random();
        while (true) {
            if (wysylanie) {

                String message = "{\"rachunek\":61,\"typ\":\"POWIADOMIENIE\",\"powType\":\"PRZELEW\",\"powiadomieniePrzelewDTO\":{\"idZlecenia\":3142311,\"kwota\":1,\"kontoMa\":\"10101010-67101010100000000000000062\",\"waluta\":\"PLN\",\"naglowek\":{\"id\":1161302,\"rachunek\":61,\"typZdarzenia\":\"BLD_REJ\",\"typObiektu\":\"PRZELEW\",\"blad\":{\"kodBledu\":0,\"trescBledu\":\"Kwota obciążenia rachunku przekracza maksymalną kwotę do wypłaty[kwotaWyplaty=1, maksKwotaWyplaty=0]\",\"typBledu\":\"M\"},\"czas\":\"Jul 2, 2014 2:28:24 PM\"}}}";
                publish(message);

                // Requires zlec to be set, which wyslijZlecenie does before raising the flag; its
                // getter values are spliced into the JSON text.
                message = "{\"rachunek\":61,\"typ\":\"ZLECENIE\",\"zlecenie\":{\"walor\":{\"kodPW\":\"" + zlec.getKodPW() + "\",\"skrot\":null,\"gielda\":"
                        + zlec.getGielda() + ",\"gieldaNazwa\":" + zlec.getGieldaNazwa() + ",\"waluta\":"
                        + zlec.getWaluta() + "},\"typLimitu\":\"LIMIT\",\"typOferty\":"
                        + zlec.getOferta().toString() + ",\"stanPromak\":\"W\",\"idZlecenia\":" + i + ",\"stan\":\"WPROWADZONE\",\"otp\":true,\"iloscNaDyspozycji\":10,"
                        + "\"iloscNaZleceniu\":10,\"iloscZrealizowana\":0,\"limit\":49.80,\"czasRejestracji\":\"2014-06-27 12:00:00 000\",\"bladWARSET\":null,"
                        + "\"wartosc\":null,\"moznaAnulowacIpo\":null,\"ipo\":null,"
                        + "\"podWezwanie\":null,\"interwencja\":null,\"zrodlo\":\"WEB\",\"typWaznosci\":\"DZIEN\","
                        + "\"dataWaznosci\":\"2014-06-27 12:00:00 000\",\"czasWaznosci\":null,\"limitAktywacji\":null,"
                        + "\"limitPeg\":null,\"dataSesji\":\"2014-06-27 12:00:00 000\",\"kwotaBlokady\":null,\"portfel\":\"00\",\"idDyspozycji\":\"423324\","
                        + "\"iloscUjawniana\":null,\"iloscMinimalna\":null,\"prowizja\":0.00,\"wartoscTransakcji\":0.00},\"transakcja\":null}";
                publish(message);

                // Both ids come from random.nextInt(1000000), so each falls in 0..999999 and
                // repeats between batches are possible.
                message = "{\"rachunek\":61,\"typ\":\"POWIADOMIENIE\",\"powType\":\"ZLEC_MAK\",\"powiadomienieZlecenieDTO\":{\"walor\":{\"kodPW\":\"" + isin + "\"},\"typLimitu\":\"PKC\",\"typOferty\":\"K\",\"idZlecenia\":"
                        + random.nextInt(1000000)
                        + ",\"iloscNaZleceniu\":1,\"typWaznosci\":\"DZIEN\",\"dataWaznosci\":\"2014-06-27 12:00:00 000\",\"dataSesji\":\"2014-06-27 12:00:00 000\",\"portfel\":\"00\",\"idZleceniaMaklerskiego\":25579529,\"naglowek\":{\"id\":"
                        + random.nextInt(1000000)
                        + ",\"rachunek\":61,\"typZdarzenia\":\"KSG\",\"typObiektu\":\"ZLEC_MAK\",\"czas\":\"2014-06-27 12:00:00 000\"}}}";
                publish(message);

                this.wysylanie = false;

                i++;

            }

            try {
                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    Random r = new Random();

    private void publish(String message) {

        try {
            // Waits 200 to 699 ms before each message, since nextInt(500) yields 0..499, so a
            // batch of three takes between 0.6 and about 2.1 seconds.
            Thread.currentThread().sleep(200 + r.nextInt(500));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        MessageObject messageObj = null;
        try {
            // A parse error is printed and leaves messageObj null, so that message is skipped.
            messageObj = gson.fromJson(message, MessageObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageObj != null) {
            // The switch runs once per client, and there is no session date change case, so such
            // messages reach no client.
            for (IPushClient pushCient : pushCients) {
                switch (messageObj.getType()) {
                    case TRANSACTION_PROF:
                        pushCient.publishTransakcja(messageObj.getAccount(), messageObj.getTransaction());
                        break;
                    case ORDER_PROF:
                        pushCient.publishZlecenie(messageObj.getAccount(), messageObj.getOrder());
                        break;
                    case NOTIFICATION_PROF:
                        pushCient.publishPowiadomienie(messageObj.getAccount(), messageObj.pobierzPowiadomienieRPCDTO());
                        break;
                    case STATEMENT_MARKET:
                        pushCient.publishKomunikatRynkowy(messageObj.getAccount(), messageObj.getPowiadomienieKomunikatRynkowyDTO());
                        break;
                }
            }
        }
    }

    public void wyslijZlecenie(ZlecenieDyspozycjaDTO zlecenie) {

        // zlec is written before the volatile flag, so the run loop sees the order whenever it
        // sees the flag set to true.
        zlec = zlecenie;
        wysylanie = true;

    }

    /**
     * Address and token are ignored; like the real connector this starts the thread, so it works
     * only once.
     */
    @Override
    public void connect(String address, String token) {
        this.start();
    }

    @Override
    public void tokenNotRegistered() {

    }

    @Override
    public void updateLocaleForClient(String rach, String locale) {

    }

    /**
     * Does nothing, so the publishing thread keeps running.
     */
    @Override
    public void stopThread() throws Exception {

    }
}
