/*
 * Emulates push updates by reacting to trade, order and notification events with delayed refetches
 * of funds and paper-holding state. Two tasks own the refetches, and the publish methods only
 * trigger them, so a burst of events collapses into at most one pending fetch per task.
 * Notifications are routed through a map whose key is the object-type name directly followed by
 * the event name. Only mapped pairs cause a refresh.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZdarzeniaEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypyObiektowEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.ChangeSessionDatePushTechDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.epmpluspush.connector.IPushClient;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.util.Logf;

public class PseudoPushClient implements IPushClient {

    Logf log = new Logf(PseudoPushClient.class);

    private EpmPlusConnector facade;

    /**
     * Raw map from the concatenated type+event string to the PseudoPushTask to trigger; it is read
     * only in publishPowiadomienie.
     */
    private  Map handlers;

    /**
     * Created once in the constructor and shared by all publish methods, so their throttling state
     * is shared too.
     */
    private PseudoPushTask fundsTask;
    private PseudoPushTask paperTask;

    public PseudoPushClient(EpmPlusConnector facade) {
        handlers = new HashMap();
		this.facade = facade;

		// Zbuduj zadania do wykonania w tle...
		// ... dla obslugi stanow srodkow...
		fundsTask = new SrodkiFinansoweTask(this, "StanServiceFacade.srodkiFinansowe", facade);

		// ... dla obslugi stanow pieniezno-papierowych...
		paperTask = new StanPapierowyTask(this, "StanServiceFacade.stanPapierowy", facade);

		// Zbuduj liste powiazan...
		handlers.put(TypyObiektowEnum.BLOK_PW_DRW.getName()   + TypZdarzeniaEnum.OTW.name(), fundsTask);
		handlers.put(TypyObiektowEnum.BLOK_PW_DRW.getName()   + TypZdarzeniaEnum.ANUL.name(), fundsTask);
		handlers.put(TypyObiektowEnum.ODBL_PW_DRW.getName()   + TypZdarzeniaEnum.OTW.name(), fundsTask);
		handlers.put(TypyObiektowEnum.ODBL_PW_DRW.getName()   + TypZdarzeniaEnum.ANUL.name(), fundsTask);
		handlers.put(TypyObiektowEnum.PRZELEW.getName()      + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.PRZELEW.getName()      + TypZdarzeniaEnum.ANUL.name(), fundsTask);
		handlers.put(TypyObiektowEnum.PRZEL_WEW_DSP.getName() + TypZdarzeniaEnum.PLW_WEW.name(), fundsTask);
		handlers.put(TypyObiektowEnum.PRZEL_WEW_DSP.getName() + TypZdarzeniaEnum.DEP_ZAB.name(), fundsTask);
		handlers.put(TypyObiektowEnum.SPLATA_KRD.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.WYK_JEDN.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.OPLAC_ZLEC.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.TRANSZA_KRD.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.POBRANIE.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.MOD_ZLEC_MAK.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.MOD_ZLEC_MAK.getName() + TypZdarzeniaEnum.OTW.name(), fundsTask);
		handlers.put(TypyObiektowEnum.ANUL_ZLEC_MAK.getName() + TypZdarzeniaEnum.ANUL.name(), fundsTask);
		handlers.put(TypyObiektowEnum.ANUL_ZLEC_MAK.getName() + TypZdarzeniaEnum.OTW.name(), fundsTask);
		handlers.put(TypyObiektowEnum.OPLAC_TRANS.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);

		handlers.put(TypyObiektowEnum.ZAPIS_PNE_1.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.ZAPIS_PNE_1.getName() + TypZdarzeniaEnum.ANUL.name(), fundsTask);
		handlers.put(TypyObiektowEnum.ZAPIS_PNE_2.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.ZAPIS_PNE_2.getName() + TypZdarzeniaEnum.ANUL.name(), fundsTask);


		// A HashMap holds one value per key, so these four BLOK/ODBL puts and the WYK_JEDN KSG put
		// replace the fundsTask entries above. Those notifications now trigger only paperTask.
		handlers.put(TypyObiektowEnum.BLOK_PW_DRW.getName()   + TypZdarzeniaEnum.OTW.name(), paperTask);
		handlers.put(TypyObiektowEnum.BLOK_PW_DRW.getName()   + TypZdarzeniaEnum.ANUL.name(), paperTask);
		handlers.put(TypyObiektowEnum.ODBL_PW_DRW.getName()   + TypZdarzeniaEnum.OTW.name(), paperTask);
		handlers.put(TypyObiektowEnum.ODBL_PW_DRW.getName()   + TypZdarzeniaEnum.ANUL.name(), paperTask);
		handlers.put(TypyObiektowEnum.WYK_JEDN.getName()   + TypZdarzeniaEnum.KSG.name(), paperTask);

		// These keys already map to fundsTask, so repeating the puts leaves the map unchanged.
		handlers.put(TypyObiektowEnum.ZAPIS_PNE_1.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.ZAPIS_PNE_1.getName() + TypZdarzeniaEnum.ANUL.name(),  fundsTask);
		handlers.put(TypyObiektowEnum.ZAPIS_PNE_2.getName() + TypZdarzeniaEnum.KSG.name(), fundsTask);
		handlers.put(TypyObiektowEnum.ZAPIS_PNE_2.getName() + TypZdarzeniaEnum.ANUL.name(),  fundsTask);
	}

	// Metoda wywolywana w odpowiedzi na wykonany obrot
    public void publishTransakcja(Integer rachunek, TradeDTO trade) {
		log.info("PseudoPush Transkacja");
		// Na wykonanie transakcji reagujemy aktualizacja srodkow i
		// pieniezno-papierowych.
		fundsTask.trigger(trade.getSettlementCurrency());
		paperTask.trigger();
    }

    // Metoda wywolywana w odpowiedzi na zmiane statusu zlecenia
    public void publishZlecenie(Integer rachunek, OrderDTO order) {
		log.info("PseudoPush Zlecenie " + order.getStatus());
		// Orders that are still INSERTED or SENT cause no refresh; any other status refreshes both
		// tasks.
		if (order.getStatus() != OrderStatusEnum.INSERTED &&
				order.getStatus() != OrderStatusEnum.SENT) {
			fundsTask.trigger(order.getSettlementCurrency());
			paperTask.trigger();
		}
    }

    // Metoda wywolywana w odpowiedzi na powiadomienie
    public void publishPowiadomienie(Integer rachunek, PowiadomienieRPCDTO powiadomienie) {
		log.info("PseudoPush Powiadomienie");
		// The key is the type's getName() text directly followed by the event's enum name, with no
		// separator; a pair absent from the map is ignored.
		PseudoPushTask task = (PseudoPushTask) handlers.get(
				powiadomienie.getPowiadomienieNaglowekDTO().getTypObiektu().getName() +
				powiadomienie.getPowiadomienieNaglowekDTO().getTypZdarzenia().name());
		if (task != null) {
			// For a transfer notification, the first trigger carries the currency and sets the
			// task's pending flag, so the payload-less trigger below is dropped as still waiting.
			// Other notifications use only the payload-less trigger.
			if ((Object) powiadomienie instanceof PowiadomieniePrzelewDTO) {
				task.trigger(((PowiadomieniePrzelewDTO) (Object) powiadomienie).getWaluta());
			}
			task.trigger();
		}
    }

    /**
     * Session date changes, connect and disconnect trigger no refresh.
     */
    public void publishZmianaDatySesji(ChangeSessionDatePushTechDTO zmianaDatySesjiDTO) {
    }

    public void connected() {
    }

    public void disconnected() {
    }

    public void publishKomunikatRynkowy(Integer rachunek, PowiadomienieKomunikatRynkowyDTO komunikatRynkowyDTO) {
		// Market messages are only logged and cause no refresh.
		log.info("PseudoPush komunikatRynkowy: rachunek=" + rachunek + "; naglowek=[" + komunikatRynkowyDTO.getNaglowek().getNaglowek() + "]");
    }

}
