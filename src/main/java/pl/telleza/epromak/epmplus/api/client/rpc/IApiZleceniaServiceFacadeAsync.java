/*
 * Declares the asynchronous client form of an order service. Each method with an AsyncCallback
 * returns at once, and under the GWT AsyncCallback contract it later passes its typed result, or a
 * failure, to that callback. The kupno and sprzedaz calculator methods share the same input types
 * and differ only in their result types. The RT methods have separate input and result types of
 * their own.
 */
package pl.telleza.epromak.epmplus.api.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoInicjalizacjiKalkulatoraRKDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoInicjalizacjiKalkulatoraRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoKalkulacjiRKDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoKalkulacjiRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRKKupnoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.PrzeliczenieZleceniaRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.WynikKalkulacjiRKKupnoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.WynikKalkulacjiRKSprzedazDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.WynikKalkulacjiRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PrzeliczenieZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;

public interface IApiZleceniaServiceFacadeAsync {
	/**
	 * Recalculates an order from the given order-instruction DTO and the wylogujOdbiorca text; the
	 * PrzeliczenieZleceniaDTO arrives only through the callback.
	 */
	void przeliczZlecenie(ZlecenieDyspozycjaDTO zlecenieDyspozycjaDTO,
			String wylogujOdbiorca, AsyncCallback<PrzeliczenieZleceniaDTO> callback);
	
	/**
	 * Both RK init methods take the same DaneDoInicjalizacjiKalkulatoraRKDTO, and the RK calculate
	 * methods take the same DaneDoKalkulacjiRKDTO, so one request object can serve either side;
	 * the result type alone differs.
	 */
	void initKupnoRK(DaneDoInicjalizacjiKalkulatoraRKDTO daneDoInicjalizacjiKalkulatoraRKDTO,
			AsyncCallback<ParametryInicjalizacyjneKalkulatoraRKKupnoDTO> callback);
	
	void calculateKupnoRK(DaneDoKalkulacjiRKDTO daneDoKalkulacjiRKDTO,
			AsyncCallback<WynikKalkulacjiRKKupnoDTO> callback);
	
	void calculateSprzedazRK(DaneDoKalkulacjiRKDTO daneDoKalkulacjiRKDTO,
			AsyncCallback<WynikKalkulacjiRKSprzedazDTO> callback);
	
	void initSprzedazRK(DaneDoInicjalizacjiKalkulatoraRKDTO daneDoInicjalizacjiKalkulatoraRKDTO,
			AsyncCallback<ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO> callback);
	
	void okreslDateWaznosci(OrderValidityTypeEnum rodzaj, Date currentDate);

	void okreslDateWaznosciUTP(OrderValidityTypeEnum rodzaj, Date currentDate);
	
	
	/**
	 * The RT counterpart of the RK init call, returning ParametryInicjalizacyjneKalkulatoraRTDTO
	 * through the callback.
	 */
	void initKalkulatorRynekTerminpowy(
			DaneDoInicjalizacjiKalkulatoraRTDTO daneDoInicjalizacjiKalkulatoraRKDTO,
			AsyncCallback<ParametryInicjalizacyjneKalkulatoraRTDTO> callback);

	
	void calculateRT(
			DaneDoKalkulacjiRTDTO daneDoKalkulacjiRTDTO,
			AsyncCallback<WynikKalkulacjiRTDTO> callback);
	
	/**
	 * Takes the same arguments as przeliczZlecenie but delivers a PrzeliczenieZleceniaRTDTO
	 * instead.
	 */
	void przeliczZlecenieRT(ZlecenieDyspozycjaDTO zlecenieDyspozycjaDTO,
			String wylogujOdbiorca,
			AsyncCallback<PrzeliczenieZleceniaRTDTO> callback);
}
