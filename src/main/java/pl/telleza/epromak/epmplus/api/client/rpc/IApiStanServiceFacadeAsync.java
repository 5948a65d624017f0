/*
 * Declares asynchronous GWT RPC calls that query state and return it as DTOs through an
 * AsyncCallback. A result goes to onSuccess, or a failure to onFailure, after the call has
 * returned. Many queries come in pairs of overloads: one takes only a callback, and the other
 * first takes a String naming an account or currency to narrow the query. The calls that take a
 * range DTO (findTransakcje and zleceniaHistoryczne) also declare RPCTechnicalException and
 * RPCBusinessException.
 */
package pl.telleza.epromak.epmplus.api.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCTechnicalException;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BigDecimalWrapper;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytyZabezpieczajaceDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.NaleznosciWPodzialeNaDniDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiBlokowaneIZleceniaBlokujaceDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiDostepneDoZlecenDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweMapDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPapierowyPortfelaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanSrodkowRachunkuBankowegoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.KwotaSplatyKredytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuInDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowyKredytoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.transakcje.TransakcjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ListPapierIpoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjeZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZleceniaBiezaceDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZleceniaHistoryczneDTO;

public interface IApiStanServiceFacadeAsync {

	void zleceniaBiezace(AsyncCallback<ZleceniaBiezaceDTO> callback);

	void srodkiFinansowe(AsyncCallback<SrodkiFinansoweDTO> callback);

	/**
	 * This overload takes an account number String; the callback-only form above returns the same
	 * SrodkiFinansoweDTO.
	 */
	void srodkiFinansowe(String rachunekPoleceniaWyplatyNumer, AsyncCallback<SrodkiFinansoweDTO> callback);

	/**
	 * Returns a SrodkiFinansoweMapDTO rather than the single SrodkiFinansoweDTO of the calls
	 * above.
	 */
	void zagregowaneSrodkiFinansowe(AsyncCallback<SrodkiFinansoweMapDTO> callback);

	void srodkiBlokowaneIZleceniaBlokujace(AsyncCallback<SrodkiBlokowaneIZleceniaBlokujaceDTO> callback);

	void srodkiBlokowaneIZleceniaBlokujace(String walutaKontaBankowego,
			AsyncCallback<SrodkiBlokowaneIZleceniaBlokujaceDTO> callback);

	void depozytZabezpieczajacy(AsyncCallback<DepozytyZabezpieczajaceDTO> callback);

	/**
	 * The value comes as BigDecimalWrapper rather than a bare BigDecimal. The same wrapper is
	 * returned by wolneSrodkiRachunku.
	 */
	void getSaldoKontaPodstawowego(AsyncCallback<BigDecimalWrapper> callback);

	void srodkiDostepneDoZlecen(AsyncCallback<SrodkiDostepneDoZlecenDTO> callback);

	/**
	 * A rachunekZamieniony String leads the second overload here, and the same pattern appears in
	 * naleznosciNaDni and zobowiazania.
	 */
	void srodkiDostepneDoZlecen(String rachunekZamieniony,
			AsyncCallback<SrodkiDostepneDoZlecenDTO> callback);

	void kredyty(AsyncCallback<UmowyKredytoweDTO> callback);

	void naleznosciNaDni(AsyncCallback<NaleznosciWPodzialeNaDniDTO> callback);

	void naleznosciNaDni(String rachunekZamieniony, AsyncCallback<NaleznosciWPodzialeNaDniDTO> callback);

	/**
	 * kredytId is boxed, so null can be passed. The lokata value travels as BigDecimal, keeping
	 * decimal fractions exact.
	 */
	void kwotaSplatyKredytu(Integer kredytId, BigDecimal lokata, 
			AsyncCallback<KwotaSplatyKredytuDTO> asyncCallback);

	void zobowiazania(AsyncCallback<ZobowiazaniaDTO> callback);

	void zobowiazania(String rachunekZamieniony, AsyncCallback<ZobowiazaniaDTO> callback);

	void getStanPapierowy(AsyncCallback<StanPapierowyPortfelaDTO> async);

	/**
	 * The range and filters travel inside TransakcjeZakresDTO. Callers must handle or declare
	 * whichever of the listed exceptions are checked.
	 */
	void findTransakcje(TransakcjeZakresDTO zakres, AsyncCallback<TransakcjeDTO> callback)
			throws RuntimeException, RPCTechnicalException, RPCBusinessException;

	/**
	 * The flag is a boxed Boolean, so null is passable alongside true and false.
	 */
	void szczegolyZlecenia(Integer zlecenieId, Boolean czyCzyTrybHistorycznoBiezacy,
			AsyncCallback<SzczegolyZleceniaDTO> callback);

	/**
	 * Seven filter arguments come before the callback, four of them Lists and one an
	 * OrderSideEnum. All are reference types, so any of them may be passed as null.
	 */
	void zleceniaHistoryczne(ZakresDTO zakres, List<String> symbolePapieruList, OrderSideEnum stronaEnum,
			Boolean tylkoZleknione, List<String> idRynkowList, List<TypPWEnum> modyfikowanyZleceniemTypSpisList,
			List<String> statusList, AsyncCallback<ZleceniaHistoryczneDTO> callback)
					throws RuntimeException, RPCTechnicalException, RPCBusinessException;
	
	/**
	 * Boolean b is boxed, like the flag in szczegolyZlecenia. The id is an Integer here, while
	 * daneWaloru takes its createdObjectId as a String.
	 */
	void modyfikacjeZlecenia(Integer createdObjectId, Boolean b,
			AsyncCallback<ModyfikacjeZleceniaDTO> callback);

	/**
	 * nazwaGieldyLubWaluty is a single String, and the same parameter name is used by
	 * wolneSrodkiRachunku below.
	 */
	void transakcjeZlecenia(Integer zlecenieId, Boolean czyHistoryczne, String nazwaGieldyLubWaluty,
			AsyncCallback<TransakcjeZleceniaDTO> callback);

	void wolneSrodkiRachunku(String nazwaGieldyLubWaluty, AsyncCallback<BigDecimalWrapper> callback);

	/**
	 * The filter is a boxed Boolean, so null is passable as well as true or false.
	 */
	void findPapieryIpo(Boolean pobierzTylkoPapieryZZamowieniemIpo, AsyncCallback<ListPapierIpoDTO> callback);
	
	/**
	 * The request parameters come bundled in SzczegolyKredytuInDTO, and the answer comes back as
	 * SzczegolyKredytuDTO.
	 */
	void szczegolyKredytu(SzczegolyKredytuInDTO szczegolyKredytuInDTO,
			AsyncCallback<SzczegolyKredytuDTO> callback);

	/**
	 * Only a callback is taken, and the result arrives as StanSrodkowRachunkuBankowegoDTO.
	 */
	void getStanSrodkowFinansowychNaRachunkuBankowym(
			AsyncCallback<StanSrodkowRachunkuBankowegoDTO> asyncCallback);

}
